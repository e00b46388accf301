// Stands in for the restaurant's POS server (the outside program the waiter app talks to over TCP,
// see dao/SocketDao.java). Each connection carries one request line, fields separated by ";!;" and
// the two-digit command first; the server writes the reply and closes. Master data comes from a
// plain-text data file (format at the top of stubs/pos/pos-data.txt); tables, orders, locks,
// closed bills, devices and messages are kept in memory. On the same port it also stands in for the
// server's HTTP API (manager/RetrofitManager): a connection whose first line is an HTTP request line
// gets an HTTP/1.1 JSON answer: POST /getOffeneTische (open tables), GET /api/Order/GetQrCodeListesi
// (digital invoices of the closed bills).
// Run: java stubs/pos/PosServer.java [port] [bindAddress] [dataFile]
//      (defaults 1453, 127.0.0.100, stubs/pos/pos-data.txt)
package pos;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PosServer {
    static final String F = ";!;", R = ";SON;";
    static final Map<String, Integer> FIELDS = new HashMap<>();
    static final Map<String, String> CATALOG = new HashMap<>();
    static final Set<String> PAGED = Set.of("23", "24", "25", "26", "27", "53", "54");
    static final Map<String, int[]> COLOURS = Map.of("group", new int[]{4, 5}, "product", new int[]{9, 10},
            "igroup", new int[]{3, 4}, "ingredient", new int[]{5, 6});

    static {
        String[] kinds = {"platform:3:22", "table:3:39", "group:10:19", "product:16:23", "igroup:7:20",
                "ingredient:9:25", "taxfree:4:58", "menu:8:59", "price:4:24", "iprice:4:26", "link:8:27",
                "happyhour:12:52", "hhprice:5:53", "discount:5:54", "type:5:30", "unit:3:29", "monitor:2:21",
                "printer:1:", "settings:22:", "messagesactive:1:", "user:6:", "serial:1:", "movepassword:1:",
                "coupon:4:", "message:4:", "qr:6:", "fill:7:"};
        for (String k : kinds) {
            String[] p = k.split(":", -1);
            FIELDS.put(p[0], Integer.parseInt(p[1]));
            if (!p[2].isEmpty()) CATALOG.put(p[2], p[0]);
        }
    }

    /** One open (or paid) order line of a table. */
    public static class Row {
        public int id, grp, tip, urunid, fiyatsira, uruntur, servis, monitorid, gang, kullaniciid, menugrupkodu;
        public String key, urunkodu, urunadi, birim, yazici, menuadi;
        public double miktar, birimfiyat, tutar, indirim, vergioran;

        public double geneltoplam() { return round2(tutar - indirim); }

        void setMiktar(double n) {
            if (miktar != 0) indirim = round2(indirim * n / miktar);
            miktar = n;
            tutar = round2(n * birimfiyat);
        }
    }

    /** A bill closed by cmd 35 (whole table) or cmd 36 (split part). */
    public static class Bill {
        public int no, tableId, userId, receiptType, payMethod;
        public double gross, due, tendered, serviceCharge;
        public String printer, serial, terminal, terminalJson, time;
        public boolean split;
        public List<Row> rows = new ArrayList<>();
    }

    static class Table {
        List<Row> rows = new ArrayList<>();
        int owner, lock, covers, gameNo, gang;
    }

    static class Message {
        int id, user, type;
        String text;
    }

    final Map<String, List<String[]>> data = new LinkedHashMap<>();
    final Map<Integer, Table> tables = new HashMap<>();
    final Set<String> serials = new LinkedHashSet<>();
    final List<Bill> bills = new ArrayList<>();
    final List<String> events = new ArrayList<>();
    final Map<String, String> lastRequests = new HashMap<>();
    final List<Message> messages = new ArrayList<>();
    int nextRowId = 1, nextGroup = 1, nextKey = 1;
    ServerSocket server;
    Thread acceptThread;
    boolean log;

    public static void main(String[] a) throws Exception {
        int port = a.length > 0 ? Integer.parseInt(a[0]) : 1453;
        String bind = a.length > 1 ? a[1] : "127.0.0.100";
        Path file = Paths.get(a.length > 2 ? a[2] : "stubs/pos/pos-data.txt");
        PosServer s = start(port, bind, file);
        s.log = true;
        System.out.println("POS stand-in on " + bind + ":" + s.port() + ", data " + file);
        s.acceptThread.join();
    }

    /** Loads the data file and listens on bindAddress:port (0 = any free port). */
    public static PosServer start(int port, String bindAddress, Path dataFile) throws IOException {
        PosServer s = new PosServer();
        s.load(dataFile);
        s.server = new ServerSocket(port, 50, InetAddress.getByName(bindAddress));
        s.acceptThread = new Thread(s::acceptLoop, "pos-accept");
        s.acceptThread.setDaemon(true);
        s.acceptThread.start();
        return s;
    }

    public int port() { return server.getLocalPort(); }

    public void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
    }

    // ---- state for tests ----

    /** Copy of the open rows of a table, in reply order of cmd 32. */
    public synchronized List<Row> rows(int tableId) { return ordered(table(tableId).rows); }

    /** User id owning the table (0 = free). */
    public synchronized int owner(int tableId) { return table(tableId).owner; }

    /** User id holding the lock (0 = unlocked). */
    public synchronized int lock(int tableId) { return table(tableId).lock; }

    public synchronized Set<String> serials() { return new LinkedHashSet<>(serials); }

    public synchronized List<Bill> bills() { return new ArrayList<>(bills); }

    /** Recorded events of cmds 38, 61 and 80. */
    public synchronized List<String> events() { return new ArrayList<>(events); }

    /** The last request line received for a command, e.g. lastRequest("33"). */
    public synchronized String lastRequest(String cmd) { return lastRequests.get(cmd); }

    /** Queues a kitchen message for a user (0 = every user); returns its id. */
    public synchronized int queueMessage(int userId, int type, String text) {
        return addMessage(messages.stream().mapToInt(x -> x.id).max().orElse(0) + 1, userId, type, text);
    }

    int addMessage(int id, int userId, int type, String text) {
        Message m = new Message();
        m.id = id;
        m.user = userId;
        m.type = type;
        m.text = text;
        messages.add(m);
        return m.id;
    }

    // ---- data file ----

    void load(Path file) throws IOException {
        int n = 0;
        for (String raw : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            n++;
            String line = raw.replace("\r", "");
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] p = line.split("\\|", -1);
            String kind = p[0].trim();
            String[] f = Arrays.copyOfRange(p, 1, p.length);
            Integer want = FIELDS.get(kind);
            if (want == null || f.length != want)
                throw new IllegalArgumentException(file + ":" + n + ": unknown kind or not " + want + " fields: " + line);
            if (CATALOG.containsValue(kind) && Arrays.asList(f).contains(""))
                throw new IllegalArgumentException(file + ":" + n + ": empty field: " + line);
            for (int c : COLOURS.getOrDefault(kind, new int[0]))
                if (!f[c].matches("#[0-9A-Fa-f]{6}")) throw new IllegalArgumentException(file + ":" + n + ": colour: " + line);
            if (kind.equals("fill")) fill(f);
            else list(kind).add(f);
        }
        for (String[] s : list("serial")) serials.add(s[0]);
        for (String[] m : list("message")) addMessage(toInt(m[0]), toInt(m[1]), toInt(m[2]), m[3]);
    }

    void fill(String[] f) {
        String[] g = find("group", 0, f[2]);
        if (g == null) throw new IllegalArgumentException("fill: group " + f[2] + " must be listed before it");
        int first = toInt(f[1]);
        for (int i = 0; i < toInt(f[0]); i++) {
            String id = String.valueOf(first + i);
            list("product").add(new String[]{id, f[2], String.valueOf(i + 1), "F" + id, f[3] + " " + (i + 1), f[5], "0",
                    f[6], "0", g[4], g[5], "12", "0", "0", "0", "0"});
            list("price").add(new String[]{id, "1", f[4], "Normal"});
        }
    }

    List<String[]> list(String kind) { return data.computeIfAbsent(kind, k -> new ArrayList<>()); }

    String[] find(String kind, int col, String value) {
        for (String[] r : list(kind)) if (r[col].equals(value)) return r;
        return null;
    }

    String[] find(String kind, String c0, String c1) {
        for (String[] r : list(kind)) if (r[0].equals(c0) && r[1].equals(c1)) return r;
        return null;
    }

    String setting(String kind, String def) { return list(kind).isEmpty() ? def : list(kind).get(0)[0]; }

    // ---- network ----

    void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket c = server.accept();
                Thread t = new Thread(() -> serve(c), "pos-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (server.isClosed()) return;
            }
        }
    }

    void serve(Socket c) {
        try (c) {
            c.setSoTimeout(30000); // connections that send nothing (settings "Test") are dropped after 30 s
            BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8));
            String line = in.readLine();
            if (line == null) return;
            if (HTTP_LINE.matcher(line).matches()) {
                http(c, in, line);
                return;
            }
            String reply = handle(line);
            stampOpened();
            if (log) System.out.println("<- " + cut(line) + "\n-> " + cut(reply));
            OutputStream out = c.getOutputStream();
            if (!reply.isEmpty()) out.write((reply + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            c.shutdownOutput();
        } catch (IOException ignored) {
        }
    }

    static String cut(String s) { return s.length() > 300 ? s.substring(0, 300) + "..." : s; }

    // ---- commands ----

    synchronized String handle(String line) {
        String[] f = line.split(F, -1);
        String cmd = f[0].trim();
        lastRequests.put(cmd, line);
        try {
            if (CATALOG.containsKey(cmd)) return catalog(cmd, f);
            switch (cmd) {
                case "00": return login(f);
                case "07": return String.join(F, column("printer", 0));
                case "11": return setting("messagesactive", "False");
                case "13": return tableWaiter(toInt(f[1]));
                case "15": return coupon(f[1], false);
                case "16": return coupon(f[1], true);
                case "17": return messages(toInt(f[1]));
                case "18": messages.removeIf(m -> m.id == toInt(f[1])); return "True";
                case "28": return toInt(f[2]) == -1 ? customers() : tables(toInt(f[2]), f.length > 4 ? toInt(f[4]) : 0);
                case "31": return money(sum(table(toInt(f[1]))));
                case "32": return order(toInt(f[2]));
                case "33": return addOrder(line);
                case "35": return closeBill(line, false);
                case "36": return closeBill(line, true);
                case "37": return moveTable(toInt(f[1]), toInt(f[2]));
                case "38": return interimBill(toInt(f[1]), toInt(f[2]), f[3]);
                case "40": return useCoupons(f);
                case "48": return list("settings").isEmpty() ? "False" : String.join(F, list("settings").get(0));
                case "49": table(toInt(f[2])).lock = toInt(f[3]); return "True";
                case "50": table(toInt(f[1])).lock = 0; return "True";
                case "51": return String.valueOf(table(toInt(f[2])).lock);
                case "55": return f[1].equals(setting("movepassword", null)) ? "True" : "False";
                case "56":
                    if (f[1].trim().isEmpty()) return "False";
                    serials.add(f[1].trim());
                    return "True";
                case "57": return served(toInt(f[1]), f.length > 2 ? toInt(f[2]) : 1);
                case "60": return moveItems(line);
                case "61": return nextCourse(toInt(f[1]), toInt(f[2]));
                case "62": return qrOrder(line.substring(line.indexOf(F) + F.length()));
                case "80":
                    events.add("80 end of day report: " + line.substring(line.indexOf(F) + F.length()).replace("!@", "\n"));
                    return "True";
                default: return "True";
            }
        } catch (RuntimeException e) {
            if (log) System.out.println("!! " + e);
            return "False";
        }
    }

    String catalog(String cmd, String[] f) {
        List<String[]> recs = list(CATALOG.get(cmd));
        int from = 0, to = recs.size();
        if (PAGED.contains(cmd) && f.length > 3) {
            from = toInt(f[3]);
            to = Math.min(recs.size(), from + toInt(f[2]));
        }
        StringBuilder sb = new StringBuilder();
        for (int i = Math.max(from, 0); i < to; i++) sb.append(String.join(F, recs.get(i))).append(R);
        return sb.toString();
    }

    List<String> column(String kind, int col) {
        List<String> l = new ArrayList<>();
        for (String[] r : list(kind)) l.add(r[col]);
        return l;
    }

    String login(String[] f) {
        if (f.length < 3 || !serials.contains(f[1].trim())) return "UNREG";
        String[] u = find("user", 2, f[2].trim());
        return u == null ? "False" : u[0] + F + u[1] + F + u[3] + F + u[4] + F + u[5] + R;
    }

    String[] user(int id) { return find("user", 0, String.valueOf(id)); }

    String tableWaiter(int tableId) {
        int owner = table(tableId).owner;
        // nobody: "0" while couvert (cmd 48 field 17) is on, so the app asks for covers; else "False", the waiter takes it
        if (owner == 0) return list("settings").isEmpty() || !list("settings").get(0)[17].contains("TRUE") ? "False" : "0" + F + "-" + F + "-";
        String[] u = user(owner);
        return owner + F + (u == null ? "?" : u[3]) + F + (u == null ? "?" : u[4]);
    }

    Table table(int id) { return tables.computeIfAbsent(id, k -> new Table()); }

    String tables(int platform, int moveTableId) {
        StringBuilder sb = new StringBuilder();
        for (String[] m : list("table")) {
            int id = toInt(m[0]);
            if (toInt(m[1]) != platform || id == moveTableId) continue;
            Table t = table(id);
            String[] u = user(t.owner);
            sb.append(id).append(F).append(m[2]).append(F).append(t.owner).append(F).append(t.gameNo).append(F)
                    .append(t.owner > 0 && u != null ? u[3] : " ").append(R);
        }
        return sb.toString();
    }

    String customers() {
        List<String> l = new ArrayList<>();
        for (int n = 1; n <= 30; n++) l.add(n + F + "KUNDE " + n + F + table(-(n + 1000000)).owner);
        return String.join(R, l);
    }

    static double sum(Table t) {
        double s = 0;
        for (Row r : t.rows) s += r.geneltoplam();
        return s;
    }

    String order(int tableId) {
        StringBuilder sb = new StringBuilder();
        for (Row r : ordered(table(tableId).rows)) {
            Object[] v = {r.tip, r.key, r.grp, r.urunid, blank(r.urunkodu), r.urunadi, blank(r.birim), r.fiyatsira,
                    num(r.miktar), money(r.birimfiyat), money(r.tutar), money(r.indirim), money(r.geneltoplam()),
                    num(r.vergioran), r.uruntur, r.servis, r.monitorid, blank(r.yazici), r.gang, r.kullaniciid, r.id,
                    r.menuadi, r.menugrupkodu};
            for (int i = 0; i < v.length; i++) sb.append(i == 0 ? "" : F).append(v[i]);
            sb.append(R);
        }
        return sb.toString();
    }

    /** Rows grouped by server group (in order of first appearance), the main row first. */
    static List<Row> ordered(List<Row> rows) {
        List<Row> out = new ArrayList<>();
        List<Integer> groups = new ArrayList<>();
        for (Row r : rows) if (!groups.contains(r.grp)) groups.add(r.grp);
        for (int g : groups) {
            for (Row r : rows) if (r.grp == g && isMain(r.tip)) out.add(r);
            for (Row r : rows) if (r.grp == g && !isMain(r.tip)) out.add(r);
        }
        return out;
    }

    static boolean isMain(int tip) { return tip != 3 && tip != 4 && tip != 5; }

    // An order package: "table;!;user;!;serial;!;REC;SON;REC;SON;..." (SiparisDao.getOrderToPackage).
    static class Pkg {
        int table, user;
        List<String[]> records = new ArrayList<>();
    }

    /** Parses a package; records come grouped by their local group code, main row first. Null if the header is bad. */
    static Pkg parsePackage(String s) {
        String[] h = s.split(F, 4);
        if (h.length < 3) return null;
        Pkg p = new Pkg();
        try {
            p.table = Integer.parseInt(h[0].trim());
        } catch (NumberFormatException e) {
            return null;
        }
        p.user = toInt(h[1]);
        Map<String, List<String[]>> buckets = new LinkedHashMap<>();
        if (h.length == 4) for (String rec : h[3].split(R)) {
            String[] r = rec.split(F, -1);
            if (r[r.length - 1].isEmpty()) r = Arrays.copyOf(r, r.length - 1);
            if (r.length < 21 || toInt(r[13]) == -1) continue; // damaged record or course header
            buckets.computeIfAbsent(r[0], k -> new ArrayList<>()).add(r);
        }
        for (List<String[]> b : buckets.values()) {
            for (String[] r : b) if (isMain(toInt(r[13]))) p.records.add(r);
            for (String[] r : b) if (!isMain(toInt(r[13]))) p.records.add(r);
        }
        return p;
    }

    Row row(String[] r, int tableId, String key) {
        Row x = new Row();
        x.id = nextRowId++;
        x.key = key;
        x.urunid = toInt(r[1]);
        x.urunadi = text(r[2]);
        x.urunkodu = text(r[3]);
        x.uruntur = toInt(r[4]);
        x.vergioran = toDouble(r[5]);
        x.birim = text(r[6]);
        x.miktar = toDouble(r[7]);
        x.birimfiyat = toDouble(r[8]);
        x.tutar = toDouble(r[9]);
        x.indirim = toDouble(r[10]);
        x.fiyatsira = toInt(r[12]);
        x.tip = toInt(r[13]);
        x.servis = toInt(r[14]);
        x.kullaniciid = toInt(r[15]);
        x.gang = toInt(r[16]);
        x.monitorid = toInt(r[17]);
        x.yazici = text(r[18]);
        x.menuadi = text(r[19]);
        x.menugrupkodu = toInt(r[20]);
        if (x.tip == 0 && x.vergioran == 0) { // products arrive with tax 0: take it from the product type
            String[] t = find("type", 0, String.valueOf(x.uruntur));
            if (t != null) x.vergioran = toDouble(t[tableId > 0 ? 2 : 3]);
        }
        return x;
    }

    Row copy(Row r) {
        Row c = new Row();
        c.id = nextRowId++;
        c.grp = r.grp; c.tip = r.tip; c.urunid = r.urunid; c.fiyatsira = r.fiyatsira; c.uruntur = r.uruntur;
        c.servis = r.servis; c.monitorid = r.monitorid; c.gang = r.gang; c.kullaniciid = r.kullaniciid;
        c.menugrupkodu = r.menugrupkodu; c.key = r.key; c.urunkodu = r.urunkodu; c.urunadi = r.urunadi;
        c.birim = r.birim; c.yazici = r.yazici; c.menuadi = r.menuadi; c.miktar = r.miktar;
        c.birimfiyat = r.birimfiyat; c.tutar = r.tutar; c.indirim = r.indirim; c.vergioran = r.vergioran;
        return c;
    }

    /** Builds rows from package records; each local group code becomes a new server group. */
    List<Row> rowsOf(Pkg p, String key) {
        List<Row> out = new ArrayList<>();
        String last = null;
        int grp = 0;
        for (String[] r : p.records) {
            if (!r[0].equals(last)) grp = nextGroup++;
            last = r[0];
            Row x = row(r, p.table, key);
            x.grp = grp;
            out.add(x);
        }
        return out;
    }

    String addOrder(String line) {
        String[] p = line.split(F, 3);
        Pkg pkg = p.length < 3 ? null : parsePackage(p[2]);
        if (pkg == null) { // answering anything but True makes the app resend forever
            events.add("33 ignored, bad package: " + cut(line));
            return "True";
        }
        Table t = table(pkg.table);
        List<Row> rows = rowsOf(pkg, "K" + nextKey++);
        t.rows.addAll(rows);
        if (t.owner == 0 && !rows.isEmpty()) {
            t.owner = pkg.user;
            t.covers = toInt(p[1]);
            String[] first = pkg.records.get(0);
            t.gameNo = first.length > 21 ? toInt(first[21]) : 0;
        }
        return "True";
    }

    /**
     * Takes the rows described by package records (matched by content: tip, product, tier, name,
     * unit price) off a table, splitting quantities where needed. Ingredient rows left without
     * their main row go with it. Records that match nothing are taken as sent.
     */
    List<Row> take(Table t, int tableId, Pkg p) {
        List<Row> taken = new ArrayList<>();
        int grp = -1;
        for (int i = 0; i < p.records.size(); i++) {
            String[] rec = p.records.get(i);
            Row want = row(rec, tableId, "K" + nextKey);
            boolean ingr = !isMain(want.tip);
            String sig = null;
            if (!ingr) {
                List<String> names = new ArrayList<>();
                for (int j = i + 1; j < p.records.size() && p.records.get(j)[0].equals(rec[0]); j++) names.add(text(p.records.get(j)[2]));
                sig = String.join("|", new TreeSet<>(names));
            }
            double q = want.miktar;
            Row m = match(t, want, ingr ? grp : -1, sig);
            if (m == null) {
                if (!ingr) grp = nextGroup++;
                want.grp = grp;
                taken.add(want);
                continue;
            }
            while (m != null) {
                if (!ingr) grp = m.grp;
                if (m.miktar <= 1e-9) break; // e.g. "without" rows: follow their main row below
                double n = Math.min(q, m.miktar);
                if (n >= m.miktar - 1e-9) {
                    t.rows.remove(m);
                    taken.add(m);
                } else {
                    Row part = copy(m);
                    part.setMiktar(n);
                    m.setMiktar(m.miktar - n);
                    taken.add(part);
                }
                q -= n;
                m = q > 1e-9 ? match(t, want, ingr ? grp : -1, sig) : null;
            }
        }
        Set<Integer> mains = new HashSet<>();
        for (Row r : t.rows) if (isMain(r.tip)) mains.add(r.grp);
        for (Row r : new ArrayList<>(t.rows))
            if (!isMain(r.tip) && !mains.contains(r.grp)) {
                t.rows.remove(r);
                taken.add(r);
            }
        return taken;
    }

    static Row match(Table t, Row want, int grp, String sig) {
        Row any = null;
        for (Row r : t.rows) {
            if (r.tip != want.tip || r.urunid != want.urunid || r.fiyatsira != want.fiyatsira
                    || !r.urunadi.equals(want.urunadi) || Math.abs(r.birimfiyat - want.birimfiyat) > 0.005) continue;
            if (grp >= 0 && r.grp == grp) return r;
            if (sig != null && sig.equals(signature(t, r.grp))) return r;
            if (any == null) any = r;
        }
        return any;
    }

    static String signature(Table t, int grp) {
        TreeSet<String> names = new TreeSet<>();
        for (Row r : t.rows) if (r.grp == grp && !isMain(r.tip)) names.add(r.urunadi);
        return String.join("|", names);
    }

    String closeBill(String line, boolean split) {
        String[] parts = line.split(";@@;", 2);
        String[] f = parts[0].split(F, -1);
        Bill b = new Bill();
        b.no = bills.size() + 1;
        b.split = split;
        b.tableId = toInt(f[1]);
        b.userId = toInt(f[2]);
        b.gross = toDouble(f[3]);
        b.due = toDouble(f[4]);
        b.receiptType = toInt(f[6]);
        b.payMethod = toInt(f[11]);
        b.tendered = toDouble(f[12]);
        b.printer = f[13];
        b.serial = f[14];
        b.serviceCharge = toDouble(f[15]);
        b.terminal = f.length > 16 ? f[16] : "EMPTY";
        b.terminalJson = f.length > 17 && !"EMPTY".equals(b.terminal) ? f[17] : "";
        b.time = LocalDateTime.now().withNano(0).toString();
        Table t = table(b.tableId);
        if (!split) {
            b.rows.addAll(ordered(t.rows));
            t.rows.clear();
        } else {
            Pkg p = parts.length > 1 ? parsePackage(strip1(parts[1])) : null;
            if (p != null) b.rows.addAll(take(t, b.tableId, p));
        }
        if (t.rows.isEmpty()) free(t);
        bills.add(b);
        return "True";
    }

    static void free(Table t) {
        t.owner = 0;
        t.lock = 0;
        t.covers = 0;
        t.gameNo = 0;
        t.gang = 0;
    }

    static String strip1(String s) { return s.startsWith("1" + F) ? s.substring(("1" + F).length()) : s; }

    String moveTable(int from, int to) {
        if (from == to) return "True";
        Table a = table(from), b = table(to);
        b.rows.addAll(a.rows);
        if (b.owner == 0) {
            b.owner = a.owner;
            b.covers = a.covers;
            b.gameNo = a.gameNo;
        }
        a.rows.clear();
        free(a);
        return "True";
    }

    String moveItems(String line) {
        String[] s = line.split(";@@;", -1);
        String[] f = s[0].split(F, -1);
        int from = toInt(f[1]), to = toInt(f[2]), uid = toInt(f[3]);
        String src = s.length > 1 ? strip1(s[1]) : "", dst = s.length > 2 ? strip1(s[2]) : "";
        Table a = table(from), b = table(to);
        Pkg p = dst.isEmpty() ? null : parsePackage(dst);
        List<Row> moved = p == null ? new ArrayList<>() : take(a, to, p);
        if (src.equals(";BOS;")) { // the app says nothing stays on the source
            moved.addAll(a.rows);
            a.rows.clear();
        }
        Map<Integer, Integer> groups = new HashMap<>();
        for (Row r : moved) r.grp = groups.computeIfAbsent(r.grp, k -> nextGroup++);
        b.rows.addAll(moved);
        if (b.owner == 0 && !b.rows.isEmpty()) b.owner = uid;
        if (a.rows.isEmpty()) free(a);
        return "True";
    }

    String served(int rowId, int servis) {
        for (Table t : tables.values())
            for (Row r : t.rows)
                if (r.id == rowId) {
                    r.servis = servis;
                    return "True";
                }
        return "False";
    }

    String nextCourse(int tableId, int uid) {
        Table t = table(tableId);
        t.gang++;
        events.add("61 next course: table " + tableId + " user " + uid + " course " + t.gang);
        return "True";
    }

    String interimBill(int tableId, int uid, String printer) {
        StringBuilder sb = new StringBuilder("38 interim bill: table " + tableId + " user " + uid + " printer " + printer + ":");
        for (Row r : ordered(table(tableId).rows))
            sb.append("\n  ").append(num(r.miktar)).append(" x ").append(r.urunadi).append(" ").append(money(r.geneltoplam()));
        sb.append("\n  total ").append(money(sum(table(tableId))));
        events.add(sb.toString());
        return "True";
    }

    String messages(int uid) {
        StringBuilder sb = new StringBuilder();
        for (Message m : messages) if (m.user == 0 || m.user == uid) sb.append(m.id).append(F).append(m.type).append(F).append(m.text).append(R);
        return sb.toString();
    }

    String coupon(String code, boolean amount) {
        String[] c = find("coupon", 0, code.trim());
        if (c == null) return "-1";
        if (!amount) return c[1];
        switch (c[3]) {
            case "valid": return money(toDouble(c[2]));
            case "used": return "-2";
            case "unsold": return "-4";
            case "expired": return String.valueOf(-Math.round(toDouble(c[2]) * 100));
            default: return "-1";
        }
    }

    String useCoupons(String[] f) {
        for (int i = 1; i < f.length; i++) {
            String[] c = find("coupon", 1, f[i].trim());
            if (c != null) c[3] = "used";
        }
        return "True";
    }

    /** cmd 62: the lines of the QR order named by "QrOrderId" in the scanned JSON, as a JSON array. */
    String qrOrder(String json) {
        Matcher mt = Pattern.compile("\"QrOrderId\"\\s*:\\s*\"?([^\",}\\s]+)").matcher(json);
        String qrId = mt.find() ? mt.group(1) : "";
        List<String> items = new ArrayList<>();
        int grp = 0, tier = 1, monitor = -1;
        String product = "0";
        for (String[] q : list("qr")) {
            if (!q[0].equals(qrId)) continue;
            int tip = toInt(q[1]), qty = toInt(q[3]);
            String name;
            double price;
            if (tip == 0) {
                String[] p = find("product", 0, q[2]);
                String[] pr = find("price", q[2], q[4]);
                String[] g = find("group", 0, p[1]);
                grp += 10;
                tier = toInt(q[4]);
                product = q[2];
                monitor = toInt(g[3]);
                name = p[4] + (pr == null ? "" : " " + pr[3]);
                price = pr == null ? 0 : toDouble(pr[2]);
            } else if (tip == 5) {
                name = find("ingredient", 0, q[2])[4];
                String[] l = find("link", product, q[2]);
                String[] own = find("iprice", q[2], String.valueOf(tier));
                price = l == null ? 0 : toInt(l[2]) > 0 ? (own == null ? 0 : toDouble(own[2])) : toDouble(l[2 + tier]);
            } else {
                name = q[5];
                price = 0;
            }
            double total = round2(qty * price);
            items.add("{\"urunid\":" + toInt(q[2]) + ",\"tip\":" + tip + ",\"miktar\":" + qty + ",\"tutar\":" + money(total)
                    + ",\"grupkodu\":" + grp + ",\"sipariskey\":\"QR" + jsonText(qrId) + "\",\"urunadi\":\"" + jsonText(name)
                    + "\",\"fiyatsira\":" + (tip == 3 ? 0 : tier) + ",\"birimfiyat\":" + money(price)
                    + ",\"indirim\":0,\"geneltoplam\":" + money(total) + ",\"servis\":0,\"monitorid\":" + monitor
                    + ",\"gang\":0,\"yazici\":\" \",\"kullaniciid\":0,\"id\":" + (items.size() + 1)
                    + ",\"menuadi\":\"\",\"menugrupkodu\":0}");
        }
        return items.isEmpty() ? "False" : "[" + String.join(",", items) + "]";
    }

    // ---- HTTP (the same port): POST /getOffeneTische, GET /api/Order/GetQrCodeListesi ----

    static final Pattern HTTP_LINE = Pattern.compile("(GET|POST) (\\S+) HTTP/1\\.[01]");
    static final DateTimeFormatter HH_MM = DateTimeFormatter.ofPattern("HH:mm");

    /** Reads the headers and body (the form field "data" is not used), answers with the JSON for the path (404 for others). */
    void http(Socket c, BufferedReader in, String requestLine) throws IOException {
        int length = 0;
        for (String h = in.readLine(); h != null && !h.isEmpty(); h = in.readLine())
            if (h.toLowerCase(Locale.ROOT).startsWith("content-length:")) length = toInt(h.substring(15));
        char[] body = new char[length];
        for (int n = 0; n < length; ) {
            int r = in.read(body, n, length - n);
            if (r < 0) break;
            n += r;
        }
        String path = requestLine.split(" ")[1];
        String json = path.equals("/getOffeneTische") ? openTables() : path.equals("/api/Order/GetQrCodeListesi") ? invoices() : null;
        if (log) System.out.println("<- " + requestLine + "\n-> " + cut(String.valueOf(json)));
        byte[] b = (json == null ? "not found" : json).getBytes(StandardCharsets.UTF_8);
        OutputStream out = c.getOutputStream();
        out.write(((json == null ? "HTTP/1.1 404 Not Found" : "HTTP/1.1 200 OK") + "\r\nContent-Type: "
                + (json == null ? "text/plain" : "application/json") + "; charset=utf-8\r\nContent-Length: " + b.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(b);
        out.flush();
    }

    final Map<Integer, String> opened = new HashMap<>();

    /** Notes the time (HH:mm) a table got its first rows; forgets tables left without rows. */
    synchronized void stampOpened() {
        for (Map.Entry<Integer, Table> e : tables.entrySet())
            if (e.getValue().rows.isEmpty()) opened.remove(e.getKey());
            else opened.putIfAbsent(e.getKey(), LocalDateTime.now().format(HH_MM));
    }

    /** Open tables: waiter, table name, open sum and the time the table was opened. */
    synchronized String openTables() {
        List<String> items = new ArrayList<>();
        List<Integer> ids = new ArrayList<>(tables.keySet());
        ids.sort(null);
        for (int id : ids) {
            Table t = tables.get(id);
            if (t.rows.isEmpty()) continue;
            String[] u = user(t.owner);
            items.add("{\"Kellner\":\"" + jsonText(u == null ? "" : u[3]) + "\",\"Tischnummer\":\"" + jsonText(tableName(id))
                    + "\",\"TischUmsatz\":\"" + money(sum(t)) + "\",\"OpenedTime\":\"" + text(opened.get(id)) + "\"}");
        }
        return "[" + String.join(",", items) + "]";
    }

    /** Digital invoices: one per closed bill, newest first. */
    synchronized String invoices() {
        List<String> items = new ArrayList<>();
        for (int i = bills.size() - 1; i >= 0; i--) {
            Bill b = bills.get(i);
            int id = Math.abs(b.tableId);
            boolean customer = id > 1000000;
            items.add("{\"faturaNo\":\"" + b.no + "\",\"genelToplam\":\"" + money(b.due) + "\",\"qrcodePdfPath\":\"Rechnungen/Rechnung-"
                    + b.no + ".pdf\",\"odemeAdi\":\"" + (b.payMethod == 1 ? "Karte" : "Bar") + "\",\"tarih\":\""
                    + LocalDateTime.parse(b.time).format(DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm:ss")) + "\",\"masaAdi\":\""
                    + (customer ? "" : jsonText(tableName(id))) + "\",\"musteriAdi\":\"" + (customer ? "KUNDE " + (id - 1000000) : "") + "\"}");
        }
        return "[" + String.join(",", items) + "]";
    }

    String tableName(int id) {
        String[] m = find("table", 0, String.valueOf(id));
        return m == null ? String.valueOf(id) : m[2];
    }

    // ---- helpers ----

    static String jsonText(String s) { return s.replace("\\", "\\\\").replace("\"", "\\\""); }

    static String text(String s) { return s == null || s.equals("null") ? "" : s; }

    static String blank(String s) { return s == null || s.isEmpty() ? " " : s; }

    static int toInt(String s) {
        try {
            return (int) Math.round(Double.parseDouble(s.trim()));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static double toDouble(String s) {
        try {
            return Double.parseDouble(s.trim().replace(',', '.'));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static double round2(double d) { return Math.round(d * 100) / 100.0; }

    static String money(double d) { return String.format(Locale.ROOT, "%.2f", d); }

    static String num(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : new java.math.BigDecimal(String.valueOf(d)).stripTrailingZeros().toPlainString();
    }
}

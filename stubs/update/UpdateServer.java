// Stands in for the app's update server (the outside HTTPS host of views/DownloadGuncelApk.java):
// GET .../mobile_client_packages/lpmobile.json (change log and the latest file's name) and
// GET .../mobile_client_packages/<that file> (a small file). The app's URL stays as it is: this
// machine resolves the update host (and google.com, the app's internet check) to the stand-in's
// loopback address with the JVM's hosts file stubs/update/hosts (pom.xml argLine), and trusts the
// stand-in's certificate through a trust store. Both the certificate (self-signed, made by keytool)
// and the trust store are made at each start in the work folder; nothing secret is kept in the tree.
// Run: java stubs/update/UpdateServer.java [bindAddress] [port] [workDir]
//      (defaults 127.0.0.143, 443, target/update-standin; port 443 needs root or CAP_NET_BIND_SERVICE)
package update;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class UpdateServer {
    public static final String HOST = "updates.example";
    public static final String DIR = "/downloads/otomatik_guncelleme/mobile_client_packages/";
    public static final String LATEST = "LP-Mobile-v3-1.3.apk";
    public static final String TRUST_STORE_PASSWORD = "changeit"; // the trust store holds only the public certificate

    static final String JSON = "{\"datas\":["
            + "{\"dateiname\":\"LP-Mobile-v2-1.2.apk\",\"version\":\"1.2\",\"build\":\"2\",\"latest\":false,"
            + "\"changelog\":\"Offene Tische\\nDigitale Rechnungen\"},"
            + "{\"dateiname\":\"" + LATEST + "\",\"version\":\"1.3\",\"build\":\"3\",\"latest\":true,"
            + "\"changelog\":\"ZVT Zahlungsdienst\\nFehlerbehebungen\"}]}";

    final List<String> requests = new ArrayList<>();
    HttpsServer server;
    Path trustStore;
    boolean log;

    public static void main(String[] a) throws Exception {
        String bind = a.length > 0 ? a[0] : "127.0.0.143";
        int port = a.length > 1 ? Integer.parseInt(a[1]) : 443;
        UpdateServer s = start(bind, port, Paths.get(a.length > 2 ? a[2] : "target/update-standin"));
        s.log = true;
        System.out.println("Update server stand-in on https://" + bind + ":" + port + DIR + "lpmobile.json (as " + HOST + ")");
        System.out.println("Trust store: " + s.trustStore().toAbsolutePath() + " (PKCS12, password " + TRUST_STORE_PASSWORD + ")");
    }

    /** Makes a fresh certificate for HOST and its trust store in workDir, then listens. */
    public static UpdateServer start(String bindAddress, int port, Path workDir) throws Exception {
        Files.createDirectories(workDir);
        Path keyStore = workDir.resolve("server.p12");
        Files.deleteIfExists(keyStore);
        char[] password = UUID.randomUUID().toString().toCharArray();
        Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "update", "-keyalg", "EC", "-groupname", "secp256r1",
                "-dname", "CN=" + HOST, "-ext", "SAN=dns:" + HOST, "-validity", "30",
                "-storetype", "PKCS12", "-keystore", keyStore.toString(),
                "-storepass", new String(password), "-keypass", new String(password))
                .redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);

        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore.toFile())) {
            keys.load(in, password);
        }
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry(HOST, keys.getCertificate("update"));
        UpdateServer s = new UpdateServer();
        s.trustStore = workDir.resolve("truststore.p12");
        try (OutputStream o = new FileOutputStream(s.trustStore.toFile())) {
            trust.store(o, TRUST_STORE_PASSWORD.toCharArray());
        }

        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, new SecureRandom());
        s.server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(bindAddress), port), 0);
        s.server.setHttpsConfigurator(new HttpsConfigurator(tls));
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }

    public Path trustStore() { return trustStore; }

    /** The file the update offers, as served. */
    public static byte[] latestFile() { return ("Stand-in update package " + LATEST + "\n").getBytes(StandardCharsets.UTF_8); }

    /** Paths requested so far. */
    public synchronized List<String> requests() { return new ArrayList<>(requests); }

    public void stop() { server.stop(0); }

    void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath();
        synchronized (this) {
            requests.add(path);
        }
        byte[] body = "not found".getBytes(StandardCharsets.UTF_8);
        String type = "text/plain";
        int status = 404;
        if (x.getRequestMethod().equals("GET") && path.equals(DIR + "lpmobile.json")) {
            body = JSON.getBytes(StandardCharsets.UTF_8);
            type = "application/json";
            status = 200;
        } else if (x.getRequestMethod().equals("GET") && path.equals(DIR + LATEST)) {
            body = latestFile();
            type = "application/vnd.android.package-archive";
            status = 200;
        }
        if (log) System.out.println("<- " + x.getRequestMethod() + " " + path + " -> " + status);
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, body.length);
        try (OutputStream o = x.getResponseBody()) {
            o.write(body);
        }
    }
}

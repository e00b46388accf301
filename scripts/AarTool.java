/*
 * AarTool: lets plain Maven build an Android app against AAR dependencies, for Robolectric.
 *
 * Run by exec-maven-plugin (generate-sources) with the JDK's single-file source launcher:
 *   java scripts/AarTool.java --main-aars target/aar/main-aars.txt --test-aars target/aar/test-aars.txt ...
 *
 * It
 *  1. explodes every AAR listed (lists written by maven-dependency-plugin:build-classpath, includeTypes=aar),
 *  2. copies the classes of each AAR's classes.jar (and libs/*.jar) into target/classes (compile/runtime AARs)
 *     or target/test-classes (test-only AARs, e.g. androidx.test:monitor), so javac, kotlinc, surefire and
 *     exec see them,
 *  3. rewrites library resources that aapt v1 cannot read (aapt2-only syntax; API > max-api folders),
 *  4. merges the library manifests into the app manifest (permissions, features, components),
 *  5. runs aapt v1 once over app res + library res, writing the resource apk and the app's R.java,
 *  6. writes one R.java per library package (symbols from the library's R.txt, values from the app's R.txt),
 *  7. writes com/android/tools/test_config.properties for Robolectric's binary-resources mode.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.nio.file.attribute.BasicFileAttributes;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Turns a set of AAR archives into inputs that a plain JVM build and Robolectric can use. Each
 * archive is unpacked and cached under the work dir, its jars are copied into the class output
 * dirs, and its resources are rewritten for aapt v1. Its manifest is merged into the app's, and
 * aapt v1 links everything into one resource apk plus R classes. main fills the static opt map and
 * frameworkAttrs first, and every later step reads them, so loadFrameworkAttrs must run before any
 * explode call. Stamp files and a SHA-256 fingerprint, both keyed partly on selfHash, let repeat
 * runs skip unpacking, copying and linking when inputs are unchanged.
 */
public class AarTool {
  static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
  static final String AAPT_NS = "http://schemas.android.com/aapt";
  static final String TOOLS_NS = "http://schemas.android.com/tools";
  static final String XMLNS_NS = "http://www.w3.org/2000/xmlns/";

  /**
   * Parsed command-line options, keyed by name without the leading dashes; a flag with no
   * following value maps to "true".
   */
  static Map<String, String> opt = new HashMap<>();
  /**
   * Names of public framework attrs. dropUnknownAndroidAttrs keeps only android: references found
   * here, and explode puts the set's size into each stamp, so a different framework forces
   * re-sanitizing.
   */
  static Set<String> frameworkAttrs = new HashSet<>();
  static String selfHash = "";   // hash of this source file: a changed tool re-explodes and re-links
  static boolean verbose;

  /**
   * Returns the option value, or the default when the option was not given.
   */
  static String o(String k, String def) { String v = opt.get(k); return v == null ? def : v; }
  /**
   * Required path option: throws when missing, else returns it absolute and normalized, so the
   * startsWith checks in unzip and extractClasses compare paths of the same form.
   */
  static Path p(String k) { String v = opt.get(k); if (v == null) throw new IllegalArgumentException("missing --" + k); return Paths.get(v).toAbsolutePath().normalize(); }
  static void log(String s) { System.out.println("[aar-tool] " + s); }

  /**
   * Per-archive state: file is the source .aar, dir its unpacked copy, pkg the package read from
   * its manifest (null when none is found), and test marks archives found only on the test list.
   */
  static final class Aar {
    Path file; String name; Path dir; String pkg; boolean test;
    Path res() { return dir.resolve("res"); }
    Path rtxt() { return dir.resolve("R.txt"); }
  }

  /**
   * Runs the steps in a fixed order: framework attrs, unpacking, class copying, manifest merge, an
   * optional aapt link, then the Robolectric properties file; any failure throws and ends the run.
   */
  public static void main(String[] args) throws Exception {
    for (int i = 0; i < args.length; i++) {
      String a = args[i];
      if (!a.startsWith("--")) throw new IllegalArgumentException("bad arg " + a);
      // A token after an option is its value unless it also starts with "--"; e.g. "--verbose
      // --work w" stores verbose=true and work=w.
      if (i + 1 < args.length && !args[i + 1].startsWith("--")) opt.put(a.substring(2), args[++i]);
      else opt.put(a.substring(2), "true");
    }
    verbose = Boolean.parseBoolean(o("verbose", "false"));
    long t0 = System.currentTimeMillis();
    // Resource folders whose -vN qualifier is above this level are deleted during sanitizing.
    int maxApi = Integer.parseInt(o("max-api", "29"));
    Path work = p("work");
    Files.createDirectories(work);

    Path self = Paths.get(o("self", "scripts/AarTool.java"));
    // Only the first 16 hex chars of the digest are kept; when the file is absent selfHash stays
    // empty and the stamps depend only on the other inputs.
    if (Files.exists(self)) selfHash = sha256(Files.readAllBytes(self)).substring(0, 16);
    // Must precede explode, whose stamp signature and sanitizing both read frameworkAttrs.
    frameworkAttrs = loadFrameworkAttrs(p("framework"), work);
    List<Path> mainList = readList(p("main-aars"));
    List<Path> testList = readList(p("test-aars"));
    Set<Path> mainSet = new LinkedHashSet<>(mainList);
    List<Aar> aars = new ArrayList<>();
    for (Path f : mainList) aars.add(explode(f, work.resolve("exploded"), false, maxApi));
    // An archive on both lists is kept once, as a main archive, so its classes go to the main
    // output and its resources are linked.
    for (Path f : testList) if (!mainSet.contains(f)) aars.add(explode(f, work.resolve("exploded"), true, maxApi));
    // Only main archives take part in the manifest merge, the aapt link and the library R classes.
    List<Aar> mainAars = aars.stream().filter(x -> !x.test).collect(Collectors.toList());

    // --- classes ---------------------------------------------------------------------------------
    Path classes = p("classes"), testClasses = p("test-classes");
    extractClasses(aars.stream().filter(x -> !x.test).collect(Collectors.toList()), classes);
    // Test-only archives go to test-classes, so only test compilation and test runs see them.
    extractClasses(aars.stream().filter(x -> x.test).collect(Collectors.toList()), testClasses);

    // --- manifest --------------------------------------------------------------------------------
    Path appManifest = p("manifest");
    Path mergedManifest = work.resolve("AndroidManifest.xml");
    // Returns the app manifest's package attribute, used as Robolectric's custom package and to
    // skip a library R class whose package equals it.
    String appPkg = mergeManifests(appManifest, mainAars, mergedManifest);

    // --- resources -------------------------------------------------------------------------------
    Path appRes = opt.containsKey("res") ? p("res") : null;
    // A configured but missing res or assets directory is treated as absent instead of being
    // passed to aapt.
    if (appRes != null && !Files.isDirectory(appRes)) appRes = null;
    Path assets = opt.containsKey("assets") ? p("assets") : null;
    if (assets != null && !Files.isDirectory(assets)) assets = null;
    Path apk = p("apk");
    Path gen = p("gen");
    Path genRes = work.resolve("gen-res");

    // Inputs fingerprint: skip aapt when nothing changed since the last successful run.
    String fp = fingerprint(mergedManifest, appRes, assets, mainAars, maxApi, o("framework", ""));
    Path fpFile = work.resolve("aapt.fingerprint");
    // Skipping also needs the apk and gen dir to exist, so deleting either output forces a relink
    // even when the fingerprint matches.
    boolean upToDate = Files.exists(fpFile) && Files.exists(apk) && Files.isDirectory(gen)
        && new String(Files.readAllBytes(fpFile), StandardCharsets.UTF_8).equals(fp);
    if (!upToDate) {
      // The id declarations are regenerated before each link because genRes is passed to aapt as
      // one more -S folder.
      writeIds(genRes, appRes, mainAars);
      // gen is wiped first so R.java files of libraries no longer listed do not linger.
      deleteTree(gen);
      Files.createDirectories(gen);
      Files.createDirectories(apk.getParent());
      // -m writes R.java under -J, --auto-add-overlay lets later -S folders add new resources, and
      // -0 arsc keeps resources.arsc uncompressed; aapt prefers the first -S match, so app res
      // overrides library res.
      List<String> cmd = new ArrayList<>(List.of(o("aapt", "aapt"), "package", "-f", "-m", "--auto-add-overlay",
          "--no-crunch", "--no-version-vectors", "-0", "arsc",
          "-M", mergedManifest.toString(), "-I", p("framework").toString()));
      if (appRes != null) { cmd.add("-S"); cmd.add(appRes.toString()); }
      for (Aar a : mainAars) if (Files.isDirectory(a.res())) { cmd.add("-S"); cmd.add(a.res().toString()); }
      cmd.add("-S"); cmd.add(genRes.toString());
      if (assets != null) { cmd.add("-A"); cmd.add(assets.toString()); }
      if (opt.containsKey("extra-packages")) { cmd.add("--extra-packages"); cmd.add(o("extra-packages", "")); }
      // --output-text-symbols writes R.txt into the work dir, which writeLibraryRs reads right
      // after the link.
      cmd.addAll(List.of("-J", gen.toString(), "-F", apk.toString(), "--output-text-symbols", work.toString()));
      if (verbose) log(String.join(" ", cmd));
      // The command is saved so a failed link can be rerun by hand; the error message points to
      // this file.
      Files.writeString(work.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
      // stderr is merged into stdout and read to the end before waitFor, so aapt cannot stall on a
      // full pipe.
      Process pr = new ProcessBuilder(cmd).redirectErrorStream(true).start();
      String out = new String(pr.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
      int rc = pr.waitFor();
      if (!out.isBlank()) System.out.print(out);
      if (rc != 0) throw new IllegalStateException("aapt failed (exit " + rc + "); command in " + work.resolve("aapt-command.txt"));
      // Runs only after a successful link, because it needs the R.txt values just written.
      writeLibraryRs(work.resolve("R.txt"), appPkg, mainAars, gen);
      // The fingerprint is written last, so a failure at any earlier step keeps the old one and
      // the next run links again.
      Files.writeString(fpFile, fp);
    } else {
      log("resources up to date");
    }

    // --- Robolectric build-system API config -------------------------------------------------
    Path tc = p("test-config");
    Files.createDirectories(tc.getParent());
    // Backslashes become forward slashes because Properties parsing treats a backslash as an
    // escape.
    String props = "# written by scripts/AarTool.java; read by Robolectric (binary resources mode)\n"
        + "android_merged_manifest=" + mergedManifest.toString().replace("\\", "/") + "\n"
        + "android_resource_apk=" + apk.toString().replace("\\", "/") + "\n"
        + "android_custom_package=" + appPkg + "\n";
    Files.writeString(tc, props);
    log(String.format("%d AARs (%d test-only), package %s, %d ms", aars.size(), aars.size() - mainAars.size(), appPkg,
        System.currentTimeMillis() - t0));
  }

  // ----------------------------------------------------------------------------------------------
  static List<Path> readList(Path f) throws IOException {
    // Reads a path-separator-joined list as written by build-classpath; a missing or blank file
    // yields an empty list, and entries not ending in .aar are dropped, e.g. "a.aar:b.jar" on Unix
    // gives only a.aar.
    if (!Files.exists(f)) return List.of();
    String s = Files.readString(f).trim();
    if (s.isEmpty()) return List.of();
    List<Path> r = new ArrayList<>();
    for (String e : s.split(Pattern.quote(File.pathSeparator))) if (!e.isBlank() && e.endsWith(".aar")) r.add(Paths.get(e.trim()));
    return r;
  }

  /**
   * Unpacks one archive under root, reusing the earlier copy when its stamp still matches, then
   * reads the package from the unpacked manifest on every call.
   */
  static Aar explode(Path file, Path root, boolean test, int maxApi) throws Exception {
    Aar a = new Aar();
    a.file = file; a.test = test;
    String fn = file.getFileName().toString().replaceAll("\\.aar$", "");
    // ~/.m2/.../<group path>/<artifact>/<version>/<artifact>-<version>.aar -> prefix with last group segment
    Path g = file.getParent() != null && file.getParent().getParent() != null ? file.getParent().getParent().getParent() : null;
    a.name = (g != null && g.getFileName() != null ? g.getFileName() + "." : "") + fn;
    a.dir = root.resolve(a.name);
    Path stamp = root.resolve(a.name + ".stamp");
    // The signature covers the archive path, size, mtime, max API, framework attr count and
    // selfHash; any change re-unpacks and re-sanitizes from scratch.
    String sig = file.toString() + "|" + Files.size(file) + "|" + Files.getLastModifiedTime(file).toMillis() + "|api" + maxApi + "|fw" + frameworkAttrs.size() + "|" + selfHash;
    if (!(Files.exists(stamp) && Files.readString(stamp).equals(sig) && Files.isDirectory(a.dir))) {
      // The old copy is deleted first because sanitizing edits files in place and must start from
      // the archive's own content.
      deleteTree(a.dir);
      Files.createDirectories(a.dir);
      unzip(file, a.dir);
      if (Files.isDirectory(a.res())) sanitizeRes(a.res(), maxApi, a.name);
      // The stamp is written only after sanitizing succeeds, so an interrupted run redoes this
      // archive.
      Files.writeString(stamp, sig);
    }
    Path mf = a.dir.resolve("AndroidManifest.xml");
    if (Files.exists(mf)) {
      // The package comes from the first package="..." match in the raw manifest text; pkg stays
      // null when there is no manifest or no match.
      Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(mf));
      if (m.find()) a.pkg = m.group(1);
    }
    return a;
  }

  /**
   * Each entry path is normalized and must stay under dest, else IOException; existing files are
   * overwritten.
   */
  static void unzip(Path zip, Path dest) throws IOException {
    try (ZipInputStream zin = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      ZipEntry e;
      while ((e = zin.getNextEntry()) != null) {
        Path t = dest.resolve(e.getName()).normalize();
        if (!t.startsWith(dest)) throw new IOException("bad zip entry " + e.getName());
        if (e.isDirectory()) { Files.createDirectories(t); continue; }
        Files.createDirectories(t.getParent());
        Files.copy(zin, t, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  /** Public android:attr names of the -I framework apk (via `aapt dump resources`), cached in the work dir. */
  static Set<String> loadFrameworkAttrs(Path fw, Path work) throws Exception {
    Path cache = work.resolve("framework-attrs.txt");
    // The cache's first line is this key of framework path, size and mtime; the remaining lines
    // are attr names, reused while the key matches.
    String key = fw + "|" + Files.size(fw) + "|" + Files.getLastModifiedTime(fw).toMillis();
    if (Files.exists(cache)) {
      List<String> l = Files.readAllLines(cache);
      if (!l.isEmpty() && l.get(0).equals(key)) return new HashSet<>(l.subList(1, l.size()));
    }
    Process pr = new ProcessBuilder(o("aapt", "aapt"), "dump", "resources", fw.toString()).redirectErrorStream(true).start();
    Set<String> attrs = new TreeSet<>();
    // Matches attr spec lines in the 0x0101xxxx id range and captures the name after
    // android:attr/.
    Pattern sp = Pattern.compile("spec resource 0x0101[0-9a-f]{4} android:attr/([A-Za-z0-9_]+)");
    try (BufferedReader r = new BufferedReader(new InputStreamReader(pr.getInputStream(), StandardCharsets.UTF_8))) {
      String line;
      while ((line = r.readLine()) != null) { Matcher m = sp.matcher(line); if (m.find()) attrs.add(m.group(1)); }
    }
    // A nonzero exit or no matches at all throws, so the set returned here is never empty.
    if (pr.waitFor() != 0 || attrs.isEmpty()) throw new IllegalStateException("cannot list attrs of " + fw + " with aapt");
    List<String> out = new ArrayList<>(); out.add(key); out.addAll(attrs);
    // The TreeSet gives a sorted cache file after the key line.
    Files.writeString(cache, String.join("\n", out) + "\n");
    return attrs;
  }

  // --- classes --------------------------------------------------------------------------------------
  static void extractClasses(List<Aar> aars, Path out) throws IOException {
    // The stamp lists each archive's path, size and mtime; when the stored text matches exactly,
    // the whole copy is skipped.
    StringBuilder sig = new StringBuilder();
    for (Aar a : aars) sig.append(a.file).append('|').append(Files.size(a.file)).append('|').append(Files.getLastModifiedTime(a.file).toMillis()).append('\n');
    Path stamp = out.resolve("META-INF/aar-classes.list");
    if (Files.exists(stamp) && Files.readString(stamp).contentEquals(sig)) return;
    Files.createDirectories(out);
    int n = 0;
    for (Aar a : aars) {
      List<Path> jars = new ArrayList<>();
      if (Files.exists(a.dir.resolve("classes.jar"))) jars.add(a.dir.resolve("classes.jar"));
      Path libs = a.dir.resolve("libs");
      // Jars under libs are sorted so that, when entries collide, later jars overwrite earlier
      // ones in a stable order.
      if (Files.isDirectory(libs)) try (Stream<Path> s = Files.list(libs)) { s.filter(x -> x.toString().endsWith(".jar")).sorted().forEach(jars::add); }
      for (Path j : jars) {
        try (ZipInputStream zin = new ZipInputStream(new BufferedInputStream(Files.newInputStream(j)))) {
          ZipEntry e;
          while ((e = zin.getNextEntry()) != null) {
            String nm = e.getName();
            // Skips module descriptors, the jar manifest and signature files, so the merged
            // directory carries no per-jar manifest or signature data.
            if (e.isDirectory() || nm.endsWith("module-info.class") || nm.equals("META-INF/MANIFEST.MF")
                || nm.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")) continue;
            Path t = out.resolve(nm).normalize();
            // Entries resolving outside out are skipped without failing the run.
            if (!t.startsWith(out)) continue;
            Files.createDirectories(t.getParent());
            Files.copy(zin, t, StandardCopyOption.REPLACE_EXISTING);
            // n counts every copied entry, non-class resources included.
            n++;
          }
        }
      }
    }
    Files.createDirectories(stamp.getParent());
    // The stamp is written after copying, so an interrupted copy is redone on the next run.
    Files.writeString(stamp, sig);
    log("copied " + n + " classes/resources from " + aars.size() + " AARs into " + out);
  }

  // --- resource sanitizing (aapt2-only syntax -> aapt v1) ---------------------------------------
  static final Pattern VERSION_Q = Pattern.compile("(?:^|-)v(\\d+)(?:$|-)");
  /**
   * Matches aapt2's <id name="x"/> or an empty <id name="x"></id>, rewritten below as an <item
   * type="id">.
   */
  static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(?:/>|>\\s*</id>)");
  static final Pattern ATTR_TAG = Pattern.compile("<attr\\b[^>]*>");
  /**
   * Used only on attr tags naming an android: attr; app-namespace attr tags keep their format.
   */
  static final Pattern FORMAT_ATTR = Pattern.compile("\\s+format=\"[^\"]*\"");
  /**
   * Matches a dimen whose value is a percentage such as "50%" or "10%p", rewritten below as a
   * generic <item type="dimen">.
   */
  static final Pattern PCT_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*([-0-9.]+%p?)\\s*</dimen>");

  /**
   * DOTALL lets a macro body span lines, the reluctant .*? stops at the first </macro>, and
   * trailing whitespace is consumed so removal leaves no gap.
   */
  static final Pattern MACRO_DEF = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>\\s*", Pattern.DOTALL);
  static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
  /**
   * A whole android:X attr declaration, self-closing or with a body, plus its trailing whitespace.
   */
  static final Pattern ANDROID_ATTR_DECL = Pattern.compile("<attr\\s+name=\"android:([A-Za-z0-9_]+)\"[^>]*?(?:/>|>.*?</attr>)\\s*", Pattern.DOTALL);
  static final Pattern ANDROID_STYLE_ITEM = Pattern.compile("<item\\s+name=\"android:([A-Za-z0-9_]+)\"[^>]*?(?:/>|>.*?</item>)\\s*", Pattern.DOTALL);
  /**
   * An android:X="..." attribute in layout or drawable XML, with its leading whitespace so removal
   * leaves tidy text.
   */
  static final Pattern ANDROID_XML_ATTR = Pattern.compile("\\s+android:([A-Za-z0-9_]+)=\"[^\"]*\"");

  /** Removes references to android:X attributes that the -I framework (API 29) does not define (e.g. android:lStar). */
  static String dropUnknownAndroidAttrs(String t, Pattern p) {
    // With no known attrs the text is returned unchanged instead of losing every android:
    // reference.
    if (frameworkAttrs.isEmpty()) return t;
    Matcher m = p.matcher(t);
    StringBuilder sb = new StringBuilder();
    while (m.find()) m.appendReplacement(sb, frameworkAttrs.contains(m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
    m.appendTail(sb);
    return sb.toString();
  }

  static String inlineMacros(String t, Map<String, String> macros) {
    // Repeats passes, at most 10, so macros referring to other macros resolve; an unknown
    // reference stays as written, and the loop ends early once no @macro/ text remains.
    for (int depth = 0; depth < 10 && t.contains("@macro/"); depth++) {
      Matcher m = MACRO_REF.matcher(t);
      StringBuilder sb = new StringBuilder();
      while (m.find()) {
        String v = macros.get(m.group(1));
        m.appendReplacement(sb, Matcher.quoteReplacement(v != null ? v.trim() : m.group()));
      }
      m.appendTail(sb);
      t = sb.toString();
    }
    return t;
  }

  static void sanitizeRes(Path res, int maxApi, String lib) throws Exception {
    // Runs two passes over the sorted folders: first macros are collected from every values folder
    // of the library, then each folder is dropped, rewritten or split, so every file sees the full
    // macro map.
    List<Path> dirs;
    try (Stream<Path> s = Files.list(res)) { dirs = s.filter(Files::isDirectory).sorted().collect(Collectors.toList()); }
    // aapt2 <macro> resources: collect, then inline every @macro/ reference (aapt v1 has no macros).
    Map<String, String> macros = new HashMap<>();
    for (Path d : dirs) {
      String dn = d.getFileName().toString();
      if (!(dn.equals("values") || dn.startsWith("values-"))) continue;
      try (Stream<Path> s = Files.list(d)) {
        for (Path f : s.filter(x -> x.toString().endsWith(".xml")).collect(Collectors.toList())) {
          String t = Files.readString(f);
          if (!t.contains("<macro")) continue;
          Matcher m = MACRO_DEF.matcher(t);
          while (m.find()) macros.put(m.group(1), m.group(2));
          // Definitions are removed from their file once captured, since aapt v1 has no <macro>.
          Files.writeString(f, MACRO_DEF.matcher(t).replaceAll(""));
        }
      }
    }
    for (Path d : dirs) {
      String dn = d.getFileName().toString();
      Matcher vm = VERSION_Q.matcher(dn);
      // E.g. with maxApi 29, "drawable-v31" is deleted while "values-night-v28" is kept.
      if (vm.find() && Integer.parseInt(vm.group(1)) > maxApi) {
        // aapt v1 links against the API-29 framework: resources for newer API levels cannot link.
        if (verbose) log(lib + ": dropping res/" + dn);
        deleteTree(d);
        continue;
      }
      List<Path> files;
      try (Stream<Path> s = Files.list(d)) { files = s.filter(f -> f.toString().endsWith(".xml")).sorted().collect(Collectors.toList()); }
      if (dn.equals("values") || dn.startsWith("values-")) {
        for (Path f : files) {
          String s = Files.readString(f), t = s;
          // Ids and percent dimens are rewritten before the attr tags are scanned, and unknown
          // android: attrs are dropped before macros are inlined.
          t = ID_TAG.matcher(t).replaceAll("<item type=\"id\" name=\"$1\"/>");
          t = PCT_DIMEN.matcher(t).replaceAll("<item name=\"$1\" type=\"dimen\">$2</item>");
          Matcher m = ATTR_TAG.matcher(t);
          StringBuilder sb = new StringBuilder();
          while (m.find()) {
            String tag = m.group();
            if (tag.contains("name=\"android:")) tag = FORMAT_ATTR.matcher(tag).replaceAll("");
            m.appendReplacement(sb, Matcher.quoteReplacement(tag));
          }
          m.appendTail(sb);
          t = sb.toString();
          t = dropUnknownAndroidAttrs(t, ANDROID_ATTR_DECL);
          t = dropUnknownAndroidAttrs(t, ANDROID_STYLE_ITEM);
          if (!macros.isEmpty()) t = inlineMacros(t, macros);
          // A file is rewritten only when its text changed.
          if (!t.equals(s)) Files.writeString(f, t);
        }
      } else {
        for (Path f : files) {
          String s = Files.readString(f), t = dropUnknownAndroidAttrs(s, ANDROID_XML_ATTR);
          if (!macros.isEmpty()) t = inlineMacros(t, macros);
          if (!t.equals(s)) Files.writeString(f, t);
        }
        // The queue lets newly extracted files, which may contain further aapt:attr blocks, be
        // processed in turn until none remain.
        Deque<Path> queue = new ArrayDeque<>(files);
        while (!queue.isEmpty()) {
          Path f = queue.poll();
          // A plain text check avoids a DOM parse of files without the aapt namespace.
          if (Files.readString(f).contains(AAPT_NS)) queue.addAll(extractInlineXml(f));
        }
      }
    }
  }

  /** aapt2's inline <aapt:attr name="android:drawable"><vector .../></aapt:attr> -> separate resource files. */
  static List<Path> extractInlineXml(Path f) throws Exception {
    // Moves the first element child of each aapt:attr into its own resource file and replaces the
    // aapt:attr with an attribute on its parent that references the new file; the original file is
    // saved once at the end and the new paths are returned.
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    dbf.setNamespaceAware(true);
    Document doc = dbf.newDocumentBuilder().parse(f.toFile());
    NodeList nl = doc.getElementsByTagNameNS(AAPT_NS, "attr");
    List<Element> inl = new ArrayList<>();
    for (int i = 0; i < nl.getLength(); i++) inl.add((Element) nl.item(i));
    List<Path> created = new ArrayList<>();
    if (inl.isEmpty()) return created;
    String dirName = f.getParent().getFileName().toString();
    // E.g. "drawable-night-v24" gives parentType "drawable" and qualifiers "-night-v24", so the
    // new file goes to "drawable-night-v24", or to "animator-night-v24" for an animation attr.
    String parentType = dirName.contains("-") ? dirName.substring(0, dirName.indexOf('-')) : dirName;
    String qualifiers = dirName.contains("-") ? dirName.substring(dirName.indexOf('-')) : "";
    String base = f.getFileName().toString().replaceAll("\\.xml$", "");
    Element root = doc.getDocumentElement();
    int idx = 0;
    for (Element ia : inl) {
      if (ia.getParentNode() == null || !(ia.getParentNode() instanceof Element)) continue;
      Element parent = (Element) ia.getParentNode();
      String attrName = ia.getAttribute("name");
      String prefix = attrName.contains(":") ? attrName.substring(0, attrName.indexOf(':')) : null;
      String local = attrName.contains(":") ? attrName.substring(attrName.indexOf(':') + 1) : attrName;
      // The prefix is resolved against in-scope declarations so the new attribute gets the right
      // namespace; an unprefixed name becomes a plain attribute.
      String ns = prefix == null ? null : ia.lookupNamespaceURI(prefix);
      Element child = null;
      for (Node n = ia.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) { child = (Element) n; break; }
      // An aapt:attr without an element child is left in place.
      if (child == null) continue;
      String type;
      // The attr's local name picks the resource type; any other name falls back to the type of
      // the folder holding the file.
      switch (local) {
        case "animation": type = "animator"; break;
        case "interpolator": type = "interpolator"; break;
        case "drawable": case "src": case "background": type = "drawable"; break;
        default: type = parentType;
      }
      String name;
      Path target;
      // Numbers from base until a file is free, e.g. ic_x.xml gives ic_x__0, then ic_x__1; idx is
      // shared by all blocks of the file.
      do {
        name = base + "__" + idx++;
        target = f.getParent().getParent().resolve(type + qualifiers).resolve(name + ".xml");
      } while (Files.exists(target));
      Document nd = dbf.newDocumentBuilder().newDocument();
      Element nroot = (Element) nd.importNode(child, true);
      nd.appendChild(nroot);
      NamedNodeMap ra = root.getAttributes();
      // Copies namespace declarations from the original root that the extracted element lacks, so
      // prefixes such as android: stay bound in the new file.
      for (int i = 0; i < ra.getLength(); i++) {
        Attr at = (Attr) ra.item(i);
        if (XMLNS_NS.equals(at.getNamespaceURI()) && !nroot.hasAttributeNS(XMLNS_NS, at.getLocalName()))
          nroot.setAttributeNS(XMLNS_NS, at.getName(), at.getValue());
      }
      Files.createDirectories(target.getParent());
      writeXml(nd, target);
      created.add(target);
      // The new file is written before the original tree is edited; e.g. the parent then gets
      // android:drawable="@drawable/ic_x__0".
      parent.removeChild(ia);
      if (ns != null) parent.setAttributeNS(ns, attrName, "@" + type + "/" + name);
      else parent.setAttribute(attrName, "@" + type + "/" + name);
    }
    writeXml(doc, f);
    return created;
  }

  static void writeXml(Document d, Path f) throws Exception {
    // Default transformer with no indentation; the encoding is set to UTF-8 explicitly.
    Transformer t = TransformerFactory.newInstance().newTransformer();
    t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
    try (OutputStream os = Files.newOutputStream(f)) { t.transform(new DOMSource(d), new StreamResult(os)); }
  }

  /** aapt v1 needs every @id/x to be declared before use; aapt2 does not. Declare them all up front. */
  static void writeIds(Path genRes, Path appRes, List<Aar> aars) throws IOException {
    // Gathers ids from each library's R.txt "int id x" lines and from every @id/ or @+id/
    // reference in app and library XML; the TreeSet dedups and sorts them.
    Set<String> ids = new TreeSet<>();
    for (Aar a : aars) if (Files.exists(a.rtxt()))
      for (String l : Files.readAllLines(a.rtxt())) { String[] t = l.split(" "); if (t.length >= 3 && t[0].equals("int") && t[1].equals("id")) ids.add(t[2]); }
    List<Path> roots = new ArrayList<>();
    if (appRes != null) roots.add(appRes);
    for (Aar a : aars) if (Files.isDirectory(a.res())) roots.add(a.res());
    // Dots are turned into underscores when a match is added, e.g. "@+id/a.b" gives "a_b".
    Pattern ref = Pattern.compile("@\\+?id/([A-Za-z0-9_.]+)");
    for (Path r : roots) try (Stream<Path> s = Files.walk(r)) {
      for (Path f : s.filter(x -> x.toString().endsWith(".xml")).collect(Collectors.toList())) {
        Matcher m = ref.matcher(Files.readString(f));
        while (m.find()) ids.add(m.group(1).replace('.', '_'));
      }
    }
    Path v = genRes.resolve("values");
    // genRes is cleared each time so ids from removed sources vanish.
    deleteTree(genRes);
    Files.createDirectories(v);
    StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
    for (String id : ids) sb.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
    sb.append("</resources>\n");
    Files.writeString(v.resolve("aar_tool_ids.xml"), sb);
  }

  // --- manifest merge (minimal) -------------------------------------------------------------------
  static String mergeManifests(Path app, List<Aar> aars, Path out) throws Exception {
    // Copies top-level uses-permission, uses-feature and permission elements from each main
    // library into the app manifest, and each library's application children into the app's
    // application, deduplicated by tag plus name and with tools: attributes removed.
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    dbf.setNamespaceAware(true);
    Document doc = dbf.newDocumentBuilder().parse(app.toFile());
    Element root = doc.getDocumentElement();
    String appPkg = root.getAttribute("package");
    Element appApp = firstChild(root, "application");
    // A manifest without an application element gets an empty one, so library components have a
    // place to go.
    if (appApp == null) { appApp = doc.createElement("application"); root.appendChild(appApp); }
    Set<String> seen = new HashSet<>();
    // Top-level keys use the raw name while application-child keys are qualified with the app
    // package, so ".Foo" and "app.pkg.Foo" count as one component.
    for (Element e : children(root)) seen.add(e.getTagName() + "|" + e.getAttributeNS(ANDROID_NS, "name"));
    for (Element e : children(appApp)) seen.add(e.getTagName() + "|" + qualify(appPkg, e.getAttributeNS(ANDROID_NS, "name")));
    for (Aar a : aars) {
      Path mf = a.dir.resolve("AndroidManifest.xml");
      if (!Files.exists(mf)) continue;
      Document ld = dbf.newDocumentBuilder().parse(mf.toFile());
      Element lr = ld.getDocumentElement();
      for (Element e : children(lr)) {
        String tag = e.getTagName();
        if (tag.equals("uses-permission") || tag.equals("uses-feature") || tag.equals("permission")) {
          String key = tag + "|" + e.getAttributeNS(ANDROID_NS, "name");
          // Inserted before the application element, and only when its tag and name were not seen
          // yet.
          if (seen.add(key)) root.insertBefore(stripTools((Element) doc.importNode(e, true)), appApp);
        } else if (tag.equals("application")) {
          for (Element c : children(e)) {
            // Library component names are qualified against the library package, e.g. ".Worker" in
            // package "x.y" becomes "x.y.Worker".
            String nm = qualify(a.pkg, c.getAttributeNS(ANDROID_NS, "name"));
            if (!seen.add(c.getTagName() + "|" + nm)) {
              // same component declared by several libraries (e.g. androidx.startup's InitializationProvider):
              // merge their <meta-data> children, like the Android manifest merger does
              Element existing = null;
              for (Element x : children(appApp))
                if (x.getTagName().equals(c.getTagName()) && qualify(appPkg, x.getAttributeNS(ANDROID_NS, "name")).equals(nm)) existing = x;
              if (existing != null) {
                Set<String> have = new HashSet<>();
                for (Element x : children(existing)) have.add(x.getTagName() + "|" + x.getAttributeNS(ANDROID_NS, "name"));
                for (Element x : children(c))
                  if (have.add(x.getTagName() + "|" + x.getAttributeNS(ANDROID_NS, "name")))
                    existing.appendChild(stripTools((Element) doc.importNode(x, true)));
              }
              continue;
            }
            Element imp = stripTools((Element) doc.importNode(c, true));
            // The name is stored fully qualified because the merged manifest carries the app
            // package, against which a relative library name would resolve differently.
            if (!nm.isEmpty()) imp.setAttributeNS(ANDROID_NS, "android:name", nm);
            appApp.appendChild(imp);
          }
        }
      }
    }
    Files.createDirectories(out.getParent());
    writeXml(doc, out);
    // The placeholder is replaced in the serialized text, so attributes and text content are both
    // covered.
    String s = Files.readString(out).replace("${applicationId}", appPkg);
    Files.writeString(out, s);
    return appPkg;
  }

  /**
   * ".Foo" gives pkg + ".Foo", "Foo" gives pkg + ".Foo", a name with an inner dot is kept, and
   * null or empty gives "".
   */
  static String qualify(String pkg, String n) {
    if (n == null || n.isEmpty()) return "";
    if (n.startsWith(".")) return pkg + n;
    if (!n.contains(".")) return pkg + "." + n;
    return n;
  }

  static Element stripTools(Element e) {
    NamedNodeMap at = e.getAttributes();
    // Walks backwards so removals do not shift indexes still to be visited.
    for (int i = at.getLength() - 1; i >= 0; i--) {
      Attr a = (Attr) at.item(i);
      // Removes tools-namespace attributes and also the xmlns declaration bound to that namespace.
      if (TOOLS_NS.equals(a.getNamespaceURI()) || (XMLNS_NS.equals(a.getNamespaceURI()) && TOOLS_NS.equals(a.getValue()))) e.removeAttributeNode(a);
    }
    for (Element c : children(e)) stripTools(c);
    return e;
  }

  /**
   * Direct element children in document order, copied into a list so callers can change the tree
   * while iterating.
   */
  static List<Element> children(Element e) {
    List<Element> r = new ArrayList<>();
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) r.add((Element) n);
    return r;
  }

  static Element firstChild(Element e, String tag) {
    for (Element c : children(e)) if (c.getTagName().equals(tag)) return c;
    return null;
  }

  // --- R classes for library packages -------------------------------------------------------------
  static void writeLibraryRs(Path appRtxt, String appPkg, List<Aar> aars, Path gen) throws IOException {
    // E.g. "int drawable ic_x 0x7f080001" gives key "drawable ic_x" and value "0x7f080001"; split
    // limit 4 keeps an int[] value such as "{ 0x..., 0x... }" whole.
    Map<String, String> values = new HashMap<>();   // "type name" -> value ; "[]styleable name" -> "{ ... }"
    for (String l : Files.readAllLines(appRtxt)) {
      String[] t = l.split(" ", 4);
      if (t.length < 4) continue;
      values.put((t[0].equals("int[]") ? "[]" : "") + t[1] + " " + t[2], t[3]);
    }
    Map<String, Set<String>> byPkg = new TreeMap<>();   // package -> "int type name" lines
    for (Aar a : aars) {
      // Skips archives with no package, with the app's package (aapt already wrote that R.java),
      // or with a missing or empty R.txt.
      if (a.pkg == null || a.pkg.equals(appPkg) || !Files.exists(a.rtxt()) || Files.size(a.rtxt()) == 0) continue;
      // Libraries sharing a package add to one key set and so one R class.
      Set<String> keys = byPkg.computeIfAbsent(a.pkg, k -> new TreeSet<>());
      for (String l : Files.readAllLines(a.rtxt())) {
        String[] t = l.split(" ", 4);
        if (t.length < 3) continue;
        // Only the key is taken; values always come from the app's R.txt, which holds the ids
        // assigned in this link.
        keys.add((t[0].equals("int[]") ? "[]" : "") + t[1] + " " + t[2]);
      }
    }
    int missing = 0;
    for (Map.Entry<String, Set<String>> en : byPkg.entrySet()) {
      Map<String, StringBuilder> classes = new TreeMap<>();
      for (String k : en.getValue()) {
        String v = values.get(k);
        // E.g. a missing "styleable Foo_android_lStar" falls back to "styleable Foo_lStar".
        if (v == null && k.startsWith("styleable ") && k.contains("_android_")) {
          // styleable entry for an android: attr that the API-29 framework lacks (dropped from the styleable):
          // point it at the app-namespace attr of the same name if the styleable has one (e.g. lStar).
          v = values.get(k.replace("_android_", "_"));
        }
        // Symbols with no value in the app link, e.g. resources found only in deleted folders, are
        // skipped and counted.
        if (v == null) { missing++; if (verbose) log("no value for " + en.getKey() + " " + k); continue; }
        boolean arr = k.startsWith("[]");
        String[] tn = (arr ? k.substring(2) : k).split(" ");
        // tn[0] is the resource type and becomes a nested class; the TreeMap and TreeSet keep
        // classes and fields sorted.
        StringBuilder sb = classes.computeIfAbsent(tn[0], x -> new StringBuilder());
        if (arr) sb.append("    public static final int[] ").append(tn[1]).append(" = ").append(v).append(";\n");
        else sb.append("    public static final int ").append(tn[1]).append(" = ").append(v).append(";\n");
      }
      StringBuilder src = new StringBuilder("/* Generated by scripts/AarTool.java from the library's R.txt and the app's resource ids. */\n");
      src.append("package ").append(en.getKey()).append(";\n\npublic final class R {\n  private R() {}\n");
      for (Map.Entry<String, StringBuilder> c : classes.entrySet())
        src.append("  public static final class ").append(c.getKey()).append(" {\n    private ").append(c.getKey()).append("() {}\n").append(c.getValue()).append("  }\n");
      src.append("}\n");
      // E.g. package "x.y" is written to gen/x/y/R.java.
      Path out = gen.resolve(en.getKey().replace('.', '/')).resolve("R.java");
      Files.createDirectories(out.getParent());
      Files.writeString(out, src);
    }
    log("R.java for " + appPkg + " + " + byPkg.size() + " library packages" + (missing > 0 ? " (" + missing + " library symbols not linked, e.g. API>max-api only)" : ""));
  }

  // --- misc -------------------------------------------------------------------------------------------
  static String fingerprint(Path manifest, Path appRes, Path assets, List<Aar> aars, int maxApi, String fw) throws Exception {
    // Hashes max API, framework path and selfHash, the merged manifest bytes, each main archive's
    // path, size and mtime, and the path, size and mtime of every app res and asset file.
    MessageDigest md = MessageDigest.getInstance("SHA-256");
    md.update(("api" + maxApi + "|" + fw + "|" + selfHash + "\n").getBytes(StandardCharsets.UTF_8));
    md.update(Files.readAllBytes(manifest));
    for (Aar a : aars) md.update((a.file + "|" + Files.size(a.file) + "|" + Files.getLastModifiedTime(a.file).toMillis() + "\n").getBytes(StandardCharsets.UTF_8));
    for (Path r : Arrays.asList(appRes, assets)) {
      if (r == null) continue;
      try (Stream<Path> s = Files.walk(r)) {
        // Sorted because Files.walk order is not fixed, and a changed order would change the
        // digest.
        for (Path f : s.filter(Files::isRegularFile).sorted().collect(Collectors.toList())) {
          BasicFileAttributes at = Files.readAttributes(f, BasicFileAttributes.class);
          md.update((f + "|" + at.size() + "|" + at.lastModifiedTime().toMillis() + "\n").getBytes(StandardCharsets.UTF_8));
        }
      }
    }
    StringBuilder sb = new StringBuilder();
    // Lowercase hex of the 32-byte digest, 64 chars.
    for (byte b : md.digest()) sb.append(String.format("%02x", b));
    return sb.toString();
  }

  static String sha256(byte[] b) throws Exception {
    StringBuilder sb = new StringBuilder();
    // Same lowercase hex form as fingerprint; main keeps a 16-char prefix.
    for (byte x : MessageDigest.getInstance("SHA-256").digest(b)) sb.append(String.format("%02x", x));
    return sb.toString();
  }

  static void deleteTree(Path d) throws IOException {
    // A null or missing path is a no-op.
    if (d == null || !Files.exists(d)) return;
    try (Stream<Path> s = Files.walk(d)) {
      // Reverse order visits children before their parents, so each directory is empty when
      // deleted.
      for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
    }
  }
}

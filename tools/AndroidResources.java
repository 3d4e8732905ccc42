/*
 * Builds Android resources for a Maven build, working on one AAR at a time in sorted order. Each
 * AAR is unpacked and its resource XML rewritten. Its jars are then merged into the classes
 * directory. Marker files make these two steps run once per library name. The same loop fills the
 * list of package names and the list of library resource directories that the single aapt call
 * later needs. A timestamp key can skip aapt entirely. Otherwise aapt writes into a temporary
 * directory, and the changed outputs are moved into place before the test config is rewritten.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven (exec-maven-plugin) in generate-sources, since Maven has no AAR support:
 * unpacks every AAR that maven-dependency-plugin copied, puts their classes on the class path
 * (target/classes), rewrites the AAR resource syntax that Debian's aapt v1 rejects, runs aapt once
 * over the app's and the libraries' resources (R for every package, and the resource apk) and
 * writes the test_config.properties that Robolectric reads.
 *
 * Usage: java AndroidResources.java <basedir> <aar dir> <R source dir>
 */
public class AndroidResources {
    /**
     * Passed to aapt with -I, so resources can refer to platform attributes and styles without
     * packaging them.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /** AARs whose resources are built on android.support and whose R nothing reads. */
    static final Set<String> NO_RES = Set.of("com.readystatesoftware.chuck.library");

    /**
     * Expects exactly three arguments: basedir, aar dir and R source dir. Fewer throws
     * ArrayIndexOutOfBoundsException.
     */
    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath(), aars = Paths.get(args[1]), gen = Paths.get(args[2]);
        Path target = base.resolve("target"), unpacked = target.resolve("aar-unpacked"), classes = target.resolve("classes");
        // The package list starts with one fixed package. Each library package is added after it,
        // so --extra-packages joins them in AAR order.
        List<String> resDirs = new ArrayList<>(), packages = new ArrayList<>(List.of("com.cat.sdk"));
        List<Path> files;
        try (Stream<Path> s = Files.list(aars)) {
            // Sorting keeps the order of the -S directories and of the extra packages the same
            // from run to run.
            files = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : files) {
            // Strips the version and an optional lowercase suffix, so "appcompat-1.2.0.aar" and
            // "appcompat-1.2.0-release.aar" both become "appcompat".
            String name = aar.getFileName().toString().replaceAll("-[^-]+(-[a-z]+)?\\.aar$", "");
            Path dir = unpacked.resolve(name);
            // The .done marker is written last. An unpack cut short is therefore wiped and redone
            // on the next run.
            if (!Files.exists(dir.resolve(".done"))) {
                deleteTree(dir);
                unzip(aar, dir, e -> true);
                fixResources(dir.resolve("res"));
                Files.writeString(dir.resolve(".done"), "");
            }
            // The marker is keyed by name, not version. After an AAR upgrade its classes are not
            // copied again until target/classes is cleaned.
            Path copied = classes.resolve("META-INF/aar/" + name);
            if (!Files.exists(copied)) {
                for (Path jar : jars(dir)) {
                    // Drops META-INF except services, so jar manifests and signatures are left out
                    // but ServiceLoader registrations survive.
                    unzip(jar, classes, e -> !e.startsWith("META-INF/") || e.startsWith("META-INF/services/"));
                }
                Files.createDirectories(copied.getParent());
                Files.writeString(copied, "");
            }
            Path manifest = dir.resolve("AndroidManifest.xml");
            if (Files.isDirectory(dir.resolve("res")) && !NO_RES.contains(name) && Files.exists(manifest)) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
                // Only the first package attribute in the manifest is used. Duplicates are skipped
                // so aapt gets each package once.
                if (m.find() && !packages.contains(m.group(1))) packages.add(m.group(1));
                resDirs.add(dir.resolve("res").toString());
            }
        }
        // aapt runs again only when the manifest or the app's resources changed since its last run.
        long stamp = Files.getLastModifiedTime(base.resolve("src/main/AndroidManifest.xml")).toMillis();
        try (Stream<Path> s = Files.walk(base.resolve("src/main/res"))) {
            // The walk includes directories, so adding or removing a file also raises the stamp
            // through its folder's modified time.
            for (Path f : s.collect(Collectors.toList())) stamp = Math.max(stamp, Files.getLastModifiedTime(f).toMillis());
        }
        Path stampFile = target.resolve("aapt.stamp");
        // For example, stamp 5000 with 12 library directories gives the key "5000 12".
        String key = stamp + " " + resDirs.size();
        // The config is still rewritten on a skip, because test-classes may have been cleaned
        // while resources.ap_ stayed.
        if (Files.exists(stampFile) && Files.readString(stampFile).equals(key) && Files.exists(target.resolve("resources.ap_"))) {
            writeConfig(base, target);
            return;
        }
        // Created inside target so that the later ATOMIC_MOVE calls stay on one file system.
        Path tmp = Files.createTempDirectory(target, "aapt");
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-crunch",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK,
                "-S", base.resolve("src/main/res").toString()));
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        cmd.addAll(List.of("--extra-packages", String.join(":", packages), "-J", tmp.resolve("r").toString(),
                "-F", tmp.resolve("resources.ap_").toString()));
        Files.createDirectories(tmp.resolve("r"));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A failure throws before anything is moved. The previous R files and resources.ap_ stay
        // in use, and the stamp is not updated.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        // Only R files whose text changed are replaced, so a build running beside this one sees whole files.
        try (Stream<Path> s = Files.walk(tmp.resolve("r"))) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path out = gen.resolve(tmp.resolve("r").relativize(f).toString());
                // Files.mismatch returns -1 when the contents are identical, so unchanged R files
                // keep their timestamps and do not trigger recompiles.
                if (Files.exists(out) && Files.mismatch(f, out) == -1) continue;
                Files.createDirectories(out.getParent());
                Files.move(f, out, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            }
        }
        // Written only after every R file is in place. The stamp follows it, so an interrupted run
        // leaves the old key and reruns aapt.
        Files.move(tmp.resolve("resources.ap_"), target.resolve("resources.ap_"), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        deleteTree(tmp);
        Files.writeString(stampFile, key);
        writeConfig(base, target);
    }

    static void writeConfig(Path base, Path target) throws IOException {
        // Placed on the test class path under this package path, where Robolectric looks for it.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_custom_package=com.branetor.txzkbsapp\n");
    }

    static List<Path> jars(Path dir) throws IOException {
        List<Path> out = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) out.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs"))) {
            try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                s.filter(p -> p.toString().endsWith(".jar")).forEach(out::add);
            }
        }
        return out;
    }

    interface Filter { boolean take(String entry); }

    static void unzip(Path zip, Path to, Filter filter) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = to.resolve(e.getName()).normalize();
                // Entries whose normalized path would land outside the target directory are
                // skipped, as are directory entries. Parents are created on demand instead.
                if (e.isDirectory() || !out.startsWith(to) || !filter.take(e.getName())) continue;
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Rewrites, keeping its meaning, the resource syntax of newer AAR builds that aapt v1 rejects. */
    static void fixResources(Path res) throws IOException {
        if (!Files.isDirectory(res)) return;
        List<Path> xmls;
        try (Stream<Path> s = Files.walk(res)) {
            xmls = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        for (Path xml : xmls) {
            String text = Files.readString(xml, StandardCharsets.UTF_8), fixed;
            if (xml.getParent().getFileName().toString().startsWith("values")) {
                // For example, <id name="x"/> becomes <item type="id" name="x"/>. Redeclared
                // android: attributes lose their format, which aapt v1 refuses on platform
                // attributes.
                fixed = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                        .replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"")
                        .replaceAll("<attr name=\"(android:[^\"]+)\" format=\"[^\"]*\"", "<attr name=\"$1\"");
            } else {
                // Outside values folders, "@id/" becomes "@+id/", so an id defined only in another
                // library is created instead of failing as unknown.
                fixed = text.replace("\"@id/", "\"@+id/");
            }
            if (!fixed.equals(text)) Files.writeString(xml, fixed, StandardCharsets.UTF_8);
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order sorts children after their parent, so each directory is already empty
            // when it is deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}

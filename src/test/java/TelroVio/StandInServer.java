/*
 * Builds a throwaway server folder with the compiled plug-in packed as plugins/TelroVio.jar, then
 * drives a child JVM through its console. The process starts on the first send, so files placed
 * with write before that are in place at startup. Each send appends a wait 0 marker and reads
 * output up to its echo, so calls must run one after another and stop must come last.
 */
package TelroVio;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

// Runs the stand-in server of stubs/ in a temporary folder, with the plug-in jar made from target/classes in plugins/
class StandInServer {
    final File folder;
    private Process process;
    private Writer input;
    private BufferedReader output;

    StandInServer() throws IOException {
        folder = Files.createTempDirectory("telrovio").toFile();
        Path classes = Paths.get("target/classes");
        new File(folder, "plugins").mkdirs();
        try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(folder, "plugins/TelroVio.jar")))) {
            // Walks regular files only, so the jar gets no directory entries, and this
            // JarOutputStream constructor writes no manifest.
            for (Path path : (Iterable<Path>) Files.walk(classes).filter(Files::isRegularFile)::iterator) {
                // Entry names need '/', so a Windows path a\b.class becomes a/b.class.
                jar.putNextEntry(new JarEntry(classes.relativize(path).toString().replace(File.separatorChar, '/')));
                jar.write(Files.readAllBytes(path));
            }
        }
    }

    String data(String path) throws IOException {
        return new String(Files.readAllBytes(new File(folder, "plugins/TelroVio/" + path).toPath()), StandardCharsets.UTF_8);
    }

    void write(String path, String text) throws IOException {
        File file = new File(folder, "plugins/" + path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    // sends console lines and returns what they printed
    String send(String... lines) throws IOException {
        if (process == null) {
            StringBuilder classpath = new StringBuilder();
            for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
                // Keeps only .jar entries, so class directories such as target/classes stay off
                // the child's class path.
                classpath.append(entry.endsWith(".jar") ? entry + File.pathSeparator : "");
            }
            // Error output is merged into standard output, so stack traces reach the Exception
            // check below.
            process = new ProcessBuilder("java", "-cp", classpath.toString(), "org.bukkit.craftbukkit.v1_12_R1.CraftServer").directory(folder).redirectErrorStream(true).start();
            input = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8);
            output = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        }
        StringBuilder printed = new StringBuilder();
        input.write(String.join("\n", lines) + "\nwait 0\n");
        input.flush();
        // Stops at the echoed marker, or on null if the process ends before echoing it.
        for (String line; (line = output.readLine()) != null && !line.equals("> wait 0"); ) {
            printed.append(line).append('\n');
        }
        org.junit.Assert.assertFalse(printed.toString(), printed.toString().contains("Exception"));
        return printed.toString();
    }

    String stop() throws IOException, InterruptedException {
        String printed = send("stop");
        process.waitFor();
        return printed;
    }
}

// Sample content for the local runs: encrypts each plain bank in the source directory the way
// util/ExportDecryptor.kt reads an export (JNCryptor AES-256, Base64 text), with the key that
// com.lanvivex.keys.KeyBuilder builds for it: the Greek letters of ExportDecryptor's steps in order.
// Run: jshell --class-path jncryptor.jar -R-Dsource=DIR -R-Dout=DIR encrypt.jsh
import java.nio.file.*;
import org.cryptonode.jncryptor.AES256JNCryptor;

char[] key = "τβζεηλονσηθξδριπγακμ".toCharArray();
Path out = Paths.get(System.getProperty("out"));
for (Path source : Files.newDirectoryStream(Paths.get(System.getProperty("source")), "*.json")) {
    String version = source.getFileName().toString().replace(".json", "");
    byte[] encrypted = new AES256JNCryptor().encryptData(Files.readAllBytes(source), key);
    Path export = out.resolve(version).resolve("export.json");
    Files.createDirectories(export.getParent());
    Files.write(export, Base64.getMimeEncoder().encode(encrypted));
}
/exit

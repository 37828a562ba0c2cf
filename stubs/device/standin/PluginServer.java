/*
 * Stand-in for the SAF framework's plugin server (China Mobile's billing framework):
 * GET http://plugin.example/saf/NAME.apk answers a small package (an archive holding an
 * AndroidManifest.xml that names the package) for each plugin it knows, 404 for another name,
 * and 503 while a test has set {@link #down}.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import valledor.framework.util.Constants;

public final class PluginServer {
    static final List<String> PLUGINS = Arrays.asList(Constants.FRAMEWORK_PACKAGE, Constants.IAP_PACKAGE);
    /** Set by a test to take the server down. */
    public static volatile boolean down = Boolean.getBoolean("plugin.down");

    private PluginServer() {
    }

    static void register(StandInServer s) {
        s.route("plugin.example/saf/", (method, uri, body) -> {
            if (down) {
                return new StandInServer.Reply(503, "down");
            }
            String path = uri.getPath();
            String name = path.substring(path.lastIndexOf('/') + 1).replaceFirst("\\.apk$", "");
            if (!PLUGINS.contains(name)) {
                return new StandInServer.Reply(404, "no plugin " + name);
            }
            return new StandInServer.Reply(200, packageOf(name))
                    .header("Content-Type", "application/vnd.android.package-archive");
        });
    }

    private static byte[] packageOf(String name) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(("<manifest package=\"" + name + "\" android:versionCode=\"1\"/>").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }
}

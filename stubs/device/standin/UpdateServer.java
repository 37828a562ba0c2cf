package standin;

import java.net.URI;

/**
 * Stand-in for the update server (http://update.example/index.php?r=android/update&sid=&appver=&channel=):
 * compares the asker's appver with the configured latest version and answers
 * {"update":1,"version":N,"url":"..."} when it is newer, else {"update":0}. The latest version and
 * URL come from the system properties update.latest / update.url, or configure().
 */
public final class UpdateServer {
    private static volatile int latestVersion = Integer.getInteger("update.latest", 2);
    private static volatile String downloadUrl =
            System.getProperty("update.url", "http://update.example/download/ChangeDress.apk");

    private UpdateServer() {
    }

    /** Sets the latest version and its download URL. */
    public static void configure(int version, String url) {
        latestVersion = version;
        downloadUrl = url;
    }

    static void register(StandInServer s) {
        s.route("update.example/index.php", (method, uri, body) -> answer(uri));
    }

    private static StandInServer.Reply answer(URI uri) {
        if (!"android/update".equals(StandInServer.param(uri, "r"))) {
            return new StandInServer.Reply(404, "no such route");
        }
        int appver;
        try {
            appver = Integer.parseInt(StandInServer.param(uri, "appver"));
        } catch (NumberFormatException e) {
            return new StandInServer.Reply(400, "bad appver");
        }
        int latest = latestVersion;
        String json = latest > appver
                ? "{\"update\":1,\"version\":" + latest + ",\"url\":\"" + downloadUrl + "\"}"
                : "{\"update\":0}";
        System.out.println("[update] appver " + appver + ", latest " + latest + " -> " + json);
        return new StandInServer.Reply(200, json).header("Content-Type", "application/json");
    }
}

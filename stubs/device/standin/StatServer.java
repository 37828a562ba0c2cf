package standin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Baidu mobstat stat server (http://stat.example/mobstat/log, the host named in
 * stubs/java/com/baidu/mobstat/StatReporter): takes the posted sessions ({"he":header,"pr":[...]}),
 * keeps and prints them and answers {"accepted":N}.
 */
public final class StatServer {
    /** Every session received, as JSON. */
    public static final List<String> sessions = new ArrayList<>();

    private StatServer() {
    }

    static void register(StandInServer s) {
        s.route("stat.example/mobstat/log", (method, uri, body) -> {
            if (!"POST".equals(method)) {
                return new StandInServer.Reply(405, "POST only");
            }
            JSONArray pr;
            try {
                pr = new JSONObject(body).getJSONArray("pr");
            } catch (JSONException e) {
                return new StandInServer.Reply(400, "bad report");
            }
            synchronized (sessions) {
                for (int i = 0; i < pr.length(); i++) {
                    sessions.add(pr.optJSONObject(i).toString());
                    System.out.println("[stat] session " + pr.optJSONObject(i));
                }
            }
            return new StandInServer.Reply(200, "{\"accepted\":" + pr.length() + "}");
        });
    }
}

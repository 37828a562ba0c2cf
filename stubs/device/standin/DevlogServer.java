package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the devlog server (http://devlog.example/SAFUpgradeServer/devlog) that takes the
 * SAF crash reports: keeps and prints each posted body and answers "result: OK", unless a test
 * sets another answer or a failing status.
 */
public final class DevlogServer {
    /** Every body posted, in order. */
    public static final List<String> bodies = Collections.synchronizedList(new ArrayList<>());
    public static volatile String answer = "result: OK";
    public static volatile int status = 200;

    private DevlogServer() {
    }

    static void register(StandInServer s) {
        s.route("devlog.example/SAFUpgradeServer/devlog", (method, uri, body) -> {
            bodies.add(body);
            String line = "[devlog] " + method + " " + body;
            synchronized (s) {
                s.log.add(line);
            }
            System.out.println(line);
            return new StandInServer.Reply(status, answer);
        });
    }
}

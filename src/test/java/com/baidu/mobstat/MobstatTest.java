/*
 * Robolectric tests of the statistics client's session handling. They cover a session split by a
 * gap longer than the interval, a short gap that keeps the session, clamping of event times, and
 * startup reading the stored send policy. Work posted to StatController.handler runs only when
 * idle() drains its looper.
 */
package com.baidu.mobstat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;
import standin.StatServer;

@RunWith(RobolectricTestRunner.class)
public class MobstatTest {
    private static void idle() {
        shadowOf(StatController.handler.getLooper()).idle();
    }

    @Test
    public void sessionAfterTheGapIsSavedAndSent() throws Exception {
        StandInServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A 1 s session interval makes the 1.1 s sleep below a gap long enough to start a new
        // session.
        SettingsAccess.getInstance().put(activity, SettingsAccess.SESSION_INTERVAL, 1);
        StatService.onResume(activity);
        idle();
        StatService.onPause(activity);
        idle();
        Thread.sleep(1100);
        StatService.onResume(activity);
        idle();
        idle();
        String sent;
        synchronized (StatServer.sessions) {
            sent = StatServer.sessions.get(StatServer.sessions.size() - 1);
        }
        // The page events under "p" must include one named after the activity class, and once the
        // session is sent none may stay stored.
        JSONArray events = new JSONObject(sent).getJSONArray("p");
        boolean found = false;
        for (int i = 0; i < events.length(); i++) {
            found |= Activity.class.getName().equals(events.getJSONObject(i).getString("n"));
        }
        assertTrue(found);
        assertTrue(StatPreferences.getInstance().getSessions(activity).isEmpty());
    }

    @Test
    public void shortGapKeepsTheSession() {
        Context context = RuntimeEnvironment.getApplication();
        StatPreferences.getInstance().setCurrentContext(context);
        SessionTracker tracker = SessionTracker.getInstance();
        SessionTracker.keepSessionContext(context);
        long start = tracker.session.getStartTime();
        // Runs the task directly instead of through the handler, so its effect can be checked at
        // once.
        new SessionStartTask(tracker, 1000L, 2000L, context, null, 1).run();
        assertEquals(start, tracker.session.getStartTime());
        assertTrue(StatPreferences.getInstance().getSessions(context).isEmpty());
    }

    @Test
    public void eventEndingBeforeTheStartGivesZero() throws Exception {
        StatSession session = new StatSession();
        // The event spans from 5 s to 1 s before the session start, so its "ps" value is expected
        // to clamp to 0 rather than go negative.
        session.addEvent("page", session.getStartTime() - 5000, session.getStartTime() - 1000);
        assertEquals(0L, session.toJson().getJSONArray("p").getJSONObject(0).getLong("ps"));
    }

    @Test
    public void startupTaskTakesTheStoredPolicy() {
        Context context = RuntimeEnvironment.getApplication();
        SettingsAccess.getInstance().put(context, SettingsAccess.POLICY, 2);
        SettingsAccess.getInstance().put(context, SettingsAccess.SEND_INTERVAL, 3);
        StatController controller = new StatController();
        new StartupTask(controller, context).run();
        assertEquals(SendPolicy.SET_TIME_INTERVAL, controller.policy);
        assertEquals(3, controller.sendInterval);
        // Policy 2 is expected to map to SET_TIME_INTERVAL, and interval 3 counts hours. The next
        // send must therefore be at least 3 * 3,600,000 ms ahead, less one minute of slack.
        assertTrue(controller.nextSend >= System.currentTimeMillis() + 3 * 3600000L - 60000L);
    }
}

/*
 * Tests the crash-report path from start to finish. A crash or send-report broadcast reaches
 * ListenerLogreport, which starts LogreportHandler. The handler stores a CrashRecord in
 * RecordStore, posts it to DevlogServer when a network is active, and marks it sent on an OK
 * answer. DevlogServer's static bodies, answer and status are reset before each test and decide
 * the reply. A running handler can be passed back through runStarted for a second start, and tests
 * poll the unsent count, busy, index and the posted bodies until the work settles.
 */
package valledor.framework.logreport.monitor.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.DevlogServer;
import standin.StandInServer;
import valledor.framework.logreport.monitor.ReportUtils;
import valledor.framework.logreport.monitor.model.CrashRecord;
import valledor.framework.logreport.monitor.store.RecordStore;

/** Crash broadcast → LogreportHandler saves, posts to the devlog stand-in, marks sent. */
@RunWith(RobolectricTestRunner.class)
public class LogreportHandlerTest {
    /**
     * This action is what ReportUtils.report broadcasts; the last test uses it directly to send
     * malformed crash intents.
     */
    private static final String CRASH_ERROR = "saf.framework.logreport.action.SERVICE_MONITOR_CRASH_ERROR";
    private Application app;
    private ConnectivityManager connectivity;
    private NetworkInfo network;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        DevlogServer.bodies.clear();
        DevlogServer.answer = "result: OK";
        DevlogServer.status = 200;
        app = RuntimeEnvironment.getApplication();
        connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so that a test can remove it and later put it back.
        network = connectivity.getActiveNetworkInfo();
    }

    /** Runs the service that the receiver started (a running one gets the new start). */
    private LogreportHandler runStarted(LogreportHandler running) {
        // Idling the main looper delivers the broadcast, so the receiver has started the service
        // before the intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("service started", started);
        assertEquals(LogreportHandler.class.getName(), started.getComponent().getClassName());
        if (running == null) {
            // A new handler is built with the started intent and taken through create and one
            // start command with start id 1.
            return Robolectric.buildService(LogreportHandler.class, started).create().startCommand(0, 1).get();
        }
        // A running handler gets the intent through onStartCommand with start id 2, as a second
        // start would deliver it.
        running.onStartCommand(started, 0, 2);
        return running;
    }

    private LogreportHandler send(Intent broadcast) {
        // setClass makes the broadcast explicit, so it reaches ListenerLogreport.
        app.sendBroadcast(broadcast.setClass(app, ListenerLogreport.class));
        return runStarted(null);
    }

    private LogreportHandler crash(LogreportHandler running) {
        ReportUtils.report(app, "ERROR");
        return runStarted(running);
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds of 50 ms, about 15 seconds, with the main looper pumped between checks.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("done in time", done.getAsBoolean());
    }

    private int unsent() {
        // The rows queryAll returns are counted as unsent records; the tests expect 0 once a post
        // has succeeded.
        return RecordStore.getInstance(app).queryAll().size();
    }

    /** The crash text in a posted body: CrashLog:<base64, '/' as '*'>. */
    private static String crashLog(String body) {
        // The value runs from just after the label to the next comma or closing brace, since the
        // body is a brace-delimited list without quotes.
        int from = body.indexOf("CrashLog:") + "CrashLog:".length();
        int to = from;
        while (to < body.length() && body.charAt(to) != ',' && body.charAt(to) != '}') to++;
        // The '*' characters must be turned back into '/' before standard Base64 decoding;
        // otherwise those characters would not decode.
        return new String(Base64.decode(body.substring(from, to).replace('*', '/'), Base64.DEFAULT));
    }

    @Test
    public void crashIsSavedPostedAndMarkedSent() throws Exception {
        LogreportHandler service = crash(null);
        // Waiting for all three together, one body posted, busy cleared and nothing unsent, covers
        // both the post and the marking as sent.
        await(() -> DevlogServer.bodies.size() == 1 && !service.busy && unsent() == 0);
        String body = DevlogServer.bodies.get(0);
        // The body is form-style, DeviceLog= followed by a braced list, with no double quotes
        // anywhere.
        assertTrue(body, body.startsWith("DeviceLog={") && !body.contains("\""));
        Cursor c = RecordStore.getInstance(app).getReadableDatabase()
                .rawQuery("SELECT app_id, error_type, crash_info, sent FROM crash_record", null);
        assertTrue(c.moveToFirst());
        assertEquals(app.getPackageName(), c.getString(0));
        assertEquals("ERROR", c.getString(1));
        // The decoded CrashLog, trimmed, equals the stored crash_info, and the sent column is 1 on
        // the only row.
        assertEquals(c.getString(2), crashLog(body).trim());
        assertEquals(1, c.getInt(3));
        assertEquals(1, c.getCount());
        c.close();
    }

    @Test
    public void twoSavedRecordsArePostedOneAfterTheOther() throws Exception {
        // With no network the first crash is only saved; the second crash, with the network back,
        // goes to the running handler, which posts both records in turn.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        LogreportHandler service = crash(null);
        await(() -> unsent() == 1);
        shadowOf(connectivity).setActiveNetworkInfo(network);
        crash(service);
        await(() -> DevlogServer.bodies.size() == 2 && !service.busy && unsent() == 0);
        // index is back at 0 once both records are sent.
        assertEquals(0, service.index);
    }

    @Test
    public void failedAnswerClearsBusyAndKeepsTheRecord() throws Exception {
        // A non-OK answer must clear busy and leave the record unsent; the sleep shows that no
        // retry posts a second body.
        DevlogServer.answer = "result: FAIL";
        LogreportHandler service = crash(null);
        await(() -> DevlogServer.bodies.size() == 1 && !service.busy);
        Thread.sleep(300);
        assertEquals(1, unsent());
        assertEquals(0, service.index);
        assertEquals(1, DevlogServer.bodies.size());
    }

    @Test
    public void serverFailureStopsAndKeepsTheRecord() throws Exception {
        // An HTTP 500 likewise stops after one post and keeps the record unsent.
        DevlogServer.status = 500;
        LogreportHandler service = crash(null);
        await(() -> DevlogServer.bodies.size() == 1 && !service.busy);
        Thread.sleep(300);
        assertEquals(1, unsent());
        assertEquals(1, DevlogServer.bodies.size());
    }

    @Test
    public void noNetworkSendsNothing() throws Exception {
        shadowOf(connectivity).setActiveNetworkInfo(null);
        LogreportHandler service = crash(null);
        await(() -> unsent() == 1);
        Thread.sleep(300);
        // Without a network the record is saved but no post starts, so busy never becomes true.
        assertFalse(service.busy);
        assertTrue(DevlogServer.bodies.isEmpty());
    }

    private void save(String crashInfo) {
        // A record saved straight to the store, with a fixed app id and timestamp, lets
        // ACTION_SENDREPORT be tested without any crash.
        CrashRecord saved = new CrashRecord();
        saved.setAppId("300008");
        saved.setTimeStamp("1700000000000");
        saved.setErrorType("ERROR");
        saved.setCrashInfo(crashInfo);
        RecordStore.getInstance(app).insert(saved);
    }

    @Test
    public void sendReportSendsWhatIsSaved() throws Exception {
        save("boom");
        LogreportHandler service = send(new Intent(LogreportHandler.ACTION_SENDREPORT));
        await(() -> DevlogServer.bodies.size() == 1 && !service.busy && unsent() == 0);
        // The decoded text is the saved "boom" followed by two spaces, added when the report is
        // built.
        assertEquals("boom  ", crashLog(DevlogServer.bodies.get(0)));
    }

    @Test
    public void reportThatCannotBeBuiltLeavesTheNextSendFree() throws Exception {
        save("boom");
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // Without the phone-state permission the report cannot be built. busy must still be
        // cleared, so that the second start, with permission restored, sends the record.
        shadowOf(phone).setReadPhoneStatePermission(false);
        LogreportHandler service = send(new Intent(LogreportHandler.ACTION_SENDREPORT));
        assertFalse(service.busy);
        assertTrue(DevlogServer.bodies.isEmpty());
        shadowOf(phone).setReadPhoneStatePermission(true);
        service.onStartCommand(new Intent(LogreportHandler.ACTION_SENDREPORT), 0, 2);
        await(() -> DevlogServer.bodies.size() == 1 && !service.busy && unsent() == 0);
    }

    @Test
    public void tooFewSegmentsOrNoErrorSavesNothing() throws Exception {
        List<Throwable> uncaught = new CopyOnWriteArrayList<Throwable>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Failures on background threads would not otherwise fail the test, so a default handler
        // collects them; the previous handler is put back in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        try {
            // The ERROR extra holds only the package and a timestamp joined by '-', too few
            // segments for a record, and the second broadcast carries no ERROR extra at all.
            LogreportHandler service = send(new Intent(CRASH_ERROR)
                    .putExtra("ERROR", app.getPackageName() + "-1700000000000"));
            app.sendBroadcast(new Intent(CRASH_ERROR).setClass(app, ListenerLogreport.class));
            runStarted(service);
            // The sleep and extra idle give any background work time to run before the test
            // asserts that nothing was saved, posted or thrown.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, unsent());
            assertFalse(service.busy);
            assertTrue(DevlogServer.bodies.isEmpty());
            assertTrue("no thread failed: " + uncaught, uncaught.isEmpty());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

}

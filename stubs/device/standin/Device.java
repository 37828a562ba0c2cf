// Stand-in for the device (the start): MainActivity under Robolectric beside the game in libGDX's headless backend.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.audio.MockMusic;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.io.File;
import java.lang.reflect.Field;
import java.security.Permission;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import net.daltenia.changedress.ChangeDressGame;
import net.daltenia.changedress.MainActivity;
import net.daltenia.changedress.data.GameData;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

/**
 * Stand-in for the device: Android cannot render GL under Robolectric, so MainActivity runs under
 * Robolectric (the host) and the same ChangeDressGame instance runs in libGDX's headless backend
 * with a do-nothing GL, its Preferences under target/. Commands (one a line) drive both and what
 * the app does is printed: screens, toasts, dialogs, started activities and services, sounds, the
 * stand-in servers' requests, gold and diamonds. Must run inside a Robolectric sandbox (DeviceRun).
 */
public final class Device {
    /** Thrown instead of ending the JVM when the app calls System.exit. */
    public static final class ExitCalled extends SecurityException {
        public final int status;

        ExitCalled(int status) {
            super("System.exit(" + status + ")");
            this.status = status;
        }
    }

    public static final String IMEI = "860000000000001";
    public final StandInServer server;
    public final ActivityController<MainActivity> main;
    public final ChangeDressGame game;
    public final Map<String, Boolean> playing = new HashMap<>();
    /** Everything printed, for tests to look through. */
    public final List<String> out = new ArrayList<>();
    public Integer exitStatus;
    private volatile App app;
    /** The game's Preferences live here; set before the game starts. */
    private final File prefsDir;
    private final Map<String, Preferences> prefs = new HashMap<>();
    private final DeviceInput input = new DeviceInput();
    private final DeviceAudio audio = new DeviceAudio();
    private final DeviceGraphics graphics = new DeviceGraphics();
    private final List<ActivityController<?>> activities = new ArrayList<>();
    private final Map<Class<?>, ServiceController<?>> services = new HashMap<>();
    private int serviceStarts;
    private boolean mainPaused;
    private int logs;
    private final Map<Activity, Activity> resultCallers = new IdentityHashMap<>();
    private Screen lastScreen;
    private Dialog lastDialog;
    private int toasts;
    private String lastMoney = "";

    public Device() throws Exception {
        this(new File("target/device-prefs"));
    }

    /** Starts the servers, MainActivity and the game; the welcome screen shows when this returns. */
    public Device(File prefsDir) throws Exception {
        trapExit();
        server = StandInServer.start();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // the phone's IMEI, which the pay order carries
        shadowOf(main.get().getSystemService(android.telephony.TelephonyManager.class)).setDeviceId(IMEI);
        game = ChangeDressGame.instance;
        NoopGL.install();
        this.prefsDir = prefsDir;
        app = new App(new Host(game));
        pointGdxAtGame();
        onGameThread(() -> game.resize(480, 800));
        report();
    }

    /** Runs commands until the reader ends, `quit` or an exit. */
    public void run(java.io.BufferedReader in) throws Exception {
        for (String line; exitStatus == null && (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            print("> " + line);
            if (line.equals("quit")) break;
            try {
                command(line);
            } catch (ExitCalled e) {
                exited(e);
            } catch (RuntimeException e) {
                print("[error] " + e);
            }
            report();
        }
    }

    public void command(String line) throws Exception {
        String[] w = line.split("\\s+", 2);
        String rest = w.length > 1 ? w[1] : "";
        switch (w[0]) {
            case "tap": {
                String[] xy = rest.split("\\s+");
                tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
                break;
            }
            case "key": key(rest); break;
            case "text": text(rest); break;
            case "dialog": pressDialogButton(Integer.parseInt(rest)); break;
            case "start": start(rest); break;
            case "send": send(rest); break;
            case "wait": waitFor((long) (Double.parseDouble(rest) * 1000)); break;
            case "dump": dump(); break;
            default: print("[error] unknown command " + w[0]);
        }
    }

    // ---- the game side ----

    /** A tap at game coordinates, y from the top. */
    public void tap(float x, float y) throws Exception {
        onGameThread(() -> {
            InputProcessor p = input.processor;
            if (p != null) {
                p.touchDown((int) x, (int) y, 0, Input.Buttons.LEFT);
                p.touchUp((int) x, (int) y, 0, Input.Buttons.LEFT);
            }
        });
        settle();
    }

    /**
     * A key by its Input.Keys name, e.g. BACK or DPAD_DOWN (the codes are Android's), where a phone
     * sends it: the Android dialog showing, else the app's activity on top, else the game.
     */
    public void key(String name) throws Exception {
        int code = Input.Keys.class.getField(name.trim().toUpperCase()).getInt(null);
        Dialog d = ShadowDialog.getLatestDialog();
        Window.Callback android = d != null && d.isShowing() ? d : topActivity();
        if (android != null) {
            android.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            android.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        } else {
            onGameThread(() -> {
                InputProcessor p = input.processor;
                if (p != null) {
                    p.keyDown(code);
                    // Android's input types a backspace with DEL
                    if (code == Input.Keys.DEL) p.keyTyped('\b');
                    p.keyUp(code);
                }
            });
        }
        settle();
    }

    public void text(String s) throws Exception {
        onGameThread(() -> {
            InputProcessor p = input.processor;
            for (char c : s.toCharArray()) {
                if (p != null) p.keyTyped(c);
            }
        });
        settle();
    }

    /** Runs r on the game's render thread and waits for it, running the Android main looper meanwhile. */
    public void onGameThread(Runnable r) throws Exception {
        RuntimeException[] failure = new RuntimeException[1];
        CountDownLatch done = new CountDownLatch(1);
        app.postRunnable(() -> {
            try {
                r.run();
            } catch (RuntimeException e) {
                failure[0] = e;
            } finally {
                done.countDown();
            }
        });
        while (!done.await(20, TimeUnit.MILLISECONDS)) {
            idleMain();
        }
        if (failure[0] != null) throw failure[0];
    }

    /** The current screen's stage, or null. */
    public Stage stage() {
        Screen s = game.getScreen();
        if (s == null) return null;
        for (Class<?> c = s.getClass(); c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == Stage.class) {
                    try {
                        f.setAccessible(true);
                        return (Stage) f.get(s);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return null;
    }

    /** The visible actors of the current screen, a line each: kind, texture file or text, bounds. */
    public List<String> dump() throws Exception {
        List<String> lines = new ArrayList<>();
        onGameThread(() -> {
            Stage stage = stage();
            if (stage != null) {
                for (Actor a : stage.getActors()) dump(a, "", lines);
            }
        });
        print("[dump] " + (game.getScreen() == null ? "-" : game.getScreen().getClass().getSimpleName()));
        for (String l : lines) print(l);
        return lines;
    }

    private void dump(Actor a, String indent, List<String> lines) {
        if (!a.isVisible()) return;
        Vector2 p = a.localToStageCoordinates(new Vector2(0, 0));
        String what = describe(a);
        lines.add(String.format("  %s%s %s at x=%.0f y=%.0f w=%.0f h=%.0f (y from the top)", indent,
                a.getClass().getSimpleName(), what, p.x, 800 - p.y - a.getHeight(), a.getWidth(), a.getHeight()));
        if (a instanceof Group && !(a instanceof Label)) {
            for (Actor c : ((Group) a).getChildren()) dump(c, indent + "  ", lines);
        }
    }

    private static String describe(Actor a) {
        if (a instanceof Label) return "\"" + ((Label) a).getText() + "\"";
        if (a instanceof TextField) return "\"" + ((TextField) a).getText() + "\"";
        Drawable d = null;
        if (a instanceof Image) d = ((Image) a).getDrawable();
        else if (a instanceof Button) d = ((Button) a).getStyle().up;
        Texture t = null;
        if (d instanceof TextureRegionDrawable) t = ((TextureRegionDrawable) d).getRegion().getTexture();
        else if (d instanceof SpriteDrawable) t = ((SpriteDrawable) d).getSprite().getTexture();
        if (t != null && t.getTextureData() instanceof FileTextureData) {
            return ((FileTextureData) t.getTextureData()).getFileHandle().path();
        }
        return "";
    }

    /** The centre of the first visible actor showing this texture file or text, in tap coordinates. */
    public float[] locate(String what) throws Exception {
        float[][] found = new float[1][];
        onGameThread(() -> {
            Stage stage = stage();
            if (stage != null) locate(stage.getRoot(), what, found);
        });
        if (found[0] == null) throw new IllegalStateException("nothing shows " + what);
        return found[0];
    }

    private static void locate(Actor a, String what, float[][] found) {
        if (found[0] != null || !a.isVisible()) return;
        if (a instanceof Group && !(a instanceof Label)) {
            for (Actor c : ((Group) a).getChildren()) locate(c, what, found);
        }
        if (found[0] == null && describe(a).replace("\"", "").equals(what)) {
            Vector2 p = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
            found[0] = new float[] {p.x, 800 - p.y};
        }
    }

    /** Taps the first visible actor showing this texture file or text. */
    public void tapOn(String what) throws Exception {
        float[] c = locate(what);
        tap(c[0], c[1]);
    }

    // ---- the Android side ----

    /** Presses button n (1-based, in the order printed) of the dialog showing. */
    public void pressDialogButton(int n) throws Exception {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) {
            print("[error] no dialog showing");
            return;
        }
        List<View> buttons = buttons(d);
        buttons.get(n - 1).performClick();
        settle();
    }

    /** start CLASS k=v …: an activity or service of the app, with extras. */
    public void start(String spec) throws Exception {
        String[] w = spec.split("\\s+");
        Application ctx = RuntimeEnvironment.getApplication();
        Class<?> cls = Class.forName(w[0]);
        Intent intent = intent(new Intent(ctx, cls), w, 1);
        launch(intent, cls, null);
        settle();
    }

    /** send ACTION k=v …: a broadcast. */
    public void send(String spec) throws Exception {
        String[] w = spec.split("\\s+");
        Intent intent = intent(new Intent(w[0]), w, 1);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        settle();
    }

    private static Intent intent(Intent intent, String[] words, int from) {
        for (int i = from; i < words.length; i++) {
            int eq = words[i].indexOf('=');
            String key = words[i].substring(0, eq);
            String value = words[i].substring(eq + 1);
            if (key.equals("action")) intent.setAction(value);
            else if (key.endsWith(":int")) intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
            else if (key.endsWith(":bool")) intent.putExtra(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
            else intent.putExtra(key, value);
        }
        return intent;
    }

    /** Creates an activity or starts a service of the app's own. */
    private void launch(Intent intent, Class<?> cls, Activity caller) {
        if (Activity.class.isAssignableFrom(cls)) {
            pauseMain();
            @SuppressWarnings("unchecked")
            ActivityController<?> c = Robolectric.buildActivity((Class<? extends Activity>) cls, intent).setup();
            activities.add(c);
            if (caller != null) resultCallers.put(c.get(), caller);
        } else if (Service.class.isAssignableFrom(cls)) {
            // a running service gets the new start on the same instance, as on a device
            @SuppressWarnings("unchecked")
            ServiceController<?> s = services.computeIfAbsent(cls,
                    k -> Robolectric.buildService((Class<? extends Service>) k, intent).create());
            s.withIntent(intent).startCommand(0, ++serviceStarts);
        }
        pointGdxAtGame();
    }

    /** Runs the main looper until it is idle; started activities and services of the app are launched. */
    public void settle() throws Exception {
        for (int i = 0; i < 50; i++) {
            idleMain();
            if (!launchStarted()) break;
        }
        deliverResults();
        endFinished();
        resumeMainWhenOnTop();
        report();
    }

    /** The app's activity on top of MainActivity, or null. */
    private Activity topActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).get().isFinishing()) return activities.get(i).get();
        }
        return null;
    }

    /** A finished activity is paused, stopped and destroyed, as on a device. */
    private void endFinished() {
        for (ActivityController<?> c : new ArrayList<ActivityController<?>>(activities)) {
            if (c.get().isFinishing()) {
                activities.remove(c);
                print("[activity] " + c.get().getClass().getName() + " finished");
                c.pause().stop().destroy();
                pointGdxAtGame();
            }
        }
    }

    public void waitFor(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            long step = Math.min(50, Math.max(1, end - System.currentTimeMillis()));
            Thread.sleep(step);
            // the Android clock moves on with the real one, so delayed messages come due
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(step));
            settle();
        }
    }

    private void idleMain() {
        try {
            shadowOf(Looper.getMainLooper()).idle();
        } catch (ExitCalled e) {
            exited(e);
        }
    }

    private boolean launchStarted() {
        boolean any = false;
        List<Object[]> started = new ArrayList<>();
        Application ctx = RuntimeEnvironment.getApplication();
        for (ActivityController<?> c : new ArrayList<ActivityController<?>>(activities)) {
            // a finished activity asks for nothing more
            if (!c.get().isFinishing()) collect(c.get(), started);
        }
        collect(main.get(), started);
        // a start for a result is in the application's list too
        for (Intent i; (i = shadowOf(ctx).getNextStartedActivity()) != null; ) {
            boolean forResult = false;
            for (Object[] s : started) forResult |= s[0] == i;
            if (!forResult) started.add(new Object[] {i, null});
        }
        for (Object[] s : started) {
            Intent i = (Intent) s[0];
            print("[activity] " + describe(i) + (s[1] != null ? " (for a result)" : ""));
            Class<?> cls = ownClass(i);
            if (cls != null) {
                launch(i, cls, (Activity) s[1]);
                any = true;
            }
        }
        for (Intent i; (i = shadowOf(ctx).getNextStartedService()) != null; ) {
            Class<?> cls = ownClass(i);
            // a bind is in the list too: binding created the service already, as on a device
            if (cls != null && bound(cls)) {
                print("[service bound] " + describe(i));
                continue;
            }
            print("[service started] " + describe(i));
            if (cls != null) {
                launch(i, cls, null);
                any = true;
            }
        }
        return any;
    }

    private static void collect(Activity a, List<Object[]> started) {
        for (org.robolectric.shadows.ShadowActivity.IntentForResult r;
                (r = shadowOf(a).getNextStartedActivityForResult()) != null; ) {
            started.add(new Object[] {r.intent, r.requestCode >= 0 ? a : null});
        }
    }

    /** Another activity on top pauses MainActivity, and with it the game, as on a device. */
    private void pauseMain() {
        if (mainPaused) return;
        mainPaused = true;
        main.pause();
        pointGdxAtGame();
        app.postRunnable(game::pause);
    }

    /** When every activity on top has finished, MainActivity and the game resume. */
    private void resumeMainWhenOnTop() {
        if (!mainPaused) return;
        for (ActivityController<?> c : activities) {
            if (!c.get().isFinishing()) return;
        }
        mainPaused = false;
        main.resume();
        pointGdxAtGame();
        app.postRunnable(game::resume);
    }

    /** Results of finished activities go back to the activity that asked for them. */
    private void deliverResults() {
        for (Map.Entry<Activity, Activity> e : new ArrayList<>(resultCallers.entrySet())) {
            Activity done = e.getKey();
            if (done.isFinishing()) {
                resultCallers.remove(done);
                Intent data = shadowOf(done).getResultIntent();
                int code = shadowOf(done).getResultCode();
                print("[result] " + done.getClass().getSimpleName() + " -> " + e.getValue().getClass().getSimpleName()
                        + " code=" + code + (data != null ? " " + extras(data) : ""));
                Intent request = new Intent(RuntimeEnvironment.getApplication(), done.getClass());
                shadowOf(e.getValue()).receiveResult(request, code, data);
                pointGdxAtGame();
            }
        }
    }

    /** The class of the app's own component that an intent names or resolves to, or null. */
    private static Class<?> ownClass(Intent i) {
        ComponentName c = i.getComponent();
        if (c == null) {
            android.content.pm.PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
            android.content.pm.ResolveInfo r = pm.resolveService(i, 0);
            if (r == null) r = pm.resolveActivity(i, 0);
            if (r == null) return null;
            String name = r.serviceInfo != null ? r.serviceInfo.name : r.activityInfo.name;
            c = new ComponentName(RuntimeEnvironment.getApplication(), name);
        }
        if (!c.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) return null;
        try {
            return Class.forName(c.getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** Whether the app holds a binding to this service (robolectric.bindRealServices created it). */
    private static boolean bound(Class<?> cls) {
        try {
            Object shadow = Shadow.extract(ShadowInstrumentation.getInstrumentation());
            Field field = ShadowInstrumentation.class.getDeclaredField("realBoundServices");
            field.setAccessible(true);
            Object real = field.get(shadow);
            Field records = real.getClass().getDeclaredField("records");
            records.setAccessible(true);
            return ((Map<?, ?>) records.get(real)).containsKey(new ComponentName(RuntimeEnvironment.getApplication(), cls));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String describe(Intent i) {
        StringBuilder sb = new StringBuilder();
        if (i.getAction() != null) sb.append(i.getAction()).append(' ');
        if (i.getComponent() != null) sb.append(i.getComponent().getClassName()).append(' ');
        if (i.getData() != null) sb.append(i.getData()).append(' ');
        if (i.getType() != null) sb.append(i.getType()).append(' ');
        return (sb + extras(i)).trim();
    }

    private static String extras(Intent i) {
        if (i.getExtras() == null) return "";
        StringBuilder sb = new StringBuilder("{");
        for (String k : i.getExtras().keySet()) {
            sb.append(sb.length() > 1 ? ", " : "").append(k).append('=').append(i.getExtras().get(k));
        }
        return sb.append('}').toString();
    }

    private static List<View> buttons(Dialog d) {
        List<View> out = new ArrayList<>();
        if (d.getWindow() != null) collectButtons(d.getWindow().getDecorView(), out);
        return out;
    }

    private static void collectButtons(View v, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof android.widget.Button) out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collectButtons(g.getChildAt(i), out);
        }
    }

    private static void collectTexts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && !(v instanceof android.widget.Button)) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collectTexts(g.getChildAt(i), out);
        }
    }

    // ---- what the app does ----

    /** Prints what changed since the last report. */
    public void report() {
        List<ShadowLog.LogItem> items = ShadowLog.getLogs();
        for (; logs < items.size(); logs++) {
            ShadowLog.LogItem item = items.get(logs);
            if (item.type >= android.util.Log.INFO) print("[log] " + item.tag + ": " + item.msg);
        }
        Screen s = game.getScreen();
        if (s != lastScreen) {
            lastScreen = s;
            print("[screen] " + (s == null ? "-" : s.getClass().getSimpleName()));
        }
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toasts < shown.size(); toasts++) {
            print("[toast] " + toastText(shown.get(toasts)).replace("\n", " "));
        }
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d != lastDialog) {
            lastDialog = d;
            List<String> texts = new ArrayList<>();
            if (d.getWindow() != null) collectTexts(d.getWindow().getDecorView(), texts);
            StringBuilder b = new StringBuilder();
            int n = 1;
            for (View v : buttons(d)) {
                b.append(" [").append(n++).append("] ").append(v instanceof CompoundButton
                        ? "(" + (((CompoundButton) v).isChecked() ? "x" : " ") + ") " : "").append(((TextView) v).getText());
            }
            print("[dialog] " + (d instanceof AlertDialog ? "" : d.getClass().getSimpleName() + " ")
                    + String.join(" | ", texts) + " — buttons:" + b);
        } else if (d == lastDialog && d != null && !d.isShowing()) {
            lastDialog = null;
            print("[dialog] closed");
        }
        if (ChangeDressGame.preferences != null) {
            GameData data = GameData.getInstance();
            String money = "[money] gold=" + data.getGold() + " diamonds=" + data.getDiamonds();
            if (!money.equals(lastMoney)) {
                lastMoney = money;
                print(money);
            }
        }
    }

    private static String toastText(Toast toast) {
        try {
            Field text = ShadowToast.class.getDeclaredField("text");
            text.setAccessible(true);
            return String.valueOf(text.get(Shadow.extract(toast)));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized void print(String line) {
        out.add(line);
        System.out.println(line);
    }

    /** Whether any printed line contains s. */
    public synchronized boolean printed(String s) {
        for (String l : out) if (l.contains(s)) return true;
        return false;
    }

    private void exited(ExitCalled e) {
        if (exitStatus == null) {
            exitStatus = e.status;
            print("[exit] the app called System.exit(" + e.status + ")");
        }
    }

    /** After an Android lifecycle call libGDX points Gdx.* at the activity: point it back at the game. */
    public void pointGdxAtGame() {
        Gdx.app = app;
        Gdx.files = app.getFiles();
        Gdx.graphics = graphics;
        Gdx.input = input;
        Gdx.audio = audio;
        Gdx.net = app.getNet();
        NoopGL.install();
    }

    /** Ends the game and the activity; the app's statics go as with the process. */
    public void close() throws Exception {
        app.exit();
        app.join();
        ChangeDressGame.assets = null;
        ChangeDressGame.screen = null;
    }

    private static void trapExit() {
        if (System.getSecurityManager() instanceof ExitTrap) return;
        System.setSecurityManager(new ExitTrap());
    }

    /** Turns the app's System.exit into ExitCalled; allows everything else. */
    static final class ExitTrap extends SecurityManager {
        /**
         * The default SecurityManager passes exit to checkPermission with the exitVM permission.
         * Here every thread whose name is not "main" gets ExitCalled thrown instead, so its exit
         * never happens, while a thread named main exits as usual.
         */
        @Override
        public void checkExit(int status) {
            // the JVM's own thread (the start's end, surefire's) may end it; the app's threads may not
            if (!Thread.currentThread().getName().equals("main")) throw new ExitCalled(status);
        }

        /**
         * The empty body allows every permission. java.lang.SecurityManager's default instead asks
         * AccessController and throws when the current access context lacks the permission.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        /**
         * Also allows everything. The library default throws unless the given context is an
         * AccessControlContext that grants the permission.
         */
        @Override
        public void checkPermission(Permission perm, Object context) {
        }
    }

    // ---- the headless backend ----

    /** The headless application: Preferences under a folder, a join for the end. */
    final class App extends HeadlessApplication {
        App(ApplicationListener l) {
            super(l, new HeadlessApplicationConfiguration());
        }

        /**
         * HeadlessApplication keeps its preferences under its configuration's preferences
         * directory. Here one HeadlessPreferences per name is kept in the Device's prefs map,
         * backed by a file named after it in prefsDir and opened by absolute path. Repeated calls
         * for the same name return the same instance.
         */
        @Override
        public synchronized Preferences getPreferences(String name) {
            return prefs.computeIfAbsent(name, n -> new HeadlessPreferences(
                    Gdx.files.absolute(new File(prefsDir, n).getAbsolutePath())));
        }

        void join() throws InterruptedException {
            mainLoopThread.join(5000);
        }
    }

    /** Hands the game its device input, audio and GL before create(), then passes everything on. */
    final class Host implements ApplicationListener {
        final ApplicationListener game;

        Host(ApplicationListener game) {
            this.game = game;
        }

        @Override
        public void create() {
            app = (App) Gdx.app;
            pointGdxAtGame();
            game.create();
        }

        @Override
        public void resize(int width, int height) {
            game.resize(width, height);
        }

        @Override
        public void render() {
            try {
                game.render();
            } catch (ExitCalled e) {
                exited(e);
            }
        }

        @Override
        public void pause() {
            game.pause();
        }

        @Override
        public void resume() {
            game.resume();
        }

        @Override
        public void dispose() {
            game.dispose();
        }
    }

    /** The touch screen and keys: keeps the game's input processor. */
    static final class DeviceInput extends MockInput {
        volatile InputProcessor processor;

        /**
         * MockInput's setInputProcessor ignores its argument and its getInputProcessor returns
         * null. Here the processor is kept, so tap, key and text can hand their events to whatever
         * processor the game set last.
         */
        @Override
        public void setInputProcessor(InputProcessor processor) {
            this.processor = processor;
        }

        @Override
        public InputProcessor getInputProcessor() {
            return processor;
        }
    }

    /** The screen: 480×800 (the game's own size), its frame time from the headless loop. */
    final class DeviceGraphics extends MockGraphics {
        /**
         * MockGraphics reports a 0 by 0 screen. Fixing 480 by 800 here matches the resize in the
         * constructor and the 800 that dump and locate use to turn stage y into y from the top.
         */
        @Override
        public int getWidth() {
            return 480;
        }

        @Override
        public int getHeight() {
            return 800;
        }

        @Override
        public int getBackBufferWidth() {
            return 480;
        }

        @Override
        public int getBackBufferHeight() {
            return 800;
        }

        @Override
        public float getDeltaTime() {
            return app.getGraphics().getDeltaTime();
        }
    }

    /** The speaker: music and sounds say when they play and stop. */
    final class DeviceAudio extends MockAudio {
        /**
         * MockAudio's music does nothing on play or stop and is never playing. Here the state is
         * kept by file path in the shared playing map, so two Music objects for the same file
         * share one state. A stop prints only when that path was playing, so stopping music that
         * never played prints nothing.
         */
        @Override
        public Music newMusic(FileHandle file) {
            String name = file.path();
            return new MockMusic() {
                @Override
                public void play() {
                    playing.put(name, true);
                    print("[sound] play " + name);
                }

                @Override
                public void stop() {
                    if (Boolean.TRUE.equals(playing.put(name, false))) print("[sound] stop " + name);
                }

                @Override
                public boolean isPlaying() {
                    return Boolean.TRUE.equals(playing.get(name));
                }
            };
        }
    }
}

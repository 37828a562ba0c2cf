/*
 * Base for tests that run the whole app. Each test gets a fresh Device backed by its own temporary
 * preferences folder. Teardown halts any running reels and the screen's timer before closing the
 * Device. Helpers poll for conditions, look for shown images or text, tap actors at their centre
 * and read private fields by reflection.
 */
package net.daltenia.changedress;

import static org.junit.Assert.fail;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Device;

/** Starts the app as the start does (MainActivity under Robolectric, the game headless) for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class DeviceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected Device device;

    @Before
    public void startDevice() throws Exception {
        device = new Device(folder.newFolder("prefs"));
    }

    @After
    public void stopDevice() throws Exception {
        // a spin left running would go on into the next test, as the reels' threads and the
        // auto stop outlive the game
        if (ChangeDressGame.screen != null && field(ChangeDressGame.screen, "leftReel") != null) {
            for (String reel : new String[] {"leftReel", "centerReel", "rightReel"}) {
                net.daltenia.changedress.ui.ImageCarousel c = field(ChangeDressGame.screen, reel);
                if (c.isRunning()) c.stopScrolling();
            }
            java.util.Timer timer = field(ChangeDressGame.screen, "timer");
            if (timer != null) timer.cancel();
        }
        device.close();
    }

    /** Waits (up to 10 s) until the condition holds. */
    protected void until(Callable<Boolean> condition) throws Exception {
        // 200 rounds of 50 ms make up the 10 s limit.
        for (int i = 0; i < 200; i++) {
            if (condition.call()) return;
            device.waitFor(50);
        }
        fail("timed out");
    }

    protected boolean shows(String what) {
        // locate throws when nothing matches, so any exception counts as not shown.
        try {
            device.locate(what);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Waits for the welcome menu, then taps scene 1. */
    protected void startScene1() throws Exception {
        until(() -> shows("data/screen1.png"));
        device.tapOn("data/screen1.png");
    }

    protected void tap(Actor a) throws Exception {
        Vector2 p = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
        // Stage y grows upward while device taps count from the top of the 800-pixel-high screen.
        // A centre at stage y 100 is therefore tapped at 700.
        device.tap(p.x, 800 - p.y);
    }

    @SuppressWarnings("unchecked")
    protected static <T> T field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(o);
    }
}

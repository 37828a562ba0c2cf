/*
 * End-to-end flows of the app on a Device: start-up and the update check, the welcome menu and its
 * exit dialog, scene choice and the locked popup, spinning and paying prizes, music, and moving
 * between screens. Tests act through device taps, keys and image lookups. They inspect state
 * through private fields and device.printed output.
 */
package net.daltenia.changedress.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import net.daltenia.changedress.DeviceTest;
import net.daltenia.changedress.data.GameData;
import net.daltenia.changedress.data.ReelResolver;
import net.daltenia.changedress.data.ReelResult;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.Device;
import standin.UpdateServer;

public class GameFlowTest extends DeviceTest {
    /**
     * The download address the update server is configured with; the newer-version test expects it
     * in the VIEW intent.
     */
    private static final String DOWNLOAD = "http://update.example/download/ChangeDress.apk";

    private GameScreen game() {
        return (GameScreen) device.game.getScreen();
    }

    @Test
    public void startSetsTheGameViewAndChecksForUpdates() throws Exception {
        ViewGroup content = device.main.get().findViewById(android.R.id.content);
        // The activity's content must hold one container whose single child is the game's view.
        assertEquals(1, ((ViewGroup) content.getChildAt(0)).getChildCount());
        // Waits until the update request, which carries sid 15 and appver 2, reaches the server
        // log.
        until(() -> device.server.log.toString().contains("GET http://update.example/index.php?r=android/update&sid=15&appver=2"));
        assertTrue(device.game.getScreen() instanceof WelcomeScreen);
        // Joining the update-check thread makes sure its answer has been handled before the dialog
        // check, so a late offer cannot slip past the assert.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().equals("update-check")) t.join();
        }
        device.settle();
        assertFalse("the app's own version offers nothing", device.printed("发现新版本"));
    }

    @Test
    public void newerVersionOffersTheDownload() throws Exception {
        // the start checks at once: start again with the server offering version 3 (the app is 2)
        device.close();
        UpdateServer.configure(3, DOWNLOAD);
        try {
            device = new Device(folder.newFolder("newer"));
            until(() -> device.printed("[dialog] 换装 | 发现新版本，是否下载更新？"));
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            device.settle();
            assertTrue(device.printed("[activity] android.intent.action.VIEW " + DOWNLOAD));
        } finally {
            // Restores version 2 even when the test fails, because the server configuration
            // outlives this test.
            UpdateServer.configure(2, DOWNLOAD);
        }
    }

    @Test
    public void menuAfterLoadingWithStoredMoney() throws Exception {
        // The loading splash shows first and then gives way to the menu. 200 and 20 are GameData's
        // default gold and diamonds.
        assertTrue(shows("data/flash_bg.png"));
        assertFalse(shows("data/screen1.png"));
        until(() -> shows("data/screen1.png"));
        assertFalse(shows("data/flash_bg.png"));
        assertTrue(shows("200") && shows("20"));
        GameData.getInstance().setDiamonds(55);
        // resume must run on the game thread and redraw the new diamond count from GameData.
        device.onGameThread(() -> device.game.getScreen().resume());
        assertTrue(shows("55"));
    }

    @Test
    public void leavingTheMenuFreesWhatItBuilt() throws Exception {
        until(() -> shows("data/screen1.png"));
        WelcomeScreen welcome = (WelcomeScreen) device.game.getScreen();
        Label gold = field(welcome, "goldLabel");
        Label message = field(welcome.exitDialog, "messageLabel");
        // Keeps the message font's texture from before setMessage, which must dispose the old
        // font; a disposed Texture reports handle 0.
        Texture shown = message.getStyle().font.getRegion().getTexture();
        device.onGameThread(() -> welcome.exitDialog.setMessage("您真的忍心退出吗？"));
        assertEquals("the replaced font is freed", 0, shown.getTextureObjectHandle());
        Image scene = field(welcome.menuPanel, "screenImageOne");
        // These are the textures the menu built: the label fonts, the dialog title font, the yes
        // button and the scene image. All of them must be freed once scene 1 replaces the menu.
        Texture[] built = {gold.getStyle().font.getRegion().getTexture(),
                message.getStyle().font.getRegion().getTexture(),
                welcome.exitDialog.getStyle().titleFont.getRegion().getTexture(),
                ((TextureRegionDrawable) welcome.exitDialog.getYesButton().getStyle().up).getRegion().getTexture(),
                ((TextureRegionDrawable) scene.getDrawable()).getRegion().getTexture()};
        device.tapOn("data/screen1.png");
        for (Texture t : built) assertEquals(0, t.getTextureObjectHandle());
        // BACK from the game returns to a rebuilt menu that still shows the default 200 gold.
        device.key("BACK");
        assertTrue(shows("data/screen1.png") && shows("200"));
    }

    @Test
    public void backOpensTheExitDialogNoHidesYesQuits() throws Exception {
        until(() -> shows("data/screen1.png"));
        device.key("BACK");
        assertTrue(shows("data/yes_defult.png"));
        device.tapOn("data/no_defult.png");
        assertFalse(shows("data/yes_defult.png"));
        device.key("BACK");
        try {
            device.tapOn("data/yes_defult.png");
            fail("Yes must quit");
        } catch (Device.ExitCalled e) {
            assertEquals(0, e.status);
        }
    }

    @Test
    public void sceneChoiceAndTheLockedPopup() throws Exception {
        startScene1();
        assertEquals("0", game().mode);
        // Scene 1 is mode "0" with 15 items; scene 2 below is mode "1" with 10.
        assertEquals(15, game().items.size());
        device.key("BACK");
        WelcomeScreen welcome = (WelcomeScreen) device.game.getScreen();
        until(() -> shows("data/screen_1.png"));
        device.tapOn("data/screen_1.png");
        // With fewer than 15 items owned, tapping scene 2 adds the locked popup to the stage
        // instead of starting the scene.
        assertNotNull(welcome.menuPanel.slotHolder.getStage());
        device.tapOn("data/shop_exit.png");
        assertNull(welcome.menuPanel.slotHolder);
        device.tapOn("data/screen_1.png");
        // BACK while the popup shows closes only the popup and leaves the exit dialog hidden.
        device.key("BACK");
        assertNull(welcome.menuPanel.slotHolder);
        assertFalse(welcome.exitDialog.isVisible());
        // Buying 6 to 14 on top of the 6 items given at the start makes 15 owned, which unlocks
        // scene 2.
        for (int i = 6; i < 15; i++) GameData.getInstance().buyTop(i);
        device.tapOn("data/screen_1.png");
        assertEquals("1", game().mode);
        assertEquals(10, game().items.size());
    }

    @Test
    public void spinCostsGoldAndStops() throws Exception {
        startScene1();
        GameScreen g = game();
        // Puts a love effect on the stage first, so the test can see the spin remove it.
        device.onGameThread(() -> g.loveEffect.addToStage(g.stage));
        until(() -> g.loveEffect.getStage() != null);
        tap(g.startButton);
        // A spin costs 20 gold, so 200 becomes 180.
        assertEquals(180, GameData.getInstance().getGold());
        assertTrue(g.busy);
        assertNull("the last love effect goes", g.loveEffect.getStage());
        until(() -> shows("180"));
        tap(g.startButton);
        assertEquals("refused while busy", 180, GameData.getInstance().getGold());
        assertTrue(g.leftReel.isRunning() && g.rightReel.isRunning());
        // Stopping the left reel alone leaves the other reels running, and a timer must exist for
        // the automatic stop.
        tap(g.stopButton1);
        assertFalse(g.leftReel.isRunning());
        assertTrue(g.centerReel.isRunning());
        assertNotNull(g.timer);
        // Runs the automatic stop task at once instead of waiting for the timer; it must stop the
        // remaining reels and clear busy.
        new ReelStopTask(g).run();
        assertFalse(g.centerReel.isRunning() || g.rightReel.isRunning() || g.busy);
        // the auto stop's result arrives here, not in the next test
        until(() -> device.printed("[toast] 获得金币："));
    }

    @Test
    public void resultPaysThePrizeAndShowsTheDress() throws Exception {
        startScene1();
        GameScreen g = game();
        tap(g.startButton);
        // Lets the reels spin for one second before stopping them one by one.
        device.waitFor(1000);
        tap(g.stopButton1);
        tap(g.stopButton2);
        tap(g.stopButton3);
        until(() -> device.printed("[toast] 获得金币："));
        // Recomputes the expected prize from the reels' final item ids, using the same resolver
        // the game uses.
        ReelResult r = ReelResolver.resolve(g.leftReel.getCurrentImageId(),
                g.centerReel.getCurrentImageId(), g.rightReel.getCurrentImageId());
        assertTrue(device.printed("[toast] 获得金币：" + r.gold));
        until(() -> shows("" + (180 + r.gold)) && shows(r.message));
        Label message = field(g.prizeView, "messageLabel");
        // The prize message is drawn in RGB (80, 8, 34).
        assertEquals("dark red", new Color(80 / 255f, 8 / 255f, 34 / 255f, 1), message.getStyle().fontColor);
        assertEquals(180 + r.gold, GameData.getInstance().getGold());
        // The preview shows the front piece (index 0) of the left reel's item and the extra piece
        // (index 2) of the right reel's item.
        assertTrue(shows("data/scene0/piece_" + g.leftReel.getCurrentImageId() + "_0.png"));
        assertTrue(shows("data/scene0/piece_" + g.rightReel.getCurrentImageId() + "_2.png"));
        // The love effect shows only for three of a kind or for a prize above 30. For example a
        // prize of 50 shows it and 25 does not.
        boolean love = r.gold == ReelResolver.THREE_OF_A_KIND || r.gold > 30;
        until(() -> (g.loveEffect.getStage() != null) == love);
    }

    @Test
    public void musicCheckboxAndSpinSound() throws Exception {
        startScene1();
        GameScreen g = game();
        // device.playing keeps each sound's play state keyed by its asset path.
        assertTrue(device.playing.get("data/bg.mp3"));
        tap(g.musicCheckBox);
        assertFalse(GameData.getInstance().isMusicOn());
        assertFalse(device.playing.get("data/bg.mp3"));
        tap(g.musicCheckBox);
        assertTrue(GameData.getInstance().isMusicOn());
        assertTrue(device.playing.get("data/bg.mp3"));
        tap(g.startButton);
        assertTrue(device.playing.get("data/start.ogg"));
    }

    @Test
    public void navigation() throws Exception {
        startScene1();
        GameScreen g = game();
        tap(g.settingButton);
        // The setting button opens PayScreen; both its back image and the BACK key lead to the
        // menu.
        assertTrue(device.game.getScreen() instanceof PayScreen);
        device.tapOn("data/back1.png");
        assertTrue(device.game.getScreen() instanceof WelcomeScreen);
        device.tapOn("data/screen1.png");
        tap(game().settingButton);
        device.key("BACK");
        assertTrue(device.game.getScreen() instanceof WelcomeScreen);
        device.tapOn("data/screen1.png");
        tap(game().shopButton);
        // BACK first closes the shop panel while staying in the game; DPAD_DOWN then leads to the
        // menu.
        assertTrue(game().shopPanel.isBuilt());
        device.key("BACK");
        assertFalse(game().shopPanel.isBuilt());
        assertTrue(device.game.getScreen() instanceof GameScreen);
        device.key("DPAD_DOWN");
        assertTrue(device.game.getScreen() instanceof WelcomeScreen);
    }

    @Test
    public void recommendationPageFallsBackToTheBrowserThenAnyViewer() throws Exception {
        startScene1();
        tap(game().getButton);
        // With activity checks off, the first tap's VIEW intent names SlidingActivity.
        assertTrue(device.printed("[activity] android.intent.action.VIEW com.slidingmenu.ui.SlidingActivity"
                + " http://apps.example/a/apprecom/index_header.php"));
        // checkActivities(true) makes starting an unresolved intent fail. The SlidingActivity
        // route is therefore refused, and the plain VIEW goes to the viewer registered below
        // without any browser activity being printed.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://apps.example/a/apprecom/index_header.php"));
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "viewer";
        viewer.activityInfo.name = "viewer.Page";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(view, viewer);
        tap(game().getButton);
        assertTrue(device.printed("[activity] android.intent.action.VIEW http://apps.example/a/apprecom/index_header.php"));
        assertFalse(device.printed("BrowserActivity"));
    }
}

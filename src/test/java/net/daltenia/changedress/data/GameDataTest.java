/*
 * Checks that GameData survives a restart. Values are changed, then the Device is closed and
 * reopened on the same preferences folder, and getInstance must return the stored values.
 */
package net.daltenia.changedress.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.daltenia.changedress.DeviceTest;

import org.junit.Test;

import standin.Device;

public class GameDataTest extends DeviceTest {
    @Test
    public void keptAcrossARestartOfTheGame() throws Exception {
        GameData data = GameData.getInstance();
        data.setGold(123);
        data.setMusicOn(false);
        data.buyBottom(7);
        assertFalse(data.hasSecondScreen());
        for (int i = 6; i < 15; i++) data.buyTop(i);
        assertTrue(data.hasSecondScreen());
        device.close();
        // Uses the same folder name as DeviceTest.startDevice, so the new Device reads what the
        // first one wrote.
        device = new Device(new java.io.File(folder.getRoot(), "prefs"));
        GameData again = GameData.getInstance();
        assertEquals(123, again.getGold());
        // The diamonds were never changed, so they keep the default of 20.
        assertEquals(20, again.getDiamonds());
        assertFalse(again.isMusicOn());
        assertTrue(again.getBottomOwned().contains(7) && again.getBottomPurchased().contains(7));
        assertTrue(again.getCategoryOneIds().contains(7));
        assertTrue(again.hasSecondScreen());
    }
}

/*
 * Singleton holding the player's gold, diamonds, music flag and the owned and purchased item index
 * lists. The values are read from ChangeDressGame.preferences when the instance is created, and
 * every setter and purchase writes all of them back. The lists are stored as comma-joined strings
 * and parsed back on load.
 */
package net.daltenia.changedress.data;

import com.badlogic.gdx.Preferences;

import java.util.ArrayList;

import net.daltenia.changedress.ChangeDressGame;

/**
 * 玩家数据：金币、钻石、音乐开关和两个场景的服装，保存在 "dress-setting" 中。
 * 拥有的服装 = 开始时送的 + 买的；买的另记一份，商店据此显示“已购买”。
 * 转轮只显示拥有的服装。
 */
public final class GameData {
    /** 场景 "0" 的服装数 */
    public static final int TOP_COUNT = 15;
    private static GameData instance = null;

    private final Preferences prefs;
    private int gold;
    private int diamonds;
    private boolean musicOn;
    private ArrayList topOwned;
    private ArrayList topPurchased;
    private ArrayList bottomOwned;
    private ArrayList bottomPurchased;

    private GameData() {
        prefs = ChangeDressGame.preferences;
        gold = prefs.getInteger("gold", 200);
        diamonds = prefs.getInteger("diamonds", 20);
        musicOn = prefs.getBoolean("music", true);
        // 开始时送的：场景 "0" 的前 6 件，场景 "1" 的前 4 件
        topOwned = readList("topOwned", "0,1,2,3,4,5");
        topPurchased = readList("topPurchased", "");
        bottomOwned = readList("bottomOwned", "0,1,2,3");
        bottomPurchased = readList("bottomPurchased", "");
    }

    public static synchronized GameData getInstance() {
        // Comparing the held prefs with the current ones means a replaced Preferences object, as
        // after a restart, gives a fresh instance read from it rather than the old cached values.
        if (instance == null || instance.prefs != ChangeDressGame.preferences) {
            instance = new GameData();
        }
        return instance;
    }

    private ArrayList readList(String key, String defaults) {
        ArrayList list = new ArrayList();
        // For example "0,1,2" yields [0, 1, 2]. Empty pieces are skipped, so a stored empty list
        // reads back as an empty list.
        for (String s : prefs.getString(key, defaults).split(",")) {
            if (s.length() > 0) {
                list.add(Integer.valueOf(s));
            }
        }
        return list;
    }

    /**
     * Writes every field, not only the changed one. The flush makes the change reach storage
     * before the setter returns.
     */
    private void save() {
        prefs.putInteger("gold", gold);
        prefs.putInteger("diamonds", diamonds);
        prefs.putBoolean("music", musicOn);
        writeList("topOwned", topOwned);
        writeList("topPurchased", topPurchased);
        writeList("bottomOwned", bottomOwned);
        writeList("bottomPurchased", bottomPurchased);
        prefs.flush();
    }

    private void writeList(String key, ArrayList list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            // Joins without a trailing comma, so [0, 5, 7] becomes "0,5,7", the form readList
            // parses.
            sb.append(i == 0 ? "" : ",").append(list.get(i));
        }
        prefs.putString(key, sb.toString());
    }

    public synchronized int getGold() {
        return gold;
    }

    public synchronized void setGold(int gold) {
        this.gold = gold;
        save();
    }

    public synchronized int getDiamonds() {
        return diamonds;
    }

    public synchronized void setDiamonds(int diamonds) {
        this.diamonds = diamonds;
        save();
    }

    public synchronized boolean isMusicOn() {
        return musicOn;
    }

    public synchronized void setMusicOn(boolean musicOn) {
        this.musicOn = musicOn;
        save();
    }

    public ArrayList getTopOwned() {
        return topOwned;
    }

    public ArrayList getTopPurchased() {
        return topPurchased;
    }

    public ArrayList getBottomOwned() {
        return bottomOwned;
    }

    public ArrayList getBottomPurchased() {
        return bottomPurchased;
    }

    /** 场景 "0" 转轮显示的服装序号 */
    public ArrayList getCategoryZeroIds() {
        return topOwned;
    }

    /** 场景 "1" 转轮显示的服装序号 */
    public ArrayList getCategoryOneIds() {
        return bottomOwned;
    }

    public synchronized void buyTop(int index) {
        buy(topOwned, topPurchased, index);
    }

    public synchronized void buyBottom(int index) {
        buy(bottomOwned, bottomPurchased, index);
    }

    /**
     * Adds the index to each list at most once. Buying an item already given at the start still
     * marks it purchased without duplicating it. Saves even when nothing changed.
     */
    private void buy(ArrayList owned, ArrayList purchased, int index) {
        if (!owned.contains(index)) {
            owned.add(index);
        }
        if (!purchased.contains(index)) {
            purchased.add(index);
        }
        save();
    }

    /** 场景 "0" 的服装全部拥有后，第二个场景解锁 */
    public synchronized boolean hasSecondScreen() {
        // Starting with 6 owned items, buying indices 6 to 14 brings the count to 15 and unlocks
        // it. Repeats never count, because buy skips them.
        return topOwned.size() >= TOP_COUNT;
    }
}

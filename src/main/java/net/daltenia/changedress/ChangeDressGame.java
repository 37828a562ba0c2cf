/*
 * libGDX entry point that stores the platform callback and itself in static fields for the rest of
 * the game. create opens the "dress-setting" preferences, builds the GameData singleton, then
 * shows WelcomeScreen. resume refreshes tickets on the static screen only once some code has set
 * it.
 */
package net.daltenia.changedress;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;

import net.daltenia.changedress.data.GameData;
import net.daltenia.changedress.game.GameScreen;
import net.daltenia.changedress.game.WelcomeScreen;

/**
 * 程序入口
 * 初始化游戏数据
 * 并显示幕布
 */
public final class ChangeDressGame extends Game {

    public static Preferences preferences;
    public static ChangeDressGame instance = null;
    public static GameCallback config = null;
    public static GameScreen screen = null;
    public static AssetManager assets = null;

    public ChangeDressGame(GameCallback callback) {
        config = callback;
        instance = this;
    }


    @Override
    public final void create() {
        preferences = Gdx.app.getPreferences("dress-setting");
        preferences.flush();
        //初始化游戏数据
        GameData.getInstance();
        super.setScreen(new WelcomeScreen(this));
    }


    @Override
    public final void pause() {
    }

    @Override
    public final void dispose() {
        // assets stays null unless it is set elsewhere, and in that case dispose does nothing.
        if (assets != null) assets.dispose();
    }

    @Override
    public final void resume() {
        System.out.println("ChangeDress resume");
        if (screen != null) {
            screen.refreshTicket();
        }
    }
}

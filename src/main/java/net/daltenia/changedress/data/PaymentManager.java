/*
 * Lazily created singleton for the game's two sounds, taken from ChangeDressGame.assets by init.
 * init must run after both sounds are loaded and before playMusic, stopMusic or onSpin.
 */
package net.daltenia.changedress.data;

import com.badlogic.gdx.audio.Music;

import net.daltenia.changedress.ChangeDressGame;

/**
 * 游戏声音：背景音乐和开始转动的音效，取自 ChangeDressGame.assets
 */
public final class PaymentManager {
    private static PaymentManager instance = null;
    private Music backgroundMusic;
    private Music startSound;

    private PaymentManager() {
    }

    public static synchronized PaymentManager getInstance() {
        if (instance == null) {
            instance = new PaymentManager();
        }
        return instance;
    }

    /**
     * 取出声音，音乐开关打开时播放背景音乐
     */
    public void init() {
        backgroundMusic = ChangeDressGame.assets.get("data/bg.mp3", Music.class);
        backgroundMusic.setLooping(true);
        startSound = ChangeDressGame.assets.get("data/start.ogg", Music.class);
        if (GameData.getInstance().isMusicOn()) {
            playMusic();
        }
    }

    public void playMusic() {
        backgroundMusic.play();
    }

    public void stopMusic() {
        backgroundMusic.stop();
    }

    /**
     * 开始转动时的音效
     */
    public void onSpin() {
        // Stopping first makes the effect restart from its beginning when a spin starts while it
        // is still playing.
        startSound.stop();
        startSound.play();
    }
}

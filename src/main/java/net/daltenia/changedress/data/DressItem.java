/*
 * Holds one dress item's textures plus its icon and its fixed price. The textures are loaded
 * synchronously through ChangeDressGame.assets when each setter runs. Each setFrameN pairs a reel
 * image with the matching preview piece at the same index, so getImage(level) and getFront,
 * getSide and getExtra read the slots those setters fill.
 */
package net.daltenia.changedress.data;

import com.badlogic.gdx.graphics.Texture;

import net.daltenia.changedress.ChangeDressGame;

/**
 * 一件服装：三个转轮上的图片，预览用的正面、侧面和装饰，奖励图标和价格。
 * 转轮 0 的备用图是正面，转轮 1 的是侧面，转轮 2 的是装饰。
 * 图片在设置时（绘图线程中）就加载好，结果线程只取用。
 */
public final class DressItem {
    /** 每件服装的钻石价格 */
    public static final int PRICE = 10;

    /** 价格标签上显示的文字 */
    public String name = String.valueOf(PRICE);
    private final Texture[] frames = new Texture[3];
    private final Texture[] pieces = new Texture[3];
    private Texture icon;
    private int iconId;

    /**
     * Loads a texture only if the shared AssetManager lacks it, and blocks until that one asset is
     * ready. Repeated paths therefore get the already loaded Texture instead of loading it twice.
     */
    private static Texture load(String path) {
        if (!ChangeDressGame.assets.isLoaded(path)) {
            ChangeDressGame.assets.load(path, Texture.class);
            ChangeDressGame.assets.finishLoadingAsset(path);
        }
        return ChangeDressGame.assets.get(path, Texture.class);
    }

    public void setFrame0(String frame, String front) {
        frames[0] = load(frame);
        pieces[0] = load(front);
    }

    public void setFrame1(String frame, String side) {
        frames[1] = load(frame);
        pieces[1] = load(side);
    }

    public void setFrame2(String frame, String extra) {
        frames[2] = load(frame);
        pieces[2] = load(extra);
    }

    /** 转轮 level 上的图片 */
    public Texture getImage(int level) {
        return frames[level];
    }

    public Texture getFrame0() {
        return getImage(0);
    }

    public Texture getFrame1() {
        return getImage(1);
    }

    public Texture getFrame2() {
        return getImage(2);
    }

    public Texture getFront() {
        return pieces[0];
    }

    public Texture getSide() {
        return pieces[1];
    }

    public Texture getExtra() {
        return pieces[2];
    }

    public void setIcon(String icon) {
        this.icon = load(icon);
    }

    public Texture getIcon() {
        return icon;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public int getPrice() {
        return PRICE;
    }
}

/*
 * Static UI values shared across screens: the preview scale and an icon number per item index.
 */
package net.daltenia.changedress;

/**
 * 界面缩放系数和商品图标编号
 */
public final class UiScale {
    /**
     * 换装预览的缩放系数，由 DressPreview 按模式设置
     */
    public static float scale = 1.0f;

    /**
     * 每个商品的图标编号，按商品序号取，模式 "0" 需要 15 个
     */
    public static int[] iconIds = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};

    private UiScale() {
    }
}

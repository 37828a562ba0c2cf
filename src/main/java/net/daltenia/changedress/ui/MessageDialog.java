/*
 * Non-modal toast dialog that reveals a message one character at a time. showMessage interrupts
 * any running typing thread, clears the label and creates a new TypingRunnable thread.
 * StartTypingRunnable then switches the label to the custom font and starts that thread from the
 * render thread. TypingRunnable posts each growing prefix back to the render thread.
 */
package net.daltenia.changedress.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Disposable;

/**
 * 一个带有TypingEffect的对话框窗口
 */
public final class MessageDialog extends Dialog implements Disposable {

    // 自定义Toast风格样式
    private static Texture toastTexture = new Texture(Gdx.files
            .internal("data/toast.png"));
    /**
     * Static, so every MessageDialog shares one toast texture and style. They are created when the
     * class loads, which needs Gdx.files to be ready.
     */
    private static WindowStyle toastStyle = new WindowStyle(
            new BitmapFont(), new Color(), new TextureRegionDrawable(
                    new TextureRegion(toastTexture)));

    /**
     * Package-visible so that StartTypingRunnable and TypingRunnable can set its style and text.
     */
    Label messageLabel;
    /**
     * Default font for the empty label until the first message switches it to font.
     */
    private BitmapFont labelFont = new BitmapFont();
    BitmapFont font;
    /**
     * A new thread is made for each message; StartTypingRunnable starts it and showMessage
     * interrupts it.
     */
    Thread typingThread; // Typing Effect Thread
    private final long displayDuration = 4000;

    public MessageDialog() {
        super("", toastStyle);
        // 设置显示的窗口宽高
        setWidth(290);
        setHeight(100);
        // Non-modal, so touches outside still reach other actors; (480 - 290) / 2 = 95 then
        // centres it horizontally.
        setModal(false);
        // 设置窗口水平居中
        setPosition((480 - getWidth()) / 2f, 380);

        // 设置Toast中的文本显示样式，颜色和字体。
        LabelStyle labelStyle = new LabelStyle(labelFont, new Color(80 / 255f,
                8 / 255f, 34 / 255f, 1));
        messageLabel = new Label("", labelStyle);
        // Placed 50 units below the top, at y 50 of the 100-high dialog.
        messageLabel.setPosition(20, getHeight() - 50);
        messageLabel.pack();
        addActor(messageLabel);

        // 设置字体样式
        font = new BitmapFont(Gdx.files.internal("data/yf.fnt"),
                Gdx.files.internal("data/yf.png"), false);
        // 设置线性过滤，可以在动画效果时起到抗锯齿作用
        font.getRegion().getTexture()
                .setFilter(TextureFilter.Linear, TextureFilter.Linear);
    }

    /**
     * 显示Toast对话框
     * 
     * @param message
     *            显示的信息
     */
    public void showMessage(String message) {

        // The first call finds no thread, so the label is not cleared then.
        if (typingThread != null) {
            // 如果有Typing Effect进程，则进行清理工作
            try {
                // TypingRunnable checks the interrupt flag before each character, so the old
                // thread stops at its next check.
                typingThread.interrupt();
            } catch (Exception e) {
                System.out.println(e.toString() + "停止异常。。。。。。。。。。");
            }
            messageLabel.setText("");
        }

        // 创建一个Typing Effect进程用于显示文字
        typingThread = new Thread(new TypingRunnable(this, message));

        // 在UI线程中更新字体样式，并启动Typing Effect 进程
        Gdx.app.postRunnable(new StartTypingRunnable(this));
    }

    @Override
    public void dispose() {
        // toastTexture is static and shared by every dialog, so it stays; only this dialog's
        // fonts are freed.
        labelFont.dispose();
        font.dispose();
    }

}

/*
 * Render-thread step that gives the dialog's label the custom font, keeping the same colour as
 * before. It then starts the typing thread that showMessage prepared.
 */
package net.daltenia.changedress.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;

// 此方法用于设置字体，颜色等效果，启动TypingEffect，需要在UI线程中执行
final class StartTypingRunnable implements Runnable {

	final MessageDialog owner;

	StartTypingRunnable(MessageDialog owner) {
		this.owner = owner;
	}

	@Override
	public void run() {

		LabelStyle labelStyle = new LabelStyle(owner.font,
				new Color(80 / 255f, 8 / 255f, 34 / 255f, 1));
		owner.messageLabel.setStyle(labelStyle);
		// A Thread can only be started once, so showMessage makes a fresh one for each message
		// before posting this.
		owner.typingThread.start();

	}
}

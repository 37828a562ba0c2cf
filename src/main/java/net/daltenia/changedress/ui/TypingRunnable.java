/*
 * Runs on its own thread and reveals a message by posting longer and longer prefixes to the render
 * thread; for "Hi!" it posts "H", "Hi" and "Hi!" 150 ms apart.
 */
package net.daltenia.changedress.ui;

import com.badlogic.gdx.Gdx;

// Typing效果，每150毫秒多显示一个文字。
final class TypingRunnable implements Runnable {
	private final String s;
	final MessageDialog owner;

	TypingRunnable(MessageDialog owner, String message) {
		this.owner = owner;
		this.s = message;
	}

	@Override
	public void run() {
		synchronized (this) {
			int i = 1;
			// Stops early once the thread is interrupted; an empty message posts nothing.
			while (i <= s.length() && !Thread.currentThread().isInterrupted()) {
				if (s.length() >= i) {
					// The label is changed on the render thread, which draws it.
					final CharSequence text = s.subSequence(0, i);
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							owner.messageLabel.setText(text);
						}
					});
					try {
						Thread.sleep(150);
					} catch (InterruptedException e) {
						// Sets the interrupt flag again after the sleep cleared it, so the loop
						// condition sees it and exits.
						Thread.currentThread().interrupt();
					}
				}
				i++;
			}
		}
	}
}

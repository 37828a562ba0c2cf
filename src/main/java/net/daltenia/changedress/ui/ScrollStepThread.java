/*
 * Background thread that advances an ImageCarousel a fixed number of steps, posting one advance to
 * the render thread every 150 ms.
 */
package net.daltenia.changedress.ui;

import com.badlogic.gdx.Gdx;

final class ScrollStepThread extends Thread {

	final ImageCarousel owner;
	private final int offset;

	ScrollStepThread(ImageCarousel imageCarousel, int steps) {
		this.owner = imageCarousel;
		this.offset = steps;
	}

	@Override
	public void run() {
		int times = offset;
		while (times > 0) {
			try {
				Thread.sleep(150);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Gdx.app.postRunnable(owner.advanceRunnable);
			times--;
			owner.imageIndex++;
		}
		// For example, 3 steps from imageIndex 4 over 5 images leaves 7 % 5 = 2.
		owner.imageIndex = owner.imageIndex
				% owner.images.size();
	}
}

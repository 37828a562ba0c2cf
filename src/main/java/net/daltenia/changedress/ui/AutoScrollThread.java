/*
 * Background loop that drives an ImageCarousel's automatic scrolling. It posts the shared advance
 * step to the render thread every 120 ms until running is cleared, and counts each step in
 * imageIndex.
 */
package net.daltenia.changedress.ui;

import com.badlogic.gdx.Gdx;

final class AutoScrollThread extends Thread {

	final ImageCarousel owner;

	AutoScrollThread(ImageCarousel imageCarousel) {
		this.owner = imageCarousel;
	}

	@Override
	public void run() {

		owner.running = true;

		// Once the table has more than 300 rows, it is rebuilt from the first images.
		if (owner.table.getRows() > 300) {
			owner.refresh();
		}

		// 循环显示图片
		while (owner.running) {

			Gdx.app.postRunnable(owner.advanceRunnable);
			// 显示停留时间
			try {
				Thread.sleep(120);
			} catch (InterruptedException e) {
				// 线程被中断，滚动停止
				System.out.println(Thread.currentThread().getName() + ":stop");
			}
			owner.imageIndex++;
			System.out.println("rows = " + owner.table.getRows());
		}
		// Folds the step count back into a list position, e.g. 7 steps over 5 images gives 2.
		owner.imageIndex = owner.imageIndex
				% owner.images.size();
	}
}

/*
 * Rebuilds the carousel table from its first three images on the render thread and resets the step
 * count to zero.
 */
package net.daltenia.changedress.ui;

// 此类在UI线程会调用，用于刷新轮滚圈时，重新排列image。
final class ResetCarouselRunnable implements Runnable {
	final ImageCarousel owner;

	ResetCarouselRunnable(ImageCarousel imageCarousel) {
		this.owner = imageCarousel;
	}

	@Override
	public void run() {
		owner.imageIndex = 0;
		owner.table.clear();
		owner.showInitialImages();
	}
}

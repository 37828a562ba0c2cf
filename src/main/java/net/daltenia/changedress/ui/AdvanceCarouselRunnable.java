/*
 * Advances an ImageCarousel by one image on the render thread. It starts a new table row, moves
 * currentIndex forward and wraps it to 0 after the last image, adds that image to the table, then
 * flings the scroll pane.
 */
package net.daltenia.changedress.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;

final class AdvanceCarouselRunnable implements Runnable {

	final ImageCarousel owner;

	AdvanceCarouselRunnable(ImageCarousel imageCarousel) {
		this.owner = imageCarousel;
	}

	// 这里用于在Ui线程运行方法
	@Override
	public void run() {

		// 在表格中新起一行
		owner.table.row();

		// 同步图片索引
		owner.currentIndex = (owner.currentIndex + 1) < owner.images
				.size() ? owner.currentIndex + 1 : 0;

		// 添加轮转圈的新图片
		owner.table.add((Actor) owner.images
				.get(owner.currentIndex));

		// ScrollPane.fling takes a fling time and x and y velocities, so the pane's x, width and
		// height are passed in those three roles.
		float x = owner.scrollPane.getX();
		float width = owner.scrollPane.getWidth();
		float height = owner.scrollPane.getHeight();

		owner.scrollPane.fling(x, width, height);
	}
}

/*
 * Run action that ends the left curtain's slide-out by hiding it.
 */
package net.daltenia.changedress.ui;

// 左侧窗帘移出后将其隐藏
final class HideLeftCurtainRunnable implements Runnable {
	final CurtainTransition owner;

	HideLeftCurtainRunnable(CurtainTransition curtainTransition) {
		this.owner = curtainTransition;
	}

	@Override
	public void run() {
		owner.leftImage.setVisible(false);
	}
}

/*
 * Completion hook for the right curtain's inward slide; its run body is empty, so the action
 * sequence simply ends there.
 */
package net.daltenia.changedress.ui;

// 右侧窗帘移动结束后的回调，不做任何处理
final class RightCurtainOpenedRunnable implements Runnable {
	final CurtainTransition owner;

	RightCurtainOpenedRunnable(CurtainTransition curtainTransition) {
		this.owner = curtainTransition;
	}

	@Override
	public void run() {
	}
}

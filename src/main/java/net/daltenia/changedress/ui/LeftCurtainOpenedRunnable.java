/*
 * Completion hook for the left curtain's inward slide; its run body is empty, so the action
 * sequence simply ends there.
 */
package net.daltenia.changedress.ui;

// 左侧窗帘移动结束后的回调，不做任何处理
final class LeftCurtainOpenedRunnable implements Runnable {
	final CurtainTransition owner;

	LeftCurtainOpenedRunnable(CurtainTransition curtainTransition) {
		this.owner = curtainTransition;
	}

	@Override
	public void run() {
	}
}

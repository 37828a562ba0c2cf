/*
 * Final callback of closeCurtains. Once the right curtain has moved off to the side, it shows the
 * given dialog and hides that curtain.
 */
package net.daltenia.changedress.ui;

// 右侧窗帘移出后显示对话框，并隐藏右侧窗帘
final class ShowDialogRunnable implements Runnable {
	final CurtainTransition owner;
	
	private final MessageDialog dialog;
	ShowDialogRunnable(CurtainTransition curtainTransition ,MessageDialog messageDialog) {
		this.dialog=messageDialog;
		this.owner = curtainTransition;
	}

	@Override
	public void run() {
		dialog.setVisible(true);
		owner.rightImage.setVisible(false);
	}
}

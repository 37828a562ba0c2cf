/*
 * Scene2d group of two curtain images that slide in from both sides until they meet, then slide
 * back out again. When they slide out, they hide themselves and reveal a given MessageDialog. Each
 * move is a 0.6 s MoveToAction followed by a run action that holds one of the small Runnable
 * classes. Starting a move clears the image's pending actions, so a new call cancels any move
 * still in progress.
 */
package net.daltenia.changedress.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.math.Interpolation.ExpIn;
import com.badlogic.gdx.math.Interpolation.ExpOut;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Disposable;

/**
 * 窗帘式动画转场 Class
 * 
 */
public final class CurtainTransition extends Group implements Disposable {

	/**
	 * Package-visible so the end-of-move runnables can hide the images.
	 */
	Image leftImage, rightImage;
	private Texture leftTexture, rightTexture;

	public CurtainTransition() {
		// 设置窗口大小以及位置

		super();

		// 设置窗口大小，以及窗口相对父窗体的位置
		setBounds(0, 251, 480, 524);

		// 创建左右窗帘的Texture，并进行线性过滤
		leftTexture = new Texture("data/curtain_left.png");
		leftTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		rightTexture = new Texture("data/curtain_right.png");
		rightTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		// 创建Image并设置其位置
		leftImage = new Image(leftTexture);
		// Starts at x -240, left of the group's origin; openCurtains moves it to 0.
		leftImage.setPosition(-240, 0);
		leftImage.setVisible(false);

		rightImage = new Image(rightTexture);
		// Starts at x 480, the group's right edge, and moves to 240, so the two halves meet in the
		// middle of the 480-wide group.
		rightImage.setPosition(480, 0);
		rightImage.setVisible(false);

		// 把Image添加到窗口
		addActor(leftImage);
		addActor(rightImage);

	}

	/**
	 * 该方法调用后左右窗帘显示出来，并从两侧移入窗口，直至合拢为止。
	 */
	public void openCurtains() {

		// 创建移动动作，0.6秒之内移动到X=0的位置。
		MoveToAction action = new MoveToAction();
		action.setDuration(0.6f);
		// ExpIn starts slowly and speeds up towards the end of the move.
		action.setInterpolation(new ExpIn(0.8f, 0.1f));
		action.setX(0);

		// 把移动动作加入到Image
		leftImage.clearActions();
		leftImage.setVisible(true);
		leftImage.addAction(
				Actions.sequence(action,
						Actions.run(new LeftCurtainOpenedRunnable(this))));

		MoveToAction action1 = new MoveToAction();
		action1.setDuration(0.6f);
		action1.setInterpolation(new ExpIn(0.8f, 0.1f));
		action1.setX(240);

		// 把移动动作加入到Image
		rightImage.clearActions();
		rightImage.setVisible(true);
		rightImage.addAction(
				Actions.sequence(action1,
						Actions.run(new RightCurtainOpenedRunnable(this))));

	}

	/**
	 * 该方法调用后左右窗帘向两侧移出窗口，移出后窗帘被隐藏，并显示传入的对话框
	 */
	public void closeCurtains(MessageDialog dialog) {

		// 创建移动动作，0.6秒之内把左侧窗帘移出窗口左侧。
		MoveToAction action = new MoveToAction();
		action.setDuration(0.6f);
		// ExpOut starts fast and slows down near the end.
		action.setInterpolation(new ExpOut(0.8f, 0.1f));
		// Targets minus the image width, so its right edge ends at the group's left edge.
		action.setX(-leftImage.getWidth());

		// 把移动动作加入到Image
		leftImage.clearActions();
		// The left image is only hidden; the right image's callback also shows the dialog, so the
		// dialog appears once the right curtain is out.
		leftImage.addAction(Actions.sequence(action,
				Actions.run(new HideLeftCurtainRunnable(this))));

		MoveToAction action1 = new MoveToAction();
		action1.setDuration(0.6f);
		action1.setInterpolation(new ExpOut(0.8f, 0.1f));
		action1.setX(480);

		// 把移动动作加入到Image

		rightImage.clearActions();
		rightImage
				.addAction(Actions.sequence(action1, Actions.run(new ShowDialogRunnable(this,dialog))));

	}

	@Override
	public void dispose() {
		leftTexture.dispose();
		rightTexture.dispose();
	}

}

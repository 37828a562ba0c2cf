/*
 * Click listener shared by the menu's two scene images; getListenerActor tells which image was
 * hit. Starting a scene builds per-item offset tables, creates a GameScreen and stores it in
 * ChangeDressGame.screen. It then sets the screen up with path patterns under data/scene{mode}/
 * and switches to it.
 */
package net.daltenia.changedress.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import net.daltenia.changedress.ChangeDressGame;
import net.daltenia.changedress.data.GameData;
import net.daltenia.changedress.game.GameScreen;

/**
 * 选择场景：场景 1 是模式 "0"（15 件服装），场景 2 是模式 "1"（10 件），
 * 场景 2 未解锁时弹出提示框。
 */
final class TableTouchListener extends ClickListener {

	final ShopLayout layout;

	TableTouchListener(ShopLayout layout) {
		this.layout = layout;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		final Actor actor = event.getListenerActor();
		if (actor.equals(layout.screenImageOne)) {
			// 正面的上边、侧面和装饰的下边，相对换装预览，模特缩放 0.94
			startScene("0", 15, 177f, 330f, 120f, 20f);
		} else if (actor.equals(layout.screenImageTwo)) {
			if (GameData.getInstance().hasSecondScreen()) {
				startScene("1", 10, 140f, 340f, 120f, 20f);
			} else if (layout.slotHolder == null) {
				layout.slotHolder = new TableCallback(layout);
				layout.stage.addActor(layout.slotHolder);
			}
		}
	}

	/**
	 * 场景的图片放在 data/scene{mode}/ 下，转轮图和服装图按 (服装序号, 转轮序号) 命名
	 */
	private void startScene(String mode, int count, float x, float frontTop, float sideBottom,
			float extraBottom) {
		String dir = "data/scene" + mode + "/";
		float[][] offsetsA = new float[count][];
		float[][] offsetsB = new float[count][];
		// Every item gets the same rows. For mode "0" these are {177, 177, 177} in offsetsA and
		// {330, 120, 20} in offsetsB.
		for (int i = 0; i < count; i++) {
			offsetsA[i] = new float[] {x, x, x};
			offsetsB[i] = new float[] {frontTop, sideBottom, extraBottom};
		}
		GameScreen gameScreen = ChangeDressGame.screen = new GameScreen(layout.game, layout.screen);
		gameScreen.setup(mode, dir + "bg.png", dir + "model.png", dir + "fg.png",
				dir + "reel_%d_%d.png", dir + "piece_%d_%d.png", dir + "num_%d.png",
				offsetsA, offsetsB);
		layout.game.setScreen(gameScreen);
	}
}

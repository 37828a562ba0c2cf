/*
 * Table of four stacked rows: a swinging shinei image, the tappable screen1 image, a swinging
 * bijini image and a second tappable screen image. Both screen images share one
 * TableTouchListener, and every loaded texture is kept in textures so dispose can free it. The
 * table is placed at (130, 125), 229 wide and as tall as twice the shinei plus screen1 heights
 * plus 50, so heights 100 and 200 give 650.
 */
package net.daltenia.changedress.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Disposable;

import java.util.ArrayList;

import net.daltenia.changedress.ChangeDressGame;
import net.daltenia.changedress.data.GameData;

/**
 * 按表格布局排列的界面元素
 */
public final class ShopLayout extends Table implements Disposable {
	private int cellWidth = 160;
	private int cellHeight = 300;
	Image screenImageOne;
	Image screenImageTwo;
	Stage stage;
	Label titleLabel;
	public TableCallback slotHolder;
	private TableTouchListener listener;
	ChangeDressGame game;
	Screen screen;
	/**
	 * Raw list holding only Texture objects; dispose casts each entry.
	 */
	private ArrayList textures = new ArrayList();

	public ShopLayout(ChangeDressGame game, Screen screen, Stage stage,
			Label title) {
		this.game = game;
		this.screen = screen;
		this.stage = stage;
		this.titleLabel = title;
		// Built once and added to both screen images, so their taps reach the same listener.
		listener = new TableTouchListener(this);
		Texture shinei = new Texture(Gdx.files.internal("data/shinei.png"));
		shinei.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		textures.add(shinei);
		Image shineiImage = new Image(shinei);
		wobble(shineiImage);
		add(shineiImage).pad(10.0f).row();

		Texture screen1 = new Texture(Gdx.files.internal("data/screen1.png"));
		screen1.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		textures.add(screen1);
		screenImageOne = new Image(screen1);
		screenImageOne.addListener(listener);
		add(screenImageOne).pad(15.0f)
				.row();

		Texture bijini = new Texture(Gdx.files.internal("data/bijini.png"));
		bijini.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		textures.add(bijini);
		Image bijiniImage = new Image(bijini);
		wobble(bijiniImage);
		add(bijiniImage).pad(10.0f).row();

		String name = "data/screen_1.png";
		// The second screen's texture is screen_2 when GameData reports a second screen, else
		// screen_1; it is chosen once, at construction.
		if (GameData.getInstance().hasSecondScreen())
			name = "data/screen_2.png";

		Texture screen2 = new Texture(Gdx.files.internal(name));
		screen2.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		textures.add(screen2);
		screenImageTwo = new Image(screen2);
		screenImageTwo.addListener(listener);
		add(screenImageTwo).row();
		// 设置表格位置和大小
		setBounds(130, 125.0f, 229, (shineiImage.getHeight() + screenImageOne
				.getHeight()) * 2 + 50);
	}

	/**
	 * Frees the four textures the constructor loaded.
	 */
	@Override
	public void dispose() {
		for (Object texture : textures) {
			((Texture) texture).dispose();
		}
	}

	/**
	 * The origin is set from the image's size at this point, so the swing turns round its centre;
	 * one cycle rotates to 5, -5, 5 and -5 degrees at a second each, four seconds in all, and
	 * repeats forever.
	 */
	private static void wobble(Actor image) {
		// 以中心为原点来回摆动，永久重复
		image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
		RotateToAction r1 = Actions.rotateTo(5, 1.0f);
		RotateToAction r2 = Actions.rotateTo(-5, 1.0f);
		RotateToAction r3 = Actions.rotateTo(5, 1.0f);
		RotateToAction r4 = Actions.rotateTo(-5, 1.0f);
		DelayAction delay = Actions.delay(0);
		SequenceAction sequence = Actions.sequence(delay, r1, r2, r3, r4, delay);
		image.addAction(Actions.forever(sequence));
	}
}

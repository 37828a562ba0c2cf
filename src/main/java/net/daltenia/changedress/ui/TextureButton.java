package net.daltenia.changedress.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Disposable;

/**
 * 由两张图片创建的按钮，路径以"data/"开头时从内部资源加载
 */
public final class TextureButton extends Button implements Disposable {

	private int labelSize = 22;
	private Color labelColor = Color.WHITE;
	/**
	 * This button's own pair, taken from its style once super has built it; dispose frees them.
	 */
	Texture upTexture;
	Texture downTexture;

	public TextureButton(final String upImg, final String downImg) {
		// Paths starting with "data/" load as internal files, and any other path goes through new
		// FileHandle(path).
		super(new SpriteDrawable(new Sprite(upImg
				.startsWith("data/") ? new Texture(Gdx.files.internal(upImg))
				: new Texture(new FileHandle(upImg)))), new SpriteDrawable(
				new Sprite(downImg.startsWith("data/") ? new Texture(
						Gdx.files.internal(downImg)) : new Texture(new FileHandle(
						downImg)))));
		upTexture = ((SpriteDrawable) getStyle().up).getSprite().getTexture();
		downTexture = ((SpriteDrawable) getStyle().down).getSprite().getTexture();
		upTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		downTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
	}

	@Override
	public final void dispose() {
		upTexture.dispose();
		downTexture.dispose();
		upTexture = null;
		downTexture = null;
	}
}

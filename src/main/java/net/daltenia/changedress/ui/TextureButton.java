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
	 * These fields are static, so every new instance overwrites them. dispose frees the most
	 * recently loaded pair and clears it for all instances.
	 */
	static Texture upTexture;
	static Texture downTexture;

	public TextureButton(final String upImg, final String downImg) {
		// Paths starting with "data/" load as internal files, and any other path goes through new
		// FileHandle(path). The textures are assigned inside the super arguments because nothing
		// can run before super.
		super(new SpriteDrawable(new Sprite(upTexture = upImg
				.startsWith("data/") ? new Texture(Gdx.files.internal(upImg))
				: new Texture(new FileHandle(upImg)))), new SpriteDrawable(
				new Sprite(downTexture = downImg.startsWith("data/") ? new Texture(
						Gdx.files.internal(downImg)) : new Texture(new FileHandle(
						downImg)))));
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

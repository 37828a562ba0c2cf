/*
 * Group that draws the price.png background at its position and a black label in the numeric
 * bitmap font on top of it, with its own texture and font freed by dispose.
 */
package net.daltenia.changedress.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Disposable;

public final class PriceTag extends Group implements Disposable {
	private Texture priceTexture;
	private Label priceLabel;

	public PriceTag(String price) {
		// Each tag creates its own texture and font; dispose frees them.
		priceTexture = new Texture(Gdx.files.internal("data/price.png"));

		BitmapFont font = new BitmapFont(Gdx.files.internal("data/numeric.fnt"), Gdx.files.internal("data/numeric.png"), false);
		font.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		final Label.LabelStyle label = new Label.LabelStyle(font,
				Color.BLACK);
		priceLabel = new Label(price, label);
		// Integer halves of the texture size, minus a third of the label's width and half its
		// height: a 100-wide texture with a 30-wide label puts the label at x 40, its centre 5
		// right of the texture's centre.
		priceLabel.setPosition((priceTexture.getWidth() / 2)
				- (priceLabel.getWidth() / 3.0f),
				(priceTexture.getHeight() / 2)
						- (priceLabel.getHeight() / 2.0f));
		super.addActor(priceLabel);
	}

	@Override
	public final void draw(Batch batch, float parentAlpha) {
		// Drawn before super.draw, so the label children appear over the background.
		batch.draw(priceTexture, getX(), getY(),
				priceTexture.getWidth(), priceTexture.getHeight());
		super.draw(batch, parentAlpha);
	}

	@Override
	public final void addActor(Actor actor) {
		super.addActor(actor);
	}

	@Override
	public final void dispose() {
		priceTexture.dispose();
		priceLabel.getStyle().font.dispose();
	}
}

/*
 * Full 480 by 800 splash group made of a background image and a logo that spins slowly, centred a
 * little above the middle. dispose frees both textures it loaded.
 */
package net.daltenia.changedress.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Disposable;

public final class SplashScreen extends Group implements Disposable {

    private Texture backgroundTexture;
    private Texture logoTexture;

    public SplashScreen() {
        super();
        backgroundTexture = new Texture(
                Gdx.files.internal("data/flash_bg.png"));
        backgroundTexture
                .setFilter(TextureFilter.Linear, TextureFilter.Linear);
        Image backgroundImage = new Image(backgroundTexture);
        backgroundImage.setBounds(0, 0, 480, 800);
        addActor(backgroundImage);

        logoTexture = new Texture(
                Gdx.files.internal("data/daltenia_logo.png"));
        logoTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        Image logoImage = new Image(logoTexture);
        // Centres the logo at x 240 and y 430, which is 30 above the middle; for example, a 200 by
        // 100 logo is placed at (140, 380).
        logoImage.setPosition(240 - logoTexture.getWidth() / 2, 400
                - logoTexture.getHeight() / 2 + 30);
        addActor(logoImage);

        // Putting the origin at the image centre makes the logo spin in place rather than around
        // its bottom-left corner.
        logoImage.setOrigin(logoImage.getWidth() / 2, logoImage.getHeight() / 2);
        // Turns the logo 10000 degrees clockwise over 76 seconds, about 132 degrees per second.
        logoImage
                .addAction(Actions.rotateBy(-10000, 76));

    }

    @Override
    public void dispose() {
        backgroundTexture.dispose();
        logoTexture.dispose();
    }
}

/*
 * Modal yes/no window with a message label and two image buttons, each of which loads its own up
 * and pressed textures. Callers attach one InputListener to both buttons with setButtonListener
 * and set the text with setMessage. dispose frees the textures collected while the buttons were
 * built, and the label's current font.
 */
package net.daltenia.changedress.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Disposable;

import java.util.ArrayList;

public final class ChoiceDialog extends Window implements Disposable {

    /**
     * Must stay declared above yesButton and noButton, because field initialisers run in order and
     * createButton adds to this list.
     */
    private ArrayList textures = new ArrayList();

    /**
     * Built during field initialisation, before the constructor body runs, so the buttons already
     * exist when the constructor positions them.
     */
    public Button yesButton = createButton("data/yes_defult.png",
            "data/yes_press.png");
    public Button noButton = createButton("data/no_defult.png",
            "data/no_press.png");

    private Label messageLabel;

    public ChoiceDialog(String title, WindowStyle style) {
        super(title, style);

        setWidth(300);
        setHeight(168);
        // (480 - 300) / 2 = 90 and (800 - 168) / 2 = 316 centre the 300 by 168 window in a 480 by
        // 800 area.
        setPosition((480 - getWidth()) / 2, (800 - getHeight()) / 2);

        // Starts with a default BitmapFont; setMessage disposes it when it swaps in the custom
        // font.
        LabelStyle labelStyle = new LabelStyle(new BitmapFont(), new Color(
                1, 204 / 255f, 102 / 255f, 1));
        messageLabel = new Label("", labelStyle);
        // Puts the label 60 units below the window's top, at y 108.
        messageLabel.setPosition(65, getHeight() - 60);
        addActor(messageLabel);

        // The buttons sit 10 units on either side of the centre line at x 150, and 30 units above
        // the bottom edge.
        yesButton.setPosition(getWidth() / 2 - yesButton.getWidth() - 10, 30);
        addActor(yesButton);

        noButton.setPosition(getWidth() / 2 + 10, 30);
        addActor(noButton);

        // Modal, so input outside the dialog does not reach other actors while it is shown.
        setModal(true);
    }

    /**
     * Loads both textures with linear filtering and wraps them as the button's up and down
     * drawables. It also records both textures so that dispose can free them.
     */
    private Button createButton(String defaultImagePath, String pressedImagePath) {
        Texture defaultImage = new Texture(Gdx.files.internal(defaultImagePath));
        defaultImage.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        Texture pressedImage = new Texture(Gdx.files.internal(pressedImagePath));
        pressedImage.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        Button button = new Button(new TextureRegionDrawable(
                new TextureRegion(defaultImage)), new TextureRegionDrawable(
                new TextureRegion(pressedImage)));

        textures.add(defaultImage);
        textures.add(pressedImage);

        return button;
    }

    public Button getYesButton() {
        return yesButton;
    }

    public Button getNoButton() {
        return noButton;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    /**
     * One listener receives events from both buttons, so it has to tell them apart itself, for
     * example by comparing with getYesButton().
     */
    public void setButtonListener(InputListener listener) {
        yesButton.addListener(listener);
        noButton.addListener(listener);
    }

    public void setMessage(String message) {
        // Each call loads a new BitmapFont from data/yf.fnt and data/yf.png and frees the one it
        // replaces.
        messageLabel.getStyle().font.dispose();
        // The colour matches the one the constructor uses, so only the font changes.
        LabelStyle labelStyle = new LabelStyle(new BitmapFont(
                Gdx.files.internal("data/yf.fnt"), Gdx.files
                        .internal("data/yf.png"), false),
                new Color(1, 204 / 255f, 102 / 255f, 1));
        messageLabel.setStyle(labelStyle);
        messageLabel.setText(message);
    }

    @Override
    public void dispose() {
        // Frees the four textures createButton loaded and the message font.
        for (Object o : textures) {
            Texture t = (Texture) o;
            t.dispose();
        }
        // After setMessage, this is the custom font; before any setMessage call, it is the default
        // font from the constructor.
        messageLabel.getStyle().font.dispose();
    }
}

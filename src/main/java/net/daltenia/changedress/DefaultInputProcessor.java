/*
 * Base InputProcessor whose every handler returns false, which under libGDX's contract marks the
 * event as unhandled so an InputMultiplexer passes it on to the next processor. Every method is
 * final except keyDown, so subclasses can react only to key presses.
 */
package net.daltenia.changedress;

import com.badlogic.gdx.InputProcessor;

/**
 * 默认不处理任何输入事件
 */
public abstract class DefaultInputProcessor implements InputProcessor {
    @Override
    public final boolean keyTyped(char character) {
        return false;
    }

    /**
     * The only overridable handler; an override returns true to consume the key.
     */
    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public final boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public final boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public final boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public final boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public final boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public final boolean scrolled(float amountX, float amountY) {
        return false;
    }
}

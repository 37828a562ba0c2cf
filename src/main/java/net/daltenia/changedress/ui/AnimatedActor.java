/*
 * Draws a frame animation as a scene2d actor, choosing the key frame from the time it has
 * accumulated since it was first drawn.
 */
package net.daltenia.changedress.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Disposable;

/**
 * 播放帧动画的Actor
 */
public final class AnimatedActor extends Actor implements Disposable {

    private Animation animation;// 动画
    private Texture texture;// 图片
    private float stateTime;// 动画状态

    /**
     * 绘制动画的当前帧
     */
    @Override
    public void draw(Batch spriteBatch, float parentAlpha) {
        // stateTime grows by the frame delta on each draw, so the animation only advances while
        // the actor is being drawn.
        stateTime += Gdx.graphics.getDeltaTime();
        // The frame is drawn at one fifth of the whole texture's width, using integer division so
        // a width of 502 gives 100, and at the texture's full height.
        spriteBatch.draw((TextureRegion) animation.getKeyFrame(stateTime), this.getX(),
                this.getY(), texture.getWidth() / 5, texture.getHeight());
    }

    @Override
    public void dispose() {
        texture.dispose();
    }

}

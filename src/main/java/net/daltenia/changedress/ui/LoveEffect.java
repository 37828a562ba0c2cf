package net.daltenia.changedress.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

/**
 * Actor that draws a particle effect. addToStage posts LoveEffectLoader to the rendering thread,
 * which creates effect, keeps only the emitter at emitterIndex and then adds this actor to the
 * stage and shows it; stopEffect takes it off again.
 */
public final class LoveEffect extends Actor implements Disposable {

    Array particles;
    int emitterIndex;
    ParticleEffect effect;

    public LoveEffect() {
        setVisible(false);
    }

    @Override
    public final void act(float delta) {
        super.act(delta);
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        // The effect advances by the real frame time rather than act's delta; effect is null until
        // the loader has run.
        effect.draw(batch, Gdx.graphics.getDeltaTime());// 第二个参数是帧间隔时间
    }

    public final void addToStage(Stage stage) {
    	//让它在绘图线程中运行
        Gdx.app.postRunnable(new LoveEffectLoader(this, stage));

        final long restartInterval = 1000 * 0;
        if (restartInterval > 0)
            new DelayedRestart(this).start();
    }

    @Override
    public final void dispose() {
        effect.dispose();
    }

    public final void stopEffect() {
        this.remove();
        setVisible(false);
    }
}

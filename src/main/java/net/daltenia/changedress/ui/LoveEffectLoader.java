/*
 * Runnable posted by LoveEffect.addToStage that loads love.p with its images from data/, keeps
 * only one emitter and then puts the effect on the stage, visible.
 */
package net.daltenia.changedress.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;

final class LoveEffectLoader implements Runnable {

    private final Stage stage;
    final LoveEffect owner;

    LoveEffectLoader(LoveEffect owner, Stage stage) {
        this.owner = owner;
        this.stage = stage;
    }

    @Override
    public final void run() {
        owner.effect = new ParticleEffect();
        owner.effect.load(Gdx.files.internal("data/love.p"),
                Gdx.files.internal("data/"));
        owner.effect.start();
        // 只保留其中一个发射器
        owner.particles = new Array(owner.effect.getEmitters());
        // particles is a copy taken just before, so clearing the effect's own list still leaves
        // every loaded emitter reachable through particles.
        owner.effect.getEmitters().clear();
        // emitterIndex must be below the emitter count or the get call throws.
        owner.effect.getEmitters().add((ParticleEmitter) owner.particles.get(owner.emitterIndex));
        // Reset restarts the one emitter still in the list from its beginning.
        owner.effect.reset();
        stage.addActor(owner);
        owner.setVisible(true);
    }
}

// Plain stand-in for the Leonids particle system (com.plattysoft.leonids), which no registry here serves.
// It takes the configuration and emit calls the story slides make and draws no particles. Members that
// plain Leonids lacks (fade/scale in and out, the 8- and 10-value ranges, the mask and area emitters) are
// named from what their callers pass.
package com.plattysoft.leonids;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.plattysoft.leonids.modifiers.ScaleModifier;

public class ParticleSystem {

    public ParticleSystem(ViewGroup parentView, int maxParticles, Drawable drawable, long timeToLive) {
    }

    public ParticleSystem addModifier(ScaleModifier modifier) {
        return this;
    }

    public ParticleSystem setFadeIn(long millis) {
        return this;
    }

    public ParticleSystem setFadeOut(long millis) {
        return this;
    }

    public ParticleSystem setInitialRotationRange(int minAngle, int maxAngle) {
        return this;
    }

    public ParticleSystem setRotationSpeedRange(float minSpeed, float maxSpeed) {
        return this;
    }

    public ParticleSystem setScaleIn(long millis) {
        return this;
    }

    public ParticleSystem setScaleOut(long millis) {
        return this;
    }

    public ParticleSystem setScaleRange(float minScale, float maxScale) {
        return this;
    }

    public ParticleSystem setSpeedModuleAndAngleRange(float minSpeed, float maxSpeed, int minAngle, int maxAngle) {
        return this;
    }

    public ParticleSystem setSpeedModuleAndAngleRange(float minSpeed, float maxSpeed, int minAngle, int maxAngle,
                                                      float minScale, float maxScale, int minAlpha, int maxAlpha) {
        return this;
    }

    public ParticleSystem setSpeedModuleAndAngleRange(float minSpeed, float maxSpeed, int minAngle, int maxAngle,
                                                      float minScale, float maxScale, int minAlpha, int maxAlpha,
                                                      boolean fadeIn, boolean fadeOut) {
        return this;
    }

    public ParticleSystem setStartTime(long millis) {
        return this;
    }

    public void emit(View emitter, float particlesPerSecond) {
    }

    public void emitWithGravity(View emitter, int gravity, float particlesPerSecond) {
    }

    public void emitWithGravity(View emitter, int gravity, float particlesPerSecond, int initialParticles) {
    }

    public void emitWithMask(View emitter, Bitmap mask, int particlesPerSecond) {
    }

    public void emitWithRect(View emitter, float left, float right, float top, float bottom, float particlesPerSecond) {
    }

    public void cancel() {
    }
}

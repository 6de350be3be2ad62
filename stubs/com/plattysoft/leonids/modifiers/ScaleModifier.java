// Plain stand-in for the Leonids ScaleModifier (com.plattysoft.leonids.modifiers), which no registry here
// serves: the scale a particle goes through between two times of its life. ParticleSystem draws nothing,
// so nothing applies it.
package com.plattysoft.leonids.modifiers;

public class ScaleModifier {

    public ScaleModifier(float initialValue, float finalValue, long startMillis, long endMillis) {
    }
}

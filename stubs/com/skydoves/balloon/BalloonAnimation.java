// Stand-in for Balloon's BalloonAnimation (com.github.skydoves:balloon), which no registry here serves:
// how the balloon appears and goes.
package com.skydoves.balloon;

/**
 * Only FADE is offered here; Balloon's own enum has more, such as NONE and ELASTIC.
 */
public enum BalloonAnimation {
    FADE
}

// Stand-in for Balloon's ArrowOrientation (com.github.skydoves:balloon), which no registry here serves:
// the side of the balloon its arrow is on.
package com.skydoves.balloon;

public enum ArrowOrientation {
    TOP
}

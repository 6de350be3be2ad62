// Stand-in for Balloon's ArrowPositionRules (com.github.skydoves:balloon), which no registry here
// serves: what the arrow is lined up with.
package com.skydoves.balloon;

public enum ArrowPositionRules {
    ALIGN_ANCHOR
}

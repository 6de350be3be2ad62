/*
 * Subclass of GameActivity that adds no members and inherits all of its behaviour.
 */
package com.jalsario.premium.coloring.book.ui.activity;

public class TabletGameActivity extends GameActivity {
}

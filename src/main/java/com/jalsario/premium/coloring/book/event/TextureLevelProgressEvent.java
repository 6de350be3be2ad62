package com.jalsario.premium.coloring.book.event;

/**
 * Carries a float progress value, stored unchanged with no clamping.
 */
public class TextureLevelProgressEvent {
	private float progress;

	public TextureLevelProgressEvent(float progress) {
		this.progress = progress;
	}

	public float getProgress() {
		return progress;
	}
}

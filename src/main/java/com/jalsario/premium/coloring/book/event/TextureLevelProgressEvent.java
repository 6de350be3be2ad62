package com.jalsario.premium.coloring.book.event;

/**
 * Carries a float progress value, stored unchanged with no clamping, and when given the id of its level.
 */
public class TextureLevelProgressEvent {
	private String levelId;
	private float progress;

	public TextureLevelProgressEvent(float progress) {
		this.progress = progress;
	}

	public TextureLevelProgressEvent(String levelId, float progress) {
		this.levelId = levelId;
		this.progress = progress;
	}

	public String getLevelId() {
		return levelId;
	}

	public float getProgress() {
		return progress;
	}
}

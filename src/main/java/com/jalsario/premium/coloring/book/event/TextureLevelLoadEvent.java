package com.jalsario.premium.coloring.book.event;

import java.io.File;

/**
 * Carries the file to load and, when given, the id of its level, stored as given.
 */
public class TextureLevelLoadEvent {
	private String levelId;
	private File file;

	public TextureLevelLoadEvent(File file) {
		this.file = file;
	}

	public TextureLevelLoadEvent(String levelId, File file) {
		this.levelId = levelId;
		this.file = file;
	}

	public String getLevelId() {
		return levelId;
	}

	public File getFile() {
		return file;
	}
}

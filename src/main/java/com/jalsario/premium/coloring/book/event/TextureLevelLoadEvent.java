package com.jalsario.premium.coloring.book.event;

import java.io.File;

/**
 * Carries the file to load, stored as given.
 */
public class TextureLevelLoadEvent {
	private File file;

	public TextureLevelLoadEvent(File file) {
		this.file = file;
	}

	public File getFile() {
		return file;
	}
}

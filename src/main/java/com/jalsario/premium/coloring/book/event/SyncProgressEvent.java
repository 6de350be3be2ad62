/*
 * Carries one int progress value, stored without range checks and returned by getProgress.
 */
package com.jalsario.premium.coloring.book.event;

public class SyncProgressEvent {
	private int progress;

	public SyncProgressEvent(int progress) {
		this.progress = progress;
	}

	public int getProgress() {
		return progress;
	}
}

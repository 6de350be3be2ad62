/*
 * Pairs a level id with a file in two final fields set together by the constructor, so the file
 * always belongs to that id. Both getters return their values unchanged, nulls included.
 */
package events;

import java.io.File;

/**
 * Carries the level id and the downloaded file, stored as given; the file is not checked to exist.
 */
public class VectorLevelLoadedEvent {
    private final String levelId;
    private final File file;

    public VectorLevelLoadedEvent(String levelId, File file) {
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

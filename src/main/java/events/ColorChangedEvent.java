/*
 * Immutable event that names one level by id and carries no colour data itself.
 */
package events;

/**
 * Carries the id of the level whose colouring changed, stored as given.
 */
public class ColorChangedEvent {
    private final String levelId;

    public ColorChangedEvent(String levelId) {
        this.levelId = levelId;
    }

    public String getLevelId() {
        return levelId;
    }
}

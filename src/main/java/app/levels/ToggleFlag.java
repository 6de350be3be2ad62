package app.levels;

import json.JsonKey;

/**
 * The JSON key "a" is the stored name of the enabled state.
 */
public class ToggleFlag {

    @JsonKey("a")
    private boolean enabled;

    public ToggleFlag(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}

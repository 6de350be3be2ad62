/*
 * Wraps one boolean, changed through setEnabled, which Gson stores under the key "a".
 */
package app.levels;

import com.google.gson.annotations.SerializedName;

public class ToggleFlag {

    @SerializedName("a")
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

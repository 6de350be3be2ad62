// Stand-in for BinaryPrefs' PreferencesEditor (com.ironz.binaryprefs, not served): gathers typed
// values and Persistable messages (putObject) and hands them to its Preferences on commit or apply.
package com.ironz.binaryprefs;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import persist.SerializableMessage;
import serialization.SerializableValue;

public final class PreferencesEditor implements SharedPreferences.Editor {
    private final Preferences preferences;
    // A null value removes its key.
    private final Map<String, SerializableValue> changes = new LinkedHashMap<>();
    private boolean clear;

    PreferencesEditor(Preferences preferences) {
        this.preferences = preferences;
    }

    /**
     * A null value removes the key, as SharedPreferences does.
     */
    PreferencesEditor put(String key, Object value) {
        changes.put(key, value == null ? null : preferences.toValue(value));
        return this;
    }

    public PreferencesEditor putObject(String key, SerializableMessage value) {
        return put(key, value);
    }

    @Override
    public PreferencesEditor putString(String key, String value) {
        return put(key, value);
    }

    /**
     * The set is copied, so later changes to the caller's set are not stored.
     */
    @Override
    public PreferencesEditor putStringSet(String key, Set<String> values) {
        return put(key, values == null ? null : new HashSet<>(values));
    }

    @Override
    public PreferencesEditor putInt(String key, int value) {
        return put(key, value);
    }

    @Override
    public PreferencesEditor putLong(String key, long value) {
        return put(key, value);
    }

    @Override
    public PreferencesEditor putFloat(String key, float value) {
        return put(key, value);
    }

    @Override
    public PreferencesEditor putBoolean(String key, boolean value) {
        return put(key, value);
    }

    @Override
    public PreferencesEditor remove(String key) {
        changes.put(key, null);
        return this;
    }

    /**
     * As in SharedPreferences, the clear runs before this editor's other changes, wherever it was
     * called.
     */
    @Override
    public PreferencesEditor clear() {
        clear = true;
        return this;
    }

    @Override
    public boolean commit() {
        return preferences.save(clear, changes, true);
    }

    @Override
    public void apply() {
        preferences.save(clear, changes, false);
    }
}

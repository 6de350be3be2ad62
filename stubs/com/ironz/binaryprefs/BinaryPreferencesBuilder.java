// Stand-in for BinaryPrefs' BinaryPreferencesBuilder (com.ironz.binaryprefs, not served): builds the
// store "default" under files/preferences/default, with the registered Persistable classes, the key
// encryption, and the SharedPreferences whose values it takes over once.
package com.ironz.binaryprefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.ironz.binaryprefs.encryption.KeyEncryption;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import persist.PersistableRegistry;
import persist.SerializableMessage;

public final class BinaryPreferencesBuilder {

    public enum MemoryCacheMode {
        LAZY
    }

    private static final String NAME = "default";

    private final Context context;
    private final PersistableRegistry registry = new PersistableRegistry();
    private final List<SharedPreferences> migrations = new ArrayList<>();
    private KeyEncryption keyEncryption;

    public BinaryPreferencesBuilder(Context context) {
        this.context = context;
    }

    /**
     * Any thread may build a store here, so this only keeps the call.
     */
    public BinaryPreferencesBuilder allowBuildOnBackgroundThread() {
        return this;
    }

    public BinaryPreferencesBuilder registerPersistable(String key, Class<? extends SerializableMessage> persistableClass) {
        registry.registerType(key, persistableClass);
        return this;
    }

    /**
     * LAZY, the only mode here: each value is read from its file when first asked for.
     */
    public BinaryPreferencesBuilder memoryCacheMode(MemoryCacheMode mode) {
        return this;
    }

    public BinaryPreferencesBuilder keyEncryption(KeyEncryption keyEncryption) {
        this.keyEncryption = keyEncryption;
        return this;
    }

    public BinaryPreferencesBuilder migrateFrom(SharedPreferences preferences) {
        migrations.add(preferences);
        return this;
    }

    /**
     * A source's values are copied, then the source is cleared, so each is taken over once.
     */
    public Preferences build() {
        File dir = new File(context.getFilesDir(), "preferences" + File.separator + NAME);
        Preferences preferences = new Preferences(dir, NAME, keyEncryption, registry);
        for (SharedPreferences source : migrations) {
            Map<String, ?> values = source.getAll();
            if (values.isEmpty()) {
                continue;
            }
            PreferencesEditor editor = preferences.edit();
            for (Map.Entry<String, ?> entry : values.entrySet()) {
                editor.put(entry.getKey(), entry.getValue());
            }
            if (editor.commit()) {
                source.edit().clear().commit();
            }
        }
        return preferences;
    }
}

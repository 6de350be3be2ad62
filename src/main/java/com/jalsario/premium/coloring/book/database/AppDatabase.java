/*
 * Defines the Room database and hands out one lazily built instance of it. getInstance builds the
 * instance on its first call from App's context and registers four migrations that upgrade a
 * stored schema step by step from version 1 to 5. DAOs are reached through the abstract getters,
 * which a subclass implements.
 */
package com.jalsario.premium.coloring.book.database;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.jalsario.premium.coloring.book.App;

import levels.LikedLevelDao;
import levels.SavedLevelDao;

public abstract class AppDatabase extends RoomDatabase {

    /**
     * Each migration covers one version step, and Room chains them from the stored version: a
     * database at version 2 runs 2→3, then 3→4, then 4→5.
     */
    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE `LikedLevel` (`filename` TEXT NOT NULL, `likedMillis` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`filename`))");
        }
    };

    private static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The default of 0 lets rows that already exist satisfy the NOT NULL rule on the new
            // column.
            database.execSQL("ALTER TABLE `SavedLevel` ADD isVector INTEGER NOT NULL default 0;");
        }
    };

    private static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `SavedLevel` ADD lastClickedMillis INTEGER NOT NULL default 0;");
        }
    };

    private static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE `DeletedLevelEntity` (`filename` TEXT NOT NULL, PRIMARY KEY(`filename`))");
        }
    };

    /**
     * Marked volatile so a thread that reads it outside the lock sees a fully built instance.
     */
    private static volatile AppDatabase instance;

    public static synchronized AppDatabase getInstance() {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    instance = buildDatabase();
                }
            }
        }

        return instance;
    }

    private static AppDatabase buildDatabase() {
        // allowMainThreadQueries lets DAO calls run on the UI thread. No destructive fallback is
        // set, so a stored version with no migration path makes Room fail on open.
        return Room.databaseBuilder(App.getInstance(), AppDatabase.class, "color_by_numbers.db")
                .allowMainThreadQueries()
                .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5)
                .build();
    }

    public abstract SavedLevelDao savedLevelDao();

    public abstract LikedLevelDao likedLevelDao();
}

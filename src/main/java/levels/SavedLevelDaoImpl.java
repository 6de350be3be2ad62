/*
 * Loads every row of the SavedLevel table through Room and turns each row into a DbLevelRow.
 * Column indexes are looked up by name once, and then each row is read field by field. Text
 * columns stay nullable, tags pass through Converters.fromString, numeric columns are read as int
 * or long, and flag columns become booleans. The cursor and the pooled statement are released in
 * the finally block, whether mapping succeeds or throws.
 */
package levels;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import converters.Converters;
import entities.DbLevelRow;

public final class SavedLevelDaoImpl implements SavedLevelDao {
    private final RoomDatabase __db;

    public SavedLevelDaoImpl(RoomDatabase __db2) {
        this.__db = __db2;
    }

    public static List<Class<?>> getDependencies() {
        return Collections.emptyList();
    }

    @Override
    public List<DbLevelRow> getAll() {
        // Takes zero bind arguments because the query has no placeholders. acquire takes the
        // statement from Room's pool, which is why it must be released afterwards.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SavedLevel", 0);
        this.__db.assertNotSuspendingTransaction();
        // Runs the query with no cancellation signal; false means the cursor is used directly
        // rather than copied.
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Indexes are looked up by name before the loop, so the row mapping does not depend on
            // column order. A missing column throws IllegalArgumentException here, before any row
            // is read.
            int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
            int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
            int _cursorIndexOfParticle = CursorUtil.getColumnIndexOrThrow(_cursor, "particle");
            int _cursorIndexOfUnlockType = CursorUtil.getColumnIndexOrThrow(_cursor, "unlockType");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
            int _cursorIndexOfUnlockPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "unlockPrice");
            int _cursorIndexOfExclusiveGems = CursorUtil.getColumnIndexOrThrow(_cursor, "exclusiveGems");
            int _cursorIndexOfExclusiveVideos = CursorUtil.getColumnIndexOrThrow(_cursor, "exclusiveVideos");
            int _cursorIndexOfFinishedMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "finishedMillis");
            int _cursorIndexOfIsNewToday = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewToday");
            int _cursorIndexOfIsExclusive = CursorUtil.getColumnIndexOrThrow(_cursor, "isExclusive");
            int _cursorIndexOfIsUnlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnlocked");
            int _cursorIndexOfIsJigsaw = CursorUtil.getColumnIndexOrThrow(_cursor, "isJigsaw");
            int _cursorIndexOfIsUnlockedSynchronized = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnlockedSynchronized");
            int _cursorIndexOfIsFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "isFinished");
            int _cursorIndexOfIsFinishedSynchronized = CursorUtil.getColumnIndexOrThrow(_cursor, "isFinishedSynchronized");
            int _cursorIndexOfIsExclusiveUnlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isExclusiveUnlocked");
            int _cursorIndexOfIsClicked = CursorUtil.getColumnIndexOrThrow(_cursor, "isClicked");
            int _cursorIndexOfIsVector = CursorUtil.getColumnIndexOrThrow(_cursor, "isVector");
            int _cursorIndexOfLastClickedMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastClickedMillis");
            // The list is sized to the row count so it does not grow during the loop. An empty
            // table yields an empty list, not null.
            List<DbLevelRow> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Each text column is checked with isNull first, so SQL NULL becomes a Java null
                // instead of being passed to getString.
                String _tmpFilename = _cursor.isNull(_cursorIndexOfFilename) ? null : _cursor.getString(_cursorIndexOfFilename);
                String _tmpFormat = _cursor.isNull(_cursorIndexOfFormat) ? null : _cursor.getString(_cursorIndexOfFormat);
                String _tmpParticle = _cursor.isNull(_cursorIndexOfParticle) ? null : _cursor.getString(_cursorIndexOfParticle);
                String _tmpUnlockType = _cursor.isNull(_cursorIndexOfUnlockType) ? null : _cursor.getString(_cursorIndexOfUnlockType);
                String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                // Tags are stored as one string and expanded into a list by Converters.fromString.
                // A NULL column passes null to the converter.
                List<String> _tmpTags = Converters.fromString(_cursor.isNull(_cursorIndexOfTags) ? null : _cursor.getString(_cursorIndexOfTags));
                // Prices, counts and times are primitives, so no isNull check precedes them.
                int _tmpUnlockPrice = _cursor.getInt(_cursorIndexOfUnlockPrice);
                int _tmpExclusiveGems = _cursor.getInt(_cursorIndexOfExclusiveGems);
                int _tmpExclusiveVideos = _cursor.getInt(_cursorIndexOfExclusiveVideos);
                long _tmpFinishedMillis = _cursor.getLong(_cursorIndexOfFinishedMillis);
                // Flags are stored as integers, and any nonzero value reads as true. For example,
                // 1 and 2 both give true, and 0 gives false.
                boolean _tmpIsNewToday = _cursor.getInt(_cursorIndexOfIsNewToday) != 0;
                boolean _tmpIsExclusive = _cursor.getInt(_cursorIndexOfIsExclusive) != 0;
                boolean _tmpIsUnlocked = _cursor.getInt(_cursorIndexOfIsUnlocked) != 0;
                boolean _tmpIsJigsaw = _cursor.getInt(_cursorIndexOfIsJigsaw) != 0;
                boolean _tmpIsUnlockedSynchronized = _cursor.getInt(_cursorIndexOfIsUnlockedSynchronized) != 0;
                boolean _tmpIsFinished = _cursor.getInt(_cursorIndexOfIsFinished) != 0;
                boolean _tmpIsFinishedSynchronized = _cursor.getInt(_cursorIndexOfIsFinishedSynchronized) != 0;
                boolean _tmpIsExclusiveUnlocked = _cursor.getInt(_cursorIndexOfIsExclusiveUnlocked) != 0;
                boolean _tmpIsClicked = _cursor.getInt(_cursorIndexOfIsClicked) != 0;
                boolean _tmpIsVector = _cursor.getInt(_cursorIndexOfIsVector) != 0;
                // The constructor argument order differs from the lookup order: unlockPrice
                // follows unlockType, and name comes after isFinishedSynchronized. Edits here must
                // follow the DbLevelRow constructor, not the column list.
                DbLevelRow _item = new DbLevelRow(_tmpFilename, _tmpFormat, _tmpParticle, _tmpUnlockType, _tmpUnlockPrice, _tmpTags, _tmpExclusiveGems, _tmpExclusiveVideos, _tmpFinishedMillis, _tmpIsNewToday, _tmpIsExclusive, _tmpIsUnlocked, _tmpIsJigsaw, _tmpIsUnlockedSynchronized, _tmpIsFinished, _tmpIsFinishedSynchronized, _tmpName, _tmpIsExclusiveUnlocked, _tmpIsClicked, _tmpIsVector);
                // lastClickedMillis is not a constructor parameter, so it is applied with a setter
                // after construction.
                _item.setLastClickedMillis(_cursor.getLong(_cursorIndexOfLastClickedMillis));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}

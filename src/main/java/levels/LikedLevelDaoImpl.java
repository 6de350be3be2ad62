/*
 * Reads every row of the LikedLevel table through Room and maps each row to a DbPackRow holding
 * its filename and liked time. The statement and cursor are released in a finally block, so they
 * are freed even when a column lookup throws.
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

import entities.DbPackRow;

public final class LikedLevelDaoImpl implements LikedLevelDao {
    private final RoomDatabase __db;

    public LikedLevelDaoImpl(RoomDatabase __db2) {
        this.__db = __db2;
    }

    public static List<Class<?>> getDependencies() {
        return Collections.emptyList();
    }

    @Override
    public List<DbPackRow> getAll() {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM LikedLevel", 0);
        // Room check made before querying: it throws rather than run this blocking read inside a
        // suspending transaction on this thread.
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
            int _cursorIndexOfLikedMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "likedMillis");
            List<DbPackRow> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Only filename is checked with isNull and becomes a Java null; likedMillis is
                // read directly as a primitive long.
                _result.add(new DbPackRow(_cursor.isNull(_cursorIndexOfFilename) ? null : _cursor.getString(_cursorIndexOfFilename), _cursor.getLong(_cursorIndexOfLikedMillis)));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}

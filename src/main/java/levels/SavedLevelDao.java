/*
 * Declares a read of every stored saved-level row as a list.
 */
package levels;

import java.util.List;

import entities.DbLevelRow;

public interface SavedLevelDao {
    List<DbLevelRow> getAll();
}

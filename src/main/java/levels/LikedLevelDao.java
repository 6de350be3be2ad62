/*
 * Declares a read of every stored liked-level row as a list.
 */
package levels;

import java.util.List;

import entities.DbPackRow;

public interface LikedLevelDao {
    List<DbPackRow> getAll();
}

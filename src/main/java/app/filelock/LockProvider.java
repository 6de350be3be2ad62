/*
 * Hands out a read lock, a write lock and a separate file lock.
 */
package app.filelock;

import java.util.concurrent.locks.Lock;

public interface LockProvider {
    Lock readLock();

    Lock fileLock();

    Lock writeLock();
}

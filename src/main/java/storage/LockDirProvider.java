/*
 * Single-method interface that supplies the directory in which lock files are created.
 */
package storage;

import java.io.File;

/**
 * Names the folder that holds the lock files; it must exist before a lock is taken.
 */
public interface LockDirProvider {
    File getLockDir();
}

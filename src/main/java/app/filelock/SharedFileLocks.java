/*
 * Builds a LockProvider for one name from two maps the caller owns and passes in. Every instance
 * built with the same name and the same maps gets the same fair ReentrantReadWriteLock and the
 * same FileBackedLock. The first instance for a name creates both locks and stores them in the
 * maps, and later instances reuse them.
 */
package app.filelock;

import java.io.File;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import storage.LockDirProvider;

public final class SharedFileLocks implements LockProvider {
    private final File lockDir;
    private final ReadWriteLock readWriteLock;
    private final Lock sharedFileLock;

    public SharedFileLocks(String name, LockDirProvider dirProvider, Map<String, ReadWriteLock> readWriteLocks, Map<String, Lock> fileLocks) {
        this.lockDir = dirProvider.getLockDir();
        this.readWriteLock = readWriteLockFor(name, readWriteLocks);
        // Must run after lockDir is set, because fileLockFor() builds the lock file path from it.
        this.sharedFileLock = fileLockFor(name, fileLocks);
    }

    private ReadWriteLock readWriteLockFor(String name, Map<String, ReadWriteLock> locks) {
        if (locks.containsKey(name)) {
            return locks.get(name);
        }

        // Fair mode grants the lock to waiting threads roughly in arrival order.
        ReentrantReadWriteLock lock = new ReentrantReadWriteLock(true);
        locks.put(name, lock);

        return lock;
    }

    private Lock fileLockFor(String name, Map<String, Lock> locks) {
        if (locks.containsKey(name)) {
            return locks.get(name);
        }

        // For name "profile" the file is profile.lock inside lockDir. A FileBackedLock already
        // stored for this name keeps the directory of the instance that created it.
        File file = new File(this.lockDir, name + ".lock");
        FileBackedLock lock = new FileBackedLock(file);

        locks.put(name, lock);

        return lock;
    }

    @Override
    public Lock readLock() {
        return readWriteLock.readLock();
    }

    @Override
    public Lock fileLock() {
        return this.sharedFileLock;
    }

    @Override
    public Lock writeLock() {
        return readWriteLock.writeLock();
    }
}

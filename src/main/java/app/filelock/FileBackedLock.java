/*
 * Holds an exclusive lock on one file through a FileChannel, so separate processes that lock the
 * same file wait for each other. lock() opens the file and keeps the RandomAccessFile, channel and
 * FileLock in fields, and unlock() releases the lock and closes both handles, so each lock() must
 * be followed by one unlock() before the next lock(). Only lock() and unlock() work; the other
 * Lock methods throw UnsupportedOperationException.
 */
package app.filelock;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

import exceptions.LockException;

// Lock held through an OS-level lock on a file, shared between processes.
final class FileBackedLock implements Lock {
    /**
     * Set by lock() and closed by unlock(); a later lock() overwrites it.
     */
    private RandomAccessFile raf;
    private final File file;
    private FileChannel channel;
    private FileLock heldLock;

    @Override
    public boolean tryLock() {
        throw new UnsupportedOperationException("Not implemented!");
    }

    @Override
    public boolean tryLock(long time, TimeUnit unit) throws InterruptedException {
        throw new UnsupportedOperationException("Not implemented!");
    }

    FileBackedLock(File file) {
        this.file = file;
    }

    @Override
    public void lock() {
        try {
            // Opens the file read-write and creates it if missing; a writable channel is needed
            // because FileChannel.lock() takes an exclusive lock. This call blocks until no other
            // process holds the lock.
            raf = new RandomAccessFile(file, "rwd");
            channel = raf.getChannel();
            heldLock = channel.lock();
        } catch (Exception e) {
            // On failure the handles opened so far are closed and the cause is rethrown as
            // LockException, which must be unchecked because lock() declares no checked
            // exceptions.
            try {
                if (raf != null) {
                    raf.close();
                }
                if (channel != null) {
                    channel.close();
                }
            } catch (Exception ignored) {
            }
            throw new LockException(e);
        }
    }

    @Override
    public void lockInterruptibly() throws InterruptedException {
        throw new UnsupportedOperationException("Not implemented!");
    }

    @Override
    public Condition newCondition() {
        throw new UnsupportedOperationException("Not implemented!");
    }

    @Override
    public void unlock() {
        try {
            // isValid() is false once the lock was released or its channel closed, so a repeated
            // unlock() skips release() and only closes again.
            if (heldLock != null && heldLock.isValid()) {
                heldLock.release();
            }
        } catch (Exception e) {
            throw new LockException(e);
        } finally {
            try {
                if (raf != null) {
                    raf.close();
                }
                if (channel != null) {
                    channel.close();
                }
            } catch (Exception ignored) {
            }
        }
    }
}

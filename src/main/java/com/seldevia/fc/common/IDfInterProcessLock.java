package com.seldevia.fc.common;

/**
 * A lock shared by the threads of this process and by other processes on the same machine.
 * The holding thread may acquire it again; it is free after as many releases.
 */
public interface IDfInterProcessLock
{
    void acquire() throws DfException;

    /** Does nothing when the calling thread does not hold the lock. */
    void release();
}

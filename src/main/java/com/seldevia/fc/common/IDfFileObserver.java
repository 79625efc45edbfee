package com.seldevia.fc.common;

import java.io.File;

/**
 * Told by {@link DfFileWatcher} that a watched file changed.
 */
public interface IDfFileObserver
{
    void update(File file);
}

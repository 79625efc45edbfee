package com.seldevia.fc.common.impl.preferences;

/**
 * Told when preferences change: preferenceName is the changed preference, or null when all of
 * them may have changed (e.g. the settings file was read again).
 */
public interface IPreferencesObserver
{
    void update(TypedPreferences preferences, String preferenceName);
}

package com.seldevia.fc.client.search.impl.ecis;

/**
 * Waits for a search on the external search server: told once the server sends nothing more for
 * it (completed or stopped).
 */
public interface ECISEventReceiver
{
    void notifyCompletion();
}

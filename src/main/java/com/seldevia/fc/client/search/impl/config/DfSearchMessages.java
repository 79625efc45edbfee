package com.seldevia.fc.client.search.impl.config;

import com.seldevia.fc.common.impl.MessageHelper;

/**
 * Texts of the search messages (bundle com/seldevia/messages/search.properties).
 */
public final class DfSearchMessages
{
    private DfSearchMessages()
    {
    }

    /** The text of the id with {n} filled from the arguments; the id itself if it has no text. */
    public static String getString(String messageId, Object... args)
    {
        return MessageHelper.format(messageId, args);
    }
}

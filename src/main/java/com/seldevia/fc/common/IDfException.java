package com.seldevia.fc.common;

/**
 * What a caller can read from a reported error: its number, message id and text.
 */
public interface IDfException
{
    int getErrorCode();

    String getMessageId();

    String getMessage();
}

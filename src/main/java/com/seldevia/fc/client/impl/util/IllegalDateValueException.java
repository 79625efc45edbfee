package com.seldevia.fc.client.impl.util;

/**
 * A date value that does not match the date format it is read with.
 */
public class IllegalDateValueException extends IllegalArgumentException
{
    public IllegalDateValueException(String value)
    {
        super(value);
    }
}

package com.seldevia.fc.impl.util.holders;

/**
 * An int a method fills in for its caller.
 */
public class IntHolder
{
    public int value;

    public IntHolder()
    {
    }

    public IntHolder(int value)
    {
        this.value = value;
    }
}

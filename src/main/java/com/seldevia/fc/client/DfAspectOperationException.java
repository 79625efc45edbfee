/*
 * Carries the message id and arguments of a failed aspect attach or detach. Each static factory
 * fixes one message id and orders the arguments that fill its message. The public constructor lets
 * subclasses such as DfDuplicateAspectException supply their own id.
 */
package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;

/**
 * An aspect cannot be attached to or detached from an object.
 */
public class DfAspectOperationException extends DfException
{
    /**
     * Subclasses pass their own message id and arguments straight to DfException.
     */
    public DfAspectOperationException(String messageId, Object[] args)
    {
        super(messageId, args);
    }

    public static DfAspectOperationException makeUnknownAspectException(String aspect, String docbaseName)
    {
        return new DfAspectOperationException("DM_ASPECT_E_UNKNOWN", new Object[] { aspect, docbaseName });
    }

    public static DfAspectOperationException makeIncompatibleAspectException(String aspect, String typeName)
    {
        return new DfAspectOperationException("DM_ASPECT_E_INCOMPATIBLE_TYPE", new Object[] { aspect, typeName });
    }

    public static DfAspectOperationException makeSecurityViolationException(String aspect)
    {
        return new DfAspectOperationException("DM_ASPECT_E_SECURITY_VIOLATION", new Object[] { aspect });
    }

    public static DfAspectOperationException newCannotDetachAspect(String aspect)
    {
        return new DfAspectOperationException("DM_ASPECT_E_CANNOT_DETACH_DEFAULT", new Object[] { aspect });
    }

    public static DfAspectOperationException makeIncompatibleAspectsException(String aspect, String otherAspect)
    {
        return new DfAspectOperationException("DM_ASPECT_E_INCOMPATIBLE_ASPECTS", new Object[] { aspect, otherAspect });
    }

    /**
     * The category is passed as Object and placed unchanged, as the third message argument after
     * the two aspect names.
     */
    public static DfAspectOperationException makeSameCategoryException(String aspect, String otherAspect, Object category)
    {
        return new DfAspectOperationException("DM_ASPECT_E_SAME_CATEGORY", new Object[] { aspect, otherAspect, category });
    }
}

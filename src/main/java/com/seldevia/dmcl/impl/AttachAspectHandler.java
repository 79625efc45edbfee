package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.impl.IPersistentObject;
import com.seldevia.fc.client.impl.bof.compoundclass.AspectMgr;
import com.seldevia.fc.client.impl.objectmanager.PObjectFactoryWithAspects;
import com.seldevia.fc.client.impl.session.ISession;
import com.seldevia.fc.common.DfException;

/**
 * {@code attachaspect,<session>,<object>} with the aspect name as the value: checks the aspect can
 * be attached (known, for the object's type, allowed by its policies, not in effect already) and
 * adds it to the cached object's aspects (saved by save).
 */
public class AttachAspectHandler extends AbstractMethodHandler
{
    @Override
    public boolean set(ApiContext apiContext, String method, CommandTokenizer args, String value) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IPersistentObject object = (IPersistentObject) object(context, args);
        AspectMgr aspects = aspectMgr(context);
        aspects.attachAspectSet(object, aspects.attachAspect(object, required(value.trim(), "aspect")));
        return true;
    }

    /** The aspect manager of the session's repository. */
    static AspectMgr aspectMgr(AApiSessionContext context) throws DfException
    {
        return ((PObjectFactoryWithAspects) ((ISession) context.getSession()).getDocbase().getObjectFactory()).getAspectMgr();
    }
}

package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.impl.IPersistentObject;
import com.seldevia.fc.client.impl.bof.compoundclass.AspectMgr;
import com.seldevia.fc.common.DfException;

/**
 * {@code detachaspect,<session>,<object>,<aspect>}: checks the aspect can be detached (attached,
 * allowed by its policies, not a default aspect of the type) and removes it from the cached
 * object's aspects (saved by save).
 */
public class DetachAspectHandler extends AbstractMethodHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IPersistentObject object = (IPersistentObject) object(context, args);
        AspectMgr aspects = AttachAspectHandler.aspectMgr(context);
        aspects.attachAspectSet(object, aspects.detachAspect(object, required(args.nextToken(), "aspect")));
        return true;
    }
}

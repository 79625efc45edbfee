package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfTypedObject;
import com.seldevia.fc.common.DfException;

/**
 * {@code datatype,<session>,<object>,<attr>}: the attribute's data type: boolean, integer, string,
 * id, time or double.
 */
public class DatatypeHandler extends AbstractMethodHandler
{
    @Override
    public String get(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfTypedObject object = typedObject(context, args);
        return TypeText.dataTypeName(object.getAttrDataType(attrName(required(args.nextToken(), "attribute"))));
    }
}

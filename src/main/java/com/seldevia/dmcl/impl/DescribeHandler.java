package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfType;
import com.seldevia.fc.client.IDfTypedObject;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfAttr;

/**
 * {@code describe,<session>,<type or object>}: the type's name, its super type and its attributes,
 * one line each ("<name> <data type>", "repeating" added for repeating ones); for an object,
 * collection or map token, its attributes.
 */
public class DescribeHandler extends AbstractMethodHandler
{
    @Override
    public String get(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        String token = required(args.nextToken(), "type");
        StringBuilder text = new StringBuilder();
        if (token.matches("[0-9a-fA-F]{16}") || token.equals(AApiSessionContext.LAST_OBJECT) || context.findCollection(token) != null)
        {
            IDfTypedObject object = context.getTypedObject(token);
            text.append("Attributes: ").append(object.getAttrCount());
            for (int i = 0; i < object.getAttrCount(); i++)
                TypeText.appendAttr(text, object.getAttr(i));
            return text.toString();
        }
        IDfType type = context.getSession().getType(token);
        text.append("Type Name: ").append(type.getName()).append("\nSuper Type Name: ").append(type.getSuperName());
        text.append("\nAttributes: ").append(type.getTypeAttrCount());
        for (int i = 0; i < type.getTypeAttrCount(); i++)
            TypeText.appendAttr(text, type.getTypeAttr(i));
        return text.toString();
    }
}

package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.DfCollection;
import com.seldevia.fc.client.DfQuery;
import com.seldevia.fc.client.IDfCollection;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfId;
import com.seldevia.fc.common.IDfId;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs the statements and server methods of the query handlers and registers their collections.
 */
final class Queries
{
    private Queries()
    {
    }

    /** Runs the DQL statement as the query type; returns the id of its collection. */
    static String run(AApiSessionContext context, String dql, int queryType, boolean fromExecQuery) throws DfException
    {
        DfQuery query = new DfQuery();
        query.setDQL(dql);
        return context.addCollection(query.execute(context.getSession(), queryType), fromExecQuery);
    }

    /**
     * Runs the server method on the object ("" or NULL: none), with the arguments the tokenizer
     * still holds as (name, type, value) triples; type S string, I integer, B boolean, D double.
     */
    static IDfCollection apply(AApiSessionContext context, String objectId, String method, CommandTokenizer args) throws DfException
    {
        IDfId id = objectId.length() == 0 || objectId.equalsIgnoreCase("NULL") ? DfId.DF_NULLID : context.toObjectId(objectId);
        Map<String, Object> arguments = new HashMap<String, Object>();
        for (String name = args.nextToken(); name.length() > 0; name = args.nextToken())
        {
            String type = args.nextToken().toUpperCase();
            String value = args.nextToken();
            try
            {
                arguments.put(name, type.equals("I") ? (Object) Integer.valueOf(value)
                        : type.equals("B") ? (Object) AbstractMethodHandler.toBoolean(value, name)
                        : type.equals("D") ? (Object) Double.valueOf(value)
                        : type.equals("S") ? value : bad(type));
            }
            catch (NumberFormatException e)
            {
                throw new DfException("DM_API_E_BADARG", new Object[] { name, value });
            }
        }
        return new DfCollection(AbstractMethodHandler.docbaseApi(context).apply(id, method, arguments));
    }

    private static Object bad(String type) throws DfException
    {
        throw new DfException("DM_API_E_BADARG", new Object[] { "argument type", type });
    }
}

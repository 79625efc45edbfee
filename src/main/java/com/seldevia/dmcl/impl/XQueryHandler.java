package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.DfException;
import com.seldevia.xml.xquery.DfFullTextXQueryTargets;
import com.seldevia.xml.xquery.DfXQuery;

/**
 * {@code xquery,<session>,<target>,<xquery>}: runs the XQuery (which may hold commas) on the
 * repository's full-text index (target "fulltext") or on the XML store of that name, and returns
 * its results as XML text.
 */
public class XQueryHandler extends AbstractMethodHandler
{
    @Override
    public String get(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        String target = required(args.nextToken(), "target");
        DfXQuery xquery = new DfXQuery();
        xquery.setXQueryString(args.getRemainingCommand());
        if (target.equalsIgnoreCase("fulltext"))
            xquery.execute(context.getSession(), new DfFullTextXQueryTargets());
        else
        {
            xquery.addStore(target);
            xquery.execute(context.getSession());
        }
        return xquery.getXMLString();
    }
}

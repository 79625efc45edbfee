package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfTime;

import java.util.Date;
import java.util.Map;

/**
 * {@code dumploginticket,<session>,<ticket>}: what the session's repository knows of a login
 * ticket, one "name=value" line each: user_name, docbase_name, expires (in the date format), valid
 * (T/F).
 */
public class DumpLoginTicketHandler extends AbstractMethodHandler
{
    @Override
    public String get(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        Map<?, ?> ticket = docbaseApi(context).dumpLoginTicket(required(args.nextToken(), "ticket"));
        return "user_name=" + ticket.get("user_name") + "\ndocbase_name=" + ticket.get("docbase_name")
            + "\nexpires=" + new DfTime(new Date((Long) ticket.get("expires"))).toString()
            + "\nvalid=" + toText((Boolean) ticket.get("valid"));
    }
}

package com.seldevia.fc.client.impl.session;

/**
 * Holds a login ticket and can get a new one before it expires (see TicketWatchdog).
 */
interface ITicketCustodian
{
    /** When the held ticket expires, in milliseconds since 1970. */
    long getTicketExpirationTime();

    void refreshTicket() throws Exception;
}

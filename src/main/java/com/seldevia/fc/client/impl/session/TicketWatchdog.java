/*
 * Runs a background scan that asks registered custodians to refresh tickets due to expire soon.
 * The scan runs every check interval on one shared daemon timer. Custodians are held weakly, so
 * registering one does not keep it alive. Each scan works on a locked snapshot of the custodians,
 * so register and unregister calls are not blocked while refreshes run.
 */
package com.seldevia.fc.client.impl.session;

import com.seldevia.fc.common.DfLogger;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.TimerTask;
import java.util.WeakHashMap;

class TicketWatchdog
{
    private static class ExpirationScanner
        extends TimerTask
    {
        /**
         * The reference is weak so the shared timer does not keep the watchdog alive.
         */
        private final WeakReference<TicketWatchdog> m_watchdog;
        private final long m_expirationThreshold;

        ExpirationScanner(TicketWatchdog watchdog, long checkInterval)
        {
            // For example, a check interval of 60000 gives a threshold of 90000, so any ticket due
            // within 90 seconds is refreshed.
            m_watchdog = new WeakReference<TicketWatchdog>(watchdog);
            // Tickets expiring before the next scan plus a safety margin are refreshed now
            m_expirationThreshold = Math.max(0L, checkInterval + 30 * ONE_SECOND);
        }

        public void run()
        {
            // A null here means the watchdog has been garbage collected.
            TicketWatchdog watchdog = m_watchdog.get();
            if (watchdog != null)
            {
                long minimumSafeExpirationTime = System.currentTimeMillis() + m_expirationThreshold;
                if (DfLogger.isDebugEnabled(this))
                {
                    DfLogger.debug(this, "Scanning ticket custodians for expired tickets", null, null);
                }
                int numberOfTicketsRefreshed = 0;
                ITicketCustodian[] custodians = watchdog.getCustodians();
                for (ITicketCustodian custodian : custodians)
                {
                    if (custodian.getTicketExpirationTime() <= minimumSafeExpirationTime)
                    {
                        try
                        {
                            // A failure is logged and the loop continues, so one failing custodian
                            // does not stop the others being refreshed.
                            custodian.refreshTicket();
                            numberOfTicketsRefreshed++;
                        }
                        catch (Exception exception)
                        {
                            DfLogger.error(this, "Failed to refresh ticket", null, exception);
                        }
                    }
                }
                if (DfLogger.isDebugEnabled(this))
                {
                    DfLogger.debug(this, "Scanned {0} ticket custodians, {1} tickets were refreshed",
                                   new Object[] {custodians.length, numberOfTicketsRefreshed}, null);
                }
            }
            else
            {
                // Cancelling stops the timer from running this task again once its watchdog is
                // gone.
                cancel();
            }
        }
    }

    private static final int ONE_SECOND = 1000;
    private static final int SAFETY_MARGIN = 30 * ONE_SECOND;
    /**
     * A daemon timer thread does not keep the JVM running. Every watchdog's scanner shares this
     * one thread.
     */
    private static final java.util.Timer s_timer = new java.util.Timer(true);

    /**
     * The map is used as a weak set. Entries drop out once a custodian is no longer referenced
     * elsewhere, and registering the same custodian twice stores it once.
     */
    private Map<ITicketCustodian, Boolean> m_custodians;

    TicketWatchdog(long checkInterval)
    {
        m_custodians = new WeakHashMap<ITicketCustodian, Boolean>();
        // The first scan runs one full interval after construction.
        s_timer.schedule(new ExpirationScanner(this, checkInterval), checkInterval, checkInterval);
    }

    synchronized void register(ITicketCustodian custodian)
    {
        m_custodians.put(custodian, Boolean.TRUE);
    }

    synchronized void unregister(ITicketCustodian custodian)
    {
        m_custodians.remove(custodian);
    }

    synchronized ITicketCustodian[] getCustodians()
    {
        // The copy lets the scanner work outside this lock.
        ITicketCustodian[] custodians = m_custodians.keySet().toArray(new ITicketCustodian[0]);
        return custodians;
    }
}

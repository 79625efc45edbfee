/*
 * Bridges byte-array and String command calls onto the shared DmclApi object. The byte[] overloads
 * decode their input with the current charset, delegate to the String overloads, and encode the
 * result back. Each String operation wraps the command in a DmclCommandContext and hands any
 * failure to processException. get, set and exec also bracket the call with beginNativeCommand and
 * completeNativeCommand. A preferences observer keeps the static charset name in step with the
 * configured codepage, and that charset is shared by every call.
 */
package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfLogger;
import com.seldevia.fc.common.DfPreferences;
import com.seldevia.fc.common.DfRuntimeException;
import com.seldevia.fc.common.impl.preferences.IPreferencesObserver;
import com.seldevia.fc.common.impl.preferences.TypedPreferences;
import com.seldevia.fc.impl.util.holders.IntHolder;

import java.io.UnsupportedEncodingException;

public class DmclApiNativeAdapter {
    /**
     * On each preference change the charset is replaced with the current codepage, whichever
     * preference changed; the cast assumes the notifying preferences object is a DfPreferences.
     */
    private static class PreferencesObserver implements IPreferencesObserver
    {
        public void update(TypedPreferences typedPreferences, String preferenceName)
        {
            DfPreferences dfpreferences = (DfPreferences)typedPreferences;
            s_charsetName = dfpreferences.getCodepage();
        }

        /**
         * Calling update once after registering sets the charset right away, not only after the
         * first preference change; the null name is harmless because update ignores it.
         */
        public PreferencesObserver()
        {
            DfPreferences.getInstance().addObserver(this);
            update(DfPreferences.getInstance(), null);
        }
    }

    public static DmclApiNativeAdapter getInstance(byte[] dateFormat)
    {
        return getInstance(decode(dateFormat));
    }

    public static DmclApiNativeAdapter getInstance()
    {
        return s_instance;
    }

    /**
     * The date format is stored only if it is non-null, passes validation, and the preference is
     * still defaulted, so an explicitly configured format is never overwritten. Validation runs on
     * the untrimmed string, which is fine since indexOf checks ignore surrounding spaces; only the
     * stored value is trimmed.
     */
    public static DmclApiNativeAdapter getInstance(String dateFormat)
    {
        DfPreferences dfpreferences = DfPreferences.getInstance();
        if(dateFormat != null && validateNativeDateFormat(dateFormat) && dfpreferences.isDateFormatDefaulted()) {
            String trimmed = dateFormat.trim();
            dfpreferences.setDateFormat(trimmed);
        }
        return getInstance();
    }

    /**
     * Checks are case-sensitive substring tests only. "MM/dd/yy hh:mm a" passes; "MM/dd/yyyy
     * HH:mm" passes; "MM/dd/yy hh:mm" fails because a 12-hour "h" needs an "a" marker; "MM/dd/yy
     * HH" fails for lack of a lowercase "m".
     */
    private static boolean validateNativeDateFormat(String datePattern)
    {
        if(datePattern.indexOf("M") < 0)
            return false;
        if(datePattern.indexOf("d") < 0)
            return false;
        if(datePattern.indexOf("yy") < 0)
            return false;
        if(datePattern.indexOf("h") < 0 && datePattern.indexOf("H") < 0)
            return false;
        if(datePattern.indexOf("h") >= 0 && datePattern.indexOf("a") < 0)
            return false;
        return datePattern.indexOf("m") >= 0;
    }

    /**
     * Runs once, from the static initializer; it marks native JNI code as present and creates the
     * observer that overwrites the default charset with the configured codepage.
     */
    private DmclApiNativeAdapter()
    {
        m_dmclApi = DmclApi.getInstance();
        NativeCodeIndicator.setNativeJNICodePresent(true);
        new PreferencesObserver();
    }

    public byte[] desc(byte[] command, IntHolder code, IntHolder type, IntHolder session)
    {
        return encode(desc(decode(command), code, type, session));
    }

    /**
     * On any failure the empty string is returned, after processException has been given the
     * error.
     */
    public String desc(String command, IntHolder code, IntHolder type, IntHolder session)
    {
        String result = "";
        DmclCommandContext commandcontext = new DmclCommandContext(command);
        try {
            result = m_dmclApi.desc(commandcontext, code, type, session);
        }
        catch(DfException dfexception) {
            m_dmclApi.processException(commandcontext, dfexception);
        }
        catch(Throwable throwable) {
            DfException wrapped = new DfException(throwable);
            m_dmclApi.processException(commandcontext, wrapped);
        }
        return result;
    }

    public byte[] eval(byte[] command, byte[] value)
    {
        return encode(eval(decode(command), decode(value)));
    }

    /**
     * The command is first classified with the DmclApi desc overload that takes the raw String,
     * then dispatched by type. null is returned when exec or set report false, or when an error is
     * caught; "OK" stands for a successful exec or set.
     */
    public String eval(String command, String value)
    {
        String retStr = null;
        IntHolder code = new IntHolder();
        IntHolder type = new IntHolder();
        IntHolder session = new IntHolder();
        DmclCommandContext commandcontext = new DmclCommandContext(command);
        try
        {
			m_dmclApi.desc(command, code, type, session);
			// command type: 0 = get, 2 = exec, 1 = set
			if (type.value == 0) {
			    retStr = get(command);
			} else if (type.value == 2) {
			    if (exec(command)) {
			        retStr = "OK";
			    }
			} else if (type.value == 1) {
			    if (set(command, value)) {
			        retStr = "OK";
			    }
			} else {
			    // This throw is caught by the DfException handler below, so an unknown type
			    // reaches processException like any other failure.
			    throw new DfException("DM_API_E_BADCMD", new String[] { command });
			}
        } catch(DfException dfexception) {
            m_dmclApi.processException(commandcontext, dfexception);
        } catch(Throwable throwable) {
            DfException wrapped = new DfException(throwable);
            m_dmclApi.processException(commandcontext, wrapped);
        }
        return retStr;
    }

    public byte[] get(byte[] command)
    {
        return encode(get(decode(command)));
    }

    /**
     * Unlike set and exec, the error paths here return whatever processException produces, so a
     * failed get can still yield a string.
     */
    public String get(String command)
    {
        DfLogger.debug(this, "DMCL emulation - get: {0}", new Object[] {
            command
        }, null);
        String retStr = null;
        DfException exception = null;
        DmclCommandContext commandcontext = new DmclCommandContext(command);
        
        try {
            m_dmclApi.beginNativeCommand(commandcontext);
            retStr = m_dmclApi.get(commandcontext);
        }
        catch(DfException dfexception) {
            exception = dfexception;
            retStr = m_dmclApi.processException(commandcontext, exception);

            DfLogger.debug(this, "DMCL emulation - get exception: {0}", new Object[] {
                exception.getMessage()
            }, dfexception);
        }
        catch(DfRuntimeException dfruntimeexception) {
            // A DfRuntimeException is rebuilt as a checked DfException from its message id and
            // arguments, so processException sees the same id as for a checked error.
            exception = new DfException(dfruntimeexception.getMessageId(), dfruntimeexception.getArguments());
            retStr = m_dmclApi.processException(commandcontext, exception);

            DfLogger.debug(this, "DMCL emulation - get exception: {0}", new Object[] {
                exception.getMessage()
            }, exception);
        }
        catch(Throwable throwable) {
            exception = new DfException(throwable);
            retStr = m_dmclApi.processException(commandcontext, exception);

            DfLogger.debug(this, "DMCL emulation - get exception: {0}", new Object[] {
                exception.getMessage()
            }, exception);
        } finally {
            // Being in finally, completeNativeCommand runs on success and on every caught failure,
            // including when beginNativeCommand itself threw.
            m_dmclApi.completeNativeCommand();
        }

        // A null result is logged as "NULL" so it can be told apart from an empty string.
        DfLogger.debug(this, "DMCL emulation - get return: {0}", new Object[] {
            retStr == null ? "NULL" : retStr
        }, null);
        return retStr;
    }

    public boolean set(byte[] command, byte[] value)
    {
        return set(decode(command), decode(value));
    }

    /**
     * Returns false whenever an error is caught, after the DmclApi call and processException have
     * run.
     */
    public boolean set(String command, String value)
    {
        DfLogger.debug(this, "DMCL emulation - set: {0},{1}", new Object[] {
            command, value
        }, null);
        
        boolean bool = false;
        DfException exception = null;
        DmclCommandContext commandcontext = new DmclCommandContext(command);
        
        try {
            m_dmclApi.beginNativeCommand(commandcontext);
            bool = m_dmclApi.set(commandcontext, value);
        }
        catch(DfException dfexception) {
            exception = dfexception;
            m_dmclApi.processException(commandcontext, exception);

            DfLogger.debug(this, "DMCL emulation - set exception: {0}", new Object[] {
                exception.getMessage()
            }, dfexception);
        }
        catch(Throwable throwable) {
            exception = new DfException(throwable);
            m_dmclApi.processException(commandcontext, exception);

            DfLogger.debug(this, "DMCL emulation - set exception: {0}", new Object[] {
                exception.getMessage()
            }, exception);
        } finally {
            m_dmclApi.completeNativeCommand();
        }

        DfLogger.debug(this, "DMCL emulation - set return: {0}", new Object[] {
            bool ? "T" : "F"
        }, null);
        return bool;
    }

    public boolean exec(byte[] command)
    {
        return exec(decode(command));
    }

    /**
     * Same begin/complete bracketing as set; false is returned on any caught failure.
     */
    public boolean exec(String command)
    {
        DfLogger.debug(this, "DMCL emulation - exec: {0}", new Object[] {
            command
        }, null);

        boolean bool = false;
        DfException exception = null;
        DmclCommandContext commandcontext = new DmclCommandContext(command);

        try {
            m_dmclApi.beginNativeCommand(commandcontext);
            bool = m_dmclApi.exec(commandcontext);
        }
        catch(DfException dfexception) {
            exception = dfexception;
            m_dmclApi.processException(commandcontext, exception);

            DfLogger.debug(this, "DMCL emulation - exec exception: {0}", new Object[] {
                exception.getMessage()
            }, dfexception);
        }
        catch(Throwable throwable) {
            exception = new DfException(throwable);
            m_dmclApi.processException(commandcontext, exception);

            DfLogger.debug(this, "DMCL emulation - exec exception: {0}", new Object[] {
                exception.getMessage()
            }, exception);
        } finally {
            m_dmclApi.completeNativeCommand();
        }

        DfLogger.debug(this, "DMCL emulation - exec return: {0}", new Object[] {
            bool ? "T" : "F"
        }, null);
        return bool;
    }

    /**
     * null passes through as null. If the configured codepage name is unsupported, the platform
     * default charset is used instead of failing.
     */
    private static String decode(byte[] bytes)
    {
        if(bytes == null)
            return null;
        try {
            return new String(bytes, s_charsetName);
        }
        catch(UnsupportedEncodingException unsupportedencodingexception) {
            return new String(bytes);
        }
    }

    /**
     * Mirror of decode: null stays null, and an unsupported codepage falls back to the platform
     * default encoding, so round trips stay consistent.
     */
    private static byte[] encode(String value)
    {
        if(value == null)
            return null;
        try {
            return value.getBytes(s_charsetName);
        }
        catch(UnsupportedEncodingException unsupportedencodingexception) {
            return value.getBytes();
        }
    }

    private DmclApi m_dmclApi;
    /**
     * Shared by all callers and changed by the observer at any time. It must be declared before
     * s_instance: static initializers run in order, so placing it after would reset it to "UTF-8"
     * once the constructor had already applied the codepage.
     */
    private static String s_charsetName = "UTF-8";
    /**
     * Created eagerly when the class loads; the no-argument getInstance returns it, and the
     * date-format overloads return it too.
     */
    private static DmclApiNativeAdapter s_instance = new DmclApiNativeAdapter();

}

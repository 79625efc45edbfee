package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.impl.util.holders.IntHolder;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Runs API commands: looks the method up in MethodMechanics, checks that it is called as its type
 * says (get, set or exec) and hands the arguments to its handler. Native commands run one at a
 * time (beginNativeCommand to completeNativeCommand). A failure goes to processException, which
 * queues its message on the API-level context for the methods marked so (connect, the crypto
 * methods, ...), else on the session the command names, and drops the objects the command touched
 * from their session's cache for the methods marked so (set, append, lock, ...).
 */
public class DmclApi
{
    private DmclApi()
    {
    }

    public static DmclApi getInstance()
    {
        return s_instance;
    }

    public void beginNativeCommand(DmclCommandContext commandContext) throws DfException
    {
        m_lock.lock();
        m_apiContext.setCommandContext(commandContext);
    }

    public void completeNativeCommand()
    {
        if (!m_lock.isHeldByCurrentThread())
            return;
        if (m_lock.getHoldCount() == 1)
            m_apiContext.setCommandContext(null);
        m_lock.unlock();
    }

    /**
     * Fills in the method's code and type (0 get, 1 set, 2 exec, 3 exit/quit) and the number of
     * the session the command names (-1 for none or the API-level context); returns the method name.
     */
    public String desc(DmclCommandContext commandContext, IntHolder code, IntHolder type, IntHolder session) throws DfException
    {
        MethodMechanics mechanics = getMechanics(commandContext);
        code.value = mechanics.getCode();
        type.value = mechanics.getType();
        session.value = -1;
        AApiSessionContext sessionContext = m_apiContext.findSessionContext(commandContext.getSessionToken());
        if (sessionContext instanceof DocbaseSessionContext)
        {
            String number = sessionContext.getToken().replaceFirst("^\\D+", "");
            if (number.matches("\\d+"))
                session.value = Integer.parseInt(number);
        }
        return mechanics.getMethod();
    }

    public String desc(String command, IntHolder code, IntHolder type, IntHolder session) throws DfException
    {
        return desc(new DmclCommandContext(command), code, type, session);
    }

    public String get(DmclCommandContext commandContext) throws DfException
    {
        MethodMechanics mechanics = getMechanics(commandContext, TYPE_GET);
        return mechanics.getHandler().get(m_apiContext, mechanics.getMethod(), commandContext.getArguments());
    }

    public boolean set(DmclCommandContext commandContext, String value) throws DfException
    {
        MethodMechanics mechanics = getMechanics(commandContext, TYPE_SET);
        return mechanics.getHandler().set(m_apiContext, mechanics.getMethod(), commandContext.getArguments(), value);
    }

    public boolean exec(DmclCommandContext commandContext) throws DfException
    {
        MethodMechanics mechanics = getMechanics(commandContext, TYPE_EXEC);
        return mechanics.getHandler().exec(m_apiContext, mechanics.getMethod(), commandContext.getArguments());
    }

    /** Queues the failure's message and invalidates as the method's entry says; returns null, the result of a failed get. */
    public String processException(DmclCommandContext commandContext, DfException exception)
    {
        MethodMechanics mechanics = MethodMechanics.getInstance(commandContext.getMethod());
        AApiSessionContext target = null;
        if (mechanics != null && !mechanics.getApiSessionGetErrors())
            target = m_apiContext.findSessionContext(commandContext.getSessionToken());
        if (target == null)
            target = m_apiContext.getApiSessionContext();
        target.addMessage(exception);
        if (mechanics != null && mechanics.getInvalidateAccessedObjectsOnError())
            commandContext.invalidateAccessedObjects();
        return null;
    }

    private static MethodMechanics getMechanics(DmclCommandContext commandContext) throws DfException
    {
        MethodMechanics mechanics = MethodMechanics.getInstance(commandContext.getMethod());
        if (mechanics == null)
            throw new DfException("DM_API_E_BADCMD", new Object[] { commandContext.getCommand() });
        return mechanics;
    }

    private static MethodMechanics getMechanics(DmclCommandContext commandContext, int callType) throws DfException
    {
        MethodMechanics mechanics = getMechanics(commandContext);
        if (mechanics.getType() != callType)
            throw new DfException("DM_API_E_BADCALLTYPE", new Object[] { mechanics.getMethod(),
                    typeName(mechanics.getType()), typeName(callType) });
        return mechanics;
    }

    private static String typeName(int type)
    {
        return type < TYPE_NAMES.length ? TYPE_NAMES[type] : String.valueOf(type);
    }

    private static final int TYPE_GET = 0;
    private static final int TYPE_SET = 1;
    private static final int TYPE_EXEC = 2;
    private static final String[] TYPE_NAMES = { "get", "set", "exec", "exit" };

    private static final DmclApi s_instance = new DmclApi();

    private final ApiContext m_apiContext = new ApiContext();
    private final ReentrantLock m_lock = new ReentrantLock();
}

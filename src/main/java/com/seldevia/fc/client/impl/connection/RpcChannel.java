package com.seldevia.fc.client.impl.connection;

import com.seldevia.fc.client.DfAuthenticationException;
import com.seldevia.fc.client.DfIOException;
import com.seldevia.fc.client.DfNameNotFoundException;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.tracing.impl.RpcContext;
import com.seldevia.fc.tracing.impl.Tracing;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The wire protocol of the repository server and the docbroker over one socket: Java
 * serialization of JDK types only. A request is [method, [arguments]]; the reply is [TRUE, result]
 * or [FALSE, message id, [arguments]], which is thrown as a DfException with that id (an
 * authentication failure as DfAuthenticationException, an unknown type as
 * DfNameNotFoundException). An I/O failure is a DfIOException and leaves the channel closed.
 * Each call is traced (Tracing.traceRpc*) with the user logged in over the channel.
 */
public class RpcChannel
{
    public RpcChannel(Socket socket) throws IOException
    {
        m_socket = socket;
        m_out = new ObjectOutputStream(new BufferedOutputStream(socket.getOutputStream()));
        m_out.flush();
        m_in = new ObjectInputStream(new BufferedInputStream(socket.getInputStream()));
        m_in.setObjectInputFilter(ObjectInputFilter.Config.createFilter("java.**;!*"));
    }

    /** The user whose login the channel carries, named on its trace lines. */
    public void setUser(String user)
    {
        m_user = user;
    }

    public synchronized Object call(String method, Object... args) throws DfException
    {
        RpcContext context = new RpcContext(m_user, method, args);
        Tracing.traceRpcEntrance(context);
        try
        {
            context.setResult(send(method, args));
            Tracing.traceRpcExit(context);
            return context.getResult();
        }
        catch (DfException e)
        {
            context.setThrowable(e);
            Tracing.traceRpcException(context);
            throw e;
        }
    }

    private Object send(String method, Object... args) throws DfException
    {
        List<?> reply;
        try
        {
            ArrayList<Object> request = new ArrayList<Object>();
            request.add(method);
            request.add(new ArrayList<Object>(Arrays.asList(args)));
            m_out.writeObject(request);
            m_out.reset();
            m_out.flush();
            reply = (List<?>) m_in.readObject();
        }
        catch (IOException e)
        {
            close();
            throw DfIOException.newCommunicationFailureException(e);
        }
        catch (ClassNotFoundException | ClassCastException e)
        {
            close();
            throw DfIOException.newCommunicationFailureException(new IOException(e.toString(), e));
        }
        if (Boolean.TRUE.equals(reply.get(0)))
            return reply.get(1);
        String id = (String) reply.get(1);
        Object[] errorArgs = ((List<?>) reply.get(2)).toArray();
        if (id.equals("DM_SESSION_E_AUTH_FAIL"))
            throw new DfAuthenticationException(id, errorArgs);
        if (id.equals("DM_TYPE_E_NOT_FOUND"))
            throw new DfNameNotFoundException(id, errorArgs);
        throw new DfException(id, errorArgs);
    }

    public boolean isOpen()
    {
        return !m_socket.isClosed();
    }

    public void close()
    {
        try
        {
            m_socket.close();
        }
        catch (IOException e)
        {
            // closed anyway
        }
    }

    private final Socket m_socket;
    private final ObjectOutputStream m_out;
    private final ObjectInputStream m_in;
    private volatile String m_user;
}

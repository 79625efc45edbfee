package com.seldevia.fc.client.impl.connection.docbase;

import com.seldevia.fc.client.impl.connection.RpcChannel;
import com.seldevia.fc.client.impl.connection.WireData;
import com.seldevia.fc.client.impl.typeddata.ITypedData;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfId;
import com.seldevia.fc.common.IDfId;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The server calls of the sysobject operations (versions, labels, links, notes, content,
 * virtual documents, lifecycles) over a connection's channel; the operations and their
 * arguments are those of the stand-in's SysObjectOps.
 */
public class SysObjectApi
{
    public SysObjectApi(DocbaseApi docbaseApi)
    {
        m_channel = docbaseApi.getChannel();
    }

    /** An operation that answers with the changed object as stored. */
    public ITypedData change(String operation, IDfId objectId, Object... args) throws DfException
    {
        return WireData.toTypedData((Map<?, ?>) call(operation, objectId, args));
    }

    /** An operation on an object, answering with a plain value. */
    public Object call(String operation, IDfId objectId, Object... args) throws DfException
    {
        Object[] all = new Object[args.length + 1];
        all[0] = objectId.getId();
        System.arraycopy(args, 0, all, 1, args.length);
        return m_channel.call(operation, all);
    }

    /** An operation that answers with an object id. */
    public IDfId callForId(String operation, IDfId objectId, Object... args) throws DfException
    {
        return new DfId((String) call(operation, objectId, args));
    }

    /**
     * Checkin or branch of the object's data: the changed values go to the new version.
     * Answers with the old version as stored; the new version's id is put in newId[0].
     */
    public ITypedData newVersion(String operation, ITypedData data, List<Object> args, IDfId[] newId)
        throws DfException
    {
        List<Object> all = new ArrayList<Object>();
        all.add(WireData.toWire(data));
        all.addAll(args);
        List<?> result = (List<?>) m_channel.call(operation, all.toArray());
        newId[0] = new DfId((String) result.get(1));
        return WireData.toTypedData((Map<?, ?>) result.get(0));
    }

    /** A folder of the repository by id or path. */
    public IDfId resolveFolder(String folderSpec) throws DfException
    {
        return new DfId((String) m_channel.call("resolveFolder", folderSpec));
    }

    private final RpcChannel m_channel;
}

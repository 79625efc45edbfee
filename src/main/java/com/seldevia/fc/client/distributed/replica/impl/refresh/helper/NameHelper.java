package com.seldevia.fc.client.distributed.replica.impl.refresh.helper;

import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.IDfType;
import com.seldevia.fc.client.impl.typeddata.DynamicallyTypedData;
import com.seldevia.fc.client.impl.typeddata.ITypedData;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfId;
import com.seldevia.fc.common.IDfId;

import java.util.HashMap;
import java.util.Map;

/**
 * The synonyms of a refresh: objects known by their identifying values (type and name
 * attributes, serialized with the target repository's object protocol) rather than by id.
 */
public class NameHelper
{
    public NameHelper(IDfSession targetSession)
    {
        m_targetSession = targetSession;
    }

    /** Makes the object known by {_TypeName_: typeName, name1: value1, ...}, in that order. */
    public void addSynonym(IDfId objectId, String typeName, String... namesAndValues) throws DfException
    {
        ITypedData synonym = new DynamicallyTypedData();
        synonym.addAttr("_TypeName_", false, IDfType.DF_STRING, 0);
        synonym.setString("_TypeName_", typeName);
        for (int i = 0; i < namesAndValues.length; i += 2)
        {
            synonym.addAttr(namesAndValues[i], false, IDfType.DF_STRING, 0);
            synonym.setString(namesAndValues[i], namesAndValues[i + 1]);
        }
        StringBuilder text = new StringBuilder();
        ObjectProtocolHelper.chooseObjectProtocol(m_targetSession).serializeObject(text, synonym);
        m_ids.put(text.toString(), objectId);
    }

    /** The object of the synonym, or the null id when none is known by it. */
    public IDfId getObjectId(String synonym)
    {
        IDfId id = m_ids.get(synonym);
        return id == null ? DfId.DF_NULLID : id;
    }

    private final IDfSession m_targetSession;
    private final Map<String, IDfId> m_ids = new HashMap<String, IDfId>();
}

/*
 * Looks up the module object by name through the session's DocbaseApi. It then collects jar
 * contents from the module's folder and from each java library folder filed in it. Everything is
 * packed, with the module's attributes, into an InboundModuleMetadata. No match gives null, and
 * more than one match is an error.
 */
package com.seldevia.fc.client.impl.bof.cache;

import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.impl.bof.registry.IModuleKey;
import com.seldevia.fc.client.impl.bof.registry.IModuleMetadata;
import com.seldevia.fc.client.impl.bof.registry.ModuleType;
import com.seldevia.fc.client.impl.connection.docbase.DocbaseApi;
import com.seldevia.fc.client.impl.session.ISession;
import com.seldevia.fc.client.impl.typeddata.ITypedData;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Downloads a module from its repository: the dmc_module (or subtype) of that object_name, and the
 * content (page 0, in its a_content_type format) of every dmc_jar in the module's folder or in a
 * dmc_java_library folder inside it. The module's version stamp is its i_vstamp.
 */
final class RepositoryRemoteAccessor implements IRemoteAccessor
{
    public IModuleMetadata download(IDfSession session, IModuleKey moduleKey) throws DfException
    {
        // The session must be an ISession, or the cast throws ClassCastException.
        DocbaseApi api = ((ISession) session).getDocbaseApi();
        List<ITypedData> modules = api.findObjects("dmc_module", Collections.singletonMap("object_name", moduleKey.getObjectName()));
        if (modules.isEmpty())
            return null;
        // A name shared by two or more modules is refused rather than picking one of them.
        if (modules.size() > 1)
            throw new DfException("DFC_BOF_DUPLICATE_MODULE", new Object[] { moduleKey.getObjectName(), moduleKey.getDocbaseName() });
        ITypedData module = modules.get(0);
        Map<String, byte[]> jars = new LinkedHashMap<String, byte[]>();
        // Jars filed directly in the module folder come first. A library jar whose name is already
        // taken replaces that content but keeps the earlier position, as LinkedHashMap.put does.
        addJars(api, module.getObjectId(), jars);
        for (ITypedData library : api.findObjects("dmc_java_library", Collections.singletonMap("i_folder_id", module.getObjectId())))
            addJars(api, library.getObjectId(), jars);
        // The i_vstamp is turned into text (7 becomes "7") to match the stamps the consistency
        // checker reads and turns into text, which isPresent compares.
        return new InboundModuleMetadata(moduleKey.getObjectName(), moduleKey.getDocbaseName(), module.getObjectId(),
                                         String.valueOf(module.getLong("i_vstamp")), module.getBoolean("a_is_privileged"),
                                         ModuleType.fromName(module.getString("a_module_type")),
                                         module.getString("a_primary_class"), module.getString("a_min_dfc_version"), jars);
    }

    private static void addJars(DocbaseApi api, IDfId folderId, Map<String, byte[]> jars) throws DfException
    {
        // Reads page 0 of each jar's content in the jar's own a_content_type format.
        for (ITypedData jar : api.findObjects("dmc_jar", Collections.singletonMap("i_folder_id", folderId)))
            jars.put(jar.getString("object_name"), api.getContent(jar.getObjectId(), jar.getString("a_content_type"), 0));
    }
}

package com.seldevia.fc.client.impl.bof.cache;

import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.impl.bof.registry.IModuleKey;
import com.seldevia.fc.client.impl.bof.registry.IModuleMetadata;
import com.seldevia.fc.common.DfException;

/**
 * Fetches a module from its repository.
 */
public interface IRemoteAccessor
{
    /** The module with its jars (an InboundModuleMetadata), or null when the repository has none of that name. */
    IModuleMetadata download(IDfSession session, IModuleKey moduleKey) throws DfException;
}

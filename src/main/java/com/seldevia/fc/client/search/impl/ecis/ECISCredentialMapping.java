package com.seldevia.fc.client.search.impl.ecis;

import com.seldevia.fc.common.IDfLoginInfo;

import xtrim.data.BackendSettings;

/**
 * The credentials sent to an external source for a user's identity of that source.
 */
public final class ECISCredentialMapping
{
    private ECISCredentialMapping()
    {
    }

    public static BackendSettings dfcToEcis(IDfLoginInfo loginInfo)
    {
        return new BackendSettings(loginInfo.getUser(), loginInfo.getPassword());
    }
}

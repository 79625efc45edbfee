/*
 * Identifies a shared session by five values fixed at construction: the repository name, the
 * login's user, domain and password, and the caller's key. equals and hashCode use all five, so
 * two keys match only when every one matches, while toString leaves out the domain and password.
 */
package com.seldevia.fc.client;

import com.seldevia.fc.common.IDfLoginInfo;
import com.seldevia.fc.impl.util.CompareUtil;

/**
 * The key of a shared session: repository (ignoring case), login (user, domain, password) and
 * the caller's key.
 */
final class SharingKey
{
    SharingKey(String docbaseName, IDfLoginInfo loginInfo, String userKey)
    {
        // Lowercasing here, once, is what makes repository names that differ only in case compare
        // equal; a null name stays null.
        m_docbaseName = docbaseName == null ? null : docbaseName.toLowerCase();
        // loginInfo must not be null, since its getters are called directly.
        m_user = loginInfo.getUser();
        m_domain = loginInfo.getDomain();
        m_password = loginInfo.getPassword();
        m_userKey = userKey;
    }

    String getUserKey()
    {
        return m_userKey;
    }

    @Override
    public boolean equals(Object other)
    {
        if (!(other instanceof SharingKey))
            return false;
        SharingKey key = (SharingKey) other;
        return CompareUtil.isEqual(m_docbaseName, key.m_docbaseName) && CompareUtil.isEqual(m_user, key.m_user)
               && CompareUtil.isEqual(m_domain, key.m_domain) && CompareUtil.isEqual(m_password, key.m_password)
               && CompareUtil.isEqual(m_userKey, key.m_userKey);
    }

    @Override
    public int hashCode()
    {
        // Hashes the same five fields that equals compares, so keys that are equal hash the same.
        return java.util.Objects.hash(m_docbaseName, m_user, m_domain, m_password, m_userKey);
    }

    @Override
    public String toString()
    {
        return m_docbaseName + "/" + m_user + "/" + m_userKey;
    }

    private final String m_docbaseName;
    private final String m_user;
    private final String m_domain;
    private final String m_password;
    private final String m_userKey;
}

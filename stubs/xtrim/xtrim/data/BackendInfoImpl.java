// Stand-in for the third-party xtrim federated-search API: what a backend (search source) tells about itself.
package xtrim.data;

public class BackendInfoImpl
{
    private String m_description = "";
    private String m_homeURL = "";
    private boolean m_loginSupported;
    private boolean m_userLoginSupported;
    private boolean m_corporateLoginSupported;
    private String m_duplicateKey;
    private String[] m_modificationKeys = new String[0];

    public String getDescription() { return m_description; }
    public void setDescription(String description) { m_description = description; }
    public String getHomeURL() { return m_homeURL; }
    public void setHomeURL(String homeURL) { m_homeURL = homeURL; }
    /** The backend takes credentials at all. */
    public boolean isLoginSupported() { return m_loginSupported; }
    public void setLoginSupported(boolean supported) { m_loginSupported = supported; }
    /** Each user may send credentials of his own. */
    public boolean isUserLoginSupported() { return m_userLoginSupported; }
    public void setUserLoginSupported(boolean supported) { m_userLoginSupported = supported; }
    /** One shared account configured for everybody. */
    public boolean isCorporateLoginSupported() { return m_corporateLoginSupported; }
    public void setCorporateLoginSupported(boolean supported) { m_corporateLoginSupported = supported; }
    /** The attribute whose equal values mark duplicate results, or null if duplicates are not detected. */
    public String getDuplicateKey() { return m_duplicateKey; }
    public void setDuplicateKey(String key) { m_duplicateKey = key; }
    public boolean isDuplicateSupported() { return m_duplicateKey != null; }
    /** The attributes that change when an item is modified. */
    public String[] getModificationKeys() { return m_modificationKeys.clone(); }
    public void setModificationKeys(String[] keys) { m_modificationKeys = keys.clone(); }
}

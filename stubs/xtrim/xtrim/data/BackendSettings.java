// Stand-in for the third-party xtrim federated-search API: the credentials a search sends to one backend.
package xtrim.data;

public class BackendSettings
{
    private final String m_user;
    private final String m_password;

    public BackendSettings(String user, String password)
    {
        m_user = user;
        m_password = password;
    }

    public String getUser()
    {
        return m_user;
    }

    public String getPassword()
    {
        return m_password;
    }
}

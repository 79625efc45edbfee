// Stand-in for the third-party xtrim federated-search API: a login the search server refused.
package xtrim.rmiapi;

public class LoginException extends RmiApiException
{
    public LoginException(String message)
    {
        super(message);
    }
}

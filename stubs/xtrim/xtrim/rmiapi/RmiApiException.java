// Stand-in for the third-party xtrim federated-search API: a request the search server refused.
package xtrim.rmiapi;

public class RmiApiException extends Exception
{
    public RmiApiException(String message)
    {
        super(message);
    }
}

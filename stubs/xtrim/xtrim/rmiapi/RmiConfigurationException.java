// Stand-in for the third-party xtrim federated-search API: a request naming backends the search server does not configure.
package xtrim.rmiapi;

public class RmiConfigurationException extends RmiApiException
{
    public RmiConfigurationException(String message)
    {
        super(message);
    }
}

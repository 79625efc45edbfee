// Stand-in for the third-party xtrim federated-search API: a connector or backend that is not configured.
package xtrim.adapter.definition;

public class AdapterConfigException extends Exception
{
    public AdapterConfigException(String message)
    {
        super(message);
    }
}

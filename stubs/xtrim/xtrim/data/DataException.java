// Stand-in for the third-party xtrim federated-search API: a query, constraint or domain that cannot be built.
package xtrim.data;

public class DataException extends Exception
{
    public DataException(String message)
    {
        super(message);
    }
}

// Stand-in for the third-party xtrim federated-search API: the handle of a query the server restored (this server restores none).
package xtrim.client;

public class QueryControl
{
}

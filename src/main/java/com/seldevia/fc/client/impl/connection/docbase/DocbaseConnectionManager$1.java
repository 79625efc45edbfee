/*
 * Declares an empty package-private class with no fields or behavior.
 */
package com.seldevia.fc.client.impl.connection.docbase;

class DocbaseConnectionManager$1
{
}

/*
 * Checks the tables that turn search operation, logical operator and source type codes into XML
 * names and back, and the value of one extended-value constant.
 */
package com.seldevia.fc.client.search.impl.definition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.seldevia.fc.client.search.DfSearchException;
import com.seldevia.fc.client.search.impl.definition.expression.ExtendedValue;

import org.junit.Test;

public class XMLQueryConstantsTest
{
    /** Code tables both ways, the lenient writer, the strict reader, and the extended value. */
    @Test
    public void convertsCodeTables() throws Exception
    {
        assertEquals("contains", XMLQueryConstants.convertSearchOpToXML(8));
        assertEquals(8, XMLQueryConstants.convertXMLToSearchOp("contains"));
        assertEquals("OR", XMLQueryConstants.convertLogicalOpToXML(1));
        // Code 7 is written as AND, while the reader below refuses a name it does not know.
        assertEquals("AND", XMLQueryConstants.convertLogicalOpToXML(7));
        assertEquals(100, XMLQueryConstants.convertXMLToSourceType("external"));
        try
        {
            XMLQueryConstants.convertXMLToLogicalOp("XOR");
            fail();
        }
        catch (DfSearchException e)
        {
            // An unknown logical name such as XOR raises INVALID_XML_FORMAT instead of mapping to
            // some code.
            assertEquals("INVALID_XML_FORMAT", e.getMessageId());
        }
        assertEquals(507, ExtendedValue.DF_REPOSITORY_TYPE_ATTR);
    }
}

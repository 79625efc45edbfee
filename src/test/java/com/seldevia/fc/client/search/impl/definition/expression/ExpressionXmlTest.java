/*
 * Checks the XML form of search expression trees. A tree is built through the DfExpressionSet add
 * methods, written into a DOM document with generateXML, and serialized by a JAXP transformer. It
 * is then parsed back and rebuilt through the DfExpressionSet(Node) constructor. The round trip
 * compares the serialized strings, so the writer's element and attribute output must come out the
 * same on both passes. The malformed cases use the same parse helper and expect the constructor to
 * throw a DfSearchException with the id INVALID_XML_FORMAT.
 */
package com.seldevia.fc.client.search.impl.definition.expression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.seldevia.fc.client.IDfEnumeration;
import com.seldevia.fc.client.search.DfSearchException;
import com.seldevia.fc.client.search.IDfExpression;
import com.seldevia.fc.common.DfList;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class ExpressionXmlTest
{
    /** A tree of every kind written to XML and read back gives the same tree. */
    @Test
    public void roundTripsTrees() throws Exception
    {
        DfExpressionSet root = new DfExpressionSet(DfExpression.DATE_FORMAT_DEFAULT, 1);
        root.addSimpleAttrExpression("object_name", 2, 8, true, false, "report");
        root.addRelativeDateExpression("r_modify_date", 5, false, -7, Calendar.DAY_OF_MONTH);
        root.addValueListAttrExpression("keywords", 2, 11, false, true, new DfList(Arrays.asList("k1", "k2")));
        // addExpressionSet returns the nested set, so the range expression sits one level down and
        // the round trip also covers nesting.
        root.addExpressionSet(0).addValueRangeAttrExpression("r_modify_date", 4, 13, false, false, "01.02.2024", "29.02.2024");
        // The phrase keeps its quotes here; the last assertion checks that getUnquotedValue strips
        // them after reading back.
        root.addFullTextExpression("\"big car\"");
        String xml = toXml(root);

        // The constructor takes the root element, not the Document, which is why parse returns
        // getDocumentElement.
        DfExpressionSet back = new DfExpressionSet(parse(xml));
        // Comparing the whole serialized text checks every attribute and value of every child, not
        // only how many children there are.
        assertEquals(xml, toXml(back));
        List<IDfExpression> children = DfExpressionSetTest.children(back);
        // The nested set counts as one child, so the five direct children are in insertion order:
        // the value list at index 2 and the full-text expression at index 4.
        assertEquals(5, children.size());
        IDfEnumeration values = ((DfValueListAttrExpression) children.get(2)).getValues();
        assertEquals("k1", values.nextElement());
        assertEquals("k2", values.nextElement());
        assertFalse(values.hasMoreElements());
        assertEquals("big car", ((DfFullTextExpression) children.get(4)).getUnquotedValue());
    }

    /** Reading is strict: comments, unknown elements, missing attributes and unknown words are format errors. */
    @Test
    public void rejectsMalformedXml() throws Exception
    {
        String term = "<FulltextExpression>red</FulltextExpression>";
        // A comment node inside a set is refused rather than skipped.
        assertFormatError("<ExpressionSet logicalOperator=\"AND\">" + term + "<!-- note --></ExpressionSet>");
        assertFormatError("<ExpressionSet logicalOperator=\"AND\"><Term/></ExpressionSet>");
        assertFormatError("<ExpressionSet>" + term + "</ExpressionSet>");
        assertFormatError("<ExpressionSet logicalOperator=\"XOR\">" + term + "</ExpressionSet>");
        assertFormatError("<ExpressionSet logicalOperator=\"OR\"><SimpleAttributeExpression attribute=\"a\""
                + " dataType=\"string\" searchOperation=\"equal\" caseSensitive=\"false\">x</SimpleAttributeExpression></ExpressionSet>");
        // Whitespace-only text between elements is accepted, so indented XML is not a format
        // error; any exception here fails the test.
        new DfExpressionSet(parse("<ExpressionSet logicalOperator=\"AND\">\n  " + term + "\n</ExpressionSet>"));
    }

    /**
     * fail runs only if the constructor returns, and it reports the offending XML as its message;
     * exceptions other than DfSearchException are not caught and fail the test too.
     */
    private static void assertFormatError(String xml) throws Exception
    {
        try
        {
            new DfExpressionSet(parse(xml));
            fail(xml);
        }
        catch (DfSearchException e)
        {
            assertEquals("INVALID_XML_FORMAT", e.getMessageId());
        }
    }

    private static Node parse(String xml) throws Exception
    {
        // The string is encoded as UTF-8 bytes so the parser decodes exactly the characters given.
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
    }

    private static String toXml(DfExpression expression) throws Exception
    {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        // The document is passed as both owner and parent, so the expression's element becomes the
        // document's root.
        expression.generateXML(doc, doc);
        StringWriter out = new StringWriter();
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(out));
        return out.toString();
    }
}

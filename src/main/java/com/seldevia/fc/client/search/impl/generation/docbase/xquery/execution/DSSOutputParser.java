/*
 * Parses the result stream of a full-text XQuery with SAX and hands what it reads to a receiver as
 * it goes: each top-level facet, then one end-of-facets signal, then one entry per result. The
 * receiver also decides, by name, which values are repeating. All per-parse state lives in a
 * Handler created by parse. release closes the stream that parse was given.
 */
package com.seldevia.fc.client.search.impl.generation.docbase.xquery.execution;

import com.seldevia.fc.client.impl.typeddata.Attribute;
import com.seldevia.fc.client.search.DfFacetDefinition;
import com.seldevia.fc.client.search.impl.definition.metadata.DfSearchSource;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.QueryContext;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.SelectAttribute;
import com.seldevia.fc.client.search.impl.generation.docbase.xquery.common.DftxmlMappingUtils;
import com.seldevia.fc.client.search.impl.generation.docbase.xquery.common.XQueryStructure;
import com.seldevia.fc.client.search.impl.result.DfResultEntry;
import com.seldevia.fc.client.search.impl.result.Facet;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfId;
import com.seldevia.fc.common.DfList;
import com.seldevia.fc.common.DfTime;
import com.seldevia.fc.common.DfValue;
import com.seldevia.fc.common.IDfAttr;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the results of a full-text XQuery as XQueryGenerator writes them, a sequence of elements
 * (UTF-8): first the facets, {@code <facet name='n'><value name='v' count='c'>[sub-facets]</value>...</facet>},
 * then one {@code <r>} per result holding its attributes, {@code <attr name='n' type='t'>value</attr>}
 * (type: the dmfttype of the attribute, see DftxmlMappingUtils.DATA_TYPES) or {@code <alias ...>}
 * for mapped aliases, and any content returned (text of other elements: the attribute "text", and
 * its first sentence "summary", when the query selects them). Values of a repeating attribute make
 * one list. The end of the facets is told before the first result (or at the end).
 */
public class DSSOutputParser
{
    /**
     * Longer first sentences are cut at this many characters, even mid-word.
     */
    private static final int SUMMARY_LENGTH = 256;

    public DSSOutputParser(DSSParsingResultsReceiver receiver, DfSearchSource source, Iterable<DfFacetDefinition> facets,
            XQueryStructure queryStructure, QueryContext queryContext)
    {
        m_receiver = receiver;
        m_source = source;
        // These flags only decide whether the free content of a result becomes the text and
        // summary values; the content is collected either way.
        m_returnsText = queryStructure.getResultAttributes().contains(new SelectAttribute("text"));
        m_returnsSummary = queryStructure.getResultAttributes().contains(new SelectAttribute("summary"));
    }

    public void parse(InputStream results) throws IOException, SAXException, ParserConfigurationException
    {
        m_input = results;
        // The output is a series of top-level elements, which is not a well-formed document on its
        // own; one results root lets a single SAX parse read it all.
        InputStream document = new SequenceInputStream(new SequenceInputStream(bytes("<results>"), results),
                bytes("</results>"));
        SAXParserFactory.newInstance().newSAXParser().parse(document, new Handler());
    }

    public void release() throws IOException
    {
        // Only the raw stream is closed, and release before parse or a second release does
        // nothing.
        if (m_input != null)
            m_input.close();
        m_input = null;
    }

    private static InputStream bytes(String text)
    {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    private final class Handler extends DefaultHandler
    {
        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes)
        {
            // Facet and value elements are read only outside results. The stacks track nesting, so
            // a facet opened inside a value becomes a sub-facet of the innermost open value.
            if (m_entry == null && qName.equals("facet"))
            {
                Facet facet = new Facet(attributes.getValue("name"));
                if (!m_values.isEmpty())
                    m_values.peek().getSubFacets().add(facet);
                m_facets.push(facet);
            }
            else if (m_entry == null && qName.equals("value") && !m_facets.isEmpty())
            {
                // A missing or non-numeric count makes parseInt throw NumberFormatException,
                // ending the parse; a value outside any open facet is ignored.
                Facet.Value value = new Facet.Value(attributes.getValue("name"), Integer.parseInt(attributes.getValue("count")));
                m_facets.peek().getValues().add(value);
                m_values.push(value);
            }
            else if (m_entry == null && qName.equals("r"))
            {
                // The first result marks the end of the facets, and the content collected is reset
                // for each result.
                endOfFacets();
                m_entry = new DfResultEntry(m_source);
                m_content.setLength(0);
            }
            else if (m_entry != null && (qName.equals("attr") || qName.equals("alias")))
            {
                m_name = attributes.getValue("name");
                // The index in DATA_TYPES equals the IDfAttr data type (dmstring is DM_STRING); an
                // unknown or missing type gives -1, which is later read as a string.
                m_type = Arrays.asList(DftxmlMappingUtils.DATA_TYPES).indexOf(attributes.getValue("type"));
                m_text.setLength(0);
            }
        }

        @Override
        public void characters(char[] ch, int start, int length)
        {
            // While an attr or alias is open its text is the value. Any other text inside a
            // result, including whitespace between attributes, goes to the content, which is why
            // that content is trimmed.
            if (m_name != null)
                m_text.append(ch, start, length);
            else if (m_entry != null)
                m_content.append(ch, start, length);
        }

        @Override
        public void endElement(String uri, String localName, String qName) throws SAXException
        {
            if (m_entry != null && m_name != null && (qName.equals("attr") || qName.equals("alias")))
            {
                // Clearing the name sends the text that follows back to the result content.
                addValue(m_name, m_type < 0 ? IDfAttr.DM_STRING : m_type, m_text.toString());
                m_name = null;
            }
            else if (m_entry != null && qName.equals("r"))
            {
                String content = m_content.toString().trim();
                if (content.length() > 0 && m_returnsText)
                    addValue("text", IDfAttr.DM_STRING, content);
                if (content.length() > 0 && m_returnsSummary)
                    addValue("summary", IDfAttr.DM_STRING, summary(content));
                m_receiver.onResultRead(m_entry);
                m_entry = null;
            }
            else if (m_entry == null && qName.equals("value") && !m_values.isEmpty())
                m_values.pop();
            else if (m_entry == null && qName.equals("facet") && !m_facets.isEmpty())
            {
                Facet facet = m_facets.pop();
                // Only a facet that closes with no parent still open goes to the receiver;
                // sub-facets reach it inside their parent's values.
                if (m_facets.isEmpty())
                    m_receiver.onFacetRead(facet);
            }
        }

        @Override
        public void endDocument()
        {
            // Covers output with no results, where no r element ends the facets.
            endOfFacets();
        }

        private void endOfFacets()
        {
            // The flag keeps the end-of-facets call to one per parse, since it also fires at
            // endDocument after a first result.
            if (!m_facetsEnded)
                m_receiver.endOfFacets();
            m_facetsEnded = true;
        }

        private void addValue(String name, int dataType, String text) throws SAXException
        {
            Object value = toValue(dataType, text);
            try
            {
                // Each new attribute takes the current attribute count as its index. For a
                // repeating name the first value creates a one-element list and later values are
                // appended in document order.
                if (!m_receiver.isRepeatingAttr(name))
                    m_entry.addAttribute(new Attribute(m_entry.getAttrCount(), name, false, dataType, 0), new DfValue(value, dataType));
                else if (m_entry.findAttrIndex(name) < 0)
                    m_entry.addAttribute(new Attribute(m_entry.getAttrCount(), name, true, dataType, 0),
                            new DfValue(new DfList(new Object[] {value}), dataType));
                else
                    m_entry.appendRepeatingValue(name, new DfValue(value, dataType));
            }
            catch (DfException e)
            {
                // Wrapping lets the checked DfException pass through the SAX callback and out of
                // parse.
                throw new SAXException(e);
            }
        }

        private DfResultEntry m_entry;
        private String m_name;
        private int m_type;
        private final StringBuilder m_text = new StringBuilder();
        private final StringBuilder m_content = new StringBuilder();
        private final Deque<Facet> m_facets = new ArrayDeque<Facet>();
        private final Deque<Facet.Value> m_values = new ArrayDeque<Facet.Value>();
        private boolean m_facetsEnded;
    }

    private static Object toValue(int dataType, String text)
    {
        switch (dataType)
        {
            case IDfAttr.DM_BOOLEAN:
                // Boolean.valueOf yields true only for "true" in any case; any other text gives
                // false.
                return Boolean.valueOf(text.trim());
            case IDfAttr.DM_INTEGER:
                // Empty numbers become 0 or 0.0 instead of failing; other non-numeric text throws
                // NumberFormatException.
                return text.trim().length() == 0 ? 0 : Integer.valueOf(text.trim());
            case IDfAttr.DM_ID:
                return new DfId(text.trim());
            case IDfAttr.DM_TIME:
                return new DfTime(text.trim(), "yyyy-MM-dd'T'HH:mm:ss");
            case IDfAttr.DM_DOUBLE:
                return text.trim().length() == 0 ? 0.0d : Double.valueOf(text.trim());
            default:
                return text;
        }
    }

    /** The first sentence of the content, at most SUMMARY_LENGTH characters. */
    private static String summary(String content)
    {
        // "Intro text. More follows." gives "Intro text." (end + 1 keeps the period); content with
        // no period followed by a space is taken whole and then cut to SUMMARY_LENGTH.
        int end = content.indexOf(". ");
        String sentence = end < 0 ? content : content.substring(0, end + 1);
        return sentence.length() <= SUMMARY_LENGTH ? sentence : sentence.substring(0, SUMMARY_LENGTH);
    }

    private final DSSParsingResultsReceiver m_receiver;
    private final DfSearchSource m_source;
    private final boolean m_returnsText;
    private final boolean m_returnsSummary;
    private InputStream m_input;
}

package com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Content of a mapping file, the global element {http://www.seldevia.com}mapping (see ObjectFactory);
 * its child elements have no namespace. A file maps a complex object either onto repository types
 * and tables (the relational mapping, aliases map to "type.attribute") or onto the indexed XML
 * document (the full-text mapping, aliases map to element paths "a&gt;b&gt;c"):
 *
 * <pre>
 * &lt;s:mapping xmlns:s="http://www.seldevia.com"&gt;
 *   &lt;relation name="dm_document" root="true" indexed="true"&gt;
 *     &lt;field name="r_object_id" references="t_author" referenced-field="doc_id" xml-reference-key="authors"/&gt;
 *   &lt;/relation&gt;
 *   &lt;relation name="t_author"/&gt;
 *   &lt;searchinterface name="book" root-type="dm_document"&gt;
 *     &lt;alias name="author" map-to="t_author.name" cardinality="MANY" special_value="writer"/&gt;
 *     &lt;specialvalue name="writer" alias="role" type="STRING" operator="IN"&gt;&lt;value&gt;writer&lt;/value&gt;&lt;/specialvalue&gt;
 *   &lt;/searchinterface&gt;
 * &lt;/s:mapping&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "JAXBMapping", propOrder = {"relation", "searchinterface"})
public class JAXBMapping
{
    @XmlElement(name = "relation")
    protected List<JAXBRelation> relation;
    @XmlElement(name = "searchinterface")
    protected List<JAXBSearchInterface> searchinterface;

    public List<JAXBRelation> getRelation()
    {
        if (relation == null)
            relation = new ArrayList<JAXBRelation>();
        return relation;
    }

    public List<JAXBSearchInterface> getSearchinterface()
    {
        if (searchinterface == null)
            searchinterface = new ArrayList<JAXBSearchInterface>();
        return searchinterface;
    }
}

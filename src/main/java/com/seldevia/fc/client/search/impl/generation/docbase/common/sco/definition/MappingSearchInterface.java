/*
 * Builds the search interface eagerly from parsed mapping files. create picks the relations and
 * the two interface definitions, and the constructor turns them into aliases, special values and
 * cardinalities, held in maps keyed by alias name. Relations become RepositoryType objects linked
 * by reference keys before any alias is built, because an alias resolves its type by name among
 * them. Aliases for all names are built before any special value, because a special value finds
 * the alias it restricts through m_aliases. After construction, lookups only read the maps.
 */
package com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition;

import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.xml.Cardinality;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.xml.IComplexObjectMappingWrapper;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.xml.JAXBAlias;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.xml.JAXBField;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.xml.JAXBMapping;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.xml.JAXBRelation;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.xml.JAXBSearchInterface;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.xml.JAXBSpecialValue;
import com.seldevia.fc.common.DfException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The search interface that the mapping files of a complex object type define (the search
 * interface named as the type, else the first of each file). An alias of the relational mapping
 * maps to "type.attribute"; the same alias in the full-text mapping maps to its element path
 * ("a&gt;b&gt;c", its XML mapping) or, written "type.attribute", to the attribute that the full-text
 * query searches instead (its FT where mapping). An alias only in the full-text mapping can only be
 * searched in the index; one only in the relational mapping is indexed at its attribute's usual
 * place (default XML mapping). The relations come from the relational mapping, else from the
 * full-text one.
 */
final class MappingSearchInterface implements ISearchInterface
{
    static MappingSearchInterface create(IComplexObjectMappingWrapper mapping) throws DfException
    {
        JAXBMapping dql = mapping.getDQLMapping();
        JAXBMapping ft = mapping.getFullTextMapping();
        // A relational mapping that declares no relation is treated like a missing one, so the
        // relations come from the full-text mapping; with neither, the map stays empty and the
        // root type lookup below fails.
        Map<String, RepositoryType> types = readRelations(dql != null && !dql.getRelation().isEmpty() ? dql : ft);
        JAXBSearchInterface dqlInterface = find(dql, mapping.getObjectTypeName());
        JAXBSearchInterface ftInterface = find(ft, mapping.getObjectTypeName());
        // The relational interface decides the root type whenever it exists; the full-text one
        // does so only when the relational mapping has none.
        JAXBSearchInterface main = dqlInterface != null ? dqlInterface : ftInterface;
        if (main == null)
            throw new DfException("The mapping of " + mapping.getObjectTypeName() + " defines no search interface");
        // The root type must be a declared relation, else type throws.
        RepositoryType root = type(types, main.getRootType());
        return new MappingSearchInterface(root, types, dqlInterface, ftInterface);
    }

    private MappingSearchInterface(RepositoryType root, Map<String, RepositoryType> types, JAXBSearchInterface dql,
            JAXBSearchInterface ft) throws DfException
    {
        // Set first because Alias is an inner class, and its full-text-only branch reads m_root.
        m_root = root;
        Map<String, JAXBAlias> dqlAliases = aliases(dql);
        Map<String, JAXBAlias> ftAliases = aliases(ft);
        // Names are kept in order: the relational aliases as the file lists them, then those found
        // only in the full-text interface.
        List<String> names = new ArrayList<String>(dqlAliases.keySet());
        for (String name : ftAliases.keySet())
            if (!names.contains(name))
                names.add(name);
        for (String name : names)
            m_aliases.put(name, new Alias(dqlAliases.get(name), ftAliases.get(name), types));
        // A second pass is needed because specialValue looks up the alias it restricts among all
        // aliases, and that alias may come later in the order.
        for (String name : names)
        {
            // Special values and cardinality come from the relational definition when the alias
            // has one; the full-text definition then supplies only the element path.
            JAXBAlias definition = dqlAliases.containsKey(name) ? dqlAliases.get(name) : ftAliases.get(name);
            List<SpecialValue> specialValues = new ArrayList<SpecialValue>();
            // getSpecialValue names a special value declared in one of the interfaces, while
            // getSpecialvalue holds one inline; an alias with both gets two, the named one first.
            if (definition.getSpecialValue() != null)
                specialValues.add(specialValue(namedSpecialValue(definition.getSpecialValue(), dql, ft)));
            if (definition.getSpecialvalue() != null)
                specialValues.add(specialValue(definition.getSpecialvalue()));
            m_specialValues.put(name, specialValues);
            // Every name gets an entry here and in m_specialValues, so retrieveAlias never unboxes
            // a null.
            m_isMany.put(name, definition.getCardinality() == Cardinality.MANY);
        }
    }

    public RepositoryType getRootType()
    {
        return m_root;
    }

    public IAlias retrieveAliasWithFullPath(String aliasPath)
    {
        return m_aliases.get(aliasPath);
    }

    @Override
    public RetrievedAliasInformation retrieveAlias(String aliasName)
    {
        IAlias alias = m_aliases.get(aliasName);
        // The suffix is always null for aliases that come from a mapping.
        return alias == null ? null
                : new RetrievedAliasInformation(alias, aliasName, m_specialValues.get(aliasName), null, m_isMany.get(aliasName));
    }

    /**
     * Enum names must match exactly, e.g. "IN" or "CONTAINS"; any other name makes valueOf throw
     * IllegalArgumentException, which becomes a DfException naming the special value.
     */
    private SpecialValue specialValue(JAXBSpecialValue definition) throws DfException
    {
        IAlias alias = m_aliases.get(definition.getAlias());
        if (alias == null)
            throw new DfException("The special value " + definition.getName() + " names no alias: " + definition.getAlias());
        try
        {
            return new SpecialValue(alias, SpecialValue.Type.valueOf(definition.getType()),
                    SpecialValue.OP.valueOf(definition.getOperator()), definition.getValue());
        }
        catch (IllegalArgumentException e)
        {
            throw new DfException("The special value " + definition.getName() + " has an unknown type or operator");
        }
    }

    /**
     * Interfaces are searched in argument order, the relational one first, and a null interface is
     * skipped; the first special value with the name wins, e.g. "writer" declared in both resolves
     * to the relational one.
     */
    private static JAXBSpecialValue namedSpecialValue(String name, JAXBSearchInterface... interfaces) throws DfException
    {
        for (JAXBSearchInterface searchInterface : interfaces)
            for (int i = 0; searchInterface != null && i < searchInterface.getSpecialvalue().size(); i++)
                if (name.equals(searchInterface.getSpecialvalue().get(i).getName()))
                    return searchInterface.getSpecialvalue().get(i);
        throw new DfException("No special value is named " + name);
    }

    /**
     * Two passes: every type exists before any field is read, so a field may reference a relation
     * declared after its owner.
     */
    private static Map<String, RepositoryType> readRelations(JAXBMapping mapping) throws DfException
    {
        Map<String, RepositoryType> types = new HashMap<String, RepositoryType>();
        if (mapping == null)
            return types;
        for (JAXBRelation relation : mapping.getRelation())
            types.put(relation.getName(), new RepositoryType(relation.getName(), relation.isRoot(), relation.isIndexed()));
        for (JAXBRelation relation : mapping.getRelation())
        {
            RepositoryType owner = types.get(relation.getName());
            for (JAXBField field : relation.getField())
            {
                // An unknown references value fails the whole mapping.
                RepositoryType referenced = type(types, field.getReferences());
                RepositoryType.ReferenceKey key = new RepositoryType.ReferenceKey(owner, field.getName(), referenced,
                        field.getReferencedField(), field.getXmlReferenceKey());
                owner.addReferenceKey(key);
                // Each key is listed on both of its types so a join can be walked from either
                // side; a self-reference is listed once.
                if (referenced != owner)
                    referenced.addReferenceKey(key);
            }
        }
        return types;
    }

    private static RepositoryType type(Map<String, RepositoryType> types, String name) throws DfException
    {
        RepositoryType type = types.get(name);
        if (type == null)
            throw new DfException("The mapping has no relation " + name);
        return type;
    }

    /**
     * Returns the interface named as the object type, else the first declared; null only when the
     * mapping is missing or declares none. E.g. with interfaces "a" and "book", type "book" gets
     * "book" and type "x" gets "a".
     */
    private static JAXBSearchInterface find(JAXBMapping mapping, String name)
    {
        if (mapping == null || mapping.getSearchinterface().isEmpty())
            return null;
        for (JAXBSearchInterface searchInterface : mapping.getSearchinterface())
            if (searchInterface.getName().equals(name))
                return searchInterface;
        return mapping.getSearchinterface().get(0);
    }

    /**
     * A null interface gives an empty map. Insertion order keeps the file order; a repeated name
     * keeps its first position but takes the later definition.
     */
    private static Map<String, JAXBAlias> aliases(JAXBSearchInterface searchInterface)
    {
        Map<String, JAXBAlias> aliases = new LinkedHashMap<String, JAXBAlias>();
        for (int i = 0; searchInterface != null && i < searchInterface.getAlias().size(); i++)
            aliases.put(searchInterface.getAlias().get(i).getName(), searchInterface.getAlias().get(i));
        return aliases;
    }

    private final class Alias implements IAlias
    {
        Alias(JAXBAlias dql, JAXBAlias ft, Map<String, RepositoryType> types) throws DfException
        {
            String ftMapping = ft == null ? null : ft.getMapTo();
            // A dot after the first character marks "type.attribute": e.g. "t_author.name" becomes
            // the FT where mapping, while "authors>author>name" becomes the XML mapping. At most
            // one of the two is set.
            if (ftMapping != null && ftMapping.indexOf('.') > 0)
                m_ftWhereMapping = ftMapping;
            else
                m_xmlMapping = ftMapping;
            // Without a full-text definition the alias is indexed at its attribute's usual place;
            // without a relational one it can be searched only in the index.
            m_isDefaultXmlMapping = ft == null;
            m_isOnlyFullText = dql == null;
            if (dql != null)
            {
                // E.g. "t_author.name" gives table t_author and attribute name; a leading dot
                // leaves an empty type name, which type rejects.
                int dot = dql.getMapTo().indexOf('.');
                if (dot < 0)
                    throw new DfException("The alias " + dql.getName() + " maps to no type.attribute: " + dql.getMapTo());
                m_mappedTable = type(types, dql.getMapTo().substring(0, dot));
                m_mappedAttribute = dql.getMapTo().substring(dot + 1);
            }
            else
            {
                // Full-text-only aliases are attributed to the root type, and their attribute is
                // the last path element: both "authors>author>name" and "t_author.name" (rewritten
                // as "t_author>name") give "name".
                m_mappedTable = m_root;
                String path = m_ftWhereMapping != null ? m_ftWhereMapping.replace('.', '>') : ftMapping;
                m_mappedAttribute = path.substring(path.lastIndexOf('>') + 1);
            }
        }

        public RepositoryType getMappedTable()
        {
            return m_mappedTable;
        }

        public String getMappedAttribute()
        {
            return m_mappedAttribute;
        }

        public String getXMLMapping()
        {
            return m_xmlMapping;
        }

        public String getFtWhereMapping()
        {
            return m_ftWhereMapping;
        }

        public boolean isDefaultXmlMapping()
        {
            return m_isDefaultXmlMapping;
        }

        public boolean isOnlyFullText()
        {
            return m_isOnlyFullText;
        }

        /**
         * Set in one of the constructor's branches and never changed afterwards.
         */
        private RepositoryType m_mappedTable;
        private String m_mappedAttribute;
        private String m_xmlMapping;
        private String m_ftWhereMapping;
        private final boolean m_isDefaultXmlMapping;
        private final boolean m_isOnlyFullText;
    }

    private final RepositoryType m_root;
    /**
     * Keyed by alias name in the order the aliases were built; m_specialValues and m_isMany have
     * the same keys.
     */
    private final Map<String, IAlias> m_aliases = new LinkedHashMap<String, IAlias>();
    private final Map<String, List<SpecialValue>> m_specialValues = new HashMap<String, List<SpecialValue>>();
    private final Map<String, Boolean> m_isMany = new HashMap<String, Boolean>();
}

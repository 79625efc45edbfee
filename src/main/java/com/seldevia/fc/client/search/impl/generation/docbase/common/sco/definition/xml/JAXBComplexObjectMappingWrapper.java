/*
 * Parses the relational and full-text mapping streams of a mapping definition once, at
 * construction, into JAXBMapping objects that the getters then return; a missing stream leaves its
 * mapping null. Both parses share one JAXBContext, created on first use.
 */
package com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.xml;

import com.seldevia.fc.client.search.IExtendedObjectMappingDefinition;
import com.seldevia.fc.common.DfException;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;

/**
 * Reads the mapping files of a complex object type with JAXB (see JAXBMapping for their content).
 */
public class JAXBComplexObjectMappingWrapper implements IComplexObjectMappingWrapper
{
    private final String m_objectTypeName;
    private final JAXBMapping m_dqlMapping;
    private final JAXBMapping m_fullTextMapping;

    public JAXBComplexObjectMappingWrapper(IExtendedObjectMappingDefinition definition) throws DfException, IOException
    {
        m_objectTypeName = definition.getObjectTypeName();
        m_dqlMapping = read(definition.getDQLMapping());
        m_fullTextMapping = read(definition.getFullTextMapping());
    }

    public String getObjectTypeName()
    {
        return m_objectTypeName;
    }

    public JAXBMapping getDQLMapping()
    {
        return m_dqlMapping;
    }

    public JAXBMapping getFullTextMapping()
    {
        return m_fullTextMapping;
    }

    /**
     * Consumes and closes the stream in every outcome, parse failure included; JAXB errors become
     * DfException.
     */
    private static JAXBMapping read(InputStream mapping) throws DfException, IOException
    {
        if (mapping == null)
            return null;
        try
        {
            // Creates a new unmarshaller per call, since JAXB unmarshallers are not thread-safe
            // while the shared context is.
            Object root = Holder.CONTEXT.createUnmarshaller().unmarshal(mapping);
            // The root is the global mapping element, which unmarshals as a JAXBElement wrapping
            // the JAXBMapping.
            return (JAXBMapping) ((JAXBElement<?>) root).getValue();
        }
        catch (JAXBException e)
        {
            throw new DfException(e);
        }
        finally
        {
            mapping.close();
        }
    }

    /**
     * The JVM builds CONTEXT once, when this class is first used; a failure then surfaces as
     * ExceptionInInitializerError.
     */
    private static final class Holder
    {
        static final JAXBContext CONTEXT;

        static
        {
            try
            {
                CONTEXT = JAXBContext.newInstance(ObjectFactory.class);
            }
            catch (JAXBException e)
            {
                throw new IllegalStateException(e);
            }
        }
    }
}

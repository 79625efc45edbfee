/*
 * Builds a JAXB mapping wrapper for an object type by asking the shared
 * ComplexMappingDefinitionManager instance for that type's mapping definition, using the given
 * session manager and source name.
 */
package com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition;

import com.seldevia.fc.client.IDfSessionManager;
import com.seldevia.fc.client.search.IExtendedObjectMappingDefinition;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.xml.IComplexObjectMappingWrapper;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.xml.JAXBComplexObjectMappingWrapper;
import com.seldevia.fc.common.DfException;

import java.io.IOException;

class ComplexObjectMappingFactory {

    public static IComplexObjectMappingWrapper createJAXBComplexObjectMappingWrapper(
            String strObjectTypeName, IDfSessionManager sessionManager,
            String sourceName) throws DfException, IOException {
        IExtendedObjectMappingDefinition mappingDefinition = ComplexMappingDefinitionManager.getInstance().getComplexMappingDefinition(strObjectTypeName, sessionManager, sourceName);
        
        // When the manager finds no definition, null is returned rather than an exception thrown,
        // so callers must check the result before use.
        if(mappingDefinition != null) {
            return new JAXBComplexObjectMappingWrapper(mappingDefinition);
        }
        
        return null;
    }
}

/*
 * Minimal concrete operation for engine tests. The constructor optionally parses definition XML,
 * encoded as UTF-8, and installs its document element as the default definition; createNode and
 * createOperationObject build plain engine types tied to this operation.
 */
package com.seldevia.operations;

import com.seldevia.operations.impl.DfOperationObject;
import com.seldevia.operations.impl.config.OperationDefinition;
import com.seldevia.operations.nodes.impl.DfOperationNode;
import com.seldevia.xml.common.DfParserFactory;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

/**
 * The least an operation must implement, for tests of the engine; its definition is given as XML.
 */
public class PlainOperation extends DfOperation
{
    public PlainOperation(String definitionXml) throws Exception
    {
        // Null skips the definition entirely, and parse errors propagate out of the constructor.
        if (definitionXml != null)
            setDefaultDefinition(new OperationDefinition(DfParserFactory.newDOMParser().parse(
                new ByteArrayInputStream(definitionXml.getBytes(StandardCharsets.UTF_8))).getDocumentElement()));
    }

    public String getName()
    {
        return "Test";
    }

    @Override
    public IDfOperationNode createNode()
    {
        return new DfOperationNode(this);
    }

    @Override
    public DfOperationObject createOperationObject()
    {
        return new DfOperationObject(this);
    }
}

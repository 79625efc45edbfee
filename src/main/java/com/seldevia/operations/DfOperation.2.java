package com.seldevia.operations;
import com.seldevia.fc.client.IDfModule;
import com.seldevia.fc.common.DfConstants;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfProperties;
import com.seldevia.fc.common.impl.documentation.Visibility;
import com.seldevia.fc.common.impl.documentation.VisibilityType;
import com.seldevia.operations.impl.DfFile;
import com.seldevia.operations.impl.DfXMLUtils;
import com.seldevia.operations.impl.IOperation;
import com.seldevia.registry.DfClientRegistry;
import com.seldevia.registry.DfRemoteRegistry;
import com.seldevia.registry.IDfClientRegistryInternal;
import com.seldevia.xml.common.DfErrorHandler;
import com.seldevia.xml.common.DfParserFactory;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 *  Abstract base class for all operations.
 */

@Visibility(visibility = VisibilityType.PUBLIC)
public abstract class DfOperation implements IOperation, IDfModule
{

    protected IDfProperties m_properties;

    /**
     * Helper methods for DfOperation.
     */
    private class DfOperationsClientRegistryHelper
    {
        /**
         * Registry key paths use a backslash on every platform, unlike the file paths built with
         * File.separator.
         */
        private final static String WORKING_FILES     = "Common\\WorkingFiles";
        private final static String VIEWED_FILES      = "Common\\ViewFiles";
        private final static String LOCAL_FILES       = "Common\\LocalFiles";
        private final static String INLINE_DESCENDANTS= "Common\\InlineDescendents";

        /**
        * Get DfClientRegistry object for this operation.
        * There is a setting to fetch registry information from the
        * remote registry.  This methods checks for that
        * setting.  If the conditions are met to fetch registry
        * info from remote repository, this methods creates a
        * DfRemoteRegistry object and initializes a DfClientRegistry
        * object with the remote registry.  Once an operation
        * has a registry, subsequent calls to this method will return
        * the current registry.
        *
        * @return IDfClientRegistryInternal
        * @throws DfException on errors in fetching registry information from remote
        *            repository.
        */
        public IDfClientRegistryInternal getClientRegistry() throws DfException
        {
            // The registry is cached in m_properties under "OperationClientRegistry", so
            // m_properties must be set before the first call. Every later call returns that same
            // object.
            IDfClientRegistryInternal registry = (IDfClientRegistryInternal)m_properties.get("OperationClientRegistry");
            if (registry == null)
            {
                if (isEnabledRemoteMode())
                {
                    String docbase = "documentum";
                    DfRemoteRegistry temp = new DfRemoteRegistry(docbase);
                    registry = new DfClientRegistry(temp);

                    String remoteDirPath = getRemoteDirectory();
                    String registryInstructions = getClientRegistryFile();

                    if (registryInstructions != null &&
                            registryInstructions.length() != 0)
                    {
                        // Instructions are written into the remote registry before the wrapping
                        // client registry is loaded. A null or empty instruction file name skips
                        // this step.
                        parseRegistryInstructionsAndLoadRegistry(registryInstructions,
                                                                 temp,
                                                                 remoteDirPath);
                    }

                }
                else
                {
                    registry = new DfClientRegistry();
                }

                // The registry is cached before loadRegistry runs. A later call therefore returns
                // this object without loading it again, even if this first load throws.
                m_properties.put("OperationClientRegistry", registry);

                // Load registry on first access.
                registry.loadRegistry();
            }
            return (registry);
    }
        /**
        * This method parses an xml file with registry instructions.
        * It then sets values into the registry object passed in.
        *
        * @param registryInstructions Name of the instructions file (on full path)
        * @param registry             Registry to be passed in.
        */
        private void parseRegistryInstructionsAndLoadRegistry(String
                                                                                registryInstructions,
                                                                                DfRemoteRegistry registry,
                                                                                String remoteDirpath) throws DfException
        {
            try
            {
                IDfFile xmlFile = new DfFile(registryInstructions);
                // An unreadable instruction file is not an error; the registry simply receives no
                // instructions.
                if ( !xmlFile.canRead())
                {
                    return;
                }
                DocumentBuilder    parser   = DfParserFactory.newDOMParser();
                parser.setErrorHandler(new DfErrorHandler());
                Document             doc    = parser.parse(new DfFile(registryInstructions).getURI());
                Element        rootElement  = doc.getDocumentElement();

                // Check the root tag of the xml file
                if ( !rootElement.getTagName().equalsIgnoreCase("Instruction") )
                {
                    // The root tag is compared case-insensitively. This IOException is wrapped as
                    // a DfException by the catch below.
                    throw new IOException("Client Registry Data File: Root element has to be Instruction");
                }

                NodeList childNodes = rootElement.getChildNodes();
                if (childNodes != null)
                {

                    for(int loop=0; loop<childNodes.getLength(); loop++)
                    {
                        Node childNode = childNodes.item(loop);
                        String ndName = childNode.getNodeName();
                        // Child names are matched case-insensitively. Text nodes and unknown
                        // elements are ignored, and each section may appear more than once.
                        if ( ndName.equalsIgnoreCase("checkedoutitems") )
                        {
                            processRegistryData(WORKING_FILES, registry, childNode, remoteDirpath);
                        }
                        else if ( ndName.equalsIgnoreCase("inlinedescendent") )
                        {
                            processInlineDescendants(registry, childNode);
                        }
                        else if (ndName.equalsIgnoreCase("vieweditems"))
                        {
                            processRegistryData(VIEWED_FILES, registry, childNode, remoteDirpath);
                        }
                        else if(ndName.equalsIgnoreCase("localfiles"))
                        {
                            processRegistryData(LOCAL_FILES, registry, childNode, remoteDirpath);
                        }
                    }
                }
            }
            catch(Exception rex)
            {
                // Every failure, including a parse error and a wrong root tag, reaches callers as
                // a DfException.
                throw DfXMLUtils.generateDfException(rex);
            }
        }
        /**
         * Reads attributes/attribute/name+value elements under a section node and writes them into
         * the remote registry below the given mode key.
         */
        void processRegistryData(
        	String mode,
        	DfRemoteRegistry registry,
        	Node parentNode,
        	String remoteDirPath) throws DfException
        {
            NodeList attributesNodes = parentNode.getChildNodes();

            for (int loop1 = 0; loop1<attributesNodes.getLength(); loop1++)
            {
                Node atrsNode = attributesNodes.item(loop1);
                if (atrsNode.getNodeName().equalsIgnoreCase("attributes"))
                {
                    NodeList attrNodeList = atrsNode.getChildNodes();
                    for (int loop2 = 0; loop2< attrNodeList.getLength(); loop2++)
                    {
                        String name = null;
                        String value = null;
                        Node attrNode = attrNodeList.item(loop2);
                        if (attrNode.getNodeName().equalsIgnoreCase("attribute"))
                        {
                            NodeList namevalueNodes = attrNode.getChildNodes();

                            for(int loopnv=0; loopnv<namevalueNodes.getLength(); loopnv++)
                            {
                                Node nvNode = namevalueNodes.item(loopnv);
                                // Only element children count, so whitespace text between tags is
                                // skipped.
                                if (nvNode.getNodeType() == Node.ELEMENT_NODE)
                                {
                                    if (nvNode.getNodeName().equalsIgnoreCase("name"))
                                    {
                                        try
                                        {
                                            // An element with no child makes getFirstChild return
                                            // null, and the caught exception turns an empty name
                                            // element into "". That name is then skipped. If name
                                            // elements repeat, the last one wins.
                                            name = nvNode.getFirstChild().getNodeValue();
                                        }
                                        catch (Exception ex)
                                        {
                                            name = DfConstants.EMPTY_STRING;
                                        }
                                    }
                                }

                                if (nvNode.getNodeType() == Node.ELEMENT_NODE)
                                {
                                    if (nvNode.getNodeName().equalsIgnoreCase("value"))
                                    {
                                        try
                                        {
                                            // An empty value element gives "", which is still
                                            // stored. An attribute is skipped only when it has no
                                            // value element at all.
                                            value = nvNode.getFirstChild().getNodeValue();
                                        }
                                        catch (Exception ex)
                                        {
                                            value = DfConstants.EMPTY_STRING;
                                        }
                                    }
                                }
                            }

                            if (name != null && name.length() != 0)
                            {
                                if (value != null)
                                {
                                    if (name.equalsIgnoreCase("objid"))
                                    {
                                        // This opens the key that receives the following
                                        // attributes: with mode WORKING_FILES and value X the key
                                        // is Common\WorkingFiles\X. Attributes placed before objid
                                        // in the same attributes element go to whatever key is
                                        // current. The one closeKey runs per attributes element,
                                        // not per objid.
                                        registry.openKey(mode + "\\" + value);
                                    }
                                    else if (name.equalsIgnoreCase("filename"))
                                    {
                                        // filename is stored only when a remote directory is
                                        // known. Otherwise it is dropped.
                                        if (remoteDirPath != null && remoteDirPath.length() != 0)
                                        {
                                            if (value.length() != 0)
                                            {
                                                // With directory "C:\tmp" and value "a.doc" this
                                                // gives "C:\tmp" + File.separator + "a.doc". An
                                                // empty file name is stored as "" without the
                                                // directory.
                                                value = remoteDirPath + File.separator +
                                                        value;
                                            }

                                            registry.setStringValue(name, value);
                                        }
                                    }
                                    else
                                    {
                                        registry.setStringValue(name, value);
                                    }
                                }
                            }
                        }
                    }

                    // Close whatever key was opened in the registry
                    registry.closeKey();
                }
            }
        }
        /**
         * Reads item elements, each with objectid and rootid, and records every root id under
         * Common\InlineDescendents.
         */
        void processInlineDescendants(DfRemoteRegistry registry, Node inlinedescendantNode) throws DfException
        {
            NodeList itemNodes = inlinedescendantNode.getChildNodes();
            int itemNodesCount = itemNodes.getLength();
            for (int loop1 = 0; loop1<itemNodesCount; loop1++)
            {
                Node itemNode = itemNodes.item(loop1);
                if (itemNode.getNodeName().equalsIgnoreCase("item"))
                {
                    NodeList namevalueNodes = itemNode.getChildNodes();
                    String objectId = null;
                    String rootId = null;

                    int nameValueNodesCount = namevalueNodes.getLength();
                    for(int loopnv=0; loopnv<nameValueNodesCount; loopnv++)
                    {
                        Node nvNode = namevalueNodes.item(loopnv);
                        if (nvNode.getNodeType() == Node.ELEMENT_NODE)
                        {
                            if (nvNode.getNodeName().equalsIgnoreCase("objectid"))
                            {
                                try
                                {
                                    objectId = nvNode.getFirstChild().getNodeValue();
                                }
                                catch (Exception ex)
                                {
                                    objectId = DfConstants.EMPTY_STRING;
                                }
                            }
                        }

                        if (nvNode.getNodeType() == Node.ELEMENT_NODE)
                        {
                            if (nvNode.getNodeName().equalsIgnoreCase("rootid"))
                            {
                                try
                                {
                                    rootId = nvNode.getFirstChild().getNodeValue();
                                }
                                catch (Exception ex)
                                {
                                    rootId = DfConstants.EMPTY_STRING;
                                }
                            }
                        }
                    }
                    // An item needs a non-empty objectid. rootid may be empty, but its element
                    // must be present.
                    if (objectId != null && objectId.length() != 0)
                    {
                        if (rootId != null)
                        {
                            // Each item opens and closes its own key, for example
                            // Common\InlineDescendents\X holding RootID.
                            registry.openKey(INLINE_DESCENDANTS + "\\" + objectId);
                            registry.setStringValue("RootID" , rootId);

                            // Close whatever key was opened in the registry
                            registry.closeKey();
                        }
                    }
                }
            }
        }
    }

}

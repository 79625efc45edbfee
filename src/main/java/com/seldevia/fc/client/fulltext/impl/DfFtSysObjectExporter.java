package com.seldevia.fc.client.fulltext.impl;

import com.seldevia.fc.client.fulltext.internal.IDfFtExportContext;
import com.seldevia.fc.client.impl.ISysObject;
import com.seldevia.fc.client.impl.typeddata.ILiteType;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfLogger;
import com.seldevia.fc.common.IDfAttr;
import com.seldevia.fc.common.IDfId;
import com.seldevia.fc.internal.util.ExceptionUtils;

import org.w3c.dom.Element;

/**
 * exporter for all subtypes of sysobject
 */
public class DfFtSysObjectExporter extends DfFtPersistentObjectExporter
{
	public DfFtSysObjectExporter(IDfFtExportContext context, ISysObject sysObject) throws DfException
	{
		super(context, sysObject);
		m_skipAllContents = false;
		m_sysObject = sysObject;
		m_contentExporter = new DfFtContentExporter(m_context, sysObject);
	}

	@Override
	public void export(ILiteType litetype) throws DfException
	{
		super.export(litetype);

		Element dmftdocElem = getDmftdocElement();
		// The versions element is built for every operation, including reindexversiononly and
		// reindexfolders.
		makeDmftversionsElem(dmftdocElem);

		// if doing a reindexversiononly, or reindexfolders, then we just need to make the
		// dmftversions or dmftfolders element and....
		if (m_context.getOperation().equals("reindexversiononly")) {
			// Reindex version only. We need to make sure that we add only the attributes that need updating. Even if the
			// document is also the CURRENT version and has changed contents, a reindexversiononly should NOT change any
			// contents, so don't add the contents for this operation!
			dmftdocElem.setAttribute("dmftoperation", "update");
		}
		else {
			// first we will handle addding dmftfolders elem as necessary
			DfFtFolderExporter fe = new DfFtFolderExporter(m_context, m_sysObject);
			// The folders element is added before the contents element, for every operation except
			// reindexversiononly.
			fe.makeDmftfoldersElement(dmftdocElem); // add the folders element first

			// handle reindexfolders operation
			if (m_context.getOperation().equals("reindexfolders")) {
				dmftdocElem.setAttribute("dmftoperation", "update");
			}
			else if (!m_contentExporter.skipAllContent(m_sysObject)) {
				// Both content-skipping operations are handled in the branches above, so this
				// branch never runs for them.
				assert (!operationSkipsContent());

				Element dmftcontentsElem = m_contentExporter.makeDmftcontentsElement(dmftdocElem);
				// m_skipAllContents is set only by initializeDefaultContentList; if that was never
				// called it stays false and every content is added.
				if (!m_skipAllContents) {
					m_contentExporter.addTheContents(dmftcontentsElem, m_sysObject);

				}
			}
		}
	}

	/*
	 * Decides whether the contents of the object are indexed and, if so, establishes the default content.
	 */
	public void initializeDefaultContentList() throws DfException
	{
		// Content selection is skipped for reindexversiononly and reindexfolders, which leaves
		// m_skipAllContents false.
		if (!operationSkipsContent()) {
			m_skipAllContents = m_contentExporter.skipAllContent(m_sysObject);
			if (!m_skipAllContents) {
				// Now that we are able and willing to index these contents,
				// we need to establish which one will be the default content.
				m_contentExporter.setDefaultContentsForIndexing(m_sysObject);
			}
		}
	}

	/*
	 * Semantics and default behavior is for sysobjects
	 */
	@Override
	protected boolean getIsPublic() throws DfException
	{
		return m_sysObject.isPublic();
	}

	/*
	 * Semantics and default behavior is for sysobjects
	 */
	@Override
	protected IDfId getContentId() throws DfException
	{
		return m_sysObject.getContentsId();
	}

	private boolean operationSkipsContent() throws DfException
	{
		return (m_context.getOperation().equals("reindexversiononly"))
				|| (m_context.getOperation().equals("reindexfolders"));
	}

	private Element makeDmftversionsElem(Element dmftdocElem) throws DfException
	{
		Element dmftversionsElem = m_context.getDocument().createElement("dmftversions");

		String iscurrent = "true";
		try {
			int r_version_label_index = m_sysObject.findAttrIndex("r_version_label");
			if (r_version_label_index >= 0) {
				// Only objects carrying r_version_label can be non-current; objects without the
				// attribute are reported as current.
				iscurrent = "false"; // set to false if we detect that we have r_version_label
				IDfAttr versionLabel = m_sysObject.getAttr(r_version_label_index);
				DfFtUtils.makeAttrElement(m_context.getDocument(), dmftversionsElem, m_sysObject, versionLabel);
				dmftdocElem.appendChild(dmftversionsElem); // add this label

				// now that we know that we have a version label, is it CURRENT?
				if (m_sysObject.findString("r_version_label", "CURRENT") >= 0) {
					iscurrent = "true";
				}
			}
			else {
				dmftdocElem.appendChild(dmftversionsElem); // add the element carrying only the current flag
			}
		}
		catch (DfException e) {
			// Only docbase unavailability aborts the export; any other failure is logged, recorded
			// in the context, and the versions element is dropped.
			if (ExceptionUtils.isDocbaseUnavailableException(e)) {
				throw e; // rethrow docbase unavailability
			}
			else {
				String top = DfFtUtils.getTopLocation(new Throwable());
				String msg = "VersionData access failed (" + m_objectId.getId() + "):" + top + " " + e.getMessage();
				DfLogger.warn(this, msg, null, e);
				m_context.addMessage(msg);
				dmftversionsElem = null;
			}
		}

		// The iscurrent flag is added only when the version data was read without error.
		if (dmftversionsElem != null) { // null if the version data could not be read
			DfFtUtils.getNewAttrElement(m_context.getDocument(), dmftversionsElem, "iscurrent",
					"dmbool", iscurrent);
		}
		return dmftversionsElem;
	}

	private final ISysObject m_sysObject;

	private final DfFtContentExporter m_contentExporter;

	private boolean m_skipAllContents = false;
}

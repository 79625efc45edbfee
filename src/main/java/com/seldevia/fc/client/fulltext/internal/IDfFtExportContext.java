package com.seldevia.fc.client.fulltext.internal;

import org.w3c.dom.Document;

/**
 * One full-text export: the operation it is made for, the document the exporters build, and the
 * messages they report.
 */
public interface IDfFtExportContext
{
    /** The indexing operation, e.g. "reindexversiononly", "reindexfolders" ("" for a full export). */
    String getOperation();

    /** The document; each exported object adds its dmftdoc element to the document element. */
    Document getDocument();

    /** Records a problem that did not stop the export. */
    void addMessage(String message);
}

package com.seldevia.fc.client.fulltext.impl;

import com.seldevia.fc.client.impl.typeddata.ILiteType;
import com.seldevia.fc.common.DfException;

/**
 * An exporter that builds the document used for fulltext indexing.
*/
public interface IIndexingExporter
{
	/**
	 * Exports the object described by the given litetype for indexing.
	 * 
	 * @param litetype
	 *            The litetype
	 * @throws DfException When the export fails.
	 */
	void export(ILiteType litetype) throws DfException;
}

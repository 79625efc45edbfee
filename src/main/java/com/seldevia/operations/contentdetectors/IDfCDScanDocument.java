package com.seldevia.operations.contentdetectors;

/**
 * What a content detector found when it scanned a document being imported.
 */
public interface IDfCDScanDocument
{
}

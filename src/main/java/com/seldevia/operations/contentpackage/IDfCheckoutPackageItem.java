package com.seldevia.operations.contentpackage;

/**
 * An item of a content package handed to a checkout.
 */
public interface IDfCheckoutPackageItem extends IDfContentPackageItem
{
    boolean shouldExportDescendants();

    boolean shouldDownloadContent();
}

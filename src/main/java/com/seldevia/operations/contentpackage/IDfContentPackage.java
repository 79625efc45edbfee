package com.seldevia.operations.contentpackage;

import com.seldevia.fc.client.IDfEnumeration;
import com.seldevia.fc.common.DfException;

/**
 * A set of items (repository objects or files) to hand to an operation at once.
 */
public interface IDfContentPackage
{
    /** The items at the top of the package, as IDfContentPackageItem. */
    IDfEnumeration getRootLevelItems() throws DfException;
}

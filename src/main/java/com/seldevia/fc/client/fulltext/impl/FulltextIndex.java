/*
 * Picks the save method for fulltext index objects according to whether the object is new.
 */
package com.seldevia.fc.client.fulltext.impl;

import com.seldevia.fc.client.DfPersistentObject;
import com.seldevia.fc.client.impl.objectmanager.IntrinsicObject;

/**
 * Fulltext index object; existing ones are saved through UPDATE_FTINDEX_ATTRS.
 */
@IntrinsicObject
public class FulltextIndex extends DfPersistentObject {
    @Override
    protected String getSaveMethod() {
        // New objects use the inherited method, and any object already saved goes through
        // UPDATE_FTINDEX_ATTRS instead.
        if (isNew())
            return super.getSaveMethod();
        else
            return "UPDATE_FTINDEX_ATTRS";
    }
}

package com.seldevia.operations;

import com.seldevia.fc.client.IDfEnumeration;
import com.seldevia.fc.client.acs.IDfAcsTransferPreferences;
import com.seldevia.fc.common.DfException;

/**
 * A checkout node's content-transfer settings and requests.
 */
public interface IDfCheckoutNodeInternal extends IDfOperationNode
{
    IDfAcsTransferPreferences getAcsTransferPreferences();

    void setAcsTransferPreferences(IDfAcsTransferPreferences acsTransferPreferences);

    /** The content-transfer requests made for the node's content. */
    IDfEnumeration getAcsRequests() throws DfException;
}

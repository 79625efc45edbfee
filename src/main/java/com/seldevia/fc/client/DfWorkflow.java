package com.seldevia.fc.client;

import com.seldevia.fc.client.distributed.replica.ReplicaClassInfo;
import com.seldevia.fc.client.impl.IAliasResolution;
import com.seldevia.fc.client.impl.IPersistentObject;
import com.seldevia.fc.client.impl.objectmanager.IntrinsicObject;

@ReplicaClassInfo(allowForwarding=false)
@IntrinsicObject
public class DfWorkflow extends DfPersistentObject implements IPersistentObject, IAliasResolution, IDfWorkflow
{
    /**
     * Package-private, so these version strings are visible only within com.seldevia.fc.client.
     */
    static final String SERVER_D6 = "6.0";
    static final String SERVER_53_SP1 = "5.3.SP1";
}

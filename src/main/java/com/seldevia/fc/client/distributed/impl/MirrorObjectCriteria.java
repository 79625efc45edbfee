/*
 * Accepts typed data only when it has an i_is_reference attribute set to true. Checking hasAttr
 * first makes data without that attribute fail instead of being read.
 */
package com.seldevia.fc.client.distributed.impl;

import com.seldevia.fc.client.impl.bof.compoundclass.IAspectCriteria;
import com.seldevia.fc.client.impl.typeddata.ITypedData;

public class MirrorObjectCriteria implements IAspectCriteria {
  public boolean accept(ITypedData data) {
    return (data.hasAttr("i_is_reference")) && (data.getBoolean("i_is_reference"));
  }
}

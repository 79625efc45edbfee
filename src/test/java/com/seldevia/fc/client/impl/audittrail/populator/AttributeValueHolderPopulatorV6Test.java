/*
 * Checks how the attribute_list and attribute_list_old strings of an audit trail are parsed into
 * IDfAuditData entries. auditData builds a dm_audittrail TypedData holding only those two
 * attributes, initializes a DfAuditTrail with it and returns getAuditedAttrValues. text flattens
 * one entry so a whole result compares as a string. Malformed text, and attributes named in only
 * one of the lists, are refused with message ids.
 */
package com.seldevia.fc.client.impl.audittrail.populator;

import static com.seldevia.fc.client.RepositoryFixture.expect;
import static org.junit.Assert.assertEquals;

import com.seldevia.fc.client.DfAuditTrail;
import com.seldevia.fc.client.IDfAuditData;
import com.seldevia.fc.client.impl.typeddata.Attribute;
import com.seldevia.fc.client.impl.typeddata.LiteType;
import com.seldevia.fc.client.impl.typeddata.TypedData;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfId;
import com.seldevia.fc.common.IDfList;

import java.util.List;

import org.junit.Test;

public class AttributeValueHolderPopulatorV6Test
{
    private static IDfList auditData(String newValues, String oldValues) throws DfException
    {
        // A lite type with only the two list attributes, at index 0 and 1, and a fixed object id.
        TypedData data = new TypedData(new LiteType("dm_audittrail", "", List.of(
            new Attribute(0, "attribute_list", false, 2, 0), new Attribute(1, "attribute_list_old", false, 2, 0))),
            new DfId("5f00000100000001"));
        data.setValue("attribute_list", 0, newValues);
        data.setValue("attribute_list_old", 0, oldValues);
        DfAuditTrail trail = new DfAuditTrail();
        trail.initialize(null, data, false);
        return trail.getAuditedAttrValues();
    }

    private static String text(IDfAuditData d)
    {
        return d.getAttributeName() + " " + d.getNewValues() + " " + d.getOldValues() + " " + d.getModifiedIndexes();
    }

    /** Title a -> b reads as DfAuditData(title, [b], [a], [0]). */
    @Test
    public void oldAndNewValuesOfAnAttribute() throws Exception
    {
        IDfList list = auditData("title='b'", "title='a'");
        assertEquals(1, list.getCount());
        assertEquals("title [b] [a] [0]", text((IDfAuditData) list.get(0)));
    }

    /** The shorter list is padded with ""; an index where both values are empty is -1. */
    @Test
    public void paddingAndEmptyIndexes() throws Exception
    {
        // keywords has two new values and one old, so the old list is padded with "" to [x, ]; the
        // doubled quote in it''s reads as a single quote. subject is empty on both sides, so its
        // only index is -1.
        IDfList list = auditData("keywords=['x','it''s'], subject=", "keywords=['x'], subject=");
        String all = text((IDfAuditData) list.get(0)) + "|" + text((IDfAuditData) list.get(1));
        // Entry order is not fixed, so both orders are accepted.
        assertEquals(all.startsWith("keywords") ? "keywords [x, it's] [x, ] [0, 1]|subject [] [] [-1]"
                                                : "subject [] [] [-1]|keywords [x, it's] [x, ] [0, 1]", all);
    }

    @Test
    public void badDataAndUnknownAttributesAreRefused() throws Exception
    {
        // Each case gives the new text, the old text and the expected message id; the first has an
        // unclosed quote, and the second names subject in the new list only.
        for (String[] bad : new String[][] {{"title='b", "title='a'", "DM_AUDITTRAIL_INCORRECT_AUDITDATA_FORMAT"},
                                            {"title='b', subject='s'", "title='a'", "DM_AUDITTRAIL_ATTRIBUTE_NOT_FOUND"}})
        {
            // expect, from RepositoryFixture, is given the message id the call must fail with.
            expect(bad[2], () -> auditData(bad[0], bad[1]));
        }
    }
}

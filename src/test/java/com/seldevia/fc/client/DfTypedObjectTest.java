/*
 * Tests the in-memory typed object over a type with three attributes: a repeating integer, a
 * repeating time and a single boolean. The map helper builds one with a value in each repeating
 * attribute. The tests check conversion between text and typed values, the error ids for bad
 * values, names and indexes, and that clone copies deeply.
 */
package com.seldevia.fc.client;

import static com.seldevia.fc.client.RepositoryFixture.expect;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.seldevia.fc.client.impl.typeddata.Attribute;
import com.seldevia.fc.client.impl.typeddata.LiteType;
import com.seldevia.fc.client.impl.typeddata.TypedData;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfId;
import com.seldevia.fc.common.IDfAttr;

import java.util.Arrays;

import org.junit.Test;

public class DfTypedObjectTest
{
    private static DfTypedObject map() throws DfException
    {
        LiteType type = new LiteType("dm_server_map", "", Arrays.asList(
                new Attribute(0, "r_client_proximity", true, IDfAttr.DM_INTEGER, 0),
                new Attribute(1, "r_last_checkpoint", true, IDfAttr.DM_TIME, 0),
                new Attribute(2, "a_silent_login", false, IDfAttr.DM_BOOLEAN, 0)));
        DfTypedObject map = new DfTypedObject(new TypedData(type, new DfId("0000000100000001")));
        // Each append gives its repeating attribute exactly one value, at index 0, so any higher
        // index is out of range in the tests.
        map.appendInt("r_client_proximity", 2);
        map.appendString("r_last_checkpoint", "03/05/2024 10:11:12");
        return map;
    }

    /** Text converts to ints, times and booleans and back; bad text, names and indexes are refused. */
    @Test
    public void convertsTextBothWays() throws Exception
    {
        DfTypedObject map = map();
        map.setRepeatingString("r_client_proximity", 0, "7");
        assertEquals(7, map.getRepeatingInt("r_client_proximity", 0));
        assertEquals("03/05/2024 10:11:12", map.getRepeatingString("r_last_checkpoint", 0));
        // The text T is accepted for the boolean and read back as true, and as T when read as
        // text.
        map.setString("a_silent_login", "T");
        assertEquals(true, map.getBoolean("a_silent_login"));
        assertEquals("T", map.getString("a_silent_login"));
        assertEquals("7", map.getString("r_client_proximity"));
        // Text that is not a number is refused for an integer attribute.
        expect("DM_API_E_BADVALUE", () -> map.setRepeatingString("r_client_proximity", 0, "x"));
        expect("DM_API_E_NOATTR", () -> map.getString("nosuch"));
        // Only index 0 holds a value, so reading index 1 and writing index 2 are both refused.
        expect("DM_API_E_BADINDEX", () -> map.getRepeatingString("r_client_proximity", 1));
        expect("DM_API_E_BADINDEX", () -> map.setRepeatingInt("r_client_proximity", 2, 1));
    }

    /** The public clone is deep and keeps the object id. */
    @Test
    public void cloneIsDeepAndKeepsTheId() throws Exception
    {
        DfTypedObject map = map();
        // Both a set and an append on the copy must leave the original's single value 2 as it was.
        IDfTypedObject copy = (IDfTypedObject) map.clone();
        assertEquals(map.getObjectId(), copy.getObjectId());
        copy.setRepeatingString("r_client_proximity", 0, "1");
        copy.appendInt("r_client_proximity", 3);
        assertEquals(2, map.getRepeatingInt("r_client_proximity", 0));
        assertEquals(1, map.getValueCount("r_client_proximity"));
        // The append made the copy hold more than one value, while the original still holds one.
        assertFalse(copy.getValueCount("r_client_proximity") == 1);
    }
}

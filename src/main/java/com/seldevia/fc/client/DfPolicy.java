/*
 * Edits the lifecycle states of a policy. A state is an index shared by every repeating attribute
 * named state_*, and the count of state_name values gives the number of states. insertState,
 * removeState and moveState read each such attribute into a list, change the list, and write it
 * all back. Shorter lists are padded with nulls first so that indexes line up with state_name.
 * checkState guards every edit: it refuses an installed policy and any index outside the allowed
 * range. install and uninstall delegate to change.
 */
package com.seldevia.fc.client;

import com.seldevia.fc.client.impl.typeddata.ITypedData;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfAttr;

import java.util.ArrayList;
import java.util.List;

/**
 * A dm_policy object.
 */
public class DfPolicy extends DfSysObject implements IDfPolicy
{
    public DfPolicy()
    {
    }

    public int getStateCount() throws DfException
    {
        return getValueCount(STATE_NAME);
    }

    public String getStateName(int state) throws DfException
    {
        return getRepeatingString(STATE_NAME, state);
    }

    public int findState(String state) throws DfException
    {
        // A match by name wins; otherwise a string of digits is read as an index. With 3 states,
        // "1" returns 1 unless some state is named "1", and "7" returns -1.
        int index = findString(STATE_NAME, state);
        if (index >= 0)
            return index;
        if (state != null && state.matches("\\d+") && Integer.parseInt(state) < getStateCount())
            return Integer.parseInt(state);
        return -1;
    }

    public int appendState(String stateName) throws DfException
    {
        // Appending is inserting at index count, which checkState accepts because insertState
        // allows up to count + 1.
        int state = getStateCount();
        insertState(state, stateName);
        return state;
    }

    public void insertState(int state, String stateName) throws DfException
    {
        int count = getStateCount();
        // The exclusive limit of count + 1 allows an insert at the end.
        checkState(state, count + 1);
        for (String attr : stateAttrs())
        {
            List<Object> values = values(attr);
            // Lists shorter than state_name are padded with nulls up to count, so the insert lands
            // at the same index in every attribute.
            while (values.size() < count)
                values.add(null);
            // With names [draft, active], inserting "review" at 1 gives [draft, review, active],
            // and every other state_* attribute gets a null at 1.
            values.add(state, attr.equals(STATE_NAME) ? stateName : null);
            setValues(attr, values);
        }
    }

    public void removeState(int state) throws DfException
    {
        checkState(state, getStateCount());
        for (String attr : stateAttrs())
        {
            List<Object> values = values(attr);
            // An attribute that has no value at this index is left unchanged.
            if (state < values.size())
            {
                values.remove(state);
                setValues(attr, values);
            }
        }
    }

    public void moveState(int fromState, int toState) throws DfException
    {
        checkState(fromState, getStateCount());
        checkState(toState, getStateCount());
        for (String attr : stateAttrs())
        {
            List<Object> values = values(attr);
            // Padding to the state count makes sure both indexes exist before the move.
            while (values.size() < getStateCount())
                values.add(null);
            // The removal shrinks the list before the insert, so [a, b, c] moved from 0 to 2
            // becomes [b, c, a].
            values.add(toState, values.remove(fromState));
            setValues(attr, values);
        }
    }

    public void setPolicyInfo(int state, String attrName, String value) throws DfException
    {
        checkState(state, getStateCount());
        // Only repeating state_* attributes are accepted; any other name throws DM_API_E_NOATTR.
        if (!stateAttrs().contains(attrName))
            throw new DfException("DM_API_E_NOATTR", new Object[] { attrName, getTypeName() });
        // Any gap before the target index is filled with empty strings. An attribute holding 1
        // value and written at state 3 gets "" at 1 and 2.
        for (int i = getValueCount(attrName); i < state; i++)
            setRepeatingString(attrName, i, "");
        setRepeatingString(attrName, state, value);
    }

    public void install() throws DfException
    {
        change("install");
    }

    public void uninstall() throws DfException
    {
        change("uninstall");
    }

    /** The repeating attributes named state_*. */
    private List<String> stateAttrs() throws DfException
    {
        List<String> attrs = new ArrayList<String>();
        for (int i = 0; i < getAttrCount(); i++)
        {
            IDfAttr attr = getAttr(i);
            if (attr.isRepeating() && attr.getName().startsWith("state_"))
                attrs.add(attr.getName());
        }
        return attrs;
    }

    private void checkState(int state, int limit) throws DfException
    {
        // An installed policy cannot be edited at all, whatever index is given.
        if (getInt("r_definition_state") == INSTALLED)
            throw new DfException("DM_POLICY_E_INSTALLED", new Object[] { getObjectName() });
        // The limit is exclusive, so valid states run from 0 to limit - 1.
        if (state < 0 || state >= limit)
            throw new DfException("DM_POLICY_E_BAD_STATE", new Object[] { String.valueOf(state), getObjectName() });
    }

    private List<Object> values(String attr) throws DfException
    {
        List<Object> values = new ArrayList<Object>();
        for (int i = 0; i < getValueCount(attr); i++)
            values.add(getTypedData().getValue(attr, i));
        return values;
    }

    private void setValues(String attr, List<Object> values) throws DfException
    {
        ITypedData data = getTypedData();
        // All values are removed from the end first, and the new list is then written from index
        // 0.
        for (int i = data.getValueCount(attr) - 1; i >= 0; i--)
            data.removeValue(attr, i);
        for (int i = 0; i < values.size(); i++)
            setValue(attr, i, values.get(i));
    }

    private static final String STATE_NAME = "state_name";
    private static final int INSTALLED = 2;
}

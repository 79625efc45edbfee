package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;

/**
 * A lifecycle (dm_policy): its states are the values of the repeating state_* attributes, one
 * index per state. States change only while the policy is not installed (DM_POLICY_E_INSTALLED);
 * the changes are stored on save.
 */
public interface IDfPolicy extends IDfSysObject
{
    int getStateCount() throws DfException;

    String getStateName(int state) throws DfException;

    /** The index of a state given by name or number, or -1. */
    int findState(String state) throws DfException;

    /** Adds a state after the last; returns its index. */
    int appendState(String stateName) throws DfException;

    /** Adds a state at the index; the later states move up. */
    void insertState(int state, String stateName) throws DfException;

    void removeState(int state) throws DfException;

    /** Moves a state to another index. */
    void moveState(int fromState, int toState) throws DfException;

    /** Sets the value of a state attribute (state_*) of a state. */
    void setPolicyInfo(int state, String attrName, String value) throws DfException;

    /** Makes the policy usable by attachPolicy (r_definition_state 2); it needs distinct states. */
    void install() throws DfException;

    void uninstall() throws DfException;
}

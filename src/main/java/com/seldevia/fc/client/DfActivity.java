/*
 * Edits an activity definition through three groups of parallel repeating attributes: port_name
 * with port_type, package_port with package_name and package_type, and route_case with
 * route_case_ports. Within a group, one index is one entry, so every add appends to each list of
 * the group and every remove deletes the same index from each. Every edit first calls
 * DfProcess.checkDraft, which throws unless r_definition_state is 0. The changes stay on this
 * object until it is saved. validate sends only the stored object's id, and the data is fetched
 * again on next use.
 */
package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfList;

/**
 * An activity definition (dm_activity): its performers, ports (port_name, port_type INPUT,
 * OUTPUT or REVERT), the packages a port carries (package_port, package_name, package_type) and
 * its route cases (route_case: a condition; route_case_ports: the output ports it selects, joined
 * by commas). The edits change this object, to be saved, while it is a draft, as with DfProcess.
 */
public class DfActivity extends DfSysObject
{
    public DfActivity()
    {
    }

    public void addPort(String portName, String portType) throws DfException
    {
        DfProcess.checkDraft(this);
        // The type is compared in upper case, so "output" is stored as "OUTPUT"; a null type
        // becomes the empty string and fails the check below.
        String type = portType == null ? "" : portType.toUpperCase();
        if (!type.equals("INPUT") && !type.equals("OUTPUT") && !type.equals("REVERT"))
            throw new DfException("DM_WORKFLOW_E_BAD_PORT_TYPE", new Object[] { portType, portName });
        // Port names must be unique within the activity; findString compares with String.equals,
        // so the match is exact and case-sensitive.
        if (findString("port_name", portName) >= 0)
            throw new DfException("DM_WORKFLOW_E_DUPLICATE_PORT", new Object[] { portName, getObjectName() });
        // Both appends are needed to keep port_name and port_type at the same index.
        appendString("port_name", portName);
        appendString("port_type", type);
    }

    /** Removes the port and the packages it carries. */
    public void removePort(String portName) throws DfException
    {
        DfProcess.checkDraft(this);
        // portIndex throws DM_WORKFLOW_E_NO_PORT for an unknown name, so nothing is removed in
        // that case.
        int index = portIndex(portName);
        remove("port_name", index);
        remove("port_type", index);
        // The loop runs backwards because each removal shifts later values down. For packages of
        // the port at 1 and 2, removing 2 first leaves index 1 still pointing at the right entry.
        for (int i = getValueCount("package_port") - 1; i >= 0; i--)
        {
            if (portName.equals(getRepeatingString("package_port", i)))
                removePackageInfo(i);
        }
    }

    public void addPackageInfo(String portName, String packageName, String packageType) throws DfException
    {
        DfProcess.checkDraft(this);
        // This call is made only for its check: it throws if the port does not exist.
        portIndex(portName);
        // The same package name may appear on different ports, but only once on each port.
        if (packageIndex(portName, packageName) >= 0)
            throw new DfException("DM_WORKFLOW_E_DUPLICATE_PACKAGE", new Object[] { packageName, portName });
        appendString("package_port", portName);
        appendString("package_name", packageName);
        appendString("package_type", packageType);
    }

    public void removePackageInfo(String portName, String packageName) throws DfException
    {
        DfProcess.checkDraft(this);
        int index = packageIndex(portName, packageName);
        if (index < 0)
            throw new DfException("DM_WORKFLOW_E_NO_PACKAGE", new Object[] { packageName, portName });
        removePackageInfo(index);
    }

    /** A route case: when the condition holds, the workflow follows these output ports. */
    public void addRouteCase(String condition, IDfList portNames) throws DfException
    {
        DfProcess.checkDraft(this);
        if (findString("route_case", condition) >= 0)
            throw new DfException("DM_WORKFLOW_E_DUPLICATE_ROUTE_CASE", new Object[] { condition, getObjectName() });
        StringBuilder ports = new StringBuilder();
        // Each listed port must exist and must be an OUTPUT port, or the method throws before
        // anything is appended. For ["out1","out2"] the stored string is "out1,out2"; an empty
        // list stores "".
        for (int i = 0; i < portNames.getCount(); i++)
        {
            int port = portIndex(portNames.getString(i));
            if (!getRepeatingString("port_type", port).equals("OUTPUT"))
                throw new DfException("DM_WORKFLOW_E_BAD_PORT_TYPE", new Object[] { "INPUT", portNames.getString(i) });
            ports.append(i == 0 ? "" : ",").append(portNames.getString(i));
        }
        // Appending only after every port has passed the checks means a failure leaves no partial
        // route case.
        appendString("route_case", condition);
        appendString("route_case_ports", ports.toString());
    }

    public void removeRouteCase(String condition) throws DfException
    {
        DfProcess.checkDraft(this);
        int index = findString("route_case", condition);
        if (index < 0)
            throw new DfException("DM_WORKFLOW_E_NO_ROUTE_CASE", new Object[] { condition, getObjectName() });
        // Both lists lose the same index, so the conditions stay paired with their port strings.
        remove("route_case", index);
        remove("route_case_ports", index);
    }

    /** Has the server check the saved definition, which it marks validated (r_definition_state 1). */
    public void validate() throws DfException
    {
        // The server checks the stored definition, so unsaved edits are not part of the check; the
        // refresh picks up the state that the server changed.
        getDocbaseApi().validate(getObjectId());
        requestDelayedDataRefresh();
    }

    /**
     * Deletes one package entry from all three parallel lists at the same index.
     */
    private void removePackageInfo(int index) throws DfException
    {
        remove("package_port", index);
        remove("package_name", index);
        remove("package_type", index);
    }

    private int portIndex(String portName) throws DfException
    {
        int index = findString("port_name", portName);
        if (index < 0)
            throw new DfException("DM_WORKFLOW_E_NO_PORT", new Object[] { portName, getObjectName() });
        return index;
    }

    /**
     * Scans linearly and returns the first index where both the package and the port match, or -1.
     */
    private int packageIndex(String portName, String packageName) throws DfException
    {
        for (int i = 0; i < getValueCount("package_name"); i++)
        {
            if (packageName.equals(getRepeatingString("package_name", i))
                && portName.equals(getRepeatingString("package_port", i)))
                return i;
        }
        return -1;
    }
}

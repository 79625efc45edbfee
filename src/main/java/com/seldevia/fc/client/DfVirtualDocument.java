/*
 * Holds a virtual-document tree built eagerly from nested wire maps. The constructor recursively
 * turns each map and its children list into Node objects linked to their parent, so the whole tree
 * exists before any lookup. Each node fetches its repository object through the shared session
 * only on first request and then reuses it.
 */
package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfId;
import com.seldevia.fc.common.IDfId;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A virtual document read from the server: a tree of nodes {r_object_id, containment_id, children}.
 */
public class DfVirtualDocument implements IDfVirtualDocument
{
    public DfVirtualDocument(IDfSession session, Map<?, ?> root)
    {
        m_session = session;
        m_root = new Node(null, root);
    }

    public IDfVirtualDocumentNode getRootNode()
    {
        return m_root;
    }

    public IDfVirtualDocumentNode find(IDfId objectId)
    {
        return find(m_root, objectId);
    }

    private static IDfVirtualDocumentNode find(IDfVirtualDocumentNode node, IDfId objectId)
    {
        // Compares id strings, so separate IDfId instances for the same object match. The search
        // is depth-first, checking a parent before its children in list order; it returns the
        // first match, or null.
        if (node.getSelectedObjectId().getId().equals(objectId.getId()))
            return node;
        for (int i = 0; i < node.getChildCount(); i++)
        {
            IDfVirtualDocumentNode found = find(node.getChild(i), objectId);
            if (found != null)
                return found;
        }
        return null;
    }

    private final class Node implements IDfVirtualDocumentNode
    {
        Node(Node parent, Map<?, ?> wire)
        {
            m_parent = parent;
            m_objectId = new DfId((String) wire.get("r_object_id"));
            String containment = (String) wire.get("containment_id");
            // A missing or empty containment_id is stored as DfId.DF_NULLID.
            m_containmentId = containment == null || containment.length() == 0 ? DfId.DF_NULLID : new DfId(containment);
            // Every map needs a children list, empty for a leaf; iterating a missing one throws
            // NullPointerException.
            for (Object child : (List<?>) wire.get("children"))
                m_children.add(new Node(this, (Map<?, ?>) child));
        }

        public IDfId getSelectedObjectId()
        {
            return m_objectId;
        }

        /**
         * Synchronized so concurrent callers share a single lazy fetch; the cast expects the id to
         * name a sysobject.
         */
        public synchronized IDfSysObject getSelectedObject() throws DfException
        {
            if (m_object == null)
                m_object = (IDfSysObject) m_session.getObject(m_objectId);
            return m_object;
        }

        public IDfId getContainmentId()
        {
            return m_containmentId;
        }

        public IDfVirtualDocumentNode getParent()
        {
            return m_parent;
        }

        public int getChildCount()
        {
            return m_children.size();
        }

        public IDfVirtualDocumentNode getChild(int index)
        {
            return m_children.get(index);
        }

        private final Node m_parent;
        private final IDfId m_objectId;
        private final IDfId m_containmentId;
        private final List<Node> m_children = new ArrayList<Node>();
        private IDfSysObject m_object;
    }

    private final IDfSession m_session;
    private final Node m_root;
}

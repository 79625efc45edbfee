/*
 * Parses one operation's XML element in the constructor into three lookups: the ordered names of
 * the regular steps, the iterative steps, and each step's action class names. The getters only
 * read these lookups, and the lists they return are unmodifiable views. The abort and finally
 * steps are left out of the ordered list, but their actions can still be fetched by name.
 */
package com.seldevia.operations.impl.config;

import com.seldevia.operations.impl.IOperationDefinition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * An operation definition read from its XML element:
 * <pre>
 * &lt;operation name="Checkout" description="..." abort-step="Undo" finally-step="Clean up"&gt;
 *   &lt;step name="Lock" iterative="true"&gt;&lt;action class="..."/&gt;&lt;/step&gt;
 *   ...
 * &lt;/operation&gt;
 * </pre>
 * The steps run in document order, except the abort and finally steps, which run only when the
 * operation is aborted or ends.
 */
public class OperationDefinition implements IOperationDefinition
{
    public OperationDefinition(Element operation)
    {
        m_name = operation.getAttribute("name");
        m_description = operation.getAttribute("description");
        // hasAttribute reports an absent attribute as null, which is kept apart from one given as
        // an empty string; getAttribute alone would return an empty string in both cases.
        m_abortStepName = attributeOrNull(operation, "abort-step");
        m_finallyStepName = attributeOrNull(operation, "finally-step");
        for (Node child = operation.getFirstChild(); child != null; child = child.getNextSibling())
        {
            // Only direct step children count; text, comments and other elements between them are
            // passed over, so deeper step elements are never read.
            if (!(child instanceof Element) || !"step".equals(child.getNodeName()))
                continue;
            Element step = (Element) child;
            String stepName = step.getAttribute("name");
            List<String> actions = new ArrayList<String>();
            for (Node action = step.getFirstChild(); action != null; action = action.getNextSibling())
            {
                if (action instanceof Element && "action".equals(action.getNodeName()))
                    actions.add(((Element) action).getAttribute("class"));
            }
            // A later step with the same name replaces the earlier step's actions but adds its
            // name to the ordered list again.
            m_actions.put(stepName, actions);
            if ("true".equals(step.getAttribute("iterative")))
                m_iterativeSteps.add(stepName);
            // The abort and finally steps still get their actions and iterative flag above. For
            // example, with abort-step="Undo", the step Undo is not in getStepNames, yet
            // getStepActions("Undo") returns its classes. A null abort or finally name never
            // equals a step name, so nothing is excluded when the attribute is absent.
            if (!stepName.equals(m_abortStepName) && !stepName.equals(m_finallyStepName))
                m_stepNames.add(stepName);
        }
    }

    public String getName()
    {
        return m_name;
    }

    public String getDescription()
    {
        return m_description;
    }

    public List<String> getStepNames()
    {
        return Collections.unmodifiableList(m_stepNames);
    }

    public boolean isStepIterative(String stepName)
    {
        return m_iterativeSteps.contains(stepName);
    }

    public List<String> getStepActions(String stepName)
    {
        List<String> actions = m_actions.get(stepName);
        // An unknown step gives an empty list rather than null; trying to change either returned
        // list throws UnsupportedOperationException.
        return actions == null ? Collections.<String>emptyList() : Collections.unmodifiableList(actions);
    }

    public String getAbortStepName()
    {
        return m_abortStepName;
    }

    public String getFinallyStepName()
    {
        return m_finallyStepName;
    }

    private static String attributeOrNull(Element element, String name)
    {
        return element.hasAttribute(name) ? element.getAttribute(name) : null;
    }

    private final String m_name;
    private final String m_description;
    private final String m_abortStepName;
    private final String m_finallyStepName;
    private final List<String> m_stepNames = new ArrayList<String>();
    private final List<String> m_iterativeSteps = new ArrayList<String>();
    private final Map<String, List<String>> m_actions = new HashMap<String, List<String>>();
}

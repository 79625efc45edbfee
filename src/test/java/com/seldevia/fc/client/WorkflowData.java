package com.seldevia.fc.client;

import static com.seldevia.fc.client.RepositoryFixture.values;

import java.util.List;

import standin.Repository;

/**
 * Workflow data in a stand-in repository: users user2 and user3; a process whose start activity
 * act1 (performed by user2) links its port out to the port in of act2 (user3), which links to
 * the end activity; workflow wf1 of it, running at act1, supervised by user1, with the alias set
 * wfset (reviewer = user3); document doc1.
 */
public final class WorkflowData
{
    public final String m_aliasSet;
    public final String m_workflow;
    public final String m_document;
    private final String m_act1;

    public WorkflowData(Repository repository)
    {
        repository.addUser("user2", "pw2");
        repository.addUser("user3", "pw3");
        m_act1 = activity(repository, "act1", "user2");
        String act2 = activity(repository, "act2", "user3");
        String end = activity(repository, "end", "user1");
        List<String> acts = List.of("act1", "act2", "end");
        List<String> defs = List.of(m_act1, act2, end);
        String process = repository.create("dm_process", values("object_name", "proc", "act_name", acts, "act_def_id", defs,
            "act_type", List.of(1, 0, 2), "link_name", List.of("l1", "l2"), "link_src_activity", List.of("act1", "act2"),
            "link_src_port", List.of("out", "out"), "link_dest_activity", List.of("act2", "end"),
            "link_dest_port", List.of("in", "in")));
        m_aliasSet = repository.create("dm_alias_set", values("object_name", "wfset", "alias_name", List.of("reviewer"),
            "alias_value", List.of("user3")));
        m_workflow = repository.create("dm_workflow", values("object_name", "wf1", "process_id", process,
            "supervisor_name", "user1", "r_runtime_state", 1, "r_act_name", acts, "r_act_def_id", defs,
            "r_act_state", List.of(1, 0, 0), "r_alias_set_id", m_aliasSet));
        m_document = repository.create("dm_document", values("object_name", "doc1"));
    }

    /** A dormant work item of the workflow at act1 for user2. */
    public String newWorkitem(Repository repository)
    {
        return repository.create("dmi_workitem", values("r_workflow_id", m_workflow, "r_act_seqno", 0,
            "r_act_def_id", m_act1, "r_performer_name", "user2"));
    }

    private static String activity(Repository repository, String name, String performer)
    {
        return repository.create("dm_activity", values("object_name", name, "performer_name", List.of(performer),
            "port_name", List.of("in", "out"), "port_type", List.of("INPUT", "OUTPUT"), "r_definition_state", 1));
    }
}

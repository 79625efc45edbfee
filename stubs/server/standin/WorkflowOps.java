// Stands in for the repository server's workflow, inbox, event, audit-trail, signature and retention operations.
package standin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Workflows run over stored objects. A dm_process lists its activities (act_name, act_def_id
 * naming a dm_activity, act_type 0 step, 1 start, 2 end) and links (link_name, link_src_activity,
 * link_src_port, link_dest_activity, link_dest_port); a dm_activity its performers
 * (performer_name), ports (port_name, port_type INPUT/OUTPUT/REVERT), packages and route cases. A
 * dm_workflow copies the activities (r_act_name, r_act_def_id, r_act_state: 0 dormant, 1 active,
 * 2 finished, 3 halted) and has r_runtime_state 0 dormant, 1 running, 2 finished, 3 halted, a
 * supervisor_name, performer overrides (r_perf_act_name, r_performers) and r_alias_set_id. A
 * dmi_workitem (r_runtime_state 0 dormant, 1 acquired, 2 finished, 3 paused) is one performer's
 * task at one activity (r_act_seqno); its dmi_queue_item is the performer's inbox entry. When the
 * last item of an activity completes, the activity finishes and the links from its output ports
 * (those set on the item, else all) activate the next activities, which get an item per performer
 * (an end activity finishes at once); with no active activity left the workflow finishes. An alias
 * reference "%alias" or "%set.alias" resolves in the named dm_alias_set, else in the object's
 * r_alias_set_id one, then in the given (session's) one.
 * <ul>
 * <li>{@code inboxItemAppend [id, user, Integer priority, event, Boolean sendMail, message, Long
 * due, aliasSet]} -> id of a dmi_queue_item for the user (or alias) about the object.</li>
 * <li>{@code wflowAddPackage [wf, act, port, name, type, noteId, Boolean persistent, ids, names,
 * Integer skill, aliasSet]} -> id of a dmi_package at the activity's input port (and a
 * dmc_wf_package_skill when skill &gt; 0). {@code wflowRemovePackage [wf, act, port, name]}.
 * {@code wflowSetSkillLevel [wf, name, Integer level]}.</li>
 * <li>{@code wflowSetPerformers [wf, act, users]}, {@code wflowSetSupervisor [wf, user]}
 * (supervisor or creator only).</li>
 * <li>{@code wflowAddAttachment [wf, type, componentId, componentName]} -> dmi_wf_attachment id.
 * {@code wflowRemoveAttachment [wf, attachmentId]}.</li>
 * <li>{@code aliasSetResolveAlias [id, reference, aliasSet]} -> the alias value.</li>
 * <li>{@code wflowHalt [wf, Integer actSeqno]} (-1 = the workflow), {@code wflowResume [id,
 * Integer actSeqno]} (a halted workflow or activity, or a paused work item).</li>
 * <li>{@code workitemAction [id, action, arguments]}: acquire, complete, pause, delegate [user],
 * repeat [users], setOutput [ports], setPriority [Integer], by the performer or a member of the
 * performing group (pause, delegate and setPriority also by the supervisor).</li>
 * <li>{@code dequeue [queueItemId]} (the inbox's user). {@code getEvents []} -> query result of
 * the user's inbox items not yet reported (r_object_id, item_id, item_name, event, sent_by,
 * date_sent, message, priority), now marked read_flag. {@code anyEvents []} -> Boolean.</li>
 * <li>{@code registerEvent [id, event, message, Integer priority, Boolean sendMail]}, {@code
 * unregisterEvent [id, event]}: a dmi_registry; the event on the object then queues an item with
 * the message for the user. {@code audit [id or type name, event]}, {@code unaudit}: a dmi_registry
 * with is_audittrail; the event ("dm_all" = any) on the object, or on an object of the type or a
 * subtype, then writes a dm_audittrail. Events: dm_save (Repository.save; attribute_list and
 * attribute_list_old hold the changed attributes' new and old values in the format of the client's
 * AuditTrailUtil, e.g. {@code title='b', keywords=['x','y'], subject=}) and dm_destroy.</li>
 * <li>{@code createAudit [id, event, texts]} -> id of a dm_audittrail of the event (string_1..5 =
 * texts). {@code verifyAudit [id]} -> TRUE while the record's r_audit_hash matches its values.</li>
 * <li>{@code signoff [id, user, password, reason]} -> id of a dm_signoff record.
 * {@code addESignature [id, user, password, reason]}, {@code addDigitalSignature [id, user ("" =
 * the session's), reason]} -> id of a dm_addesignature / dm_adddigsignature record (string_1
 * reason, string_2 number); the sysobject gets a_is_signed. {@code verifyESignature [id]} -> TRUE
 * when its electronic signatures are intact and it is unchanged since the last signature.</li>
 * <li>{@code validate [id]}: checks a dm_process or dm_activity definition, then r_definition_state 1.</li>
 * <li>Retention: a save sets i_retain_until from the active (r_retention_status 0) dm_retainers of
 * i_retainer_id (their latest retention_date); destroying an object with an active retainer whose
 * retention_date is none or not past fails with DM_SYSOBJECT_E_RETAINED [name].</li>
 * </ul>
 */
final class WorkflowOps {
    private static final String[] WORKITEM_STATES = {"dormant", "acquired", "finished", "paused"};
    private static final List<String> UNAUDITED = List.of("dm_audittrail", "dmi_queue_item", "dmi_registry");
    private static final List<String> UNLISTED = List.of("r_object_id", "i_vstamp", "r_modify_date", "r_modifier", "r_access_date");

    private WorkflowOps() {
    }

    static void register(Map<String, StandInServer.Op> t) {
        t.put("inboxItemAppend", (c, a) -> {
            Repository r = c.repository();
            Repository.Obj o = r.fetch(s(a, 0));
            Repository.Obj wf = o.m_type.isA("dm_workflow") ? o : null;
            return queueItem(c, r, performer(r, o, s(a, 1), s(a, 7)), o.m_id, name(o), o.m_type.m_name, s(a, 3),
                    (Integer) a.get(2), s(a, 5), a.get(6), wf, "").m_id;
        });
        t.put("aliasSetResolveAlias", (c, a) -> resolve(c.repository(), c.repository().fetch(s(a, 0)), s(a, 1), s(a, 2)));
        t.put("wflowAddPackage", WorkflowOps::addPackage);
        t.put("wflowRemovePackage", (c, a) -> {
            Repository r = c.repository();
            Repository.Obj wf = workflow(r, s(a, 0));
            Repository.Obj p = pkg(r, wf, s(a, 3));
            if (!s(a, 1).equals(p.get("r_act_name")) || !s(a, 2).equals(p.get("r_port_name"))) {
                throw new Fault("DM_WORKFLOW_E_NO_PACKAGE", s(a, 3), s(a, 1));
            }
            for (Repository.Obj k : r.find("dmc_wf_package_skill", "parent_id", wf.m_id, "package_name", s(a, 3))) {
                r.destroy(c, k.m_id);
            }
            r.destroy(c, p.m_id);
            return null;
        });
        t.put("wflowSetSkillLevel", (c, a) -> {
            Repository r = c.repository();
            Repository.Obj wf = workflow(r, s(a, 0));
            pkg(r, wf, s(a, 1));
            skill(c, r, wf, s(a, 1), (Integer) a.get(2));
            return null;
        });
        t.put("wflowSetPerformers", (c, a) -> {
            Repository r = c.repository();
            Repository.Obj wf = supervised(c, workflow(r, s(a, 0)));
            String act = s(a, 1);
            actIndex(wf, act);
            List<?> users = (List<?>) a.get(2);
            if (users.isEmpty()) {
                throw new Fault("DM_WORKFLOW_E_NO_PERFORMERS", act);
            }
            Repository.Obj w = wf.copy();
            List<Object> acts = list(w, "r_perf_act_name");
            List<Object> performers = list(w, "r_performers");
            for (int i = acts.size() - 1; i >= 0; i--) {
                if (act.equals(acts.get(i))) {
                    acts.remove(i);
                    performers.remove(i);
                }
            }
            for (Object u : users) {
                performer(r, wf, str(u), "");
                acts.add(act);
                performers.add(str(u));
            }
            r.store(c, w);
            return null;
        });
        t.put("wflowSetSupervisor", (c, a) -> {
            Repository r = c.repository();
            Repository.Obj w = supervised(c, workflow(r, s(a, 0))).copy();
            w.m_values.put("supervisor_name", performer(r, w, s(a, 1), ""));
            r.store(c, w);
            return null;
        });
        t.put("wflowAddAttachment", (c, a) -> {
            Repository r = c.repository();
            Repository.Obj wf = workflow(r, s(a, 0));
            r.type(s(a, 1));
            Repository.Obj comp = r.fetch(s(a, 2));
            if (!comp.m_type.isA(s(a, 1))) {
                throw new Fault("DM_WORKFLOW_E_BAD_COMPONENT_TYPE", comp.m_id, comp.m_type.m_name, s(a, 1));
            }
            if (!r.find("dmi_wf_attachment", "r_workflow_id", wf.m_id, "r_component_id", comp.m_id).isEmpty()) {
                throw new Fault("DM_WORKFLOW_E_DUPLICATE_ATTACHMENT", comp.m_id, name(wf));
            }
            return r.create(c, null, "dmi_wf_attachment", "r_workflow_id", wf.m_id, "r_component_id", comp.m_id,
                    "r_component_name", s(a, 3), "r_component_type", s(a, 1)).m_id;
        });
        t.put("wflowRemoveAttachment", (c, a) -> {
            Repository r = c.repository();
            Repository.Obj wf = workflow(r, s(a, 0));
            Repository.Obj att = r.m_objects.get(s(a, 1));
            if (att == null || !att.m_type.isA("dmi_wf_attachment") || !wf.m_id.equals(att.get("r_workflow_id"))) {
                throw new Fault("DM_WORKFLOW_E_NO_ATTACHMENT", s(a, 1), name(wf));
            }
            r.destroy(c, att.m_id);
            return null;
        });
        t.put("wflowHalt", (c, a) -> {
            Repository r = c.repository();
            setState(c, r, supervised(c, workflow(r, s(a, 0))), (Integer) a.get(1), 1, 3, "halt");
            return null;
        });
        t.put("wflowResume", (c, a) -> {
            Repository r = c.repository();
            Repository.Obj o = r.fetch(s(a, 0));
            if (o.m_type.isA("dmi_workitem")) {
                Repository.Obj wf = workflow(r, str(o.get("r_workflow_id")));
                if (!isPerformer(r, c.user(), o)) {
                    supervised(c, wf);
                }
                itemState(o, "resume", 3);
                workitem(c, r, o, 0, "dormant");
            } else {
                setState(c, r, supervised(c, workflow(r, o.m_id)), (Integer) a.get(1), 3, 1, "resume");
            }
            return null;
        });
        t.put("workitemAction", WorkflowOps::workitemAction);
        t.put("dequeue", (c, a) -> {
            Repository r = c.repository();
            Repository.Obj q = r.m_objects.get(s(a, 0));
            if (q == null || !q.m_type.isA("dmi_queue_item")) {
                throw new Fault("DM_QUEUE_E_NOT_QUEUE_ITEM", s(a, 0));
            }
            if (!c.user().equals(q.get("name"))) {
                throw new Fault("DM_QUEUE_E_NOT_OWNER", q.m_id, c.user());
            }
            if (Boolean.TRUE.equals(q.get("delete_flag"))) {
                throw new Fault("DM_QUEUE_E_DEQUEUED", q.m_id);
            }
            dequeue(c, r, q, q.get("task_state"));
            return null;
        });
        t.put("getEvents", (c, a) -> {
            Repository r = c.repository();
            Repository.TypeDef type = r.type("dmi_queue_item");
            String[] columns = {"r_object_id", "item_id", "item_name", "event", "sent_by", "date_sent", "message", "priority"};
            ArrayList<Object> attrs = new ArrayList<>();
            for (String col : columns) {
                attrs.add(type.attr(col).wire());
            }
            ArrayList<Object> rows = new ArrayList<>();
            for (Repository.Obj q : unread(r, c.user())) {
                ArrayList<Object> row = new ArrayList<>();
                for (String col : columns) {
                    row.add(q.get(col));
                }
                rows.add(row);
                Repository.Obj read = q.copy();
                read.m_values.put("read_flag", true);
                r.store(c, read);
            }
            HashMap<String, Object> result = new HashMap<>();
            result.put("attrs", attrs);
            result.put("rows", rows);
            return result;
        });
        t.put("anyEvents", (c, a) -> !unread(c.repository(), c.user()).isEmpty());
        t.put("registerEvent", (c, a) -> {
            Repository r = c.repository();
            Repository.Obj o = r.fetch(s(a, 0));
            if (!registry(r, o.m_id, s(a, 1), c.user(), false).isEmpty()) {
                throw new Fault("DM_EVENT_E_ALREADY_REGISTERED", s(a, 1), o.m_id);
            }
            r.create(c, null, "dmi_registry", "registered_id", o.m_id, "event", s(a, 1), "user_name", c.user(),
                    "is_audittrail", false, "message", s(a, 2), "priority", a.get(3), "sendmail", a.get(4));
            return null;
        });
        t.put("unregisterEvent", (c, a) -> unregister(c, s(a, 0), s(a, 1), false, "DM_EVENT_E_NOT_REGISTERED"));
        t.put("audit", (c, a) -> {
            Repository r = c.repository();
            String target = registeredId(r, s(a, 0));
            if (!registry(r, target, s(a, 1), null, true).isEmpty()) {
                throw new Fault("DM_AUDIT_E_ALREADY_AUDITED", s(a, 1), s(a, 0));
            }
            r.create(c, null, "dmi_registry", "registered_id", target, "event", s(a, 1), "user_name", c.user(),
                    "is_audittrail", true);
            return null;
        });
        t.put("unaudit", (c, a) -> unregister(c, s(a, 0), s(a, 1), true, "DM_AUDIT_E_NOT_AUDITED"));
        t.put("createAudit", (c, a) -> {
            Repository r = c.repository();
            List<?> texts = (List<?>) a.get(2);
            if (texts.size() > 5) {
                throw new Fault("DM_SERVER_E_BAD_ARGUMENTS", "createAudit");
            }
            return writeAudit(c, r, s(a, 1), r.fetch(s(a, 0)), null, null, texts, c.user()).m_id;
        });
        t.put("verifyAudit", (c, a) -> {
            Repository r = c.repository();
            Repository.Obj rec = r.m_objects.get(s(a, 0));
            if (rec == null || !rec.m_type.isA("dm_audittrail")) {
                throw new Fault("DM_AUDIT_E_NOT_AUDIT_TRAIL", s(a, 0));
            }
            checkHash(rec);
            return Boolean.TRUE;
        });
        t.put("signoff", (c, a) -> {
            Repository r = c.repository();
            Repository.Obj o = r.fetch(s(a, 0));
            if (!r.authenticate(s(a, 1), s(a, 2))) {
                throw new Fault("DM_SIGNOFF_E_AUTH_FAIL", s(a, 1));
            }
            return writeAudit(c, r, "dm_signoff", o, null, null, List.of(s(a, 3)), s(a, 1)).m_id;
        });
        t.put("addESignature", (c, a) -> {
            Repository r = c.repository();
            Repository.Obj o = r.sysObject(s(a, 0), false);
            if (!r.authenticate(s(a, 1), s(a, 2))) {
                throw new Fault("DM_SYSOBJECT_E_ESIGN_AUTH_FAIL", s(a, 1));
            }
            return sign(c, r, o, "dm_addesignature", s(a, 1), s(a, 3));
        });
        t.put("addDigitalSignature", (c, a) -> {
            Repository r = c.repository();
            return sign(c, r, r.sysObject(s(a, 0), false), "dm_adddigsignature", s(a, 1).isEmpty() ? c.user() : s(a, 1), s(a, 2));
        });
        t.put("verifyESignature", (c, a) -> {
            Repository r = c.repository();
            Repository.Obj o = r.sysObject(s(a, 0), false);
            List<Repository.Obj> signatures = r.find("dm_audittrail", "audited_obj_id", o.m_id, "event_name", "dm_addesignature");
            if (signatures.isEmpty()) {
                throw new Fault("DM_SYSOBJECT_E_NO_ESIGNATURE", name(o));
            }
            int signed = 0;
            for (Repository.Obj rec : r.find("dm_audittrail", "audited_obj_id", o.m_id)) {
                if (str(rec.get("event_name")).matches("dm_add(e|dig)signature")) {
                    checkHash(rec);
                    signed = Math.max(signed, num(rec, "audited_obj_vstamp"));
                }
            }
            if (signed != num(o, "i_vstamp")) {
                throw new Fault("DM_SYSOBJECT_E_ESIGNATURE_INVALID", name(o));
            }
            return Boolean.TRUE;
        });
        t.put("validate", (c, a) -> {
            Repository r = c.repository();
            Repository.Obj o = r.fetch(s(a, 0));
            if (!o.m_type.isA("dm_process") && !o.m_type.isA("dm_activity")) {
                throw new Fault("DM_WORKFLOW_E_NOT_DEFINITION", o.m_id);
            }
            String problem = o.m_type.isA("dm_process") ? processProblem(r, o) : activityProblem(o);
            if (problem != null) {
                throw new Fault("DM_WORKFLOW_E_INVALID_DEFINITION", name(o), problem);
            }
            if (num(o, "r_definition_state") == 0) {
                Repository.Obj v = o.copy();
                v.m_values.put("r_definition_state", 1);
                r.store(c, v);
            }
            return null;
        });
    }

    // ---- hooks of Repository.save and Repository.destroy ----

    /** Before a saved object is stored (with its new i_vstamp): retention, then its dm_save event. */
    static void saving(Repository r, Conn c, Repository.Obj old, Repository.Obj o) throws Fault {
        if (o.m_type.attr("i_retainer_id") != null && o.m_type.attr("i_retain_until") != null) {
            Long until = null;
            for (Repository.Obj retainer : activeRetainers(r, o)) {
                Long date = (Long) retainer.get("retention_date");
                until = date == null || (until != null && until > date) ? until : date;
            }
            o.m_values.put("i_retain_until", until);
        }
        event(r, c, "dm_save", old, o);
    }

    /** Before an object is destroyed: refused while retained; then its dm_destroy event. */
    static void destroying(Repository r, Conn c, Repository.Obj o) throws Fault {
        for (Repository.Obj retainer : activeRetainers(r, o)) {
            Long date = (Long) retainer.get("retention_date");
            if (date == null || date > System.currentTimeMillis()) {
                throw new Fault("DM_SYSOBJECT_E_RETAINED", name(o));
            }
        }
        event(r, c, "dm_destroy", o, null);
    }

    /**
     * An event on an object (before/after: its states around a change, either may be null): writes
     * an audit-trail record when the event is audited for the object or its type, and queues an
     * item for each user registered for it. Other operation groups call this for their events.
     */
    static void event(Repository r, Conn c, String event, Repository.Obj before, Repository.Obj after) throws Fault {
        Repository.Obj o = after != null ? after : before;
        if (UNAUDITED.contains(o.m_type.m_name)) {
            return;
        }
        List<String> targets = new ArrayList<>(List.of(o.m_id));
        for (Repository.TypeDef type = o.m_type; type != null; type = type.m_super) {
            targets.add(type.m_id);
        }
        boolean audited = false;
        for (Repository.Obj reg : r.find("dmi_registry")) {
            if (!targets.contains(str(reg.get("registered_id")))
                    || !(event.equals(reg.get("event")) || "dm_all".equals(reg.get("event")))) {
                continue;
            }
            if (Boolean.TRUE.equals(reg.get("is_audittrail"))) {
                if (!audited) {
                    writeAudit(c, r, event, o, before, after, List.of(), r.user(c));
                }
                audited = true;
            } else {
                queueItem(c, r, str(reg.get("user_name")), o.m_id, name(o), o.m_type.m_name, event,
                        num(reg, "priority"), str(reg.get("message")), null, null, "");
            }
        }
    }

    // ---- packages, work items, the workflow engine ----

    private static Object addPackage(Conn c, List<Object> a) throws Fault {
        Repository r = c.repository();
        Repository.Obj wf = workflow(r, s(a, 0));
        String act = s(a, 1);
        String port = s(a, 2);
        int state = num(wf, "r_runtime_state");
        if (state == 2 || state > 3) {
            throw new Fault("DM_WORKFLOW_E_NOT_RUNNING", name(wf));
        }
        Repository.Obj def = r.m_objects.get(str(list(wf, "r_act_def_id").get(actIndex(wf, act))));
        if (def != null && !list(def, "port_name").isEmpty() && !"INPUT".equals(portType(def, port))) {
            throw new Fault("DM_WORKFLOW_E_NO_PORT", port, act);
        }
        if (!r.find("dmi_package", "r_workflow_id", wf.m_id, "r_package_name", s(a, 3)).isEmpty()) {
            throw new Fault("DM_WORKFLOW_E_DUPLICATE_PACKAGE", s(a, 3), name(wf));
        }
        List<?> ids = (List<?>) a.get(7);
        List<Object> names = new ArrayList<>((List<?>) a.get(8));
        for (int i = 0; i < ids.size(); i++) {
            Repository.Obj comp = r.fetch(str(ids.get(i)));
            if (names.size() <= i) {
                names.add(name(comp));
            }
        }
        List<Object> note = new ArrayList<>();
        if (!Values.isNull(s(a, 5))) {
            Repository.Obj n = r.fetch(s(a, 5));
            if (!n.m_type.isA("dm_note")) {
                throw new Fault("DM_NOTE_E_NOT_NOTE", n.m_id);
            }
            note.add(n.m_id);
        }
        Repository.Obj p = r.create(c, null, "dmi_package", "r_workflow_id", wf.m_id, "r_act_name", act,
                "r_port_name", port, "r_package_name", s(a, 3), "r_package_type", s(a, 4), "r_component_id", ids,
                "r_component_name", names, "r_note_id", note, "r_note_writer", note.isEmpty() ? List.of() : List.of(c.user()),
                "r_note_flag", note.isEmpty() ? List.of() : List.of(a.get(6)));
        if ((Integer) a.get(9) > 0) {
            skill(c, r, wf, s(a, 3), (Integer) a.get(9));
        }
        return p.m_id;
    }

    private static void skill(Conn c, Repository r, Repository.Obj wf, String packageName, int level) throws Fault {
        if (level < 0) {
            throw new Fault("DM_WORKFLOW_E_BAD_SKILL_LEVEL", String.valueOf(level));
        }
        List<Repository.Obj> found = r.find("dmc_wf_package_skill", "parent_id", wf.m_id, "package_name", packageName);
        if (found.isEmpty()) {
            r.create(c, null, "dmc_wf_package_skill", "parent_id", wf.m_id, "package_name", packageName, "skill_level", level);
        } else {
            Repository.Obj k = found.get(0).copy();
            k.m_values.put("skill_level", level);
            r.store(c, k);
        }
    }

    private static Object workitemAction(Conn c, List<Object> a) throws Fault {
        Repository r = c.repository();
        Repository.Obj item = r.fetch(s(a, 0));
        if (!item.m_type.isA("dmi_workitem")) {
            throw new Fault("DM_WORKITEM_E_NOT_WORKITEM", item.m_id);
        }
        Repository.Obj wf = workflow(r, str(item.get("r_workflow_id")));
        String action = s(a, 1);
        List<?> args = (List<?>) a.get(2);
        boolean performer = isPerformer(r, c.user(), item);
        if (!performer && (!action.equals("pause") && !action.equals("delegate") && !action.equals("setPriority")
                || !c.user().equals(wf.get("supervisor_name")))) {
            throw new Fault("DM_WORKITEM_E_NOT_PERFORMER", c.user(), item.m_id);
        }
        switch (action) {
            case "acquire":
                running(wf, item);
                itemState(item, action, 0);
                workitem(c, r, item, 1, "acquired", "r_performer_name", c.user());
                break;
            case "complete":
                running(wf, item);
                itemState(item, action, 1);
                if (r.m_objects.containsKey(str(item.get("r_queue_item_id")))) {
                    dequeue(c, r, r.m_objects.get(str(item.get("r_queue_item_id"))), "finished");
                }
                advance(c, r, wf, workitem(c, r, item, 2, "finished"));
                break;
            case "pause":
                itemState(item, action, 0, 1);
                workitem(c, r, item, 3, "paused");
                break;
            case "delegate":
                itemState(item, action, 0, 1);
                String user = performer(r, wf, str(args.get(0)), "");
                workitem(c, r, item, 0, "dormant", "r_performer_name", user);
                queueItemChange(c, r, item, "name", user, "read_flag", false, "sent_by", c.user(), "date_sent", System.currentTimeMillis());
                break;
            case "repeat":
                running(wf, item);
                itemState(item, action, 1);
                for (Object u : args) {
                    newWorkitem(c, r, wf, num(item, "r_act_seqno"), performer(r, wf, str(u), ""), num(item, "r_priority"));
                }
                break;
            case "setOutput":
                itemState(item, action, 1);
                Repository.Obj def = r.m_objects.get(str(item.get("r_act_def_id")));
                for (Object port : args) {
                    if (def != null && !List.of("OUTPUT", "REVERT").contains(str(portType(def, str(port))))) {
                        throw new Fault("DM_WORKFLOW_E_NO_PORT", str(port), name(def));
                    }
                }
                Repository.Obj output = item.copy();
                output.m_values.put("r_output_port", new ArrayList<>(args));
                r.store(c, output);
                break;
            case "setPriority":
                Repository.Obj prioritized = item.copy();
                prioritized.m_values.put("r_priority", args.get(0));
                r.store(c, prioritized);
                queueItemChange(c, r, item, "priority", args.get(0));
                break;
            default:
                throw new Fault("DM_SERVER_E_BAD_ARGUMENTS", "workitemAction");
        }
        return null;
    }

    /** Stores the item in a new state (and other values), its queue item's task_state following; the stored item. */
    private static Repository.Obj workitem(Conn c, Repository r, Repository.Obj item, int state, String taskState,
                                           Object... pairs) throws Fault {
        Repository.Obj w = r.fetch(item.m_id).copy();
        w.m_values.put("r_runtime_state", state);
        for (int i = 0; i < pairs.length; i += 2) {
            w.m_values.put((String) pairs[i], pairs[i + 1]);
        }
        queueItemChange(c, r, w, "task_state", taskState);
        return r.store(c, w);
    }

    /** Changes values of the item's queue item, if it has one. */
    private static void queueItemChange(Conn c, Repository r, Repository.Obj item, Object... pairs) {
        Repository.Obj q = r.m_objects.get(str(item.get("r_queue_item_id")));
        if (q != null) {
            q = q.copy();
            for (int i = 0; i < pairs.length; i += 2) {
                q.m_values.put((String) pairs[i], pairs[i + 1]);
            }
            r.store(c, q);
        }
    }

    /** After an item completed: finishes its activity when it was the last, and activates the next ones. */
    private static void advance(Conn c, Repository r, Repository.Obj wf, Repository.Obj item) throws Fault {
        int seq = num(item, "r_act_seqno");
        for (Repository.Obj other : r.find("dmi_workitem", "r_workflow_id", wf.m_id)) {
            if (num(other, "r_act_seqno") == seq && num(other, "r_runtime_state") != 2) {
                return;
            }
        }
        Repository.Obj w = wf.copy();
        List<Object> names = list(w, "r_act_name");
        setAt(list(w, "r_act_state"), seq, 2);
        Repository.Obj process = r.m_objects.get(str(wf.get("process_id")));
        List<Object> ports = new ArrayList<>(list(item, "r_output_port"));
        Repository.Obj def = r.m_objects.get(str(item.get("r_act_def_id")));
        for (int i = 0; ports.isEmpty() && def != null && i < list(def, "port_name").size(); i++) {
            if ("OUTPUT".equals(list(def, "port_type").get(i))) {
                ports.add(list(def, "port_name").get(i));
            }
        }
        for (int i = 0; process != null && i < list(process, "link_name").size(); i++) {
            int dest = names.indexOf(list(process, "link_dest_activity").get(i));
            if (!names.get(seq).equals(list(process, "link_src_activity").get(i)) || dest < 0
                    || !ports.isEmpty() && !ports.contains(list(process, "link_src_port").get(i))
                    || num(list(w, "r_act_state"), dest) != 0) {
                continue;
            }
            int defined = list(process, "act_name").indexOf(names.get(dest));
            if (defined >= 0 && num(list(process, "act_type"), defined) == 2) {
                setAt(list(w, "r_act_state"), dest, 2);
                continue;
            }
            setAt(list(w, "r_act_state"), dest, 1);
            for (String p : performers(r, w, dest)) {
                newWorkitem(c, r, w, dest, p, num(item, "r_priority"));
            }
        }
        if (!list(w, "r_act_state").contains(1)) {
            w.m_values.put("r_runtime_state", 2);
        }
        r.store(c, w);
    }

    private static List<String> performers(Repository r, Repository.Obj wf, int seq) throws Fault {
        String act = str(list(wf, "r_act_name").get(seq));
        List<String> found = new ArrayList<>();
        for (int i = 0; i < list(wf, "r_perf_act_name").size(); i++) {
            if (act.equals(list(wf, "r_perf_act_name").get(i))) {
                found.add(str(list(wf, "r_performers").get(i)));
            }
        }
        Repository.Obj def = r.m_objects.get(str(at(list(wf, "r_act_def_id"), seq)));
        if (found.isEmpty() && def != null) {
            for (Object p : list(def, "performer_name")) {
                found.add(str(p));
            }
        }
        if (found.isEmpty()) {
            throw new Fault("DM_WORKFLOW_E_NO_PERFORMERS", act);
        }
        List<String> resolved = new ArrayList<>();
        for (String p : found) {
            resolved.add(performer(r, wf, p, ""));
        }
        return resolved;
    }

    private static void newWorkitem(Conn c, Repository r, Repository.Obj wf, int seq, String performer, int priority) throws Fault {
        String id = r.newId(r.type("dmi_workitem").m_tag);
        String act = str(list(wf, "r_act_name").get(seq));
        Repository.Obj q = queueItem(c, r, performer, id, act, "dmi_workitem", "dm_startedworkitem", priority, "", null, wf, act);
        r.create(c, id, "dmi_workitem", "r_workflow_id", wf.m_id, "r_act_seqno", seq, "r_act_def_id", at(list(wf, "r_act_def_id"), seq),
                "r_performer_name", performer, "r_runtime_state", 0, "r_queue_item_id", q.m_id, "r_priority", priority,
                "r_creation_date", System.currentTimeMillis());
    }

    private static Repository.Obj queueItem(Conn c, Repository r, String user, String itemId, String itemName, String itemType,
                                            String event, int priority, String message, Object due, Repository.Obj wf,
                                            String task) throws Fault {
        return r.create(c, null, "dmi_queue_item", "name", user, "item_id", itemId, "item_name", itemName,
                "item_type", itemType, "event", event, "router_id", wf == null ? null : wf.m_id, "task_name", task,
                "task_state", wf == null ? "" : "dormant", "sent_by", r.user(c), "date_sent", System.currentTimeMillis(),
                "message", message, "priority", priority, "supervisor_name", wf == null ? "" : wf.get("supervisor_name"),
                "due_date", due);
    }

    private static void dequeue(Conn c, Repository r, Repository.Obj q, Object taskState) throws Fault {
        q = q.copy();
        q.m_values.putAll(Map.of("delete_flag", true, "dequeued_by", c.user(), "dequeued_date", System.currentTimeMillis()));
        q.m_values.put("task_state", taskState);
        r.store(c, q);
    }

    private static List<Repository.Obj> unread(Repository r, String user) {
        List<Repository.Obj> found = new ArrayList<>();
        for (Repository.Obj q : r.find("dmi_queue_item", "name", user)) {
            if (!Boolean.TRUE.equals(q.get("delete_flag")) && !Boolean.TRUE.equals(q.get("read_flag"))) {
                found.add(q);
            }
        }
        return found;
    }

    private static void setState(Conn c, Repository r, Repository.Obj wf, int seq, int from, int to, String action) throws Fault {
        Repository.Obj w = wf.copy();
        if (seq < 0) {
            if (num(w, "r_runtime_state") != from) {
                throw new Fault("DM_WORKFLOW_E_BAD_STATE", name(w), String.valueOf(num(w, "r_runtime_state")), action);
            }
            w.m_values.put("r_runtime_state", to);
        } else {
            if (seq >= list(w, "r_act_name").size() || num(list(w, "r_act_state"), seq) != from) {
                throw new Fault("DM_WORKFLOW_E_BAD_STATE", name(w), String.valueOf(num(list(w, "r_act_state"), seq)), action);
            }
            setAt(list(w, "r_act_state"), seq, to);
        }
        r.store(c, w);
    }

    private static void running(Repository.Obj wf, Repository.Obj item) throws Fault {
        if (num(wf, "r_runtime_state") != 1 || num(list(wf, "r_act_state"), num(item, "r_act_seqno")) == 3) {
            throw new Fault("DM_WORKFLOW_E_NOT_RUNNING", name(wf));
        }
    }

    private static void itemState(Repository.Obj item, String action, int... allowed) throws Fault {
        int state = num(item, "r_runtime_state");
        for (int s : allowed) {
            if (s == state) {
                return;
            }
        }
        throw new Fault("DM_WORKITEM_E_BAD_STATE", item.m_id, state < WORKITEM_STATES.length ? WORKITEM_STATES[state] : "", action);
    }

    private static boolean isPerformer(Repository r, String user, Repository.Obj item) {
        String performer = str(item.get("r_performer_name"));
        if (performer.equals(user)) {
            return true;
        }
        for (Repository.Obj g : r.find("dm_group", "group_name", performer)) {
            if (list(g, "users_names").contains(user)) {
                return true;
            }
        }
        return false;
    }

    private static Repository.Obj supervised(Conn c, Repository.Obj wf) throws Fault {
        if (!c.user().equals(wf.get("supervisor_name")) && !c.user().equals(wf.get("r_creator_name"))) {
            throw new Fault("DM_WORKFLOW_E_NOT_SUPERVISOR", c.user(), name(wf));
        }
        return wf;
    }

    private static Repository.Obj workflow(Repository r, String id) throws Fault {
        Repository.Obj o = r.fetch(id);
        if (!o.m_type.isA("dm_workflow")) {
            throw new Fault("DM_WORKFLOW_E_NOT_WORKFLOW", id);
        }
        return o;
    }

    private static int actIndex(Repository.Obj wf, String act) throws Fault {
        int i = list(wf, "r_act_name").indexOf(act);
        if (i < 0) {
            throw new Fault("DM_WORKFLOW_E_NO_ACTIVITY", act, name(wf));
        }
        return i;
    }

    private static Repository.Obj pkg(Repository r, Repository.Obj wf, String name) throws Fault {
        List<Repository.Obj> found = r.find("dmi_package", "r_workflow_id", wf.m_id, "r_package_name", name);
        if (found.isEmpty()) {
            throw new Fault("DM_WORKFLOW_E_NO_PACKAGE", name, name(wf));
        }
        return found.get(0);
    }

    private static String portType(Repository.Obj def, String port) {
        int i = list(def, "port_name").indexOf(port);
        return i < 0 ? null : str(list(def, "port_type").get(i));
    }

    // ---- users, aliases ----

    /** The user or group a performer name (or alias reference) stands for. */
    private static String performer(Repository r, Repository.Obj o, String name, String aliasSet) throws Fault {
        String user = name.startsWith("%") ? resolve(r, o, name, aliasSet) : name;
        if (r.find("dm_user", "user_name", user).isEmpty() && r.find("dm_group", "group_name", user).isEmpty()) {
            throw new Fault("DM_USER_E_NOT_FOUND", user);
        }
        return user;
    }

    private static String resolve(Repository r, Repository.Obj o, String reference, String aliasSet) throws Fault {
        String alias = reference.startsWith("%") ? reference.substring(1) : reference;
        List<Repository.Obj> sets = new ArrayList<>();
        int dot = alias.indexOf('.');
        if (dot >= 0) {
            sets.addAll(r.find("dm_alias_set", "object_name", alias.substring(0, dot)));
            if (sets.isEmpty()) {
                throw new Fault("DM_ALIAS_E_NO_ALIAS_SET", alias.substring(0, dot));
            }
            alias = alias.substring(dot + 1);
        } else {
            Repository.Obj own = o.m_type.attr("r_alias_set_id") == null ? null : r.m_objects.get(str(o.get("r_alias_set_id")));
            if (own != null) {
                sets.add(own);
            }
            if (aliasSet != null && !aliasSet.isEmpty()) {
                sets.addAll(r.find("dm_alias_set", "object_name", aliasSet));
            }
        }
        for (Repository.Obj set : sets) {
            int i = list(set, "alias_name").indexOf(alias);
            if (i >= 0) {
                return str(list(set, "alias_value").get(i));
            }
        }
        throw new Fault("DM_ALIAS_E_NOT_FOUND", reference);
    }

    // ---- registry, audit trail, signatures ----

    private static String registeredId(Repository r, String target) throws Fault {
        return target.matches("[0-9a-fA-F]{16}") ? r.fetch(target.toLowerCase()).m_id : r.type(target).m_id;
    }

    private static List<Repository.Obj> registry(Repository r, String id, String event, String user, boolean audit) {
        List<Repository.Obj> found = new ArrayList<>();
        for (Repository.Obj reg : r.find("dmi_registry", "registered_id", id, "event", event)) {
            if (audit == Boolean.TRUE.equals(reg.get("is_audittrail")) && (user == null || user.equals(reg.get("user_name")))) {
                found.add(reg);
            }
        }
        return found;
    }

    private static Object unregister(Conn c, String target, String event, boolean audit, String fault) throws Fault {
        Repository r = c.repository();
        List<Repository.Obj> found = registry(r, registeredId(r, target), event, audit ? null : c.user(), audit);
        if (found.isEmpty()) {
            throw new Fault(fault, event, target);
        }
        for (Repository.Obj reg : found) {
            r.destroy(c, reg.m_id);
        }
        return null;
    }

    private static String sign(Conn c, Repository r, Repository.Obj o, String event, String user, String reason) throws Fault {
        Repository.Obj signed = o.copy();
        signed.m_values.put("a_is_signed", true);
        signed = r.store(c, signed);
        int number = r.find("dm_audittrail", "audited_obj_id", o.m_id, "event_name", event).size() + 1;
        return writeAudit(c, r, event, signed, null, null, List.of(reason, String.valueOf(number)), user).m_id;
    }

    private static Repository.Obj writeAudit(Conn c, Repository r, String event, Repository.Obj o, Repository.Obj before,
                                             Repository.Obj after, List<?> texts, String user) throws Fault {
        StringBuilder newValues = new StringBuilder();
        StringBuilder oldValues = new StringBuilder();
        if (after != null) {
            Repository.Obj was = before != null ? before : new Repository.Obj(after.m_id, after.m_type);
            for (Repository.Attr attr : after.m_type.m_attrs.values()) {
                if (!UNLISTED.contains(attr.name()) && !Objects.equals(was.get(attr.name()), after.get(attr.name()))) {
                    auditValue(newValues, attr, after.get(attr.name()));
                    auditValue(oldValues, attr, was.get(attr.name()));
                }
            }
        }
        long now = System.currentTimeMillis();
        List<Object> values = new ArrayList<>(Arrays.asList("event_name", event, "user_name", user, "audited_obj_id", o.m_id,
                "audited_obj_vstamp", num(o, "i_vstamp"), "time_stamp", now, "time_stamp_utc", now,
                "object_type", o.m_type.m_name, "host_name", "127.0.0.1", "attribute_list", newValues.toString(),
                "attribute_list_old", oldValues.toString()));
        String[][] copied = {{"object_name", "object_name"}, {"owner_name", "owner_name"},
            {"chronicle_id", "i_chronicle_id"}, {"version_label", "r_version_label"}};
        for (String[] attr : copied) {
            Object v = o.get(attr[1]);
            if (o.m_type.attr(attr[1]) != null) {
                values.addAll(List.of(attr[0], v instanceof List ? String.join(" ", strings((List<?>) v)) : str(v)));
            }
        }
        for (int i = 0; i < texts.size(); i++) {
            values.addAll(List.of("string_" + (i + 1), str(texts.get(i))));
        }
        Repository.Obj rec = r.create(c, null, "dm_audittrail", values.toArray());
        rec.m_values.put("r_audit_hash", hash(rec));
        return rec;
    }

    /** One "name=value" of the audit format: nothing for no value, an item, or a bracketed list of items. */
    private static void auditValue(StringBuilder out, Repository.Attr attr, Object value) {
        out.append(out.length() == 0 ? "" : ", ").append(attr.name()).append('=');
        if (value instanceof List) {
            List<?> items = (List<?>) value;
            for (int i = 0; i < items.size(); i++) {
                out.append(i == 0 ? "[" : ",").append(auditItem(attr, items.get(i))).append(i == items.size() - 1 ? "]" : "");
            }
        } else if (!Values.isNull(value)) {
            out.append(auditItem(attr, value));
        }
    }

    private static String auditItem(Repository.Attr attr, Object value) {
        String text = value instanceof Boolean ? ((Boolean) value ? "T" : "F")
                : attr.type() == 4 && value != null ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date((Long) value))
                : str(value);
        return "'" + text.replace("'", "''") + "'";
    }

    private static String hash(Repository.Obj rec) {
        StringBuilder b = new StringBuilder();
        for (String attr : List.of("event_name", "user_name", "audited_obj_id", "audited_obj_vstamp", "time_stamp",
                "attribute_list", "attribute_list_old", "string_1", "string_2", "string_3", "string_4", "string_5")) {
            b.append(str(rec.get(attr))).append('\u0000');
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(b.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte x : digest) {
                hex.append(String.format("%02x", x));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void checkHash(Repository.Obj rec) throws Fault {
        if (!hash(rec).equals(rec.get("r_audit_hash"))) {
            throw new Fault("DM_AUDIT_E_TAMPERED", rec.m_id);
        }
    }

    // ---- definitions, retention ----

    private static String processProblem(Repository r, Repository.Obj p) {
        List<Object> acts = list(p, "act_name");
        if (!list(p, "act_type").contains(1)) {
            return "no start activity";
        }
        for (int i = 0; i < acts.size(); i++) {
            Repository.Obj def = r.m_objects.get(str(list(p, "act_def_id").get(i)));
            if (def == null || !def.m_type.isA("dm_activity")) {
                return "activity " + acts.get(i) + " has no definition";
            }
        }
        for (int i = 0; i < list(p, "link_name").size(); i++) {
            String link = str(list(p, "link_name").get(i));
            for (String end : List.of("src", "dest")) {
                int act = acts.indexOf(list(p, "link_" + end + "_activity").get(i));
                if (act < 0) {
                    return "link " + link + " names no activity of the process";
                }
                String type = portType(r.m_objects.get(str(list(p, "act_def_id").get(act))), str(list(p, "link_" + end + "_port").get(i)));
                if (end.equals("src") ? !"OUTPUT".equals(type) && !"REVERT".equals(type) : !"INPUT".equals(type)) {
                    return "link " + link + " does not join an output port to an input port";
                }
            }
        }
        return null;
    }

    private static String activityProblem(Repository.Obj a) {
        List<Object> types = list(a, "port_type");
        if (!types.contains("INPUT") || !types.contains("OUTPUT")) {
            return "an activity needs an input and an output port";
        }
        if (list(a, "performer_name").isEmpty()) {
            return "no performer";
        }
        for (Object port : list(a, "package_port")) {
            if (!list(a, "port_name").contains(port)) {
                return "a package is on no port " + port;
            }
        }
        for (Object ports : list(a, "route_case_ports")) {
            for (String port : str(ports).split(",")) {
                if (!"OUTPUT".equals(portType(a, port))) {
                    return "a route case selects no output port " + port;
                }
            }
        }
        return null;
    }

    private static List<Repository.Obj> activeRetainers(Repository r, Repository.Obj o) {
        List<Repository.Obj> found = new ArrayList<>();
        if (o.m_type.attr("i_retainer_id") != null) {
            for (Object id : list(o, "i_retainer_id")) {
                Repository.Obj retainer = r.m_objects.get(str(id));
                if (retainer != null && retainer.m_type.isA("dm_retainer") && num(retainer, "r_retention_status") == 0) {
                    found.add(retainer);
                }
            }
        }
        return found;
    }

    // ---- values ----

    @SuppressWarnings("unchecked")
    private static List<Object> list(Repository.Obj o, String attr) {
        Object v = o.get(attr);
        return v instanceof List ? (List<Object>) v : new ArrayList<>();
    }

    private static List<String> strings(List<?> values) {
        List<String> out = new ArrayList<>();
        for (Object v : values) {
            out.add(str(v));
        }
        return out;
    }

    private static Object at(List<Object> values, int index) {
        return index < values.size() ? values.get(index) : null;
    }

    private static void setAt(List<Object> values, int index, int value) {
        while (values.size() <= index) {
            values.add(0);
        }
        values.set(index, value);
    }

    private static int num(Repository.Obj o, String attr) {
        Object v = o.get(attr);
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    private static int num(List<Object> values, int index) {
        return at(values, index) instanceof Number ? ((Number) values.get(index)).intValue() : 0;
    }

    private static String name(Repository.Obj o) {
        return o.m_type.attr("object_name") != null ? str(o.get("object_name")) : o.m_id;
    }

    private static String s(List<Object> a, int i) {
        return str(a.get(i));
    }

    private static String str(Object v) {
        return v == null ? "" : v.toString();
    }
}

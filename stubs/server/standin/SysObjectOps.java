// Stands in for the repository server's sysobject operations: locks and versions, labels, freezing, folder
// links and references, notes, content pages and renditions, virtual documents and assemblies, lifecycles.
package standin;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The sysobject operations, each atomic (a failed one changes nothing). Each works on stored
 * objects (ids as arguments) and, where it changes the sysobject, answers with the stored object
 * (its i_vstamp counted up). Version labels: the first numeric label ("1.0", "1.2.1.0") is the version number; the others are symbolic and
 * unique within a version tree (the objects of one i_chronicle_id), so giving one to a version
 * takes it from any other.
 * <ul>
 * <li>{@code checkout [id, machine]} -> object locked for the user (r_lock_owner, r_lock_date,
 * r_lock_machine). DM_SYSOBJECT_E_LOCKED [name, owner].</li>
 * <li>{@code cancelCheckout [id]} -> object unlocked. DM_SYSOBJECT_E_NOT_LOCKED [name],
 * DM_SYSOBJECT_E_LOCKED.</li>
 * <li>{@code checkin [object, labels, Boolean keepLock, contentOps]} -> [stored old object, new
 * id]. The old version must be locked by the user and not immutable (DM_SYSOBJECT_E_IMMUTABLE
 * [name]); it must carry the given i_vstamp. The new version gets the given object's values, the
 * old version's content, permanent relations and containments, then the content operations (as
 * in putContents); its version number is the first numeric label given or the old one counted
 * up in its last part (1.0 -> 1.1; DM_SYSOBJECT_E_VERSION_EXISTS [label, name] when the tree has
 * it: a version that is not the latest is branched); its symbolic labels are those given, CURRENT
 * when no label is given. The old version is unlocked, no longer the latest and immutable.</li>
 * <li>{@code branch [object, label, contentOps]} -> [stored old object, new id]: as checkin
 * without the lock, version number old.n.0 (n = the old version's i_branch_cnt + 1, which it
 * keeps); no symbolic label unless given.</li>
 * <li>{@code prune [id, Boolean keepLabels]} -> object: destroys its older versions (its
 * antecedents) except those labeled CURRENT or, when keepLabels, having any symbolic label.</li>
 * <li>{@code mark [id, labels]}, {@code unmark [id, labels]} -> object: adds (taking them from
 * the other versions) or removes symbolic labels. DM_SYSOBJECT_E_BAD_LABEL [label] for a
 * numeric one, DM_SYSOBJECT_E_NO_LABEL [label, name] to remove one it lacks.</li>
 * <li>{@code freeze [id, Boolean components]} -> object frozen and immutable; with components
 * also the components of its assembly (r_has_frzn_assembly). {@code unfreeze [id, Boolean
 * components]} undoes it (an old version stays immutable). DM_SYSOBJECT_E_NOT_FROZEN [name].</li>
 * <li>{@code resolveFolder [folder id or path]} -> id of the folder of this repository.
 * DM_FOLDER_E_NOT_FOUND [spec].</li>
 * <li>{@code distLink [id, folderId]} -> object. A folder of this repository links the object
 * (i_folder_id); one of another repository of this server gets a mirror object (i_is_reference)
 * and a dm_reference to the object (r_mirror_object_id, r_ref_object_id, ...), and the object's
 * i_reference_cnt counts up. DM_SYSOBJECT_E_ALREADY_LINKED [name, folder]. {@code distUnlink
 * [id, folderId]} undoes it. DM_SYSOBJECT_E_NOT_LINKED [name, folder].</li>
 * <li>{@code dereference [id]} -> the id a mirror object refers to.
 * DM_SYSOBJECT_E_NOT_REFERENCE [id].</li>
 * <li>{@code addNote [id, noteId, Boolean keepPermanent]} -> id of a dm_relation DM_ANNOTATE
 * from the object to the dm_note (a permanent one moves on to new versions).
 * DM_NOTE_E_NOT_NOTE [id], DM_NOTE_E_ATTACHED [note, name]. {@code removeNote [id, noteId]}.
 * DM_NOTE_E_NOT_ATTACHED [note, name].</li>
 * <li>{@code putContents [id, contentOps]} -> {r_page_cnt, a_content_type, r_content_size,
 * i_contents_id} as the object's content now gives them (the attributes are the client's to
 * save); the object need not be stored yet. A content page of a
 * format is a dmr_content (parent_id, page, full_format, rendition 0 primary or 1, content_size,
 * set_file, is_offline, content_attr_name/value) and bytes. Operations, applied in order: [set, page, format, byte[],
 * Boolean rendition] (a primary replaces the page's primary of another format), [insert, page,
 * format, byte[]] (later pages move up), [remove, page] (later pages move down),
 * [removeRendition, page, format], [attrs, page, format, names, values], [path, page, format,
 * file, Boolean rendition] (the server reads the file), [bind, page, srcId, srcPage] (the
 * source's primary page). DM_SYSOBJECT_E_IMMUTABLE, DM_CONTENT_E_NOT_FOUND [id, format, page],
 * DM_CONTENT_E_NO_FILE [file].</li>
 * <li>{@code readContent [id, format, page]} -> byte[] (format "" = the page's primary).
 * DM_CONTENT_E_CONTENT_OFFLINE [content id]. {@code contentPath [id, format, page]} -> path of a
 * file of the server's store holding it. {@code archiveContent}, {@code restoreContent} [id,
 * format, page] -> content id, taken offline or back. {@code print [id, printer, format, page]}
 * -> job id "printer#n"; the bytes go to the printer's spool folder of the store.</li>
 * <li>{@code appendPart [id, componentId, versionLabel, Boolean useNodeVerLabel, Boolean
 * followAssembly, Integer copyChild, beforeContainmentId or ""]} -> containment id: a
 * dmr_containment (order_no after the last, or the place of the given one, which moves on);
 * the parent's r_link_cnt counts up and r_is_virtual_doc becomes 1. DM_SYSOBJECT_E_VDM_CYCLE
 * [name], DM_SYSOBJECT_E_NO_PART [id]. {@code removePart [id, containmentId]}, {@code
 * updatePart [id, containmentId, versionLabel, Integer orderNo (-1 = kept), useNodeVerLabel,
 * followAssembly, copyChild]}.</li>
 * <li>{@code virtualDocument [id, lateBindingLabel, Boolean followAssembly]} -> node {r_object_id,
 * containment_id, children}. A containment selects the component's version with its
 * version_label, or the given label when it has use_node_ver_label false, else component_id;
 * an object with an assembly (followed) has the assembly's components as children.</li>
 * <li>{@code assemble [id, vdId, lateBindingLabel]} -> object: a dm_assembly row per node of the
 * virtual document (book_id = id; r_assembled_from_id = vdId); {@code disassemble [id]} ->
 * object. DM_SYSOBJECT_E_FROZEN_ASSEMBLY [name].</li>
 * <li>{@code attachPolicy [id, policyId, state]} -> object at the state (name or number, ""
 * = 0): r_policy_id, r_current_state, r_resume_state -1. {@code promote}, {@code demote},
 * {@code suspend}, {@code resume} [id, state ("" = next, previous, current, the resume state)]
 * -> object. {@code install [policyId]}, {@code uninstall [policyId]} -> policy
 * (r_definition_state 2, 1). Errors DM_POLICY_E_NOT_POLICY [id], DM_POLICY_E_NOT_INSTALLED
 * [name], DM_POLICY_E_TYPE_NOT_INCLUDED [type, name], DM_POLICY_E_BAD_STATE [state, name],
 * DM_POLICY_E_ATTACHED [name], DM_POLICY_E_NOT_ATTACHED [name], DM_POLICY_E_LAST_STATE
 * [name], DM_POLICY_E_FIRST_STATE [name], DM_POLICY_E_SUSPENDED [name],
 * DM_POLICY_E_NOT_SUSPENDED [name], DM_POLICY_E_NO_STATES [name], DM_POLICY_E_DUPLICATE_STATE
 * [state, name].</li>
 * </ul>
 * All: DM_SYSOBJECT_E_NOT_SYSOBJECT [id] for an object that is not a dm_sysobject.
 */
final class SysObjectOps {
    private static final String NUMERIC = "\\d+(\\.\\d+)*";
    private static Path s_store;

    private SysObjectOps() {
    }

    /** Registers the operations; each is atomic: a failed one leaves this repository as it was. */
    static void register(Map<String, StandInServer.Op> table) {
        Map<String, StandInServer.Op> t = new HashMap<>();
        define(t);
        t.forEach((name, op) -> table.put(name, (c, a) -> atomic(c, op, a)));
    }

    private static Object atomic(Conn c, StandInServer.Op op, List<Object> args) throws Fault {
        Map<String, Repository.Obj> outerObjects = c.m_undoObjects;
        Map<String, byte[]> outerContent = c.m_undoContent;
        c.m_undoObjects = new HashMap<>();
        c.m_undoContent = new HashMap<>();
        boolean done = false;
        try {
            Object result = op.call(c, args);
            done = true;
            if (outerObjects != null) {
                c.m_undoObjects.forEach(outerObjects::putIfAbsent);
                c.m_undoContent.forEach(outerContent::putIfAbsent);
            }
            return result;
        } finally {
            if (!done) {
                c.abort();
            }
            c.m_undoObjects = outerObjects;
            c.m_undoContent = outerContent;
        }
    }

    private static void define(Map<String, StandInServer.Op> t) {
        t.put("checkout", (c, a) -> {
            Repository r = c.repository();
            Repository.Obj o = r.sysObject((String) a.get(0), true);
            if (!str(o.get("r_lock_owner")).isEmpty()) {
                throw new Fault("DM_SYSOBJECT_E_LOCKED", name(o), str(o.get("r_lock_owner")));
            }
            o = o.copy();
            lock(o, c.user(), (String) a.get(1));
            return r.store(c, o).wire();
        });
        t.put("cancelCheckout", (c, a) -> {
            Repository r = c.repository();
            Repository.Obj o = lockedByUser(c, r.sysObject((String) a.get(0), true)).copy();
            lock(o, "", "");
            return r.store(c, o).wire();
        });
        t.put("checkin", (c, a) -> newVersion(c, (Map<?, ?>) a.get(0), str(a.get(1)), (Boolean) a.get(2), (List<?>) a.get(3),
                false));
        t.put("branch", (c, a) -> newVersion(c, (Map<?, ?>) a.get(0), str(a.get(1)), false, (List<?>) a.get(2), true));
        t.put("prune", (c, a) -> prune(c, (String) a.get(0), (Boolean) a.get(1)));
        t.put("mark", (c, a) -> mark(c, (String) a.get(0), str(a.get(1)), true));
        t.put("unmark", (c, a) -> mark(c, (String) a.get(0), str(a.get(1)), false));
        t.put("freeze", (c, a) -> freeze(c, (String) a.get(0), (Boolean) a.get(1), true));
        t.put("unfreeze", (c, a) -> freeze(c, (String) a.get(0), (Boolean) a.get(1), false));
        t.put("resolveFolder", (c, a) -> folder(c.repository(), (String) a.get(0)).m_id);
        t.put("distLink", (c, a) -> distLink(c, (String) a.get(0), (String) a.get(1), true));
        t.put("distUnlink", (c, a) -> distLink(c, (String) a.get(0), (String) a.get(1), false));
        t.put("dereference", (c, a) -> {
            Repository r = c.repository();
            Repository.Obj o = r.sysObject((String) a.get(0), true);
            List<Repository.Obj> refs = r.find("dm_reference", "r_mirror_object_id", o.m_id);
            if (!flag(o, "i_is_reference") || refs.isEmpty()) {
                throw new Fault("DM_SYSOBJECT_E_NOT_REFERENCE", o.m_id);
            }
            return refs.get(0).get("r_ref_object_id");
        });
        t.put("addNote", (c, a) -> {
            Repository r = c.repository();
            Repository.Obj o = r.sysObject((String) a.get(0), true);
            Repository.Obj note = r.fetch((String) a.get(1));
            if (!note.m_type.isA("dm_note")) {
                throw new Fault("DM_NOTE_E_NOT_NOTE", note.m_id);
            }
            if (annotation(r, o, note.m_id) != null) {
                throw new Fault("DM_NOTE_E_ATTACHED", note.m_id, name(o));
            }
            return r.create(c, null, "dm_relation", "relation_name", "DM_ANNOTATE", "parent_id", o.m_id, "child_id", note.m_id,
                    "permanent_link", a.get(2)).m_id;
        });
        t.put("removeNote", (c, a) -> {
            Repository r = c.repository();
            Repository.Obj o = r.sysObject((String) a.get(0), true);
            Repository.Obj rel = annotation(r, o, (String) a.get(1));
            if (rel == null) {
                throw new Fault("DM_NOTE_E_NOT_ATTACHED", (String) a.get(1), name(o));
            }
            r.put(c, rel.m_id, null);
            return null;
        });
        t.put("putContents", (c, a) -> {
            Repository r = c.repository();
            String id = (String) a.get(0);
            r.checkId(id);
            if (r.m_objects.containsKey(id)) {
                mutable(r.sysObject(id, true));
            }
            contentOps(c, r, id, (List<?>) a.get(1));
            return summary(r, id);
        });
        t.put("readContent", (c, a) -> bytes(c.repository(), (String) a.get(0), str(a.get(1)), (Integer) a.get(2)).clone());
        t.put("contentPath", (c, a) -> {
            Repository r = c.repository();
            byte[] data = bytes(r, (String) a.get(0), str(a.get(1)), (Integer) a.get(2));
            Repository.Obj rec = content(r, (String) a.get(0), (Integer) a.get(2), str(a.get(1)));
            String file = rec == null ? a.get(0) + "_" + a.get(2) + "." + a.get(1) : rec.m_id + "." + rec.get("full_format");
            return write(storeDir().resolve(r.m_name), file, data);
        });
        t.put("archiveContent", (c, a) -> archive(c, (String) a.get(0), str(a.get(1)), (Integer) a.get(2), true));
        t.put("restoreContent", (c, a) -> archive(c, (String) a.get(0), str(a.get(1)), (Integer) a.get(2), false));
        t.put("print", (c, a) -> {
            Repository r = c.repository();
            byte[] data = bytes(r, (String) a.get(0), str(a.get(2)), (Integer) a.get(3));
            String printer = str(a.get(1)).isEmpty() ? "default" : str(a.get(1));
            Path spool = storeDir().resolve("print").resolve(printer);
            String[] jobs = spool.toFile().list();
            int job = (jobs == null ? 0 : jobs.length) + 1;
            write(spool, job + "." + (str(a.get(2)).isEmpty() ? "bin" : a.get(2)), data);
            return printer + "#" + job;
        });
        t.put("appendPart", (c, a) -> appendPart(c, a));
        t.put("removePart", (c, a) -> {
            Repository r = c.repository();
            Repository.Obj p = mutable(r.sysObject((String) a.get(0), true));
            r.put(c, part(r, p, (String) a.get(1)).m_id, null);
            p = p.copy();
            p.m_values.put("r_link_cnt", Math.max(0, num(p, "r_link_cnt") - 1));
            return r.store(c, p).wire();
        });
        t.put("updatePart", (c, a) -> {
            Repository r = c.repository();
            Repository.Obj p = mutable(r.sysObject((String) a.get(0), true));
            Repository.Obj k = part(r, p, (String) a.get(1)).copy();
            k.m_values.put("version_label", str(a.get(2)));
            if ((Integer) a.get(3) >= 0) {
                k.m_values.put("order_no", a.get(3));
            }
            k.m_values.put("use_node_ver_label", a.get(4));
            k.m_values.put("follow_assembly", a.get(5));
            k.m_values.put("copy_child", a.get(6));
            r.store(c, k);
            return null;
        });
        t.put("virtualDocument", (c, a) -> {
            Repository r = c.repository();
            return tree(r, r.sysObject((String) a.get(0), true), "", str(a.get(1)), (Boolean) a.get(2), new HashSet<>());
        });
        t.put("assemble", (c, a) -> assemble(c, (String) a.get(0), (String) a.get(1), str(a.get(2))));
        t.put("disassemble", (c, a) -> assemble(c, (String) a.get(0), null, ""));
        t.put("attachPolicy", (c, a) -> attach(c, (String) a.get(0), (String) a.get(1), str(a.get(2))));
        for (String op : List.of("promote", "demote", "suspend", "resume")) {
            t.put(op, (c, a) -> move(c, op, (String) a.get(0), str(a.get(1))));
        }
        t.put("install", (c, a) -> install(c, (String) a.get(0), true));
        t.put("uninstall", (c, a) -> install(c, (String) a.get(0), false));
    }

    // ---- versions ----

    private static Object newVersion(Conn c, Map<?, ?> wire, String labelText, boolean keepLock, List<?> contentOps,
                                     boolean branch) throws Fault {
        Repository r = c.repository();
        Repository.Obj old = r.sysObject((String) wire.get("r_object_id"), true);
        Map<?, ?> values = (Map<?, ?>) wire.get("values");
        Object stamp = values.get("i_vstamp");
        if (stamp == null || ((Number) Values.convert(old.m_type.attr("i_vstamp"), stamp)).intValue() != num(old, "i_vstamp")) {
            throw new Fault("DM_OBJECT_E_VERSION_MISMATCH", old.m_id, String.valueOf(stamp), String.valueOf(old.get("i_vstamp")));
        }
        if (!branch) {
            lockedByUser(c, mutable(old));
        }
        List<String> given = labels(labelText);
        String number = branch ? versionNumber(old) + "." + (num(old, "i_branch_cnt") + 1) + ".0"
                : !given.isEmpty() && given.get(0).matches(NUMERIC) ? given.get(0) : next(versionNumber(old));
        Set<String> symbolic = new LinkedHashSet<>();
        for (String l : given) {
            if (!l.matches(NUMERIC)) {
                symbolic.add(l);
            }
        }
        if (given.isEmpty() && !branch) {
            symbolic.add("CURRENT");
        }
        for (Repository.Obj v : versions(r, old)) {
            if (list(v, "r_version_label").contains(number)) {
                throw new Fault("DM_SYSOBJECT_E_VERSION_EXISTS", number, name(old));
            }
        }
        HashMap<String, Object> w = new HashMap<>();
        w.put("type", old.m_type.m_name);
        w.put("values", values);
        Repository.Obj nw = r.save(c, w).copy();
        List<Object> labels = new ArrayList<>();
        labels.add(number);
        labels.addAll(symbolic);
        nw.m_values.put("r_version_label", labels);
        nw.m_values.put("i_chronicle_id", chronicle(old));
        nw.m_values.put("i_antecedent_id", old.m_id);
        nw.m_values.put("i_branch_cnt", 0);
        nw.m_values.put("i_latest_flag", true);
        lock(nw, keepLock ? c.user() : "", keepLock ? str(old.get("r_lock_machine")) : "");
        nw.m_values.put("r_immutable_flag", false);
        nw.m_values.put("r_frozen_flag", false);
        nw.m_values.put("r_has_frzn_assembly", false);
        nw.m_values.put("r_assembled_from_id", Repository.NULL_ID);
        r.put(c, nw.m_id, nw);
        takeLabels(c, r, nw, symbolic);
        old = r.fetch(old.m_id).copy();
        if (branch) {
            old.m_values.put("i_branch_cnt", num(old, "i_branch_cnt") + 1);
        } else {
            old.m_values.put("i_latest_flag", false);
            old.m_values.put("r_immutable_flag", true);
            lock(old, "", "");
        }
        r.store(c, old);
        for (Repository.Obj x : r.find("dmr_content", "parent_id", old.m_id)) {
            Repository.Obj copy = copyTo(c, r, x, "parent_id", nw.m_id);
            boolean offline = flag(x, "is_offline");
            byte[] data = r.m_content.get(offline ? "archive/" + x.m_id : key(x));
            r.putContent(c, offline ? "archive/" + copy.m_id : key(copy), data);
        }
        for (Repository.Obj x : r.find("dm_relation", "parent_id", old.m_id)) {
            if (flag(x, "permanent_link")) {
                copyTo(c, r, x, "parent_id", nw.m_id);
            }
        }
        for (Repository.Obj x : r.find("dmr_containment", "parent_id", old.m_id)) {
            copyTo(c, r, x, "parent_id", nw.m_id);
        }
        contentOps(c, r, nw.m_id, contentOps);
        nw = r.fetch(nw.m_id).copy();
        nw.m_values.putAll(summary(r, nw.m_id));
        r.put(c, nw.m_id, nw);
        return new ArrayList<>(List.of(old.wire(), nw.m_id));
    }

    private static Object prune(Conn c, String id, boolean keepLabels) throws Fault {
        Repository r = c.repository();
        Repository.Obj o = r.sysObject(id, true);
        Map<String, String> gone = new HashMap<>();
        for (Repository.Obj v = antecedent(r, o); v != null; v = antecedent(r, v)) {
            List<Object> labels = list(v, "r_version_label");
            boolean symbolic = labels.stream().anyMatch(l -> !l.toString().matches(NUMERIC));
            if (!labels.contains("CURRENT") && !(keepLabels && symbolic)) {
                gone.put(v.m_id, str(v.get("i_antecedent_id")));
            }
        }
        for (String v : gone.keySet()) {
            r.destroy(c, v);
            for (String type : List.of("dmr_content", "dmr_containment")) {
                for (Repository.Obj x : r.find(type, "parent_id", v)) {
                    r.put(c, x.m_id, null);
                }
            }
        }
        for (Repository.Obj v : versions(r, o)) {
            String a = str(v.get("i_antecedent_id"));
            if (gone.containsKey(a)) {
                while (gone.containsKey(a)) {
                    a = gone.get(a);
                }
                v = v.copy();
                v.m_values.put("i_antecedent_id", a);
                r.store(c, v);
            }
        }
        return r.fetch(id).wire();
    }

    private static Object mark(Conn c, String id, String labelText, boolean add) throws Fault {
        Repository r = c.repository();
        Repository.Obj o = r.sysObject(id, true);
        Set<String> labels = new LinkedHashSet<>(labels(labelText));
        for (String l : labels) {
            if (l.matches(NUMERIC)) {
                throw new Fault("DM_SYSOBJECT_E_BAD_LABEL", l);
            }
            if (!add && !list(o, "r_version_label").contains(l)) {
                throw new Fault("DM_SYSOBJECT_E_NO_LABEL", l, name(o));
            }
        }
        if (add) {
            takeLabels(c, r, o, labels);
            o = r.fetch(id);
        }
        o = o.copy();
        List<Object> own = list(o, "r_version_label");
        own.removeAll(labels);
        if (add) {
            own.addAll(labels);
        }
        return r.store(c, o).wire();
    }

    /** Takes the symbolic labels from every other version of o's tree. */
    private static void takeLabels(Conn c, Repository r, Repository.Obj o, Set<String> labels) throws Fault {
        for (Repository.Obj v : versions(r, o)) {
            if (!v.m_id.equals(o.m_id) && list(v, "r_version_label").stream().anyMatch(labels::contains)) {
                v = v.copy();
                list(v, "r_version_label").removeAll(labels);
                r.store(c, v);
            }
        }
    }

    private static Object freeze(Conn c, String id, boolean components, boolean freeze) throws Fault {
        Repository r = c.repository();
        Repository.Obj o = r.sysObject(id, true).copy();
        if (!freeze && !flag(o, "r_frozen_flag")) {
            throw new Fault("DM_SYSOBJECT_E_NOT_FROZEN", name(o));
        }
        o.m_values.put("r_frozen_flag", freeze);
        o.m_values.put("r_immutable_flag", freeze || !flag(o, "i_latest_flag"));
        if (components && (freeze || flag(o, "r_has_frzn_assembly"))) {
            List<Repository.Obj> rows = r.find("dm_assembly", "book_id", id);
            for (Repository.Obj row : rows) {
                Repository.Obj k = r.m_objects.get(str(row.get("component_id")));
                if (k != null && (freeze || !flag(k, "r_frozen_flag") && flag(k, "i_latest_flag"))) {
                    k = k.copy();
                    k.m_values.put("r_immutable_flag", freeze);
                    r.store(c, k);
                }
            }
            o.m_values.put("r_has_frzn_assembly", freeze && !rows.isEmpty());
        }
        return r.store(c, o).wire();
    }

    // ---- folders, references ----

    private static Repository.Obj folder(Repository r, String spec) throws Fault {
        if (spec != null && spec.matches("[0-9a-fA-F]{16}")) {
            Repository.Obj f = r.fetch(spec.toLowerCase());
            if (!f.m_type.isA("dm_folder")) {
                throw new Fault("DM_FOLDER_E_NOT_FOUND", spec);
            }
            return f;
        }
        List<Repository.Obj> folders = r.find("dm_folder");
        for (Repository.Obj f : folders) {
            if (list(f, "r_folder_path").contains(spec)) {
                return f;
            }
        }
        Repository.Obj found = null;
        String[] names = spec == null || !spec.startsWith("/") ? new String[0] : spec.substring(1).split("/");
        for (int i = 0; i < names.length; i++) {
            Repository.Obj parent = found;
            found = null;
            for (Repository.Obj f : folders) {
                List<Object> in = list(f, "i_folder_id");
                if (names[i].equals(f.get("object_name")) && (parent == null ? in.isEmpty() : in.contains(parent.m_id))) {
                    found = f;
                    break;
                }
            }
            if (found == null) {
                break;
            }
        }
        if (found == null) {
            throw new Fault("DM_FOLDER_E_NOT_FOUND", String.valueOf(spec));
        }
        return found;
    }

    private static Object distLink(Conn c, String id, String folderId, boolean link) throws Fault {
        Repository r = c.repository();
        Repository.Obj o = r.sysObject(id, true).copy();
        Repository fr = null;
        for (Repository x : c.m_listener.server().m_repositories.values()) {
            if (folderId.matches("[0-9a-fA-F]{16}") && Integer.parseInt(folderId.substring(2, 8), 16) == x.m_docbaseId) {
                fr = x;
            }
        }
        if (fr == null) {
            throw new Fault("DM_OBJECT_E_BAD_ID", folderId, r.m_name);
        }
        Repository.Obj f = folder(fr, folderId);
        if (fr == r) {
            List<Object> in = list(o, "i_folder_id");
            if (in.contains(f.m_id) == link) {
                throw new Fault(link ? "DM_SYSOBJECT_E_ALREADY_LINKED" : "DM_SYSOBJECT_E_NOT_LINKED", name(o), f.m_id);
            }
            if (link) {
                in.add(f.m_id);
            } else {
                in.remove(f.m_id);
            }
            return r.store(c, o).wire();
        }
        Repository.Obj mirror = null;
        for (Repository.Obj ref : fr.find("dm_reference", "r_ref_object_id", id)) {
            Repository.Obj m = fr.m_objects.get(str(ref.get("r_mirror_object_id")));
            if (m != null && list(m, "i_folder_id").contains(f.m_id)) {
                mirror = m;
                if (!link) {
                    fr.destroy(null, m.m_id);
                    fr.put(null, ref.m_id, null);
                }
            }
        }
        if ((mirror != null) == link) {
            throw new Fault(link ? "DM_SYSOBJECT_E_ALREADY_LINKED" : "DM_SYSOBJECT_E_NOT_LINKED", name(o), f.m_id);
        }
        if (link) {
            String m = fr.create(null, null, fr.m_types.containsKey(o.m_type.m_name) ? o.m_type.m_name : "dm_sysobject",
                    "object_name", o.get("object_name"), "title", o.get("title"), "owner_name", c.user(),
                    "r_creator_name", c.user(), "i_is_reference", true, "i_folder_id", List.of(f.m_id)).m_id;
            fr.create(null, null, "dm_reference", "r_mirror_object_id", m, "r_ref_object_id", id, "r_ref_chronicle_id", chronicle(o),
                    "r_ref_docbase_id", r.m_docbaseId, "r_ref_docbase_name", r.m_name, "reference_db_name", r.m_name,
                    "reference_by_id", id, "binding_condition", "EXACT_ID", "ref_vstamp", o.get("i_vstamp"));
        }
        o.m_values.put("i_reference_cnt", Math.max(0, num(o, "i_reference_cnt") + (link ? 1 : -1)));
        return r.store(c, o).wire();
    }

    private static Repository.Obj annotation(Repository r, Repository.Obj o, String noteId) {
        for (Repository.Obj rel : r.find("dm_relation", "parent_id", o.m_id)) {
            if ("DM_ANNOTATE".equals(rel.get("relation_name")) && str(noteId).equalsIgnoreCase(str(rel.get("child_id")))) {
                return rel;
            }
        }
        return null;
    }

    // ---- content ----

    private static void contentOps(Conn c, Repository r, String id, List<?> ops) throws Fault {
        for (Object x : ops) {
            List<?> op = (List<?>) x;
            String kind = (String) op.get(0);
            int page = (Integer) op.get(1);
            switch (kind) {
                case "set":
                    setContent(c, r, id, page, (String) op.get(2), (byte[]) op.get(3), (Boolean) op.get(4), "");
                    break;
                case "insert":
                    shift(c, r, id, page, 1);
                    setContent(c, r, id, page, (String) op.get(2), (byte[]) op.get(3), false, "");
                    break;
                case "remove":
                    for (Repository.Obj k : r.find("dmr_content", "parent_id", id)) {
                        if (num(k, "page") == page) {
                            delete(c, r, k);
                        }
                    }
                    shift(c, r, id, page + 1, -1);
                    break;
                case "removeRendition":
                    Repository.Obj rendition = found(r, id, page, (String) op.get(2));
                    if (num(rendition, "rendition") == 0) {
                        throw new Fault("DM_CONTENT_E_NOT_FOUND", id, (String) op.get(2), String.valueOf(page));
                    }
                    delete(c, r, rendition);
                    break;
                case "attrs":
                    Repository.Obj k = found(r, id, page, (String) op.get(2)).copy();
                    List<Object> names = list(k, "content_attr_name");
                    List<Object> values = list(k, "content_attr_value");
                    for (int i = 0; i < ((List<?>) op.get(3)).size(); i++) {
                        String n = (String) ((List<?>) op.get(3)).get(i);
                        Object v = str(((List<?>) op.get(4)).get(i));
                        if (names.contains(n)) {
                            values.set(names.indexOf(n), v);
                        } else {
                            names.add(n);
                            values.add(v);
                        }
                    }
                    r.store(c, k);
                    break;
                case "path":
                    String file = (String) op.get(3);
                    byte[] data;
                    try {
                        data = Files.readAllBytes(Path.of(file));
                    } catch (IOException | RuntimeException e) {
                        throw new Fault("DM_CONTENT_E_NO_FILE", file);
                    }
                    setContent(c, r, id, page, (String) op.get(2), data, (Boolean) op.get(4), file);
                    break;
                case "bind":
                    Repository.Obj src = found(r, (String) op.get(2), (Integer) op.get(3), "");
                    byte[] source = bytes(r, (String) op.get(2), "", (Integer) op.get(3));
                    setContent(c, r, id, page, str(src.get("full_format")), source, false, "");
                    break;
                default:
                    throw new Fault("DM_SERVER_E_BAD_ARGUMENTS", "putContents");
            }
        }
    }

    /** The object's r_page_cnt, and a_content_type, r_content_size, i_contents_id from its first page. */
    private static HashMap<String, Object> summary(Repository r, String id) {
        Set<Integer> pages = new HashSet<>();
        Repository.Obj first = null;
        for (Repository.Obj k : r.find("dmr_content", "parent_id", id)) {
            if (num(k, "rendition") == 0) {
                pages.add(num(k, "page"));
                first = num(k, "page") == 0 ? k : first;
            }
        }
        HashMap<String, Object> values = new HashMap<>();
        values.put("r_page_cnt", pages.size());
        values.put("a_content_type", first == null ? "" : first.get("full_format"));
        values.put("r_content_size", first == null ? 0 : first.get("content_size"));
        values.put("i_contents_id", first == null ? Repository.NULL_ID : first.m_id);
        return values;
    }

    private static void setContent(Conn c, Repository r, String id, int page, String format, byte[] data, boolean rendition,
                                   String file) throws Fault {
        for (Repository.Obj k : r.find("dmr_content", "parent_id", id)) {
            if (!rendition && num(k, "page") == page && num(k, "rendition") == 0 && !format.equals(k.get("full_format"))) {
                delete(c, r, k);
            }
        }
        Repository.Obj k = content(r, id, page, format);
        if (k == null) {
            k = r.create(c, null, "dmr_content", "parent_id", id, "page", page, "full_format", format);
        }
        k = k.copy();
        k.m_values.put("rendition", rendition ? 1 : 0);
        k.m_values.put("content_size", data.length);
        k.m_values.put("set_file", file);
        k.m_values.put("is_offline", false);
        r.store(c, k);
        r.putContent(c, key(k), data.clone());
    }

    private static void shift(Conn c, Repository r, String id, int from, int by) {
        List<Repository.Obj> moved = new ArrayList<>(r.find("dmr_content", "parent_id", id));
        moved.removeIf(k -> num(k, "page") < from);
        moved.sort(Comparator.comparingInt(k -> -by * num(k, "page")));
        for (Repository.Obj k : moved) {
            byte[] data = r.m_content.get(key(k));
            r.putContent(c, key(k), null);
            k = k.copy();
            k.m_values.put("page", num(k, "page") + by);
            r.store(c, k);
            r.putContent(c, key(k), data);
        }
    }

    private static void delete(Conn c, Repository r, Repository.Obj k) {
        r.putContent(c, key(k), null);
        r.put(c, k.m_id, null);
    }

    /** The dmr_content of the page in the format ("" = the page's primary), or null. */
    private static Repository.Obj content(Repository r, String id, int page, String format) {
        for (Repository.Obj k : r.find("dmr_content", "parent_id", id)) {
            if (num(k, "page") == page && (format.isEmpty() ? num(k, "rendition") == 0 : format.equals(k.get("full_format")))) {
                return k;
            }
        }
        return null;
    }

    private static Repository.Obj found(Repository r, String id, int page, String format) throws Fault {
        Repository.Obj k = content(r, id, page, format);
        if (k == null) {
            throw new Fault("DM_CONTENT_E_NOT_FOUND", id, format, String.valueOf(page));
        }
        return k;
    }

    /** The bytes of a page: from its dmr_content, or stored without one (Repository.setContent, putContent). */
    private static byte[] bytes(Repository r, String id, String format, int page) throws Fault {
        r.checkId(id);
        Repository.Obj k = content(r, id, page, format);
        if (k != null && flag(k, "is_offline")) {
            throw new Fault("DM_CONTENT_E_CONTENT_OFFLINE", k.m_id);
        }
        byte[] data = r.m_content.get(k != null ? key(k) : Repository.contentKey(id, format, page));
        if (data == null) {
            throw new Fault("DM_CONTENT_E_NOT_FOUND", id, format, String.valueOf(page));
        }
        return data;
    }

    private static Object archive(Conn c, String id, String format, int page, boolean offline) throws Fault {
        Repository r = c.repository();
        Repository.Obj k = found(r, r.sysObject(id, true).m_id, page, format);
        if (flag(k, "is_offline") != offline) {
            String from = offline ? key(k) : "archive/" + k.m_id;
            String to = offline ? "archive/" + k.m_id : key(k);
            r.putContent(c, to, r.m_content.get(from));
            r.putContent(c, from, null);
            k = k.copy();
            k.m_values.put("is_offline", offline);
            r.store(c, k);
        }
        return k.m_id;
    }

    private static String key(Repository.Obj content) {
        return Repository.contentKey(str(content.get("parent_id")), str(content.get("full_format")), num(content, "page"));
    }

    private static synchronized Path storeDir() throws Fault {
        try {
            if (s_store == null) {
                s_store = Files.createTempDirectory("standin-store");
                s_store.toFile().deleteOnExit();
            }
            return s_store;
        } catch (IOException e) {
            throw new Fault("DM_SERVER_E_INTERNAL", "store", e.toString());
        }
    }

    private static String write(Path dir, String file, byte[] data) throws Fault {
        try {
            Files.createDirectories(dir);
            dir.toFile().deleteOnExit();
            Path p = dir.resolve(file);
            Files.write(p, data);
            p.toFile().deleteOnExit();
            return p.toAbsolutePath().toString();
        } catch (IOException e) {
            throw new Fault("DM_SERVER_E_INTERNAL", "store", e.toString());
        }
    }

    // ---- virtual documents ----

    private static Object appendPart(Conn c, List<Object> a) throws Fault {
        Repository r = c.repository();
        Repository.Obj p = mutable(r.sysObject((String) a.get(0), true));
        Repository.Obj k = r.sysObject((String) a.get(1), true);
        if (reaches(r, k, chronicle(p), new HashSet<>())) {
            throw new Fault("DM_SYSOBJECT_E_VDM_CYCLE", name(k));
        }
        List<Repository.Obj> parts = r.find("dmr_containment", "parent_id", p.m_id);
        int order = 1;
        for (Repository.Obj x : parts) {
            order = Math.max(order, num(x, "order_no") + 1);
        }
        if (!str(a.get(6)).isEmpty()) {
            order = num(part(r, p, (String) a.get(6)), "order_no");
            for (Repository.Obj x : parts) {
                if (num(x, "order_no") >= order) {
                    x = x.copy();
                    x.m_values.put("order_no", num(x, "order_no") + 1);
                    r.store(c, x);
                }
            }
        }
        String id = r.create(c, null, "dmr_containment", "parent_id", p.m_id, "component_id", k.m_id, "version_label", str(a.get(2)),
                "order_no", order, "use_node_ver_label", a.get(3), "follow_assembly", a.get(4), "copy_child", a.get(5)).m_id;
        p = p.copy();
        p.m_values.put("r_link_cnt", num(p, "r_link_cnt") + 1);
        p.m_values.put("r_is_virtual_doc", 1);
        r.store(c, p);
        return id;
    }

    private static boolean reaches(Repository r, Repository.Obj o, String chronicle, Set<String> seen) {
        if (chronicle.equals(chronicle(o))) {
            return true;
        }
        if (!seen.add(o.m_id)) {
            return false;
        }
        for (Repository.Obj k : r.find("dmr_containment", "parent_id", o.m_id)) {
            Repository.Obj x = r.m_objects.get(str(k.get("component_id")));
            if (x != null && reaches(r, x, chronicle, seen)) {
                return true;
            }
        }
        return false;
    }

    private static Repository.Obj part(Repository r, Repository.Obj p, String containmentId) throws Fault {
        Repository.Obj k = r.m_objects.get(String.valueOf(containmentId).toLowerCase());
        if (k == null || !k.m_type.isA("dmr_containment") || !p.m_id.equals(k.get("parent_id"))) {
            throw new Fault("DM_SYSOBJECT_E_NO_PART", String.valueOf(containmentId));
        }
        return k;
    }

    private static HashMap<String, Object> tree(Repository r, Repository.Obj o, String containment, String label, boolean follow,
                                                Set<String> path) {
        HashMap<String, Object> n = node(o.m_id, containment);
        ArrayList<Object> children = children(n);
        if (!path.add(o.m_id)) {
            return n;
        }
        List<Repository.Obj> rows = follow ? r.find("dm_assembly", "book_id", o.m_id) : List.of();
        if (!rows.isEmpty()) {
            assembled(rows, o.m_id, 1, children);
        } else {
            for (Repository.Obj k : byOrder(r.find("dmr_containment", "parent_id", o.m_id))) {
                String own = str(k.get("version_label"));
                String use = !flag(k, "use_node_ver_label") && !label.isEmpty() ? label : own;
                Repository.Obj x = r.m_objects.get(str(k.get("component_id")));
                if (x != null && !use.isEmpty()) {
                    for (Repository.Obj v : versions(r, x)) {
                        if (list(v, "r_version_label").contains(use)) {
                            x = v;
                        }
                    }
                }
                if (x != null) {
                    children.add(tree(r, x, k.m_id, label, flag(k, "follow_assembly"), path));
                }
            }
        }
        path.remove(o.m_id);
        return n;
    }

    private static void assembled(List<Repository.Obj> rows, String parent, int depth, List<Object> children) {
        // A sorted copy: the nested calls sort the rows too, while this loop still walks them.
        for (Repository.Obj row : byOrder(new ArrayList<>(rows))) {
            if (parent.equals(row.get("parent_id")) && num(row, "depth_no") == depth) {
                HashMap<String, Object> n = node(str(row.get("component_id")), row.m_id);
                assembled(rows, str(row.get("component_id")), depth + 1, children(n));
                children.add(n);
            }
        }
    }

    private static Object assemble(Conn c, String id, String vdId, String label) throws Fault {
        Repository r = c.repository();
        Repository.Obj o = r.sysObject(id, true).copy();
        if (flag(o, "r_has_frzn_assembly")) {
            throw new Fault("DM_SYSOBJECT_E_FROZEN_ASSEMBLY", name(o));
        }
        for (Repository.Obj row : r.find("dm_assembly", "book_id", id)) {
            r.put(c, row.m_id, null);
        }
        if (vdId != null) {
            HashMap<String, Object> root = tree(r, r.sysObject(vdId, true), "", label, false, new HashSet<>());
            rows(c, r, id, id, children(root), 1);
        }
        o.m_values.put("r_assembled_from_id", vdId == null ? Repository.NULL_ID : vdId);
        return r.store(c, o).wire();
    }

    private static void rows(Conn c, Repository r, String book, String parent, List<Object> children, int depth) throws Fault {
        int order = 0;
        for (Object x : children) {
            Map<?, ?> n = (Map<?, ?>) x;
            String component = (String) n.get("r_object_id");
            r.create(c, null, "dm_assembly", "book_id", book, "parent_id", parent, "component_id", component, "depth_no", depth,
                    "order_no", ++order);
            rows(c, r, book, component, children(n), depth + 1);
        }
    }

    private static HashMap<String, Object> node(String id, String containment) {
        HashMap<String, Object> n = new HashMap<>();
        n.put("r_object_id", id);
        n.put("containment_id", containment);
        n.put("children", new ArrayList<>());
        return n;
    }

    @SuppressWarnings("unchecked")
    private static ArrayList<Object> children(Map<?, ?> node) {
        return (ArrayList<Object>) node.get("children");
    }

    private static List<Repository.Obj> byOrder(List<Repository.Obj> list) {
        list.sort(Comparator.comparingInt(x -> num(x, "order_no")));
        return list;
    }

    // ---- lifecycles ----

    private static Object attach(Conn c, String id, String policyId, String state) throws Fault {
        Repository r = c.repository();
        Repository.Obj o = r.sysObject(id, true).copy();
        Repository.Obj p = policy(r, policyId);
        if (!Repository.NULL_ID.equals(str(o.get("r_policy_id")))) {
            throw new Fault("DM_POLICY_E_ATTACHED", name(o));
        }
        List<Object> types = list(p, "included_type");
        boolean included = types.isEmpty();
        for (int i = 0; i < types.size(); i++) {
            List<Object> sub = list(p, "include_subtypes");
            included |= i < sub.size() && Boolean.TRUE.equals(sub.get(i)) ? o.m_type.isA(str(types.get(i)))
                    : o.m_type.m_name.equals(types.get(i));
        }
        if (!included) {
            throw new Fault("DM_POLICY_E_TYPE_NOT_INCLUDED", o.m_type.m_name, name(p));
        }
        o.m_values.put("r_policy_id", p.m_id);
        o.m_values.put("r_current_state", state.isEmpty() ? 0 : state(p, state));
        o.m_values.put("r_resume_state", -1);
        return r.store(c, o).wire();
    }

    private static Object move(Conn c, String op, String id, String state) throws Fault {
        Repository r = c.repository();
        Repository.Obj o = r.sysObject(id, true).copy();
        if (Repository.NULL_ID.equals(str(o.get("r_policy_id")))) {
            throw new Fault("DM_POLICY_E_NOT_ATTACHED", name(o));
        }
        Repository.Obj p = policy(r, str(o.get("r_policy_id")));
        int current = num(o, "r_current_state");
        int resume = num(o, "r_resume_state");
        boolean suspended = resume >= 0;
        int to = state.isEmpty() ? current : state(p, state);
        if (op.equals("resume")) {
            if (!suspended) {
                throw new Fault("DM_POLICY_E_NOT_SUSPENDED", name(o));
            }
            to = state.isEmpty() ? resume : to;
            resume = -1;
        } else if (suspended) {
            throw new Fault("DM_POLICY_E_SUSPENDED", name(o));
        } else if (op.equals("suspend")) {
            resume = current;
        } else if (op.equals("promote")) {
            if (state.isEmpty() && current + 1 >= list(p, "state_name").size()) {
                throw new Fault("DM_POLICY_E_LAST_STATE", name(o));
            }
            to = state.isEmpty() ? current + 1 : to;
            if (to <= current) {
                throw new Fault("DM_POLICY_E_BAD_STATE", state, name(p));
            }
        } else {
            if (state.isEmpty() && current == 0) {
                throw new Fault("DM_POLICY_E_FIRST_STATE", name(o));
            }
            to = state.isEmpty() ? current - 1 : to;
            if (to >= current) {
                throw new Fault("DM_POLICY_E_BAD_STATE", state, name(p));
            }
        }
        o.m_values.put("r_current_state", to);
        o.m_values.put("r_resume_state", resume);
        return r.store(c, o).wire();
    }

    private static Object install(Conn c, String policyId, boolean install) throws Fault {
        Repository r = c.repository();
        Repository.Obj p = r.fetch(policyId);
        if (!p.m_type.isA("dm_policy")) {
            throw new Fault("DM_POLICY_E_NOT_POLICY", policyId);
        }
        p = p.copy();
        List<Object> states = list(p, "state_name");
        if (install && states.isEmpty()) {
            throw new Fault("DM_POLICY_E_NO_STATES", name(p));
        }
        for (int i = 0; i < states.size(); i++) {
            if (install && states.indexOf(states.get(i)) != i) {
                throw new Fault("DM_POLICY_E_DUPLICATE_STATE", str(states.get(i)), name(p));
            }
        }
        if (!install && num(p, "r_definition_state") != 2) {
            throw new Fault("DM_POLICY_E_NOT_INSTALLED", name(p));
        }
        p.m_values.put("r_definition_state", install ? 2 : 1);
        return r.store(c, p).wire();
    }

    /** An installed policy. */
    private static Repository.Obj policy(Repository r, String id) throws Fault {
        Repository.Obj p = r.fetch(id);
        if (!p.m_type.isA("dm_policy")) {
            throw new Fault("DM_POLICY_E_NOT_POLICY", id);
        }
        if (num(p, "r_definition_state") != 2) {
            throw new Fault("DM_POLICY_E_NOT_INSTALLED", name(p));
        }
        return p;
    }

    /** A state of the policy by name or number. */
    private static int state(Repository.Obj p, String state) throws Fault {
        List<Object> names = list(p, "state_name");
        int i = names.indexOf(state);
        if (i < 0 && state.matches("\\d+") && Integer.parseInt(state) < names.size()) {
            i = Integer.parseInt(state);
        }
        if (i < 0) {
            throw new Fault("DM_POLICY_E_BAD_STATE", state, name(p));
        }
        return i;
    }

    // ---- helpers ----

    private static Repository.Obj mutable(Repository.Obj o) throws Fault {
        if (flag(o, "r_immutable_flag")) {
            throw new Fault("DM_SYSOBJECT_E_IMMUTABLE", name(o));
        }
        return o;
    }

    private static Repository.Obj lockedByUser(Conn c, Repository.Obj o) throws Fault {
        String owner = str(o.get("r_lock_owner"));
        if (owner.isEmpty()) {
            throw new Fault("DM_SYSOBJECT_E_NOT_LOCKED", name(o));
        }
        if (!owner.equals(c.user())) {
            throw new Fault("DM_SYSOBJECT_E_LOCKED", name(o), owner);
        }
        return o;
    }

    private static void lock(Repository.Obj o, String owner, String machine) {
        o.m_values.put("r_lock_owner", owner);
        o.m_values.put("r_lock_date", owner.isEmpty() ? null : new Date().getTime());
        o.m_values.put("r_lock_machine", machine == null ? "" : machine);
    }

    private static String chronicle(Repository.Obj o) {
        String id = str(o.get("i_chronicle_id"));
        return Values.isNull(id) ? o.m_id : id;
    }

    private static List<Repository.Obj> versions(Repository r, Repository.Obj o) {
        String chronicle = chronicle(o);
        List<Repository.Obj> list = new ArrayList<>();
        for (Repository.Obj x : r.find("dm_sysobject")) {
            if (chronicle(x).equals(chronicle)) {
                list.add(x);
            }
        }
        return list;
    }

    private static Repository.Obj antecedent(Repository r, Repository.Obj o) {
        return r.m_objects.get(str(o.get("i_antecedent_id")));
    }

    private static String versionNumber(Repository.Obj o) {
        for (Object l : list(o, "r_version_label")) {
            if (l.toString().matches(NUMERIC)) {
                return l.toString();
            }
        }
        return "1.0";
    }

    private static String next(String number) {
        int dot = number.lastIndexOf('.');
        return number.substring(0, dot + 1) + (Integer.parseInt(number.substring(dot + 1)) + 1);
    }

    private static List<String> labels(String text) {
        List<String> list = new ArrayList<>();
        for (String l : text.split(",")) {
            if (!l.trim().isEmpty()) {
                list.add(l.trim());
            }
        }
        return list;
    }

    private static Repository.Obj copyTo(Conn c, Repository r, Repository.Obj x, String attr, String value) throws Fault {
        HashMap<String, Object> values = x.copyValues();
        values.remove("r_object_id");
        values.put(attr, value);
        return r.create(c, null, x.m_type.m_name, values);
    }

    private static String name(Repository.Obj o) {
        return str(o.get("object_name"));
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Repository.Obj o, String attr) {
        return (List<Object>) o.get(attr);
    }

    private static boolean flag(Repository.Obj o, String attr) {
        return Boolean.TRUE.equals(o.get(attr));
    }

    private static int num(Repository.Obj o, String attr) {
        return ((Number) o.get(attr)).intValue();
    }

    private static String str(Object v) {
        return v == null ? "" : v.toString();
    }
}

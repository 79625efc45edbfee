/*
 * Builds and caches, per module name and repository, a set of role permissions read from
 * dmc_module objects, and checks that later reads agree with what is cached.
 * cachePrivilegedRolesOf first checks that the server defines the dm_client_rights and
 * dm_public_key_certificate types. It then confirms by query that exactly one module of that name
 * exists and is flagged privileged, reads its repeating role attribute, and turns each role into a
 * RolePermission. The first result for a key is stored in a static map shared by all instances,
 * and later results must match it both ways. getEscalationPrivileges only reads that map, so
 * cachePrivilegedRolesOf must run first for the same name and repository.
 */
package com.seldevia.fc.client.impl.bof.security;

import com.seldevia.fc.client.DfNameNotFoundException;
import com.seldevia.fc.client.DfQuery;
import com.seldevia.fc.client.IDfCollection;
import com.seldevia.fc.client.IDfQuery;
import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.impl.session.ISession;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfLogger;
import com.seldevia.fc.common.DfRuntimeException;

import java.security.Permission;
import java.security.PermissionCollection;
import java.security.Permissions;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PrivilegedRoleManager {

    /**
     * Static, so shared by every instance; every access below is synchronized on this map. A value
     * can be null when the server lacked privilege support at priming time.
     */
    private static final Map<String,PermissionCollection> privilegeCache=new HashMap<String,PermissionCollection>();
    
    /**
     * Created lazily by getInstance; the public constructor still allows other instances, and they
     * all share the same static cache.
     */
    private static PrivilegedRoleManager instance=null;

    public PrivilegedRoleManager() {}

    public static PrivilegedRoleManager getInstance() {
        if (null==instance) {
            instance=new PrivilegedRoleManager();
        }
        return (instance);
    }

    /**
     * Repeating attribute of dmc_module that holds the role names.
     */
    private static final String roleIdFieldName="a_privilege_roles";

    /**
     * Returns null with a warning when the server lacks the needed types; otherwise it throws if
     * the module is not privileged or has no roles. Example: roles "admin" and "ops" in repository
     * "repo" give permissions "admin.repo" and "ops.repo", each with action "propagate".
     */
    private PermissionCollection getDocbaseRolesOf(String objectName, IDfSession session) {
        try {
            if (!isPrivilegeSupported(session)) {
                DfLogger.warn(this,"DFC_PRIVILEGE_UNSUPPORTED_SERVER"
                    ,new Object[] {session.getDocbaseName(),serverVersion(session)},null);
                return (null);
            }
        } catch (DfException dfe) {
            // Checked exceptions from the type lookups surface as unchecked ones, so callers need
            // no throws clause.
            throw new DfRuntimeException(dfe); 
        }

        // isPrivileged already throws when the name matches zero or several modules, so a false
        // here means exactly one match whose flag is off.
        if (!isPrivileged(objectName,session)) {
            throw new DfRuntimeException(
                "DFC_PRIVILEGE_ILLEGAL_ROLE_CLAIM"
                ,new Object[] {objectName});
        }
        int pCount=0;
        List<String> roles=dqlRetrieveRoles(objectName,session);
        pCount=roles.size();
        // dqlRetrieveRoles drops empty entries, so a module whose role values are all blank also
        // fails here.
        if (0==pCount) {
            throw new DfRuntimeException(
                "DFC_PRIVILEGE_EMPTY_ROLE_CLAIM"
                ,new Object[] {objectName});
        }

        PermissionCollection pc= new Permissions();

        for (String role : roles) {
            pc.add(new RolePermission(role+'.'+((ISession)session).getDocbaseName() ,"propagate"));
        }

        return (pc);
    }

    /**
     * The object name is trimmed so it matches the key built while caching. A cached null value is
     * returned as null rather than reported as unknown; only a key that was never primed throws.
     */
    public PermissionCollection getEscalationPrivileges(String objectName, String docbaseName) {
        PermissionCollection pc=null;
        String key=buildPrivilegeCacheKey(objectName.trim(),docbaseName);
        synchronized (privilegeCache) {
            if (!privilegeCache.containsKey(key)) {
                throw new DfRuntimeException("DFC_PRIVILEGE_UNKNOWN_OBJECT",new Object[]{objectName});
            }
            pc=privilegeCache.get(key);
        }
        DfLogger.debug(this,"Privilege roles fetched for {0} from cache",new Object[] {objectName},null);
        return (pc);
    }

    /**
     * primes the cache with the roles of a module read from the repository,
     * or checks them against the roles already cached
     */
    public void cachePrivilegedRolesOf(String objectName, IDfSession session) {

        // The trimmed name is used for both the queries and the key, matching the trim in
        // getEscalationPrivileges.
        objectName=objectName.trim();
        // The repository is queried before the lock is taken, so the queries do not block other
        // cache users.
        PermissionCollection pcNew=getDocbaseRolesOf(objectName,session);
        PermissionCollection pcOld=null;
        String key=buildPrivilegeCacheKey(objectName,session);

        synchronized (privilegeCache) {
            // The first caller for a key wins; its set, possibly null, becomes the reference for
            // every later check.
            if (!privilegeCache.containsKey(key)) {
                privilegeCache.put(key,pcNew);
                DfLogger.debug(this,"Privilege roles cache primed for {0} as \n{1}",
                new Object[] {objectName,pcNew},null);
                return;
            }
    
            pcOld=privilegeCache.get(key);
            // A null on one side only means privilege support was detected in one call but not the
            // other. Both null is accepted as coherent.
            if ((null==pcOld)||(null==pcNew)) {
                if (pcOld!=pcNew) {
                    throw new DfRuntimeException("DFC_PRIVILEGE_ERROR_ABUSE_ATTEMPT",
                        new Object[] {"cache-incoherent roles found for "+objectName});
                }
                return;
            }
            // Each incoming permission must be implied by the cached set. Example: cached {a.repo}
            // against incoming {a.repo, b.repo} fails here on b.repo.
            for (Enumeration p= pcNew.elements(); p.hasMoreElements();) {
                if (pcOld.implies((Permission) p.nextElement())) {
                    continue;
                }
                throw new DfRuntimeException("DFC_PRIVILEGE_ERROR_ABUSE_ATTEMPT",
                    new Object[] {"incompatible roles found for "+objectName});
            }
    
            // check the other way around in case the cache is already bigger than the incoming set
    
            for (Enumeration p= pcOld.elements(); p.hasMoreElements();) {
                if (pcNew.implies((Permission) p.nextElement())) {
                    continue;
                }
                throw new DfRuntimeException("DFC_PRIVILEGE_ERROR_ABUSE_ATTEMPT",
                    new Object[] {"cache-incoherent roles found for "+objectName});
            }
    
            // Reached only when each set implies every permission of the other.
            DfLogger.debug(this,"Privilege roles cache checks as coherent for {0}",new Object[] {objectName},null);
        }
    }

    /**
     * determines if a dmc_module of a given name is flagged as privileged
     */
    private boolean isPrivileged(String objectName,IDfSession session) {
        boolean retVal=false;
        IDfCollection col=null;
        String dqls=null;
        int count=0;
        try {
            DfQuery query=new DfQuery();
            // The name goes inside a quoted DQL literal after its quotes are doubled, so a name
            // like o'x is sent as o''x.
            dqls= ("select a_is_privileged from dmc_module where object_name='"+escapeDqlLiteral(objectName)+"'");
            query.setDQL(dqls);
            col=query.execute(session,IDfQuery.DF_READ_QUERY);
            if (null==col) {
                throw new DfRuntimeException("DFC_PRIVILEGE_BAD_RESULT_FROM_PRIVILEGE_QUERY"
                    ,new Object[]{"cannot confirm if "+objectName+" is privileged, role extraction failed"});
            }
            while (col.next()) {    
                if (1<count) {
                    throw new RuntimeException("TODO      multiple matches");
                }
                retVal=col.getBoolean("a_is_privileged");
                count+=1;
            }
            // Zero rows means no module has that name, which is reported with its own message.
            if (1>count) {
                throw new DfRuntimeException("DFC_PRIVILEGE_BAD_RESULT_FROM_PRIVILEGE_QUERY"
                    ,new Object[]{objectName+" is unknown, role extraction failed"});
            }
            if (1<count) {
                throw new DfRuntimeException("DFC_PRIVILEGE_ERROR_ABUSE_ATTEMPT"
                    ,new Object[]{"multiple instances found for "+objectName+" hence role extraction failed"});
            }
        } catch (DfException dfe) {
            // queryError always throws, so retVal is returned only after a clean single-row read.
            queryError(dqls,dfe);
        } finally {
            if (null!=col) {
                try {
                    // Closing in finally frees the collection even when one of the checks above
                    // throws; a failed close also becomes a runtime exception.
                    col.close();
                } catch (DfException dfe) {
                    queryError(dqls,dfe);
                }
            }
        }
        return (retVal);
    }

    /**
     * runs a DQL and retrieves the roles stored in the roleIdFieldName attribute of the named module
     */
    private List<String> dqlRetrieveRoles(String objectName,IDfSession session) {
        IDfCollection col=null;
        List<String> retVal=new LinkedList<String>();
        String dqls=null;
        try {
            DfQuery query=new DfQuery();
            // The a_is_privileged=1 filter repeats the earlier check inside this query, so a row
            // is returned only while the module is still flagged.
            dqls="select "+roleIdFieldName+" from dmc_module where object_name='"+escapeDqlLiteral(objectName)+"' and a_is_privileged=1";
            query.setDQL(dqls);
            col=query.execute(session,IDfQuery.DF_QUERY);
            boolean found=false;
            int count=0;
            if (null==col) {
                throw new DfRuntimeException("DFC_PRIVILEGE_BAD_RESULT_FROM_PRIVILEGE_QUERY"
                    ,new Object[]{count,objectName});
            }
            while (col.next()) {
                // A non-repeating attribute adds no roles but still marks the row as found. The
                // caller then reports an empty role claim.
                if (col.isAttrRepeating(roleIdFieldName)) {
                    // Values are joined with ";" and split back. Example: values "a" and "b" join
                    // as "a;b" and give two roles; empty pieces between adjacent separators are
                    // skipped below.
                    String consolidated=col.getAllRepeatingStrings(roleIdFieldName,";"); 
                    String[] all=consolidated.split(";");
                    for (String each : all) {
                        if ((null!=each)&&(0<each.length())) {
                            retVal.add(each);
                        }
                    }
                }
                found=true;
            }
            // No row means no module of that name is flagged privileged at query time.
            if (!found) {
                throw new DfRuntimeException("DFC_PRIVILEGE_BAD_RESULT_FROM_PRIVILEGE_QUERY"
                    ,new Object[]{count,objectName});
            }
        } catch (DfException dfe) {
            queryError(dqls,dfe);
        } finally {
            if (null!=col) {
                try {
                    col.close();
                } catch (DfException dfe) {
                    queryError(dqls,dfe);
                }
            }    
        }
        return (retVal);
    }

    /**
     * doubles single quotes so that the value stays inside a DQL string literal
     */
    private static String escapeDqlLiteral(String value) {
        return (null==value ? null : value.replace("'","''"));
    }

    /**
     * Logs the query text only at debug level, then always throws with the cause attached; callers
     * rely on it never returning.
     */
    private void queryError(String dqls, DfException dfe) {
        if (DfLogger.isDebugEnabled(this)) {
            DfLogger.debug(this
                ,(null==dqls ? "query string not initialized" : ("query:<"+dqls+">"))
                ,null,null);
        }
        throw new DfRuntimeException("DFC_PRIVILEGE_ERROR_UNRECOVERABLE"
            ,new Object[]{"unexpected exception during query"},dfe);
    }

    
    /**
     * Support is judged by whether two types exist, not by the version string, which is only
     * logged. Being protected, the test can be overridden in a subclass.
     */
    protected boolean isPrivilegeSupported(IDfSession session) throws DfException {
        boolean retVal=false;
        assert null!=session;
        if (typeExists("dm_client_rights",session)
            && typeExists("dm_public_key_certificate",session)) {
            DfLogger.debug(this,"content server {0} version {1} supported",
                new Object[] {session.getDocbaseName(),serverVersion(session)},null);
            retVal=true;
        } else {
            retVal=false;
        }
        return (retVal);
    }

    /**
     * determines if a given type is known to the repository or not
     */
    private boolean typeExists(String typeName, IDfSession session) throws DfException {
        assert null!=session;
        try {
            ((ISession) session).getLiteType(typeName);
            return (true);
        } catch (DfNameNotFoundException dfe) {
            return (false);
        }
    }

    /**
     * retrieves the trimmed server version
     */
    private String serverVersion(IDfSession session) throws DfException {
        assert null!=session;
        String grVer=null;    
        grVer=session.getServerVersion();
        // The version is trimmed before the assertion, so a value made only of whitespace fails
        // the assertion when assertions are enabled.
        grVer=grVer.trim();
        assert (null!=grVer) && (0<grVer.length());
        return (grVer);
    }

    /**
     * builds a key name to be used to anchor a perm collection in the privilege cache HashMap
     * from an object name and the docbase name of a session
     */
    private String buildPrivilegeCacheKey(String objectName, IDfSession session) {
        // If the repository name cannot be read, the error is logged and a null key is returned
        // instead of throwing.
        assert null!=session;
        String key=null;
        try {
            key=buildPrivilegeCacheKey(objectName,session.getDocbaseName());
        } catch (DfException ex) {
            DfLogger.error(this,"DFC_PRIVILEGE_ILLEGAL_PARAMETER",new Object[] {"docbaseName?"},ex);
            key=null;
        }
        return (key);
    }

    /**
     * builds a key name to be used to anchor a perm collection in the privilege cache HashMap
     * from an object name and a docbase name
     */
    private String buildPrivilegeCacheKey(String objectName, String docbaseName) {
        // These checks run only when assertions are enabled. The length prefix keeps keys distinct
        // where the underscore alone would not: "a_b" with "c" gives "3:a_b_c", while "a" with
        // "b_c" gives "1:a_b_c".
        assert (null!=objectName) && (0<objectName.length());
        assert (null!=docbaseName) && (0<docbaseName.length());
        // E.g. module "mod" in docbase "repo" gives key "3:mod_repo".
        return (objectName.length()+":"+objectName+'_'+docbaseName);
    }
    
}

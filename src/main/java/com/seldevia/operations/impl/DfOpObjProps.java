/*
 * Holds the per-object state that an operation keeps for one repository object. Most attribute
 * accessors (id, name, type, content type, category, title, lock, chronicle id, stamp, replica and
 * reference) delegate to a DfBasicAttributes holder. The other accessors read and write plain
 * fields of this class, and two of those booleans share one short bit field. The constructor and
 * every public and protected method wrap their body in the same tracing pattern: when
 * BaseTracingAspect.ajc$if_0() is true, TracingAspect gets a JoinPoint before the body, after a
 * normal return with the result, and after a throw, which is then rethrown unchanged.
 * setPersistPropsFromSysObject fills the holder from an IDfSysObject and setCopyPersistProps
 * replaces it, so calling them after the attribute setters decides which values survive.
 */
package com.seldevia.operations.impl;

import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.client.IDfVersionLabels;
import com.seldevia.fc.common.DfBasicAttributes;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfList;
import com.seldevia.fc.common.DfObject;
import com.seldevia.fc.common.IDfBasicAttributes;
import com.seldevia.fc.common.IDfId;
import com.seldevia.fc.common.IDfList;
import com.seldevia.fc.tracing.impl.aspects.BaseTracingAspect;
import com.seldevia.fc.tracing.impl.aspects.TracingAspect;
import com.seldevia.operations.IDfFile;
import com.seldevia.operations.IDfInputStreamContent;
import com.seldevia.operations.nodes.impl.DfOperationNode;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class DfOpObjProps extends DfObject
{
    /**
     * Virtual-document child marker. It is written only by setIsVDMChild and read only by
     * getIsVDMChild, and it starts false.
     */
    private boolean m_isChild;
    /**
     * List of associated nodes, created empty in the constructor and never reassigned in this
     * class. getAssocNodes hands out this same instance, so callers fill it in place and every
     * caller sees the same contents.
     */
    private IDfList m_oAssocNodes;
    /**
     * Attribute holder behind most getters and setters. It is only ever assigned a
     * DfBasicAttributes (in the constructor and in setCopyPersistProps), so the casts to
     * DfBasicAttributes in the setters cannot fail with a ClassCastException. A null passed to
     * setCopyPersistProps would make every delegating method throw NullPointerException.
     */
    private IDfBasicAttributes m_oPersObjProps;
    /**
     * Version labels kept apart from the attribute holder. This field is null after construction
     * and changes only through setVersionLabels; setPersistPropsFromSysObject does not touch it.
     */
    private IDfVersionLabels m_versionLabels;
    /**
     * Completion flag for this object. It is false after construction and is changed only by
     * setIsDone.
     */
    private boolean m_fIsDone;
    /**
     * Flag read by isInlineEntRegEntry. It is separate from m_isInlineEntity, so setting one
     * leaves the other unchanged.
     */
    private boolean m_fIsInlineEntRegEntry;
    /**
     * Flag read by isWorkFilesRegEntry. It is false after construction and written only by
     * setWorkFilesRegEntry.
     */
    private boolean m_fIsWorkFilesRegEntry;
    /**
     * Node recorded by setNodeWithXMLChanges. It stays null until that setter is called, and
     * passing null clears it again.
     */
    private DfOperationNode m_oNodeWithXMLChanges;
    /**
     * Local read-only flag. It is not derived from the attribute holder, so it can disagree with
     * getIsLocked.
     */
    private boolean m_fReadOnly;
    /**
     * Inline-entity flag. The constructor never assigns it, so it starts at the Java default of
     * false.
     */
    private boolean m_isInlineEntity;
    /**
     * Permit value. The constructor sets it to 7 and setPermit overwrites it with any int, without
     * a range check.
     */
    private int m_iPermit;
    /**
     * File spec. The constructor never assigns it, so it is null until setFileSpec is called.
     */
    private IDfFile m_fileSpec;
    /**
     * Input stream content. It is null after construction and replaced as a whole by
     * setInputStreamContent.
     */
    private IDfInputStreamContent m_inputStreamContent;
    /**
     * Bit field holding two independent booleans, one per mask constant below. It is never
     * assigned in the constructor, so both bits start cleared and isDRL and isXMLProcessingDone
     * both return false at first.
     */
    private short m_flags;
    private String m_configLocator;
    /**
     * Mask for the lowest bit of m_flags, used by setIsDRL and isDRL.
     */
    private static final short S_IS_DRL = 1;
    /**
     * Mask for the second bit of m_flags. It does not overlap S_IS_DRL (1), so the two flags never
     * disturb each other; another flag would need the next free power of two, 4.
     */
    private static final short S_XML_PROCESSING_DONE = 2;

    // Static join point descriptors used by the tracing aspect.
    private static final JoinPoint.StaticPart ajc$tjp_0;
    private static final JoinPoint.StaticPart ajc$tjp_1;
    private static final JoinPoint.StaticPart ajc$tjp_2;
    private static final JoinPoint.StaticPart ajc$tjp_3;
    private static final JoinPoint.StaticPart ajc$tjp_4;
    private static final JoinPoint.StaticPart ajc$tjp_5;
    private static final JoinPoint.StaticPart ajc$tjp_6;
    private static final JoinPoint.StaticPart ajc$tjp_7;
    private static final JoinPoint.StaticPart ajc$tjp_8;
    private static final JoinPoint.StaticPart ajc$tjp_9;
    private static final JoinPoint.StaticPart ajc$tjp_10;
    private static final JoinPoint.StaticPart ajc$tjp_11;
    private static final JoinPoint.StaticPart ajc$tjp_12;
    private static final JoinPoint.StaticPart ajc$tjp_13;
    private static final JoinPoint.StaticPart ajc$tjp_14;
    private static final JoinPoint.StaticPart ajc$tjp_15;
    private static final JoinPoint.StaticPart ajc$tjp_16;
    private static final JoinPoint.StaticPart ajc$tjp_17;
    private static final JoinPoint.StaticPart ajc$tjp_18;
    private static final JoinPoint.StaticPart ajc$tjp_19;
    private static final JoinPoint.StaticPart ajc$tjp_20;
    private static final JoinPoint.StaticPart ajc$tjp_21;
    private static final JoinPoint.StaticPart ajc$tjp_22;
    private static final JoinPoint.StaticPart ajc$tjp_23;
    private static final JoinPoint.StaticPart ajc$tjp_24;
    private static final JoinPoint.StaticPart ajc$tjp_25;
    private static final JoinPoint.StaticPart ajc$tjp_26;
    private static final JoinPoint.StaticPart ajc$tjp_27;
    private static final JoinPoint.StaticPart ajc$tjp_28;
    private static final JoinPoint.StaticPart ajc$tjp_29;
    private static final JoinPoint.StaticPart ajc$tjp_30;
    private static final JoinPoint.StaticPart ajc$tjp_31;
    private static final JoinPoint.StaticPart ajc$tjp_32;
    private static final JoinPoint.StaticPart ajc$tjp_33;
    private static final JoinPoint.StaticPart ajc$tjp_34;
    private static final JoinPoint.StaticPart ajc$tjp_35;
    private static final JoinPoint.StaticPart ajc$tjp_36;
    private static final JoinPoint.StaticPart ajc$tjp_37;
    private static final JoinPoint.StaticPart ajc$tjp_38;
    private static final JoinPoint.StaticPart ajc$tjp_39;
    private static final JoinPoint.StaticPart ajc$tjp_40;
    private static final JoinPoint.StaticPart ajc$tjp_41;
    private static final JoinPoint.StaticPart ajc$tjp_42;
    private static final JoinPoint.StaticPart ajc$tjp_43;
    private static final JoinPoint.StaticPart ajc$tjp_44;
    private static final JoinPoint.StaticPart ajc$tjp_45;
    private static final JoinPoint.StaticPart ajc$tjp_46;
    private static final JoinPoint.StaticPart ajc$tjp_47;
    private static final JoinPoint.StaticPart ajc$tjp_48;
    private static final JoinPoint.StaticPart ajc$tjp_49;
    private static final JoinPoint.StaticPart ajc$tjp_50;
    private static final JoinPoint.StaticPart ajc$tjp_51;
    /**
     * The last descriptor belongs to the constructor rather than a method; it is built in the
     * static block as an initialization join point and used only by the constructor.
     */
    private static final JoinPoint.StaticPart ajc$tjp_52;

    /**
     * Builds every join point descriptor once, at class initialisation, so each traced call only
     * has to pair its own descriptor with the current instance and arguments. Each blank static
     * final field must be assigned exactly once here before the class can be used.
     */
    static
    {
        try
        {
            // Class.forName can throw the checked ClassNotFoundException, which is why the
            // descriptor setup sits inside a try block. The factory records this source file name
            // and class for every descriptor it creates.
            Factory factory = new Factory("DfOpObjProps.java", Class.forName("com.seldevia.operations.impl.DfOpObjProps"));
            // The signature strings give, in order: modifiers, method name, declaring type,
            // parameter types, parameter names, declared exceptions and return type. A list is
            // empty when there are none; otherwise each entry ends with a colon. getAssocNodes
            // takes no parameters and declares nothing, so both lists are empty here.
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getAssocNodes", "com.seldevia.operations.impl.DfOpObjProps", "", "", "", "com.seldevia.fc.common.IDfList"), 49);
            ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isDone", "com.seldevia.operations.impl.DfOpObjProps", "", "", "", "boolean"), 54);
            // A single boolean parameter shows up as "boolean:" in the type list and "fIsDone:" in
            // the name list. The setter's traced join point carries that one boxed argument.
            ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setIsDone", "com.seldevia.operations.impl.DfOpObjProps", "boolean:", "fIsDone:", "", "void"), 59);
            ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isInlineEntRegEntry", "com.seldevia.operations.impl.DfOpObjProps", "", "", "", "boolean"), 64);
            ajc$tjp_4 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setInlineEntRegEntry", "com.seldevia.operations.impl.DfOpObjProps", "boolean:", "fIsInlineEntRegEntry:", "", "void"), 69);
            ajc$tjp_5 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isWorkFilesRegEntry", "com.seldevia.operations.impl.DfOpObjProps", "", "", "", "boolean"), 74);
            ajc$tjp_6 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setWorkFilesRegEntry", "com.seldevia.operations.impl.DfOpObjProps", "boolean:", "fIsWorkFilesRegEntry:", "", "void"), 79);
            // DfException appears in the exception slot because getOpObjId declares it.
            // Descriptors for methods without a throws clause, such as setOpObjId below, leave
            // that slot empty.
            ajc$tjp_7 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getOpObjId", "com.seldevia.operations.impl.DfOpObjProps", "", "", "com.seldevia.fc.common.DfException:", "com.seldevia.fc.common.IDfId"), 84);
            ajc$tjp_8 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setOpObjId", "com.seldevia.operations.impl.DfOpObjProps", "com.seldevia.fc.common.IDfId:", "oId:", "", "void"), 89);
            ajc$tjp_9 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getPersistentProps", "com.seldevia.operations.impl.DfOpObjProps", "", "", "", "com.seldevia.fc.common.IDfBasicAttributes"), 94);
            ajc$tjp_10 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getCompoundArchitecture", "com.seldevia.operations.impl.DfOpObjProps", "", "", "com.seldevia.fc.common.DfException:", "java.lang.String"), 99);
            ajc$tjp_11 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setCompoundArchitecture", "com.seldevia.operations.impl.DfOpObjProps", "java.lang.String:", "compoundArchitecture:", "com.seldevia.fc.common.DfException:", "void"), 104);
            ajc$tjp_12 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getContentType", "com.seldevia.operations.impl.DfOpObjProps", "", "", "com.seldevia.fc.common.DfException:", "java.lang.String"), 109);
            ajc$tjp_13 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setContentType", "com.seldevia.operations.impl.DfOpObjProps", "java.lang.String:", "strDocFormat:", "com.seldevia.fc.common.DfException:", "void"), 114);
            ajc$tjp_14 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getPermit", "com.seldevia.operations.impl.DfOpObjProps", "", "", "", "int"), 119);
            ajc$tjp_15 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setPermit", "com.seldevia.operations.impl.DfOpObjProps", "int:", "iPermit:", "", "void"), 124);
            ajc$tjp_16 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getObjectName", "com.seldevia.operations.impl.DfOpObjProps", "", "", "com.seldevia.fc.common.DfException:", "java.lang.String"), 129);
            ajc$tjp_17 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setObjectName", "com.seldevia.operations.impl.DfOpObjProps", "java.lang.String:", "objectName:", "com.seldevia.fc.common.DfException:", "void"), 134);
            ajc$tjp_18 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isVirtualDoc", "com.seldevia.operations.impl.DfOpObjProps", "", "", "com.seldevia.fc.common.DfException:", "boolean"), 139);
            ajc$tjp_19 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getNodeWithXMLChanges", "com.seldevia.operations.impl.DfOpObjProps", "", "", "", "com.seldevia.operations.nodes.impl.DfOperationNode"), 145);
            ajc$tjp_20 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setNodeWithXMLChanges", "com.seldevia.operations.impl.DfOpObjProps", "com.seldevia.operations.nodes.impl.DfOperationNode:", "oNode:", "", "void"), 150);
            ajc$tjp_21 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getIsReadOnly", "com.seldevia.operations.impl.DfOpObjProps", "", "", "", "boolean"), 155);
            ajc$tjp_22 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setReadOnly", "com.seldevia.operations.impl.DfOpObjProps", "boolean:", "fReadOnly:", "", "void"), 160);
            ajc$tjp_23 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getACategory", "com.seldevia.operations.impl.DfOpObjProps", "", "", "com.seldevia.fc.common.DfException:", "java.lang.String"), 165);
            ajc$tjp_24 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setACategory", "com.seldevia.operations.impl.DfOpObjProps", "java.lang.String:", "strACategory:", "com.seldevia.fc.common.DfException:", "void"), 170);
            ajc$tjp_25 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getObjectType", "com.seldevia.operations.impl.DfOpObjProps", "", "", "com.seldevia.fc.common.DfException:", "java.lang.String"), 175);
            ajc$tjp_26 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setObjectType", "com.seldevia.operations.impl.DfOpObjProps", "java.lang.String:", "strType:", "com.seldevia.fc.common.DfException:", "void"), 180);
            ajc$tjp_27 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isObjectIdValid", "com.seldevia.operations.impl.DfOpObjProps", "", "", "", "boolean"), 186);
            ajc$tjp_28 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getIsLocked", "com.seldevia.operations.impl.DfOpObjProps", "", "", "com.seldevia.fc.common.DfException:", "boolean"), 191);
            ajc$tjp_29 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getChronicleId", "com.seldevia.operations.impl.DfOpObjProps", "", "", "com.seldevia.fc.common.DfException:", "com.seldevia.fc.common.IDfId"), 196);
            ajc$tjp_30 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getVersionLabels", "com.seldevia.operations.impl.DfOpObjProps", "", "", "com.seldevia.fc.common.DfException:", "com.seldevia.fc.client.IDfVersionLabels"), 202);
            ajc$tjp_31 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setVersionLabels", "com.seldevia.operations.impl.DfOpObjProps", "com.seldevia.fc.client.IDfVersionLabels:", "vlabel:", "com.seldevia.fc.common.DfException:", "void"), 207);
            ajc$tjp_32 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getTitle", "com.seldevia.operations.impl.DfOpObjProps", "", "", "com.seldevia.fc.common.DfException:", "java.lang.String"), 213);
            ajc$tjp_33 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getVStamp", "com.seldevia.operations.impl.DfOpObjProps", "", "", "com.seldevia.fc.common.DfException:", "int"), 218);
            ajc$tjp_34 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isReplica", "com.seldevia.operations.impl.DfOpObjProps", "", "", "com.seldevia.fc.common.DfException:", "boolean"), 223);
            ajc$tjp_35 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isReference", "com.seldevia.operations.impl.DfOpObjProps", "", "", "com.seldevia.fc.common.DfException:", "boolean"), 228);
            ajc$tjp_36 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isInlineEntity", "com.seldevia.operations.impl.DfOpObjProps", "", "", "com.seldevia.fc.common.DfException:", "boolean"), 233);
            ajc$tjp_37 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setIsInlineEntity", "com.seldevia.operations.impl.DfOpObjProps", "boolean:", "isInline:", "com.seldevia.fc.common.DfException:", "void"), 238);
            // This descriptor and the next one describe the two protected methods, whose modifier
            // string differs from the one used for the public methods.
            ajc$tjp_38 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "setPersistPropsFromSysObject", "com.seldevia.operations.impl.DfOpObjProps", "com.seldevia.fc.client.IDfSysObject:", "oObject:", "com.seldevia.fc.common.DfException:", "void"), 243);
            ajc$tjp_39 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "setCopyPersistProps", "com.seldevia.operations.impl.DfOpObjProps", "com.seldevia.fc.common.DfBasicAttributes:", "oProps:", "", "void"), 248);
            ajc$tjp_40 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getFileSpec", "com.seldevia.operations.impl.DfOpObjProps", "", "", "", "com.seldevia.operations.IDfFile"), 253);
            ajc$tjp_41 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setFileSpec", "com.seldevia.operations.impl.DfOpObjProps", "com.seldevia.operations.IDfFile:", "fileSpec:", "", "void"), 258);
            ajc$tjp_42 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getInputStreamContent", "com.seldevia.operations.impl.DfOpObjProps", "", "", "", "com.seldevia.operations.IDfInputStreamContent"), 263);
            ajc$tjp_43 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setInputStreamContent", "com.seldevia.operations.impl.DfOpObjProps", "com.seldevia.operations.IDfInputStreamContent:", "inputStreamContent:", "", "void"), 268);
            ajc$tjp_44 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setIsVDMChild", "com.seldevia.operations.impl.DfOpObjProps", "boolean:", "isChild:", "", "void"), 275);
            ajc$tjp_45 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getIsVDMChild", "com.seldevia.operations.impl.DfOpObjProps", "", "", "", "boolean"), 281);
            ajc$tjp_46 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setIsDRL", "com.seldevia.operations.impl.DfOpObjProps", "boolean:", "isDRL:", "", "void"), 286);
            ajc$tjp_47 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isDRL", "com.seldevia.operations.impl.DfOpObjProps", "", "", "", "boolean"), 298);
            ajc$tjp_48 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setXMLConfigLocator", "com.seldevia.operations.impl.DfOpObjProps", "java.lang.String:", "idStr:", "", "void"), 306);
            ajc$tjp_49 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getXMLConfigLocator", "com.seldevia.operations.impl.DfOpObjProps", "", "", "", "java.lang.String"), 311);
            ajc$tjp_50 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isXMLProcessingDone", "com.seldevia.operations.impl.DfOpObjProps", "", "", "", "boolean"), 316);
            ajc$tjp_51 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setIsXMLProcessingDone", "com.seldevia.operations.impl.DfOpObjProps", "boolean:", "processingDone:", "", "void"), 324);
            // Uses an initialization join point with a constructor signature, which has no method
            // name and no return type. The constructor passes it to makeJP.
            ajc$tjp_52 = factory.makeSJP("initialization", factory.makeConstructorSig("1", "com.seldevia.operations.impl.DfOpObjProps", "", "", ""), 334);
        }
        catch (Throwable thrown)
        {
            // Any failure above, such as ClassNotFoundException, passes through rethrow unchanged.
            // Because a static initialiser cannot finish abruptly with a non-Error exception, the
            // JVM reports it as ExceptionInInitializerError. The throw statement also lets the
            // compiler treat every static final as definitely assigned after the try.
            throw rethrow(thrown);
        }
    }

    /**
     * Sets the field defaults inside the same before, after-returning and after-throwing tracing
     * frame as the methods. The before advice therefore sees an instance whose fields still hold
     * their Java defaults. m_flags, m_isInlineEntity and m_fileSpec are left at those defaults.
     */
    public DfOpObjProps()
    {
        // The join point is built lazily, at most once per call, and shared by whichever advice
        // calls run. When tracing is off, no join point is ever allocated.
        JoinPoint point = null;
        try
        {
            // The guard is checked again before each advice call instead of once per method. A
            // flag that changes mid-call can skip the before advice yet still run the later
            // advice, which is why each branch repeats the null check.
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                // Only the first branch that runs creates the join point; later branches reuse it
                // so the before and after advice see the same object.
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_52, this, this);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            m_isChild = false;
            m_versionLabels = null;
            // Each instance gets its own empty list. Sharing one list between instances would mix
            // up their associated nodes.
            m_oAssocNodes = new DfList();
            m_fIsInlineEntRegEntry = false;
            m_fIsWorkFilesRegEntry = false;
            m_oNodeWithXMLChanges = null;
            m_fReadOnly = false;
            m_fIsDone = false;
            m_configLocator = null;
            m_inputStreamContent = null;
            // This starting value is returned by getPermit until setPermit replaces it.
            m_iPermit = 7;
            // A fresh empty attribute holder. Every delegating getter reads from it until
            // setPersistPropsFromSysObject fills it or setCopyPersistProps replaces it.
            m_oPersObjProps = new DfBasicAttributes();
            // The constructor's after-returning advice takes only the join point, since there is
            // no result to report.
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_52, this, this);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$6$509ea924(point);
            }
        }
        catch (Throwable e)
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_52, this, this);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            // The original throwable is rethrown unchanged, so tracing never swallows or wraps a
            // failure.
            throw e;
        }
    }

    /**
     * Returns the list created in the constructor itself, not a copy, so the result is never null.
     * Anything added to or removed from it changes this object's state directly.
     */
    public IDfList getAssocNodes()
    {
        JoinPoint point = null;
        try
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_0, this, this);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            // The value is held in a local so that the after-returning advice and the caller
            // receive exactly the same reference.
            IDfList assocNodes = m_oAssocNodes;
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_0, this, this);
                // Reference results go to the advice as they are; only primitive results are boxed
                // first.
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(assocNodes, point);
            }
            return assocNodes;
        }
        catch (Throwable e)
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_0, this, this);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Returns the flag last stored by setIsDone, or false if it was never called.
     */
    public boolean isDone()
    {
        JoinPoint point = null;
        try
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_1, this, this);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            boolean done = m_fIsDone;
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                // The boolean is boxed only inside the tracing branch, so an untraced call does no
                // boxing at all.
                Object result = Conversions.booleanObject(done);
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_1, this, this);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, point);
            }
            return done;
        }
        catch (Throwable e)
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_1, this, this);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Stores the flag without checking it against any other state. Calling it twice with the same
     * value simply leaves it unchanged.
     */
    public void setIsDone(boolean fIsDone)
    {
        JoinPoint point = null;
        try
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                // The boxed argument becomes part of the join point, so the tracing advice can
                // record the value being set.
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_2, this, this, Conversions.booleanObject(fIsDone));
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            m_fIsDone = fIsDone;
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_2, this, this, Conversions.booleanObject(fIsDone));
                // A void method reports null as its return value to the after-returning advice.
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, point);
            }
        }
        catch (Throwable e)
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_2, this, this, Conversions.booleanObject(fIsDone));
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Reads a flag kept in this class. It is false until setInlineEntRegEntry is called and
     * unrelated to isInlineEntity.
     */
    public boolean isInlineEntRegEntry()
    {
        JoinPoint point = null;
        try
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_3, this, this);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            boolean inlineEntRegEntry = m_fIsInlineEntRegEntry;
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                Object result = Conversions.booleanObject(inlineEntRegEntry);
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_3, this, this);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, point);
            }
            return inlineEntRegEntry;
        }
        catch (Throwable e)
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_3, this, this);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Overwrites only m_fIsInlineEntRegEntry. The separate inline-entity flag read by
     * isInlineEntity keeps its value.
     */
    public void setInlineEntRegEntry(boolean fIsInlineEntRegEntry)
    {
        JoinPoint point = null;
        try
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_4, this, this, Conversions.booleanObject(fIsInlineEntRegEntry));
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            m_fIsInlineEntRegEntry = fIsInlineEntRegEntry;
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_4, this, this, Conversions.booleanObject(fIsInlineEntRegEntry));
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, point);
            }
        }
        catch (Throwable e)
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_4, this, this, Conversions.booleanObject(fIsInlineEntRegEntry));
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Returns the flag last written by setWorkFilesRegEntry, which starts as false.
     */
    public boolean isWorkFilesRegEntry()
    {
        JoinPoint point = null;
        try
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_5, this, this);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            boolean workFilesRegEntry = m_fIsWorkFilesRegEntry;
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                Object result = Conversions.booleanObject(workFilesRegEntry);
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_5, this, this);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, point);
            }
            return workFilesRegEntry;
        }
        catch (Throwable e)
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_5, this, this);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Overwrites the work-files flag. Nothing else in this class reads it, apart from its getter.
     */
    public void setWorkFilesRegEntry(boolean fIsWorkFilesRegEntry)
    {
        JoinPoint point = null;
        try
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_6, this, this, Conversions.booleanObject(fIsWorkFilesRegEntry));
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            m_fIsWorkFilesRegEntry = fIsWorkFilesRegEntry;
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_6, this, this, Conversions.booleanObject(fIsWorkFilesRegEntry));
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, point);
            }
        }
        catch (Throwable e)
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_6, this, this, Conversions.booleanObject(fIsWorkFilesRegEntry));
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Asks the current attribute holder for its object id, so after setCopyPersistProps it reports
     * the id of the replacement holder. A DfException from the holder passes through the
     * after-throwing advice and reaches the caller unchanged.
     */
    public IDfId getOpObjId()
        throws DfException
    {
        JoinPoint point = null;
        try
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_7, this, this);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            // Reads through the interface type; only the setters need the concrete class.
            IDfId objectId = m_oPersObjProps.getObjectId();
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_7, this, this);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(objectId, point);
            }
            return objectId;
        }
        catch (Throwable e)
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_7, this, this);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Writes the id into the shared attribute holder, not into a field of this class. If the
     * holder came from setCopyPersistProps, the object that was passed in sees the new id too.
     */
    public void setOpObjId(IDfId oId)
    {
        JoinPoint point = null;
        try
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_8, this, this, oId);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            ((DfBasicAttributes)m_oPersObjProps).setObjectId(oId);
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_8, this, this, oId);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, point);
            }
        }
        catch (Throwable e)
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_8, this, this, oId);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Returns the live holder rather than a copy. A change made through it shows up in every
     * delegating getter here, and after setCopyPersistProps this is the very object that was
     * passed in.
     */
    public IDfBasicAttributes getPersistentProps()
    {
        JoinPoint point = null;
        try
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_9, this, this);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            IDfBasicAttributes persistentProps = m_oPersObjProps;
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_9, this, this);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(persistentProps, point);
            }
            return persistentProps;
        }
        catch (Throwable e)
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_9, this, this);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Pure delegation: the value comes from the attribute holder and can raise DfException, which
     * is rethrown after tracing.
     */
    public String getCompoundArchitecture()
        throws DfException
    {
        JoinPoint point = null;
        try
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_10, this, this);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            String compoundArchitecture = m_oPersObjProps.getCompoundArchitecture();
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_10, this, this);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(compoundArchitecture, point);
            }
            return compoundArchitecture;
        }
        catch (Throwable e)
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_10, this, this);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Stores the value on the attribute holder through the concrete-class cast. The later
     * getCompoundArchitecture reads it back from the same holder.
     */
    public void setCompoundArchitecture(String compoundArchitecture)
        throws DfException
    {
        JoinPoint point = null;
        try
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_11, this, this, compoundArchitecture);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            ((DfBasicAttributes)m_oPersObjProps).setCompoundArchitecture(compoundArchitecture);
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_11, this, this, compoundArchitecture);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, point);
            }
        }
        catch (Throwable e)
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_11, this, this, compoundArchitecture);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Returns the holder's content type, which either setContentType or the initialisation from a
     * sys object set.
     */
    public String getContentType()
        throws DfException
    {
        JoinPoint point = null;
        try
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_12, this, this);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            String contentType = m_oPersObjProps.getContentType();
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_12, this, this);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(contentType, point);
            }
            return contentType;
        }
        catch (Throwable e)
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_12, this, this);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * The strDocFormat parameter becomes the holder's content type, so getContentType returns it
     * afterwards.
     */
    public void setContentType(String strDocFormat)
        throws DfException
    {
        JoinPoint point = null;
        try
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_13, this, this, strDocFormat);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            ((DfBasicAttributes)m_oPersObjProps).setContentType(strDocFormat);
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_13, this, this, strDocFormat);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, point);
            }
        }
        catch (Throwable e)
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_13, this, this, strDocFormat);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Returns the stored permit, which starts at 7 until setPermit changes it.
     */
    public int getPermit()
    {
        JoinPoint point = null;
        try
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_14, this, this);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            // Copied to a local so the boxed value given to the advice equals the int that is
            // returned.
            int permit = m_iPermit;
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                Object result = Conversions.intObject(permit);
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_14, this, this);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, point);
            }
            return permit;
        }
        catch (Throwable e)
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_14, this, this);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Accepts any int, including zero and negatives, with no validation.
     */
    public void setPermit(int iPermit)
    {
        JoinPoint point = null;
        try
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_15, this, this, Conversions.intObject(iPermit));
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            m_iPermit = iPermit;
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_15, this, this, Conversions.intObject(iPermit));
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, point);
            }
        }
        catch (Throwable e)
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_15, this, this, Conversions.intObject(iPermit));
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Reads the name from the attribute holder; it is not cached in this class.
     */
    public String getObjectName()
        throws DfException
    {
        JoinPoint point = null;
        try
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_16, this, this);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            String objectName = m_oPersObjProps.getObjectName();
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_16, this, this);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(objectName, point);
            }
            return objectName;
        }
        catch (Throwable e)
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_16, this, this);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Sets the name on the holder. A later setPersistPropsFromSysObject call re-initialises that
     * holder and may replace it.
     */
    public void setObjectName(String objectName)
        throws DfException
    {
        JoinPoint point = null;
        try
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_17, this, this, objectName);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            ((DfBasicAttributes)m_oPersObjProps).setObjectName(objectName);
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_17, this, this, objectName);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, point);
            }
        }
        catch (Throwable e)
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_17, this, this, objectName);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Combines two holder values with a short-circuit or. If isVirtualDoc is true, getHasChildren
     * is never called; if it is false, the result is whatever getHasChildren returns. For example,
     * false and true gives true.
     */
    public boolean isVirtualDoc()
        throws DfException
    {
        JoinPoint point = null;
        try
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_18, this, this);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            // An object with children counts as a virtual document too.
            boolean virtualDoc = ((DfBasicAttributes)m_oPersObjProps).isVirtualDoc()
                    || ((DfBasicAttributes)m_oPersObjProps).getHasChildren();
            // The result is boxed for the advice only when tracing is active.
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                Object result = Conversions.booleanObject(virtualDoc);
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_18, this, this);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, point);
            }
            return virtualDoc;
        }
        catch (Throwable e)
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_18, this, this);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Returns the node recorded by setNodeWithXMLChanges, or null if none has been recorded.
     */
    public DfOperationNode getNodeWithXMLChanges()
    {
        JoinPoint point = null;
        try
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_19, this, this);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            DfOperationNode nodeWithXMLChanges = m_oNodeWithXMLChanges;
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_19, this, this);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(nodeWithXMLChanges, point);
            }
            return nodeWithXMLChanges;
        }
        catch (Throwable e)
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_19, this, this);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Keeps the given reference as it is, and null is accepted. This class does not check the node
     * in any way.
     */
    public void setNodeWithXMLChanges(DfOperationNode oNode)
    {
        JoinPoint point = null;
        try
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_20, this, this, oNode);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            m_oNodeWithXMLChanges = oNode;
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_20, this, this, oNode);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, point);
            }
        }
        catch (Throwable e)
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_20, this, this, oNode);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Reports the local read-only flag, which starts false. It does not consult the attribute
     * holder.
     */
    public boolean getIsReadOnly()
    {
        JoinPoint point = null;
        try
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_21, this, this);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            boolean readOnly = m_fReadOnly;
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                Object result = Conversions.booleanObject(readOnly);
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_21, this, this);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, point);
            }
            return readOnly;
        }
        catch (Throwable e)
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_21, this, this);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Only affects getIsReadOnly. The lock state reported by getIsLocked comes from the holder and
     * is not changed here.
     */
    public void setReadOnly(boolean fReadOnly)
    {
        JoinPoint point = null;
        try
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_22, this, this, Conversions.booleanObject(fReadOnly));
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            m_fReadOnly = fReadOnly;
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_22, this, this, Conversions.booleanObject(fReadOnly));
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, point);
            }
        }
        catch (Throwable e)
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_22, this, this, Conversions.booleanObject(fReadOnly));
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Delegates to the holder's getCategory; setACategory writes the same value through
     * setCategory.
     */
    public String getACategory()
        throws DfException
    {
        JoinPoint point = null;
        try
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_23, this, this);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            String category = m_oPersObjProps.getCategory();
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_23, this, this);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(category, point);
            }
            return category;
        }
        catch (Throwable e)
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_23, this, this);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Writes the category on the attribute holder through the concrete-class cast, paired with
     * getACategory.
     */
    public void setACategory(String strACategory)
        throws DfException
    {
        JoinPoint point = null;
        try
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_24, this, this, strACategory);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            ((DfBasicAttributes)m_oPersObjProps).setCategory(strACategory);
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_24, this, this, strACategory);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, point);
            }
        }
        catch (Throwable e)
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_24, this, this, strACategory);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Returns the type name stored on the attribute holder.
     */
    public String getObjectType()
        throws DfException
    {
        JoinPoint point = null;
        try
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_25, this, this);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            String objectType = m_oPersObjProps.getObjectType();
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_25, this, this);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(objectType, point);
            }
            return objectType;
        }
        catch (Throwable e)
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_25, this, this);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Sets the type name on the holder. Like every holder setter, it changes the caller's object
     * if the holder came from setCopyPersistProps.
     */
    public void setObjectType(String strType)
        throws DfException
    {
        JoinPoint point = null;
        try
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_26, this, this, strType);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            ((DfBasicAttributes)m_oPersObjProps).setObjectType(strType);
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_26, this, this, strType);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, point);
            }
        }
        catch (Throwable e)
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_26, this, this, strType);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Calls the concrete DfBasicAttributes method through a cast and, unlike most holder accessors
     * here, declares no DfException.
     */
    public boolean isObjectIdValid()
    {
        JoinPoint point = null;
        try
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_27, this, this);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            boolean objectIdValid = ((DfBasicAttributes)m_oPersObjProps).isObjectIdValid();
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                Object result = Conversions.booleanObject(objectIdValid);
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_27, this, this);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, point);
            }
            return objectIdValid;
        }
        catch (Throwable e)
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_27, this, this);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Reports the lock state held by the attribute holder, which is separate from the local
     * read-only flag.
     */
    public boolean getIsLocked()
        throws DfException
    {
        JoinPoint point = null;
        try
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_28, this, this);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            boolean locked = m_oPersObjProps.getIsLocked();
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                Object result = Conversions.booleanObject(locked);
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_28, this, this);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, point);
            }
            return locked;
        }
        catch (Throwable e)
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_28, this, this);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Returns the holder's chronicle id. This class has no setter for it, so it changes only when
     * the holder is initialised or replaced.
     */
    public IDfId getChronicleId()
        throws DfException
    {
        JoinPoint point = null;
        try
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_29, this, this);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            IDfId chronicleId = m_oPersObjProps.getChronicleId();
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_29, this, this);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(chronicleId, point);
            }
            return chronicleId;
        }
        catch (Throwable e)
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_29, this, this);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Returns the field set by setVersionLabels, which is null until then. It does not read the
     * attribute holder.
     */
    public IDfVersionLabels getVersionLabels()
        throws DfException
    {
        JoinPoint point = null;
        try
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_30, this, this);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            IDfVersionLabels versionLabels = m_versionLabels;
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_30, this, this);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(versionLabels, point);
            }
            return versionLabels;
        }
        catch (Throwable e)
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_30, this, this);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Keeps the caller's reference, so later changes to that object show through getVersionLabels.
     */
    public void setVersionLabels(IDfVersionLabels vlabel)
        throws DfException
    {
        JoinPoint point = null;
        try
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_31, this, this, vlabel);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            m_versionLabels = vlabel;
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_31, this, this, vlabel);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, point);
            }
        }
        catch (Throwable e)
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_31, this, this, vlabel);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Returns the holder's title. No method here sets it, so only setPersistPropsFromSysObject or
     * setCopyPersistProps can change it.
     */
    public String getTitle()
        throws DfException
    {
        JoinPoint point = null;
        try
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_32, this, this);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            String title = m_oPersObjProps.getTitle();
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_32, this, this);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(title, point);
            }
            return title;
        }
        catch (Throwable e)
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_32, this, this);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Returns the holder's stamp value. As with the title, this class offers no setter, so it
     * changes only with the holder itself.
     */
    public int getVStamp()
        throws DfException
    {
        JoinPoint point = null;
        try
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_33, this, this);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            int vStamp = m_oPersObjProps.getVStamp();
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                Object result = Conversions.intObject(vStamp);
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_33, this, this);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, point);
            }
            return vStamp;
        }
        catch (Throwable e)
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_33, this, this);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Maps to the holder's getIsReplica. It is read-only from this class's point of view.
     */
    public boolean isReplica()
        throws DfException
    {
        JoinPoint point = null;
        try
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_34, this, this);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            boolean replica = m_oPersObjProps.getIsReplica();
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                Object result = Conversions.booleanObject(replica);
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_34, this, this);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, point);
            }
            return replica;
        }
        catch (Throwable e)
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_34, this, this);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Maps to the holder's getIsReference and offers no matching setter here.
     */
    public boolean isReference()
        throws DfException
    {
        JoinPoint point = null;
        try
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_35, this, this);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            boolean reference = m_oPersObjProps.getIsReference();
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                Object result = Conversions.booleanObject(reference);
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_35, this, this);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, point);
            }
            return reference;
        }
        catch (Throwable e)
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_35, this, this);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Returns the local flag set by setIsInlineEntity, which starts false; the holder is not
     * consulted.
     */
    public boolean isInlineEntity()
        throws DfException
    {
        JoinPoint point = null;
        try
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_36, this, this);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            boolean inlineEntity = m_isInlineEntity;
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                Object result = Conversions.booleanObject(inlineEntity);
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_36, this, this);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, point);
            }
            return inlineEntity;
        }
        catch (Throwable e)
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_36, this, this);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Changes only m_isInlineEntity. isInlineEntRegEntry keeps its own separate flag.
     */
    public void setIsInlineEntity(boolean isInline)
        throws DfException
    {
        JoinPoint point = null;
        try
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_37, this, this, Conversions.booleanObject(isInline));
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            m_isInlineEntity = isInline;
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_37, this, this, Conversions.booleanObject(isInline));
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, point);
            }
        }
        catch (Throwable e)
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_37, this, this, Conversions.booleanObject(isInline));
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Re-initialises the existing holder from the given sys object instead of replacing it.
     * Whether values set earlier through this class's setters survive depends on what init
     * overwrites. If the holder came from setCopyPersistProps, the object that was passed in is
     * re-initialised as well.
     */
    protected void setPersistPropsFromSysObject(IDfSysObject oObject)
        throws DfException
    {
        JoinPoint point = null;
        try
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_38, this, this, oObject);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            ((DfBasicAttributes)m_oPersObjProps).init(oObject);
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_38, this, this, oObject);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, point);
            }
        }
        catch (Throwable e)
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_38, this, this, oObject);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Replaces the holder with the given object itself, not a copy. From then on every delegating
     * getter and setter works on the caller's instance, and passing null makes them throw
     * NullPointerException.
     */
    protected void setCopyPersistProps(DfBasicAttributes oProps)
    {
        JoinPoint point = null;
        try
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_39, this, this, oProps);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            m_oPersObjProps = oProps;
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_39, this, this, oProps);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, point);
            }
        }
        catch (Throwable e)
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_39, this, this, oProps);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Returns the file spec, which stays null until setFileSpec is called.
     */
    public IDfFile getFileSpec()
    {
        JoinPoint point = null;
        try
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_40, this, this);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            IDfFile fileSpec = m_fileSpec;
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_40, this, this);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(fileSpec, point);
            }
            return fileSpec;
        }
        catch (Throwable e)
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_40, this, this);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Stores the reference as given; null clears it.
     */
    public void setFileSpec(IDfFile fileSpec)
    {
        JoinPoint point = null;
        try
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_41, this, this, fileSpec);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            m_fileSpec = fileSpec;
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_41, this, this, fileSpec);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, point);
            }
        }
        catch (Throwable e)
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_41, this, this, fileSpec);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Returns the stored input stream content. The constructor sets it to null explicitly.
     */
    public IDfInputStreamContent getInputStreamContent()
    {
        JoinPoint point = null;
        try
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_42, this, this);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            IDfInputStreamContent inputStreamContent = m_inputStreamContent;
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_42, this, this);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(inputStreamContent, point);
            }
            return inputStreamContent;
        }
        catch (Throwable e)
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_42, this, this);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Replaces the stored content reference. This class neither opens nor closes anything.
     */
    public void setInputStreamContent(IDfInputStreamContent inputStreamContent)
    {
        JoinPoint point = null;
        try
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_43, this, this, inputStreamContent);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            m_inputStreamContent = inputStreamContent;
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_43, this, this, inputStreamContent);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, point);
            }
        }
        catch (Throwable e)
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_43, this, this, inputStreamContent);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Records the child marker read back by getIsVDMChild. It is independent of isVirtualDoc,
     * which is derived from the holder.
     */
    public void setIsVDMChild(boolean isChild)
    {
        JoinPoint point = null;
        try
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_44, this, this, Conversions.booleanObject(isChild));
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            m_isChild = isChild;
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_44, this, this, Conversions.booleanObject(isChild));
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, point);
            }
        }
        catch (Throwable e)
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_44, this, this, Conversions.booleanObject(isChild));
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Returns the child marker, which starts false in the constructor.
     */
    public boolean getIsVDMChild()
    {
        JoinPoint point = null;
        try
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_45, this, this);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            boolean child = m_isChild;
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                Object result = Conversions.booleanObject(child);
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_45, this, this);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, point);
            }
            return child;
        }
        catch (Throwable e)
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_45, this, this);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Sets or clears only the lowest bit of m_flags and leaves the XML bit untouched. For example,
     * starting from 3, setIsDRL(false) gives 3 & ~1 = 2, so isXMLProcessingDone stays true.
     */
    public void setIsDRL(boolean isDRL)
    {
        JoinPoint point = null;
        try
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_46, this, this, Conversions.booleanObject(isDRL));
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            // Compound assignment on a short narrows the int result implicitly. With only bits 1
            // and 2 in use, nothing is lost.
            if (isDRL)
                m_flags |= S_IS_DRL;
            else
                m_flags &= ~S_IS_DRL;
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_46, this, this, Conversions.booleanObject(isDRL));
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, point);
            }
        }
        catch (Throwable e)
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_46, this, this, Conversions.booleanObject(isDRL));
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    public boolean isDRL()
    {
        JoinPoint point = null;
        try
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_47, this, this);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            // Masks out every other bit before comparing. With m_flags = 2, (2 & 1) == 1 is false;
            // with m_flags = 3, it is true.
            boolean drl = (m_flags & S_IS_DRL) == S_IS_DRL;
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                Object result = Conversions.booleanObject(drl);
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_47, this, this);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, point);
            }
            return drl;
        }
        catch (Throwable e)
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_47, this, this);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Stores the idStr value as given, with no parsing; null resets it to the constructor's
     * default.
     */
    public void setXMLConfigLocator(String idStr)
    {
        JoinPoint point = null;
        try
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_48, this, this, idStr);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            m_configLocator = idStr;
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_48, this, this, idStr);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, point);
            }
        }
        catch (Throwable e)
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_48, this, this, idStr);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Returns whatever setXMLConfigLocator stored, or null if it was never called.
     */
    public String getXMLConfigLocator()
    {
        JoinPoint point = null;
        try
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_49, this, this);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            String configLocator = m_configLocator;
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_49, this, this);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(configLocator, point);
            }
            return configLocator;
        }
        catch (Throwable e)
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_49, this, this);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Tests only the second bit of m_flags, so the lowest bit does not affect the result.
     */
    public boolean isXMLProcessingDone()
    {
        JoinPoint point = null;
        try
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_50, this, this);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            // For example, with m_flags = 1, (1 & 2) == 2 is false; after
            // setIsXMLProcessingDone(true), m_flags is 3 and the test is true.
            boolean processingDone = (m_flags & S_XML_PROCESSING_DONE) == S_XML_PROCESSING_DONE;
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                Object result = Conversions.booleanObject(processingDone);
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_50, this, this);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, point);
            }
            return processingDone;
        }
        catch (Throwable e)
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_50, this, this);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Sets or clears the second bit of m_flags while keeping the lowest bit. For example, from 1,
     * passing true gives 1 | 2 = 3.
     */
    public void setIsXMLProcessingDone(boolean processingDone)
    {
        JoinPoint point = null;
        try
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_51, this, this, Conversions.booleanObject(processingDone));
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            // Clearing uses the complement mask, so ~2 keeps every bit except the second one.
            if (processingDone)
                m_flags |= S_XML_PROCESSING_DONE;
            else
                m_flags &= ~S_XML_PROCESSING_DONE;
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_51, this, this, Conversions.booleanObject(processingDone));
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, point);
            }
        }
        catch (Throwable e)
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_51, this, this, Conversions.booleanObject(processingDone));
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    // Rethrows any throwable unchanged without having to declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown)
        throws T
    {
        // The cast to T is erased at run time, so the original throwable passes through unwrapped.
        // The RuntimeException return type lets callers write throw rethrow(...) so the compiler
        // sees the path end.
        throw (T)thrown;
    }
}

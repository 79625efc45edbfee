/*
 * Holds the per-object settings of an inbound operation in a mutable bean that extends
 * DfOpObjProps: an object id, a content stream, a scan document, a template object, strings for
 * naming, folder, chunk root and ACLs, a lifecycle state, a table of string variables, and four
 * booleans packed as bits into the short m_flags. Callers fill it through the setters and read it
 * back through the getters. Apart from the lazily created variable table and the flag bits, each
 * accessor just stores or returns one field by reference. Every public member follows one tracing
 * pattern: when BaseTracingAspect.ajc$if_0() is true it builds one JoinPoint from a static
 * descriptor and hands it to TracingAspect before the body, after a normal return with the result,
 * and on any Throwable before rethrowing it. The static initializer builds all forty-two
 * descriptors at class initialization, so they are in place before the constructor or any method
 * can use them.
 */
package com.seldevia.operations.inbound.impl;

import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfId;
import com.seldevia.fc.common.IDfId;
import com.seldevia.fc.tracing.impl.aspects.BaseTracingAspect;
import com.seldevia.fc.tracing.impl.aspects.TracingAspect;
import com.seldevia.operations.IDfFile;
import com.seldevia.operations.contentdetectors.IDfCDScanDocument;
import com.seldevia.operations.impl.DfOpObjProps;

import java.io.ByteArrayOutputStream;
import java.util.Hashtable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Plain property holder: no method here reads one field to decide another, so the setters can be
 * called in any order. Each accessor is wrapped in identical tracing code, and only the few lines
 * between the before and after-returning hooks carry the real work.
 */
public class DfInOpObjProps extends DfOpObjProps {

   /**
    * Bit masks for the four booleans packed into m_flags. The value 4 is not used by any of them.
    * The flag methods below test and set the same values as the literals 1, 2, 8 and 16 rather
    * than through these names, so a change to a constant alone does not move a flag.
    */
   private static final short S_IS_NEW_OBJECTID_CREATED = 1;
   private static final short S_MAKE_OBJECT_FOR_CHUNK = 2;
   private static final short S_OLE_PROCESSING_DONE = 8;
   private static final short S_IS_DRL = 16;
   /**
    * Starts as DfId.DF_NULLID, not null, and is returned as-is by getObjectId; only setObjectId
    * replaces it.
    */
   private IDfId m_oOldObjId;
   /**
    * Held by reference: getContent hands out this same stream object, so bytes written by one
    * holder are seen by every other.
    */
   private ByteArrayOutputStream m_oContentStream;
   /**
    * Not touched by the constructor, so it keeps the Java default of false until
    * setTemplateObjectForImport is called.
    */
   private boolean m_fTemplObj;
   private IDfCDScanDocument m_oScanDoc;
   /**
    * Set only through setNewObjectName; null after construction.
    */
   private String m_strNewObjectName;
   /**
    * Together with m_rootElementOfChunk and m_fileSpec below, not assigned in the constructor, so
    * these start at the Java default of null.
    */
   private String m_docbaseFolderPath;
   private String m_rootElementOfChunk;
   private IDfFile m_fileSpec;
   /**
    * Template object returned by getTemplateForNewObject; null until setTemplateForNewObject
    * stores one.
    */
   private IDfSysObject m_oTemplateObj;
   /**
    * Created lazily by the first call to getExternalVariable or setExternalVariable, so
    * getExternalVariables returns null until one of them has run. Keys and values are expected to
    * be Strings, since getExternalVariable casts every value it reads to String.
    */
   private Hashtable m_variableValues;
   /**
    * The three ACL strings are stored independently: no setter checks or combines them, and each
    * may be null.
    */
   private String m_defaultACL;
   private String m_aclName;
   private String m_aclDomain;
   /**
    * Starts at 0; setLifecycleState accepts any int, negative values included, with no range
    * check.
    */
   private int m_lifecycleState;
   /**
    * Packed booleans: bit 1 new object id created, bit 2 make object for chunk, bit 8 OLE
    * processing done, bit 16 DRL. Starts at 0, so all four read false until set.
    */
   private short m_flags;
   /**
    * Kept as a string and read back unchanged by getAnchorInDRL; no code here ties it to the DRL
    * bit in m_flags.
    */
   private String m_anchorInDRL;
   /**
    * Written by the method useTemplateACL(boolean) and read by getUseTemplateACL; false after
    * construction.
    */
   private boolean m_useTemplateACL;
   /**
    * Static join-point descriptors, one per traced member, all assigned in the static initializer.
    * Each method passes its own descriptor to Factory.makeJP, e.g. getObjectId uses ajc$tjp_0,
    * setObjectId uses ajc$tjp_1, and the constructor uses ajc$tjp_41; reusing the wrong index
    * would make traces report the wrong member.
    */
   private static final JoinPoint.StaticPart ajc$tjp_0;
   private static final JoinPoint.StaticPart ajc$tjp_1;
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
   private static final JoinPoint.StaticPart ajc$tjp_2;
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
   private static final JoinPoint.StaticPart ajc$tjp_3;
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
   private static final JoinPoint.StaticPart ajc$tjp_4;
   private static final JoinPoint.StaticPart ajc$tjp_40;
   private static final JoinPoint.StaticPart ajc$tjp_41;
   private static final JoinPoint.StaticPart ajc$tjp_5;
   private static final JoinPoint.StaticPart ajc$tjp_6;
   private static final JoinPoint.StaticPart ajc$tjp_7;
   private static final JoinPoint.StaticPart ajc$tjp_8;
   private static final JoinPoint.StaticPart ajc$tjp_9;

   /**
    * Runs after the implicit call to the DfOpObjProps constructor, so any work done by the
    * superclass constructor happens before the before hook below is reached.
    */
   public DfInOpObjProps() {
      // Built at most once per call and shared by whichever hooks run, so the before and after
      // records of one call carry the same JoinPoint object.
      JoinPoint point = null;
      try {
         // Each hook is guarded separately: the guard is evaluated again before every hook call,
         // and when it is false the JoinPoint is never built and no TracingAspect method is
         // called.
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               // The constructor takes no arguments, so the join point carries only this as both
               // the executing object and the target.
               point = Factory.makeJP(ajc$tjp_41, this, this);
            }
            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
         }
         // Using DF_NULLID rather than null lets getObjectId return a non-null id on a fresh
         // object; only an explicit setObjectId(null) makes it return null.
         this.m_oOldObjId = DfId.DF_NULLID;
         this.m_oContentStream = null;
         this.m_oScanDoc = null;
         this.m_strNewObjectName = null;
         this.m_variableValues = null;
         this.m_defaultACL = null;
         this.m_aclName = null;
         this.m_aclDomain = null;
         // Zero clears all four packed flags, so every is/should flag getter returns false until
         // its setter runs.
         this.m_flags = 0;
         this.m_lifecycleState = 0;
         this.m_anchorInDRL = null;
         this.m_useTemplateACL = false;
         // Reached only when every assignment above has completed; any exception skips straight to
         // the catch block and its after-throwing hook instead.
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               // Built here only if the first guard did not build it, so when both hooks run they
               // share one join point.
               point = Factory.makeJP(ajc$tjp_41, this, this);
            }
            // A constructor has no result, so this hook receives only the join point, unlike the
            // method hooks, which also take a result object.
            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$6$509ea924(point);
         }
      } catch (Throwable e) {
         // Any Throwable, checked or not, passes through here; the hook only observes it, and
         // nothing in this block replaces or wraps it.
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_41, this, this);
            }
            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
         }
         // Rethrown unchanged, so callers see exactly the exception raised in the body, after
         // tracing has recorded it.
         throw e;
      }
   }

   /**
    * Returns DfId.DF_NULLID on a fresh object, or whatever the last setObjectId stored, including
    * null.
    */
   public IDfId getObjectId() {
      JoinPoint point = null;
      try {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_0, this, this);
            }
            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
         }
         // Read into a local once so the value handed to the after-returning hook is the same
         // reference that is returned.
         IDfId objectId = this.m_oOldObjId;
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_0, this, this);
            }
            // The result goes to the hook as an Object; IDfId is a reference type, so it is passed
            // without boxing.
            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(objectId, point);
         }
         return objectId;
      } catch (Throwable e) {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_0, this, this);
            }
            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
         }
         // Same rethrow as in every other traced member: tracing never swallows an exception from
         // the body.
         throw e;
      }
   }

   /**
    * Accepts any id, null included, with no check; the next getObjectId returns exactly this
    * reference.
    */
   public void setObjectId(IDfId oId) {
      JoinPoint point = null;
      try {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               // The argument is included in the join point, so the before hook can record the id
               // being stored.
               point = Factory.makeJP(ajc$tjp_1, this, this, oId);
            }
            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
         }
         this.m_oOldObjId = oId;
         // The method is void, so null stands for the return value passed to the after-returning
         // hook; every setter in this class does the same.
         Object result = null;
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_1, this, this, oId);
            }
            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, point);
         }
      } catch (Throwable e) {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_1, this, this, oId);
            }
            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
         }
         throw e;
      }
   }

   /**
    * Returns the stored stream itself, null after construction; writing to it changes the content
    * every other holder sees.
    */
   public ByteArrayOutputStream getContent() {
      JoinPoint point = null;
      try {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_2, this, this);
            }
            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
         }
         // No copy is made: the local is the same ByteArrayOutputStream object as the field.
         ByteArrayOutputStream content = this.m_oContentStream;
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_2, this, this);
            }
            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(content, point);
         }
         return content;
      } catch (Throwable e) {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_2, this, this);
            }
            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
         }
         throw e;
      }
   }

   /**
    * Stores the reference as given; a stream already held is replaced without being touched, and
    * null clears the content.
    */
   public void setContent(ByteArrayOutputStream oContentStream) {
      JoinPoint point = null;
      try {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               // The stream object itself becomes a join-point argument, so a trace sees the same
               // instance that is stored.
               point = Factory.makeJP(ajc$tjp_3, this, this, oContentStream);
            }
            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
         }
         this.m_oContentStream = oContentStream;
         Object result = null;
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_3, this, this, oContentStream);
            }
            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, point);
         }
      } catch (Throwable e) {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_3, this, this, oContentStream);
            }
            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
         }
         throw e;
      }
   }

   /**
    * Returns false until setTemplateObjectForImport(true) runs, since the constructor never
    * assigns m_fTemplObj.
    */
   public boolean isTemplateObjectForImport() {
      JoinPoint point = null;
      try {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_4, this, this);
            }
            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
         }
         boolean templateObj = this.m_fTemplObj;
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            // The hook takes an Object, so the primitive result is boxed first; the unboxed local
            // is what the method returns.
            Object boxed = Conversions.booleanObject(templateObj);
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_4, this, this);
            }
            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(boxed, point);
         }
         return templateObj;
      } catch (Throwable e) {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_4, this, this);
            }
            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
         }
         throw e;
      }
   }

   /**
    * Plain store with no side effects on m_flags or on the template object field.
    */
   public void setTemplateObjectForImport(boolean fTemplObj) {
      JoinPoint point = null;
      try {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               // The primitive argument is boxed through Conversions.booleanObject because
               // join-point arguments are Objects.
               point = Factory.makeJP(ajc$tjp_5, this, this, Conversions.booleanObject(fTemplObj));
            }
            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
         }
         this.m_fTemplObj = fTemplObj;
         Object result = null;
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_5, this, this, Conversions.booleanObject(fTemplObj));
            }
            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, point);
         }
      } catch (Throwable e) {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_5, this, this, Conversions.booleanObject(fTemplObj));
            }
            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
         }
         throw e;
      }
   }

   /**
    * Stored as given; this value is not merged with m_aclName or m_aclDomain here, and null clears
    * it.
    */
   public void setDefaultACL(String defaultACL) {
      JoinPoint point = null;
      try {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_6, this, this, defaultACL);
            }
            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
         }
         this.m_defaultACL = defaultACL;
         Object result = null;
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_6, this, this, defaultACL);
            }
            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, point);
         }
      } catch (Throwable e) {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_6, this, this, defaultACL);
            }
            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
         }
         throw e;
      }
   }

   /**
    * Null after construction and until setDefaultACL stores a value.
    */
   public String getDefaultACL() {
      JoinPoint point = null;
      try {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_7, this, this);
            }
            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
         }
         String defaultACL = this.m_defaultACL;
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_7, this, this);
            }
            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(defaultACL, point);
         }
         return defaultACL;
      } catch (Throwable e) {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_7, this, this);
            }
            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
         }
         throw e;
      }
   }

   /**
    * Returns the scan document reference last stored, or null when none has been set.
    */
   public IDfCDScanDocument getScanDocument() {
      JoinPoint point = null;
      try {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_8, this, this);
            }
            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
         }
         IDfCDScanDocument scanDocument = this.m_oScanDoc;
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_8, this, this);
            }
            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(scanDocument, point);
         }
         return scanDocument;
      } catch (Throwable e) {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_8, this, this);
            }
            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
         }
         throw e;
      }
   }

   /**
    * Replaces any previous scan document reference; null clears it.
    */
   public void setScanDocument(IDfCDScanDocument oScanDoc) {
      JoinPoint point = null;
      try {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_9, this, this, oScanDoc);
            }
            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
         }
         this.m_oScanDoc = oScanDoc;
         Object result = null;
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_9, this, this, oScanDoc);
            }
            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, point);
         }
      } catch (Throwable e) {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_9, this, this, oScanDoc);
            }
            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
         }
         throw e;
      }
   }

   /**
    * Null after construction; returns whatever setNewObjectName stored.
    */
   public String getNewObjectName() {
      JoinPoint point = null;
      try {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_10, this, this);
            }
            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
         }
         String newObjectName = this.m_strNewObjectName;
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_10, this, this);
            }
            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(newObjectName, point);
         }
         return newObjectName;
      } catch (Throwable e) {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_10, this, this);
            }
            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
         }
         throw e;
      }
   }

   /**
    * No trimming or validation: an empty string is stored and returned as an empty string.
    */
   public void setNewObjectName(String strName) {
      JoinPoint point = null;
      try {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_11, this, this, strName);
            }
            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
         }
         this.m_strNewObjectName = strName;
         Object result = null;
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_11, this, this, strName);
            }
            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, point);
         }
      } catch (Throwable e) {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_11, this, this, strName);
            }
            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
         }
         throw e;
      }
   }

   /**
    * Never assigned in the constructor, so this returns null until setDocbaseFolderPath runs.
    */
   public String getDocbaseFolderPath() {
      JoinPoint point = null;
      try {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_12, this, this);
            }
            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
         }
         String folderPath = this.m_docbaseFolderPath;
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_12, this, this);
            }
            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(folderPath, point);
         }
         return folderPath;
      } catch (Throwable e) {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_12, this, this);
            }
            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
         }
         throw e;
      }
   }

   /**
    * Stored verbatim; no separator or format check is applied to the path.
    */
   public void setDocbaseFolderPath(String folderPath) {
      JoinPoint point = null;
      try {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_13, this, this, folderPath);
            }
            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
         }
         this.m_docbaseFolderPath = folderPath;
         Object result = null;
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_13, this, this, folderPath);
            }
            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, point);
         }
      } catch (Throwable e) {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_13, this, this, folderPath);
            }
            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
         }
         throw e;
      }
   }

   /**
    * Null until setRootElementOfChunk stores a value; not reset by the constructor.
    */
   public String getRootElementOfChunk() {
      JoinPoint point = null;
      try {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_14, this, this);
            }
            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
         }
         String rootElement = this.m_rootElementOfChunk;
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_14, this, this);
            }
            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(rootElement, point);
         }
         return rootElement;
      } catch (Throwable e) {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_14, this, this);
            }
            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
         }
         throw e;
      }
   }

   /**
    * Stored as given; nothing here relates it to the make-object-for-chunk bit in m_flags.
    */
   public void setRootElementOfChunk(String element) {
      JoinPoint point = null;
      try {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_15, this, this, element);
            }
            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
         }
         this.m_rootElementOfChunk = element;
         Object result = null;
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_15, this, this, element);
            }
            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, point);
         }
      } catch (Throwable e) {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_15, this, this, element);
            }
            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
         }
         throw e;
      }
   }

   /**
    * Overrides the DfOpObjProps accessor and reads this class's own m_fileSpec field, so a file
    * spec held by the superclass is not consulted here.
    */
   @Override
   public IDfFile getFileSpec() {
      JoinPoint point = null;
      try {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_16, this, this);
            }
            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
         }
         IDfFile fileSpec = this.m_fileSpec;
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_16, this, this);
            }
            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(fileSpec, point);
         }
         return fileSpec;
      } catch (Throwable e) {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_16, this, this);
            }
            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
         }
         throw e;
      }
   }

   /**
    * Writes only this class's m_fileSpec; paired with getFileSpec above, which reads the same
    * field.
    */
   @Override
   public void setFileSpec(IDfFile fileSpec) {
      JoinPoint point = null;
      try {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_17, this, this, fileSpec);
            }
            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
         }
         this.m_fileSpec = fileSpec;
         Object result = null;
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_17, this, this, fileSpec);
            }
            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, point);
         }
      } catch (Throwable e) {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_17, this, this, fileSpec);
            }
            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
         }
         throw e;
      }
   }

   /**
    * Returns the template last stored; null on a fresh object.
    */
   public IDfSysObject getTemplateForNewObject() {
      JoinPoint point = null;
      try {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_18, this, this);
            }
            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
         }
         IDfSysObject template = this.m_oTemplateObj;
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_18, this, this);
            }
            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(template, point);
         }
         return template;
      } catch (Throwable e) {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_18, this, this);
            }
            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
         }
         throw e;
      }
   }

   /**
    * Stores the reference only; the template's ACL is not copied here, and getUseTemplateACL is a
    * separate flag.
    */
   public void setTemplateForNewObject(IDfSysObject oTemplate) {
      JoinPoint point = null;
      try {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_19, this, this, oTemplate);
            }
            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
         }
         this.m_oTemplateObj = oTemplate;
         Object result = null;
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_19, this, this, oTemplate);
            }
            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, point);
         }
      } catch (Throwable e) {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_19, this, this, oTemplate);
            }
            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
         }
         throw e;
      }
   }

   /**
    * Returns 0 on a fresh object, since the constructor sets the state explicitly.
    */
   public int getLifecycleState() {
      JoinPoint point = null;
      try {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_20, this, this);
            }
            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
         }
         int lifecycleState = this.m_lifecycleState;
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            // The int result is boxed with Conversions.intObject for the hook while the primitive
            // is returned.
            Object boxed = Conversions.intObject(lifecycleState);
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_20, this, this);
            }
            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(boxed, point);
         }
         return lifecycleState;
      } catch (Throwable e) {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_20, this, this);
            }
            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
         }
         throw e;
      }
   }

   /**
    * Any int is accepted, including negatives; no range or transition check is made.
    */
   public void setLifecycleState(int lifecycleState) {
      JoinPoint point = null;
      try {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               // Boxed for the join-point arguments, the same way the boolean setters box theirs.
               point = Factory.makeJP(ajc$tjp_21, this, this, Conversions.intObject(lifecycleState));
            }
            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
         }
         this.m_lifecycleState = lifecycleState;
         Object result = null;
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_21, this, this, Conversions.intObject(lifecycleState));
            }
            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, point);
         }
      } catch (Throwable e) {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_21, this, this, Conversions.intObject(lifecycleState));
            }
            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
         }
         throw e;
      }
   }

   /**
    * Reads bit 1 of m_flags; false on a fresh object because the constructor sets m_flags to 0.
    */
   public boolean isNewObjectIdCreated() {
      JoinPoint point = null;
      try {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_22, this, this);
            }
            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
         }
         boolean flagSet;
         boolean result;
         // Masking isolates bit 1: with m_flags 27 (16+8+2+1), 27 & 1 is 1 and the result is true;
         // with 26, 26 & 1 is 0 and it is false.
         if ((this.m_flags & 1) == 1) {
            flagSet = true;
            result = flagSet;
         } else {
            flagSet = false;
            result = flagSet;
         }
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            Object boxed = Conversions.booleanObject(flagSet);
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_22, this, this);
            }
            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(boxed, point);
         }
         return result;
      } catch (Throwable e) {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_22, this, this);
            }
            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
         }
         throw e;
      }
   }

   /**
    * Sets or clears only bit 1; the other three packed flags keep their values.
    */
   public void setIsNewObjectIdCreated(boolean isNewObjectIdCreated) {
      JoinPoint point = null;
      try {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_23, this, this, Conversions.booleanObject(isNewObjectIdCreated));
            }
            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
         }
         if (isNewObjectIdCreated) {
            // OR sets bit 1: 26 | 1 is 27. The cast back to short is needed because the OR is
            // computed as int, and with flags limited to the low bits nothing is lost.
            this.m_flags = (short)(this.m_flags | 1);
         } else {
            // AND with -2, whose bits are all ones except bit 1, clears just that bit: 27 & -2 is
            // 26.
            this.m_flags = (short)(this.m_flags & -2);
         }
         Object result = null;
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_23, this, this, Conversions.booleanObject(isNewObjectIdCreated));
            }
            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, point);
         }
      } catch (Throwable e) {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_23, this, this, Conversions.booleanObject(isNewObjectIdCreated));
            }
            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
         }
         throw e;
      }
   }

   /**
    * Reading has a side effect: when the table does not exist yet it is created empty, so after
    * this call getExternalVariables returns an empty table instead of null.
    */
   public String getExternalVariable(String varName) {
      JoinPoint point = null;
      try {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_24, this, this, varName);
            }
            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
         }
         String result;
         String value;
         // In this branch no lookup happens, so even a null varName returns null here without an
         // exception.
         if (this.m_variableValues == null) {
            this.m_variableValues = new Hashtable();
            result = value = null;
         } else {
            // Hashtable.get returns null for an absent name and throws NullPointerException for a
            // null name; the cast throws ClassCastException if a non-String value was put into the
            // table.
            value = (String)this.m_variableValues.get(varName);
            result = value;
         }
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_24, this, this, varName);
            }
            // The hook receives value, the same reference that is returned as result.
            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(value, point);
         }
         return result;
      } catch (Throwable e) {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_24, this, this, varName);
            }
            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
         }
         throw e;
      }
   }

   /**
    * Returns the live table, not a copy: entries added or removed through it change what
    * getExternalVariable later returns. Null until getExternalVariable or setExternalVariable has
    * created it.
    */
   public Hashtable getExternalVariables() {
      JoinPoint point = null;
      try {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_25, this, this);
            }
            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
         }
         Hashtable variables = this.m_variableValues;
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_25, this, this);
            }
            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(variables, point);
         }
         return variables;
      } catch (Throwable e) {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_25, this, this);
            }
            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
         }
         throw e;
      }
   }

   /**
    * Adds or replaces one entry; a duplicate name overwrites the earlier value.
    */
   public void setExternalVariable(String varName, String value) {
      JoinPoint point = null;
      try {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_26, this, this, varName, value);
            }
            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
         }
         // Creates the table on first use, the same way getExternalVariable does, so either call
         // may come first.
         if (this.m_variableValues == null) {
            this.m_variableValues = new Hashtable();
         }

         // Hashtable rejects nulls, so a null varName or null value throws NullPointerException
         // here and the after-throwing hook records it.
         this.m_variableValues.put(varName, value);
         Object result = null;
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_26, this, this, varName, value);
            }
            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, point);
         }
      } catch (Throwable e) {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_26, this, this, varName, value);
            }
            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
         }
         throw e;
      }
   }

   /**
    * Reads bit 2 of m_flags; false on a fresh object.
    */
   public boolean shouldMakeObjectForChunk() {
      JoinPoint point = null;
      try {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_27, this, this);
            }
            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
         }
         boolean flagSet;
         boolean result;
         // With m_flags 27, 27 & 2 is 2, so the flag reads true; with 25 (16+8+1), 25 & 2 is 0 and
         // it reads false.
         if ((this.m_flags & 2) == 2) {
            flagSet = true;
            result = flagSet;
         } else {
            flagSet = false;
            result = flagSet;
         }
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            Object boxed = Conversions.booleanObject(flagSet);
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_27, this, this);
            }
            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(boxed, point);
         }
         return result;
      } catch (Throwable e) {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_27, this, this);
            }
            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
         }
         throw e;
      }
   }

   /**
    * Sets or clears only bit 2, leaving the other flags as they were.
    */
   public void setShouldMakeObjectForChunk(boolean makeObject) {
      JoinPoint point = null;
      try {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_28, this, this, Conversions.booleanObject(makeObject));
            }
            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
         }
         if (makeObject) {
            // OR sets bit 2: 25 | 2 is 27.
            this.m_flags = (short)(this.m_flags | 2);
         } else {
            // AND with -3 clears only bit 2: 27 & -3 is 25.
            this.m_flags = (short)(this.m_flags & -3);
         }
         Object result = null;
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_28, this, this, Conversions.booleanObject(makeObject));
            }
            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, point);
         }
      } catch (Throwable e) {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_28, this, this, Conversions.booleanObject(makeObject));
            }
            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
         }
         throw e;
      }
   }

   /**
    * Stored independently of the domain and the default ACL; null clears it.
    */
   public void setACLName(String aclName) {
      JoinPoint point = null;
      try {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_29, this, this, aclName);
            }
            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
         }
         this.m_aclName = aclName;
         Object result = null;
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_29, this, this, aclName);
            }
            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, point);
         }
      } catch (Throwable e) {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_29, this, this, aclName);
            }
            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
         }
         throw e;
      }
   }

   /**
    * Returns the name last stored by setACLName; null on a fresh object.
    */
   public String getACLName() {
      JoinPoint point = null;
      try {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_30, this, this);
            }
            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
         }
         String aclName = this.m_aclName;
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_30, this, this);
            }
            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(aclName, point);
         }
         return aclName;
      } catch (Throwable e) {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_30, this, this);
            }
            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
         }
         throw e;
      }
   }

   /**
    * Stored as given; no check that a name has been set alongside it.
    */
   public void setACLDomain(String aclDomain) {
      JoinPoint point = null;
      try {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_31, this, this, aclDomain);
            }
            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
         }
         this.m_aclDomain = aclDomain;
         Object result = null;
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_31, this, this, aclDomain);
            }
            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, point);
         }
      } catch (Throwable e) {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_31, this, this, aclDomain);
            }
            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
         }
         throw e;
      }
   }

   /**
    * Null after construction and until setACLDomain stores a value.
    */
   public String getACLDomain() {
      JoinPoint point = null;
      try {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_32, this, this);
            }
            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
         }
         String aclDomain = this.m_aclDomain;
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_32, this, this);
            }
            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(aclDomain, point);
         }
         return aclDomain;
      } catch (Throwable e) {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_32, this, this);
            }
            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
         }
         throw e;
      }
   }

   /**
    * Reads bit 8 of m_flags; false on a fresh object.
    */
   public boolean isOLEProcessingDone() {
      JoinPoint point = null;
      try {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_33, this, this);
            }
            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
         }
         boolean flagSet;
         boolean result;
         // With m_flags 27 (16+8+2+1), 27 & 8 is 8 and the result is true; with 19 (16+2+1), 19 &
         // 8 is 0 and it is false.
         if ((this.m_flags & 8) == 8) {
            flagSet = true;
            result = flagSet;
         } else {
            flagSet = false;
            result = flagSet;
         }
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            Object boxed = Conversions.booleanObject(flagSet);
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_33, this, this);
            }
            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(boxed, point);
         }
         return result;
      } catch (Throwable e) {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_33, this, this);
            }
            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
         }
         throw e;
      }
   }

   /**
    * Sets or clears only bit 8; the other packed flags are untouched.
    */
   public void setIsOLEProcessingDone(boolean processingDone) {
      JoinPoint point = null;
      try {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_34, this, this, Conversions.booleanObject(processingDone));
            }
            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
         }
         if (processingDone) {
            // OR sets bit 8: 19 | 8 is 27.
            this.m_flags = (short)(this.m_flags | 8);
         } else {
            // AND with -9 clears only bit 8: 27 & -9 is 19.
            this.m_flags = (short)(this.m_flags & -9);
         }
         Object result = null;
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_34, this, this, Conversions.booleanObject(processingDone));
            }
            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, point);
         }
      } catch (Throwable e) {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_34, this, this, Conversions.booleanObject(processingDone));
            }
            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
         }
         throw e;
      }
   }

   /**
    * Returns the anchor string as stored; it does not depend on whether the DRL bit is set.
    */
   public String getAnchorInDRL() {
      JoinPoint point = null;
      try {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_35, this, this);
            }
            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
         }
         String anchor = this.m_anchorInDRL;
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_35, this, this);
            }
            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(anchor, point);
         }
         return anchor;
      } catch (Throwable e) {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_35, this, this);
            }
            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
         }
         throw e;
      }
   }

   /**
    * Stored as given; null clears it.
    */
   public void setAnchorInDRL(String anchor) {
      JoinPoint point = null;
      try {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_36, this, this, anchor);
            }
            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
         }
         this.m_anchorInDRL = anchor;
         Object result = null;
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_36, this, this, anchor);
            }
            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, point);
         }
      } catch (Throwable e) {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_36, this, this, anchor);
            }
            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
         }
         throw e;
      }
   }

   /**
    * Overrides the DfOpObjProps setter and keeps the flag in this class's m_flags, as bit 16,
    * rather than calling the superclass.
    */
   @Override
   public void setIsDRL(boolean isDRL) {
      JoinPoint point = null;
      try {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_37, this, this, Conversions.booleanObject(isDRL));
            }
            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
         }
         if (isDRL) {
            // OR sets bit 16: 11 (8+2+1) | 16 is 27.
            this.m_flags = (short)(this.m_flags | 16);
         } else {
            // AND with -17 clears only bit 16: 27 & -17 is 11, leaving bits 1, 2 and 8 set.
            this.m_flags = (short)(this.m_flags & -17);
         }
         Object result = null;
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_37, this, this, Conversions.booleanObject(isDRL));
            }
            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, point);
         }
      } catch (Throwable e) {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_37, this, this, Conversions.booleanObject(isDRL));
            }
            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
         }
         throw e;
      }
   }

   /**
    * Reads bit 16 of this class's m_flags, the same bit setIsDRL writes; false on a fresh object.
    */
   @Override
   public boolean isDRL() {
      JoinPoint point = null;
      try {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_38, this, this);
            }
            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
         }
         boolean flagSet;
         boolean result;
         // With m_flags 27, 27 & 16 is 16 and the result is true; with 11, 11 & 16 is 0 and it is
         // false.
         if ((this.m_flags & 16) == 16) {
            flagSet = true;
            result = flagSet;
         } else {
            flagSet = false;
            result = flagSet;
         }
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            Object boxed = Conversions.booleanObject(flagSet);
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_38, this, this);
            }
            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(boxed, point);
         }
         return result;
      } catch (Throwable e) {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_38, this, this);
            }
            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
         }
         throw e;
      }
   }

   /**
    * Despite its verb-like name this is a setter: it only stores the flag that getUseTemplateACL
    * returns, and it does not read the template object.
    */
   public void useTemplateACL(boolean useTemplateACL) {
      JoinPoint point = null;
      try {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_39, this, this, Conversions.booleanObject(useTemplateACL));
            }
            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
         }
         this.m_useTemplateACL = useTemplateACL;
         Object result = null;
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_39, this, this, Conversions.booleanObject(useTemplateACL));
            }
            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, point);
         }
      } catch (Throwable e) {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_39, this, this, Conversions.booleanObject(useTemplateACL));
            }
            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
         }
         throw e;
      }
   }

   /**
    * Returns false until useTemplateACL(true) runs.
    */
   public boolean getUseTemplateACL() {
      JoinPoint point = null;
      try {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_40, this, this);
            }
            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
         }
         boolean useTemplateACL = this.m_useTemplateACL;
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            Object boxed = Conversions.booleanObject(useTemplateACL);
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_40, this, this);
            }
            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(boxed, point);
         }
         return useTemplateACL;
      } catch (Throwable e) {
         if (BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_40, this, this);
            }
            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
         }
         throw e;
      }
   }

   static {
      // Runs once when the class is initialized, so every descriptor is assigned before the
      // constructor or any method can read it.
      try {
         // Class.forName can throw the checked ClassNotFoundException, which is why the block
         // catches Throwable.
         Factory factory = new Factory("DfInOpObjProps.java", Class.forName("com.seldevia.operations.inbound.impl.DfInOpObjProps"));
         // Each descriptor has the kind "method-execution" and a signature built from modifiers
         // ("1" is the public modifier bit), method name, declaring type, colon-separated
         // parameter types and names, declared exceptions (none), and return type; the last
         // argument is passed through as the join point's source location.
         ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getObjectId", "com.seldevia.operations.inbound.impl.DfInOpObjProps", "", "", "", "com.seldevia.fc.common.IDfId"), 39);
         ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setObjectId", "com.seldevia.operations.inbound.impl.DfInOpObjProps", "com.seldevia.fc.common.IDfId:", "oId:", "", "void"), 44);
         ajc$tjp_10 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getNewObjectName", "com.seldevia.operations.inbound.impl.DfInOpObjProps", "", "", "", "java.lang.String"), 90);
         ajc$tjp_11 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setNewObjectName", "com.seldevia.operations.inbound.impl.DfInOpObjProps", "java.lang.String:", "strName:", "", "void"), 95);
         ajc$tjp_12 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getDocbaseFolderPath", "com.seldevia.operations.inbound.impl.DfInOpObjProps", "", "", "", "java.lang.String"), 100);
         ajc$tjp_13 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setDocbaseFolderPath", "com.seldevia.operations.inbound.impl.DfInOpObjProps", "java.lang.String:", "folderPath:", "", "void"), 105);
         ajc$tjp_14 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getRootElementOfChunk", "com.seldevia.operations.inbound.impl.DfInOpObjProps", "", "", "", "java.lang.String"), 110);
         ajc$tjp_15 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setRootElementOfChunk", "com.seldevia.operations.inbound.impl.DfInOpObjProps", "java.lang.String:", "element:", "", "void"), 115);
         ajc$tjp_16 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getFileSpec", "com.seldevia.operations.inbound.impl.DfInOpObjProps", "", "", "", "com.seldevia.operations.IDfFile"), 120);
         ajc$tjp_17 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setFileSpec", "com.seldevia.operations.inbound.impl.DfInOpObjProps", "com.seldevia.operations.IDfFile:", "fileSpec:", "", "void"), 125);
         ajc$tjp_18 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getTemplateForNewObject", "com.seldevia.operations.inbound.impl.DfInOpObjProps", "", "", "", "com.seldevia.fc.client.IDfSysObject"), 130);
         ajc$tjp_19 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setTemplateForNewObject", "com.seldevia.operations.inbound.impl.DfInOpObjProps", "com.seldevia.fc.client.IDfSysObject:", "oTemplate:", "", "void"), 135);
         ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getContent", "com.seldevia.operations.inbound.impl.DfInOpObjProps", "", "", "", "java.io.ByteArrayOutputStream"), 50);
         ajc$tjp_20 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getLifecycleState", "com.seldevia.operations.inbound.impl.DfInOpObjProps", "", "", "", "int"), 140);
         ajc$tjp_21 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setLifecycleState", "com.seldevia.operations.inbound.impl.DfInOpObjProps", "int:", "lifecycleState:", "", "void"), 145);
         ajc$tjp_22 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isNewObjectIdCreated", "com.seldevia.operations.inbound.impl.DfInOpObjProps", "", "", "", "boolean"), 153);
         ajc$tjp_23 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setIsNewObjectIdCreated", "com.seldevia.operations.inbound.impl.DfInOpObjProps", "boolean:", "isNewObjectIdCreated:", "", "void"), 164);
         // The only two-argument setter's signature, setExternalVariable, is built just below;
         // both parameters appear colon-separated in one string.
         ajc$tjp_24 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getExternalVariable", "com.seldevia.operations.inbound.impl.DfInOpObjProps", "java.lang.String:", "varName:", "", "java.lang.String"), 177);
         ajc$tjp_25 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getExternalVariables", "com.seldevia.operations.inbound.impl.DfInOpObjProps", "", "", "", "java.util.Hashtable"), 187);
         ajc$tjp_26 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setExternalVariable", "com.seldevia.operations.inbound.impl.DfInOpObjProps", "java.lang.String:java.lang.String:", "varName:value:", "", "void"), 192);
         ajc$tjp_27 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "shouldMakeObjectForChunk", "com.seldevia.operations.inbound.impl.DfInOpObjProps", "", "", "", "boolean"), 199);
         ajc$tjp_28 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setShouldMakeObjectForChunk", "com.seldevia.operations.inbound.impl.DfInOpObjProps", "boolean:", "makeObject:", "", "void"), 207);
         ajc$tjp_29 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setACLName", "com.seldevia.operations.inbound.impl.DfInOpObjProps", "java.lang.String:", "aclName:", "", "void"), 219);
         ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setContent", "com.seldevia.operations.inbound.impl.DfInOpObjProps", "java.io.ByteArrayOutputStream:", "oContentStream:", "", "void"), 55);
         ajc$tjp_30 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getACLName", "com.seldevia.operations.inbound.impl.DfInOpObjProps", "", "", "", "java.lang.String"), 224);
         ajc$tjp_31 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setACLDomain", "com.seldevia.operations.inbound.impl.DfInOpObjProps", "java.lang.String:", "aclDomain:", "", "void"), 229);
         ajc$tjp_32 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getACLDomain", "com.seldevia.operations.inbound.impl.DfInOpObjProps", "", "", "", "java.lang.String"), 234);
         ajc$tjp_33 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isOLEProcessingDone", "com.seldevia.operations.inbound.impl.DfInOpObjProps", "", "", "", "boolean"), 239);
         ajc$tjp_34 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setIsOLEProcessingDone", "com.seldevia.operations.inbound.impl.DfInOpObjProps", "boolean:", "processingDone:", "", "void"), 247);
         ajc$tjp_35 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getAnchorInDRL", "com.seldevia.operations.inbound.impl.DfInOpObjProps", "", "", "", "java.lang.String"), 259);
         ajc$tjp_36 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setAnchorInDRL", "com.seldevia.operations.inbound.impl.DfInOpObjProps", "java.lang.String:", "anchor:", "", "void"), 264);
         ajc$tjp_37 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setIsDRL", "com.seldevia.operations.inbound.impl.DfInOpObjProps", "boolean:", "isDRL:", "", "void"), 269);
         ajc$tjp_38 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isDRL", "com.seldevia.operations.inbound.impl.DfInOpObjProps", "", "", "", "boolean"), 281);
         ajc$tjp_39 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "useTemplateACL", "com.seldevia.operations.inbound.impl.DfInOpObjProps", "boolean:", "useTemplateACL:", "", "void"), 289);
         ajc$tjp_4 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isTemplateObjectForImport", "com.seldevia.operations.inbound.impl.DfInOpObjProps", "", "", "", "boolean"), 60);
         ajc$tjp_40 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getUseTemplateACL", "com.seldevia.operations.inbound.impl.DfInOpObjProps", "", "", "", "boolean"), 294);
         // The constructor's descriptor uses the kind "initialization" and a constructor
         // signature; the constructor passes it to every hook it calls.
         ajc$tjp_41 = factory.makeSJP("initialization", factory.makeConstructorSig("1", "com.seldevia.operations.inbound.impl.DfInOpObjProps", "", "", ""), 23);
         ajc$tjp_5 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setTemplateObjectForImport", "com.seldevia.operations.inbound.impl.DfInOpObjProps", "boolean:", "fTemplObj:", "", "void"), 65);
         ajc$tjp_6 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setDefaultACL", "com.seldevia.operations.inbound.impl.DfInOpObjProps", "java.lang.String:", "defaultACL:", "", "void"), 70);
         ajc$tjp_7 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getDefaultACL", "com.seldevia.operations.inbound.impl.DfInOpObjProps", "", "", "", "java.lang.String"), 75);
         ajc$tjp_8 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getScanDocument", "com.seldevia.operations.inbound.impl.DfInOpObjProps", "", "", "", "com.seldevia.operations.contentdetectors.IDfCDScanDocument"), 80);
         ajc$tjp_9 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setScanDocument", "com.seldevia.operations.inbound.impl.DfInOpObjProps", "com.seldevia.operations.contentdetectors.IDfCDScanDocument:", "oScanDoc:", "", "void"), 85);
      } catch (Throwable e) {
         // Any failure leaves the class uninitialized: the JVM reports an exception escaping a
         // static initializer as ExceptionInInitializerError, unless it is already an Error, and
         // later uses of the class fail.
         throw rethrow(e);
      }
   }

   // Rethrows any throwable unchecked so the static initializer need not declare it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is unchecked and erased, so it neither converts nor checks the throwable. A
      // checked exception leaves through the throw unchanged, and the declared RuntimeException is
      // never actually returned.
      throw (T)thrown;
   }
}

/*
 * Implements a checkout operation node. It keeps a per-node export-descendants flag that falls
 * back to the owning operation, passes ACS transfer preference and request calls to base-class
 * implementations, and copies checkout settings from a content package item. The constructor and
 * every public method follow one tracing pattern: build a join point lazily, run before advice,
 * run the body, run after-returning advice with the result, and on any Throwable run
 * after-throwing advice and rethrow. The static initializer builds the join point descriptors
 * once. Setting the export flag pushes it down the whole child subtree, and
 * isEnabledExportDescendents reads it back or defers to the operation while it is null.
 */
package com.seldevia.operations.nodes.outbound.impl;

import com.seldevia.fc.client.IDfEnumeration;
import com.seldevia.fc.client.acs.IDfAcsTransferPreferences;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfList;
import com.seldevia.fc.tracing.impl.aspects.BaseTracingAspect;
import com.seldevia.fc.tracing.impl.aspects.TracingAspect;
import com.seldevia.operations.IDfCheckoutNodeInternal;
import com.seldevia.operations.IDfOperation;
import com.seldevia.operations.contentpackage.IDfCheckoutPackageItem;
import com.seldevia.operations.contentpackage.IDfContentPackageItem;
import com.seldevia.operations.contentpackage.impl.IDfContentPackageItemInternal;
import com.seldevia.operations.impl.ICheckoutOperation;
import com.seldevia.operations.nodes.internal.ICheckoutNodeInternal;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class DfCheckoutNode extends DfOutboundOperationNode implements ICheckoutNodeInternal, IDfCheckoutNodeInternal {
   /**
    * Three-state node setting. Null means the node has made no choice, so
    * isEnabledExportDescendents asks the operation; TRUE or FALSE overrides the operation.
    * enableExportDescendantsInternal writes this field on this node and on each descendant, so a
    * call on a parent overwrites any values its children held.
    */
   Boolean m_enableExportDescendants;
   /**
    * Static join point descriptors, one per traced member, shared by all instances and filled in
    * by the static initializer. Each method passes its own descriptor to Factory.makeJP; ajc$tjp_8
    * describes the constructor.
    */
   private static final JoinPoint.StaticPart ajc$tjp_0;
   private static final JoinPoint.StaticPart ajc$tjp_1;
   private static final JoinPoint.StaticPart ajc$tjp_2;
   private static final JoinPoint.StaticPart ajc$tjp_3;
   private static final JoinPoint.StaticPart ajc$tjp_4;
   private static final JoinPoint.StaticPart ajc$tjp_5;
   private static final JoinPoint.StaticPart ajc$tjp_6;
   private static final JoinPoint.StaticPart ajc$tjp_7;
   private static final JoinPoint.StaticPart ajc$tjp_8;

   public DfCheckoutNode(IDfOperation oOper) throws DfException {
      // The superclass constructor must run first, so before advice fires only after base
      // construction has finished.
      super(oOper);
      JoinPoint point = null;

      try {
         // BaseTracingAspect.ajc$if_0() gates every advice call. When it is false, no JoinPoint is
         // created and the body runs with only the check as overhead. When it is true, the null
         // test builds at most one JoinPoint per call and reuses it for every piece of advice.
         if (BaseTracingAspect.ajc$if_0()) {
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_8, this, this, oOper);
            }
            TracingAspect.aspectOf().ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
         }
         // Starts the node with no choice of its own, so the operation's setting applies until a
         // setter is called.
         this.m_enableExportDescendants = null;
         if (BaseTracingAspect.ajc$if_0()) {
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_8, this, this, oOper);
            }
            TracingAspect.aspectOf().ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$6$509ea924(point);
         }
      } catch (Throwable e) {
         // Any Throwable from the before advice or the body reaches after-throwing advice, and the
         // same object is then rethrown, so callers see the original exception.
         if (BaseTracingAspect.ajc$if_0()) {
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_8, this, this, oOper);
            }
            TracingAspect.aspectOf().ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
         }
         // Java's precise rethrow lets the caught Throwable propagate while the constructor still
         // declares only DfException.
         throw e;
      }
   }

   /**
    * Delegates to setExportDescendants, so both names have the same effect; because both methods
    * are traced, one call produces two nested trace entries.
    */
   public void enableExportDescendants(boolean shouldExportDescendants) throws DfException {
      JoinPoint point = null;

      try {
         if (BaseTracingAspect.ajc$if_0()) {
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_0, this, this, Conversions.booleanObject(shouldExportDescendants));
            }
            TracingAspect.aspectOf().ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
         }
         // Starts the subtree update at this node.
         this.setExportDescendants(shouldExportDescendants);
         // A void method reports null as its result to after-returning advice.
         Object result = null;
         if (BaseTracingAspect.ajc$if_0()) {
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_0, this, this, Conversions.booleanObject(shouldExportDescendants));
            }
            TracingAspect.aspectOf().ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, point);
         }
      } catch (Throwable e) {
         if (BaseTracingAspect.ajc$if_0()) {
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_0, this, this, Conversions.booleanObject(shouldExportDescendants));
            }
            TracingAspect.aspectOf().ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
         }
         throw e;
      }
   }

   public void setExportDescendants(boolean exportDescendants) throws DfException {
      JoinPoint point = null;

      try {
         if (BaseTracingAspect.ajc$if_0()) {
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_1, this, this, Conversions.booleanObject(exportDescendants));
            }
            TracingAspect.aspectOf().ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
         }
         // Passes this node as the root; the recursive helper handles it together with all of its
         // descendants.
         this.enableExportDescendantsInternal(this, exportDescendants);
         Object result = null;
         if (BaseTracingAspect.ajc$if_0()) {
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_1, this, this, Conversions.booleanObject(exportDescendants));
            }
            TracingAspect.aspectOf().ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, point);
         }
      } catch (Throwable e) {
         if (BaseTracingAspect.ajc$if_0()) {
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_1, this, this, Conversions.booleanObject(exportDescendants));
            }
            TracingAspect.aspectOf().ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
         }
         throw e;
      }
   }

   // Applies the flag to the node and, recursively, to all of its children.
   private void enableExportDescendantsInternal(DfCheckoutNode node, boolean shouldExportDescendants) throws DfException {
      JoinPoint point = null;

      try {
         if (BaseTracingAspect.ajc$if_0()) {
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_2, this, this, node, Conversions.booleanObject(shouldExportDescendants));
            }
            TracingAspect.aspectOf().ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
         }
         // Updates children before the node itself. Example: a root with children A and B, where A
         // has child C, is updated in the order C, A, B, root. If a step throws partway, nodes
         // already visited keep the new value and the rest keep the old one.
         IDfList childList = node.getChildren();
         // A null child list is treated as a leaf, so only the node's own field is set.
         if (childList != null) {
            int count = childList.getCount();

            for(int i = 0; i < count; ++i) {
               // Each child must be a DfCheckoutNode; any other type throws ClassCastException,
               // which passes through after-throwing advice.
               DfCheckoutNode checkoutNode = (DfCheckoutNode)childList.get(i);
               // Recursion depth equals the depth of the tree, and each recursive call is traced
               // separately with ajc$tjp_2.
               this.enableExportDescendantsInternal(checkoutNode, shouldExportDescendants);
            }
         }

         // Autoboxes the flag, so from here on this node no longer defers to the operation.
         node.m_enableExportDescendants = shouldExportDescendants;
         Object result = null;
         if (BaseTracingAspect.ajc$if_0()) {
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_2, this, this, node, Conversions.booleanObject(shouldExportDescendants));
            }
            TracingAspect.aspectOf().ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, point);
         }
      } catch (Throwable e) {
         if (BaseTracingAspect.ajc$if_0()) {
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_2, this, this, node, Conversions.booleanObject(shouldExportDescendants));
            }
            TracingAspect.aspectOf().ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
         }
         throw e;
      }
   }

   public boolean isEnabledExportDescendents() throws DfException {
      JoinPoint point = null;

      boolean enabled;
      try {
         if (BaseTracingAspect.ajc$if_0()) {
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_3, this, this);
            }
            TracingAspect.aspectOf().ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
         }
         // Without a node-level setting, the operation's setting applies.
         if (this.m_enableExportDescendants == null) {
            // Requires the operation returned by getOperationInternal to implement
            // ICheckoutOperation; the answer is read fresh on every call, so later changes to the
            // operation are seen.
            ICheckoutOperation operation = (ICheckoutOperation)this.getOperationInternal();
            enabled = operation.isEnabledExportDescendents();
            if (BaseTracingAspect.ajc$if_0()) {
               if (point == null) {
                  point = Factory.makeJP(ajc$tjp_3, this, this);
               }
               // Advice takes an Object, so the primitive result is boxed through
               // Conversions.booleanObject before it is reported.
               TracingAspect.aspectOf().ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(Conversions.booleanObject(enabled), point);
            }
            return enabled;
         } else {
            // The field is known to be non-null on this branch, so unboxing gives the node's own
            // choice.
            enabled = this.m_enableExportDescendants;
            if (BaseTracingAspect.ajc$if_0()) {
               if (point == null) {
                  point = Factory.makeJP(ajc$tjp_3, this, this);
               }
               TracingAspect.aspectOf().ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(Conversions.booleanObject(enabled), point);
            }
            return enabled;
         }
      } catch (Throwable e) {
         if (BaseTracingAspect.ajc$if_0()) {
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_3, this, this);
            }
            TracingAspect.aspectOf().ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
         }
         throw e;
      }
   }

   @Override
   public IDfAcsTransferPreferences getAcsTransferPreferences() {
      JoinPoint point = null;

      IDfAcsTransferPreferences result;
      try {
         if (BaseTracingAspect.ajc$if_0()) {
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_4, this, this);
            }
            TracingAspect.aspectOf().ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
         }
         // Returns the base class's stored preferences. This method declares no checked exception,
         // so only unchecked throwables reach the catch block.
         IDfAcsTransferPreferences preferences = super.getAcsTransferPreferencesImpl();
         if (BaseTracingAspect.ajc$if_0()) {
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_4, this, this);
            }
            TracingAspect.aspectOf().ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(preferences, point);
         }
         result = preferences;
      } catch (Throwable e) {
         if (BaseTracingAspect.ajc$if_0()) {
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_4, this, this);
            }
            TracingAspect.aspectOf().ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
         }
         throw e;
      }

      return result;
   }

   @Override
   public void setAcsTransferPreferences(IDfAcsTransferPreferences acsTransferPreferences) {
      JoinPoint point = null;

      try {
         if (BaseTracingAspect.ajc$if_0()) {
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_5, this, this, acsTransferPreferences);
            }
            TracingAspect.aspectOf().ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
         }
         // Hands the value to the base class as given; a null argument is passed on without any
         // check here.
         super.setAcsTransferPreferencesImpl(acsTransferPreferences);
         Object result = null;
         if (BaseTracingAspect.ajc$if_0()) {
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_5, this, this, acsTransferPreferences);
            }
            TracingAspect.aspectOf().ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, point);
         }
      } catch (Throwable e) {
         if (BaseTracingAspect.ajc$if_0()) {
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_5, this, this, acsTransferPreferences);
            }
            TracingAspect.aspectOf().ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
         }
         throw e;
      }
   }

   @Override
   public IDfEnumeration getAcsRequests() throws DfException {
      JoinPoint point = null;

      IDfEnumeration result;
      try {
         if (BaseTracingAspect.ajc$if_0()) {
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_6, this, this);
            }
            TracingAspect.aspectOf().ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
         }
         // Request enumeration comes entirely from the base class; this override adds only
         // tracing.
         IDfEnumeration requests = super.getAcsRequestsImpl();
         if (BaseTracingAspect.ajc$if_0()) {
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_6, this, this);
            }
            TracingAspect.aspectOf().ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(requests, point);
         }
         result = requests;
      } catch (Throwable e) {
         if (BaseTracingAspect.ajc$if_0()) {
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_6, this, this);
            }
            TracingAspect.aspectOf().ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
         }
         throw e;
      }

      return result;
   }

   @Override
   public void populateNodeFromPkgItem(IDfContentPackageItem pkgItem) throws DfException {
      JoinPoint point = null;

      try {
         if (BaseTracingAspect.ajc$if_0()) {
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_7, this, this, pkgItem);
            }
            TracingAspect.aspectOf().ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
         }
         // pkgItem must be an IDfCheckoutPackageItem or the cast throws. The shared fields are
         // populated first, and the checkout-specific settings are applied after them.
         IDfCheckoutPackageItem checkoutItem = (IDfCheckoutPackageItem)pkgItem;
         super.populateNodeFromPackageItem(checkoutItem);
         // The export flag is applied only when the item reports it as set through
         // isBooleanMethodSet(3); otherwise the field stays as it was, possibly null, and the
         // operation's setting still applies. The value goes through enableExportDescendants, so
         // it also reaches any children already attached.
         if (((IDfContentPackageItemInternal)checkoutItem).isBooleanMethodSet(3)) {
            this.enableExportDescendants(checkoutItem.shouldExportDescendants());
         }

         // Download content is likewise copied only when isBooleanMethodSet(14) reports it as set,
         // leaving the current setting otherwise.
         if (((IDfContentPackageItemInternal)checkoutItem).isBooleanMethodSet(14)) {
            this.setDownloadContent(checkoutItem.shouldDownloadContent());
         }

         Object result = null;
         if (BaseTracingAspect.ajc$if_0()) {
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_7, this, this, pkgItem);
            }
            TracingAspect.aspectOf().ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, point);
         }
      } catch (Throwable e) {
         if (BaseTracingAspect.ajc$if_0()) {
            if (point == null) {
               point = Factory.makeJP(ajc$tjp_7, this, this, pkgItem);
            }
            TracingAspect.aspectOf().ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
         }
         throw e;
      }
   }

   static {
      try {
         // Builds the descriptors once when the class loads. Class.forName looks up this class by
         // its full name, so the string must match the package and class declared above.
         Factory factory = new Factory("DfCheckoutNode.java", Class.forName("com.seldevia.operations.nodes.outbound.impl.DfCheckoutNode"));
         // Each descriptor records the kind "method-execution", the method name, the declaring
         // type, colon-terminated lists of parameter types, parameter names and declared
         // exceptions, and the return type; these must match the real signature.
         ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "enableExportDescendants", "com.seldevia.operations.nodes.outbound.impl.DfCheckoutNode", "boolean:", "shouldExportDescendants:", "com.seldevia.fc.common.DfException:", "void"), 32);
         ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setExportDescendants", "com.seldevia.operations.nodes.outbound.impl.DfCheckoutNode", "boolean:", "exportDescendants:", "com.seldevia.fc.common.DfException:", "void"), 43);
         ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "enableExportDescendantsInternal", "com.seldevia.operations.nodes.outbound.impl.DfCheckoutNode", "com.seldevia.operations.nodes.outbound.impl.DfCheckoutNode:boolean:", "node:shouldExportDescendants:", "com.seldevia.fc.common.DfException:", "void"), 54);
         ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isEnabledExportDescendents", "com.seldevia.operations.nodes.outbound.impl.DfCheckoutNode", "", "", "com.seldevia.fc.common.DfException:", "boolean"), 74);
         ajc$tjp_4 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getAcsTransferPreferences", "com.seldevia.operations.nodes.outbound.impl.DfCheckoutNode", "", "", "", "com.seldevia.fc.client.acs.IDfAcsTransferPreferences"), 87);
         ajc$tjp_5 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setAcsTransferPreferences", "com.seldevia.operations.nodes.outbound.impl.DfCheckoutNode", "com.seldevia.fc.client.acs.IDfAcsTransferPreferences:", "acsTransferPreferences:", "", "void"), 92);
         ajc$tjp_6 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getAcsRequests", "com.seldevia.operations.nodes.outbound.impl.DfCheckoutNode", "", "", "com.seldevia.fc.common.DfException:", "com.seldevia.fc.client.IDfEnumeration"), 97);
         ajc$tjp_7 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "populateNodeFromPkgItem", "com.seldevia.operations.nodes.outbound.impl.DfCheckoutNode", "com.seldevia.operations.contentpackage.IDfContentPackageItem:", "pkgItem:", "com.seldevia.fc.common.DfException:", "void"), 103);
         // The constructor uses the "initialization" kind and a constructor signature, which has
         // no name and no return type.
         ajc$tjp_8 = factory.makeSJP("initialization", factory.makeConstructorSig("1", "com.seldevia.operations.nodes.outbound.impl.DfCheckoutNode", "com.seldevia.operations.IDfOperation:", "oOper:", "com.seldevia.fc.common.DfException:"), 113);
      } catch (Throwable thrown) {
         // rethrow$ always throws, so nothing is returned. Writing it as a throw expression tells
         // the language that the static final fields need no assignment on this path, and any
         // failure aborts class initialization.
         throw rethrow$(thrown);
      }
   }

   // Rethrows any throwable unchecked.
   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      // T is erased, so the cast does nothing at run time and the original throwable, checked or
      // not, propagates without being wrapped and without appearing in any throws clause.
      throw (T) thrown;
   }
}

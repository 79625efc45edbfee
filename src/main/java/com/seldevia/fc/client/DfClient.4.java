package com.seldevia.fc.client;

import com.seldevia.fc.client.acs.IDfAcsClient;
import com.seldevia.fc.client.acs.impl.DfAcsClient;
import com.seldevia.fc.client.impl.IClientInternal;
import com.seldevia.fc.client.impl.VersionFinder;
import com.seldevia.fc.client.impl.bof.classmgmt.ModuleManager;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfLoginInfo;
import com.seldevia.fc.common.impl.documentation.Visibility;
import com.seldevia.fc.common.impl.documentation.VisibilityType;
import com.seldevia.fc.tracing.impl.aspects.BaseTracingAspect;
import com.seldevia.fc.tracing.impl.aspects.TracingAspect;
import com.seldevia.operations.IDfOperationManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Public entry point to the client. Static accessors and instance calls pass through to the shared
 * instance. When tracing is enabled, each call is traced on entry, on return and on failure.
 */
@Visibility(
   visibility=VisibilityType.PUBLIC
)
public class DfClient implements IDfClient, IClientInternal {
   private static IDfClient s_instance;
   private static final JoinPoint.StaticPart ajc$tjp_0;
   private static final JoinPoint.StaticPart ajc$tjp_1;
   private static final JoinPoint.StaticPart ajc$tjp_2;
   private static final JoinPoint.StaticPart ajc$tjp_3;
   private static final JoinPoint.StaticPart ajc$tjp_4;
   private static final JoinPoint.StaticPart ajc$tjp_5;
   private static final JoinPoint.StaticPart ajc$tjp_38;
   private static final JoinPoint.StaticPart ajc$tjp_39;
   private static final JoinPoint.StaticPart ajc$tjp_40;
   private static final JoinPoint.StaticPart ajc$tjp_41;
   private static final JoinPoint.StaticPart ajc$tjp_42;
   private static final JoinPoint.StaticPart ajc$tjp_43;
   private static final JoinPoint.StaticPart ajc$tjp_45;

   /**
    * Returns the shared client, or null if none is set. Synchronized on the class object, the same
    * lock getDFCVersion takes.
    */
   public static synchronized IDfClient getInstance() {
      return s_instance;
   }

   /**
    * Same result as getInstance, with entry, return and failure traced.
    */
   public static IDfClient getLocalClient() throws DfException {
      JoinPoint joinPoint = null;
      try {
         // Tracing is checked again before each hook rather than once, so a switch made during a
         // call takes effect at the next hook. The join point is built only by the first hook that
         // runs and then shared, so calls with tracing off allocate nothing for it.
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(joinPoint == null) {
               joinPoint = Factory.makeJP(ajc$tjp_0, (Object)null, (Object)null);
            }

            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
         }

         IDfClient client = getInstance();
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            // Built here when tracing was off at entry but is on now.
            if(joinPoint == null) {
               joinPoint = Factory.makeJP(ajc$tjp_0, (Object)null, (Object)null);
            }

            // The result is handed to the hook as is, null included.
            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(client, joinPoint);
         }

         return client;
      } catch (Throwable failure) {
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(joinPoint == null) {
               joinPoint = Factory.makeJP(ajc$tjp_0, (Object)null, (Object)null);
            }

            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(failure, joinPoint);
         }

         throw failure;
      }
   }

   /**
    * Same as getLocalClient but declares no checked exception.
    */
   public static IDfClient getLocalClientEx() {
      JoinPoint joinPoint = null;
      try {
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(joinPoint == null) {
               joinPoint = Factory.makeJP(ajc$tjp_1, (Object)null, (Object)null);
            }

            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
         }

         IDfClient client = getInstance();
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(joinPoint == null) {
               joinPoint = Factory.makeJP(ajc$tjp_1, (Object)null, (Object)null);
            }

            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(client, joinPoint);
         }

         return client;
      } catch (Throwable failure) {
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(joinPoint == null) {
               joinPoint = Factory.makeJP(ajc$tjp_1, (Object)null, (Object)null);
            }

            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(failure, joinPoint);
         }

         throw failure;
      }
   }

   /**
    * Same result as getLocalClient, traced under its own join point.
    */
   public static IDfClient getLocalClient32() throws DfException {
      JoinPoint joinPoint = null;
      try {
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(joinPoint == null) {
               joinPoint = Factory.makeJP(ajc$tjp_2, (Object)null, (Object)null);
            }

            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
         }

         IDfClient client = getInstance();
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(joinPoint == null) {
               joinPoint = Factory.makeJP(ajc$tjp_2, (Object)null, (Object)null);
            }

            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(client, joinPoint);
         }

         return client;
      } catch (Throwable failure) {
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(joinPoint == null) {
               joinPoint = Factory.makeJP(ajc$tjp_2, (Object)null, (Object)null);
            }

            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(failure, joinPoint);
         }

         throw failure;
      }
   }

   /**
    * Holds the class lock for the whole version lookup, so it and getInstance wait on each other.
    */
   public static synchronized String getDFCVersion() {
      JoinPoint joinPoint = null;
      try {
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(joinPoint == null) {
               joinPoint = Factory.makeJP(ajc$tjp_3, (Object)null, (Object)null);
            }

            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
         }

         String dfcVersion = VersionFinder.getDFCVersion();
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(joinPoint == null) {
               joinPoint = Factory.makeJP(ajc$tjp_3, (Object)null, (Object)null);
            }

            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(dfcVersion, joinPoint);
         }

         return dfcVersion;
      } catch (Throwable failure) {
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(joinPoint == null) {
               joinPoint = Factory.makeJP(ajc$tjp_3, (Object)null, (Object)null);
            }

            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(failure, joinPoint);
         }

         throw failure;
      }
   }

   /**
    * Does nothing beyond tracing entry and return. The after-returning hook used here takes no
    * result.
    */
   public DfClient() {
      JoinPoint joinPoint = null;
      try {
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(joinPoint == null) {
               joinPoint = Factory.makeJP(ajc$tjp_45, this, this);
            }

            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
         }

         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(joinPoint == null) {
               joinPoint = Factory.makeJP(ajc$tjp_45, this, this);
            }

            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$6$509ea924(joinPoint);
         }

      } catch (Throwable failure) {
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(joinPoint == null) {
               joinPoint = Factory.makeJP(ajc$tjp_45, this, this);
            }

            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(failure, joinPoint);
         }

         throw failure;
      }
   }

   public IDfSession newSession(String docbaseName, IDfLoginInfo loginInfo) throws DfException {
      // These copies are what the trace records. The call itself uses the parameters.
      String docbaseArg = docbaseName;
      IDfLoginInfo loginInfoArg = loginInfo;
      JoinPoint joinPoint = null;
      try {
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(joinPoint == null) {
               joinPoint = Factory.makeJP(ajc$tjp_4, this, this, docbaseArg, loginInfoArg);
            }

            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
         }

         // Delegates to the shared instance, so this object keeps no session state of its own. If
         // no shared instance is set, this throws NullPointerException, which is traced as a
         // failure and rethrown.
         IDfSession session = getInstance().newSession(docbaseName, loginInfo);
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(joinPoint == null) {
               joinPoint = Factory.makeJP(ajc$tjp_4, this, this, docbaseArg, loginInfoArg);
            }

            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(session, joinPoint);
         }

         return session;
      } catch (Throwable failure) {
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(joinPoint == null) {
               joinPoint = Factory.makeJP(ajc$tjp_4, this, this, docbaseArg, loginInfoArg);
            }

            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(failure, joinPoint);
         }

         throw failure;
      }
   }

   public IDfSession getSharedSession(String docbaseName, IDfLoginInfo loginInfo, String key) throws DfException {
      String docbaseArg = docbaseName;
      IDfLoginInfo loginInfoArg = loginInfo;
      String keyArg = key;
      JoinPoint joinPoint = null;
      try {
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(joinPoint == null) {
               JoinPoint.StaticPart staticPart = ajc$tjp_5;
               // The three arguments go in an array because the join point factory takes at most
               // two arguments as separate parameters.
               Object[] args = new Object[]{docbaseArg, loginInfoArg, keyArg};
               joinPoint = Factory.makeJP(staticPart, this, this, args);
            }

            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
         }

         IDfSession session = getInstance().getSharedSession(docbaseName, loginInfo, key);
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(joinPoint == null) {
               JoinPoint.StaticPart staticPart = ajc$tjp_5;
               Object[] args = new Object[]{docbaseArg, loginInfoArg, keyArg};
               joinPoint = Factory.makeJP(staticPart, this, this, args);
            }

            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(session, joinPoint);
         }

         return session;
      } catch (Throwable failure) {
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(joinPoint == null) {
               JoinPoint.StaticPart staticPart = ajc$tjp_5;
               Object[] args = new Object[]{docbaseArg, loginInfoArg, keyArg};
               joinPoint = Factory.makeJP(staticPart, this, this, args);
            }

            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(failure, joinPoint);
         }

         throw failure;
      }
   }

   /**
    * Client that sends ACS work to the shared ACS client and keeps only the ACS flag itself.
    */
   private static final class ClientImpl implements IDfClient, IClientInternal {
      /**
       * False until setACS is called. Read and written without locking.
       */
      private boolean m_isACS;
      private static final JoinPoint.StaticPart ajc$tjp_38;
      private static final JoinPoint.StaticPart ajc$tjp_39;
      private static final JoinPoint.StaticPart ajc$tjp_40;
      private static final JoinPoint.StaticPart ajc$tjp_41;
      private static final JoinPoint.StaticPart ajc$tjp_42;
      private static final JoinPoint.StaticPart ajc$tjp_43;

      public IDfEnumeration getAllNetworkLocations(String locale) throws DfException {
         String localeArg = locale;
         JoinPoint joinPoint = null;
         try {
            if(BaseTracingAspect.ajc$if_0()) {
               TracingAspect aspect = TracingAspect.aspectOf();
               if(joinPoint == null) {
                  joinPoint = Factory.makeJP(ajc$tjp_38, this, this, localeArg);
               }

               aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
            }

            IDfEnumeration locations = this.getAcsClient().getAllNetworkLocations(locale);
            if(BaseTracingAspect.ajc$if_0()) {
               TracingAspect aspect = TracingAspect.aspectOf();
               if(joinPoint == null) {
                  joinPoint = Factory.makeJP(ajc$tjp_38, this, this, localeArg);
               }

               aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(locations, joinPoint);
            }

            return locations;
         } catch (Throwable failure) {
            if(BaseTracingAspect.ajc$if_0()) {
               TracingAspect aspect = TracingAspect.aspectOf();
               if(joinPoint == null) {
                  joinPoint = Factory.makeJP(ajc$tjp_38, this, this, localeArg);
               }

               aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(failure, joinPoint);
            }

            throw failure;
         }
      }

      public IDfOperationManager newOperationManager() throws DfException {
         JoinPoint joinPoint = null;
         try {
            if(BaseTracingAspect.ajc$if_0()) {
               TracingAspect aspect = TracingAspect.aspectOf();
               if(joinPoint == null) {
                  joinPoint = Factory.makeJP(ajc$tjp_39, this, this);
               }

               aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
            }

            // The module is looked up by the interface's fully qualified name. The cast throws
            // ClassCastException if the module is of another type, and that exception is traced
            // and rethrown like any other failure.
            IDfOperationManager operationManager = (IDfOperationManager)ModuleManager.getInstance().newModule(IDfOperationManager.class.getName(), null);
            if(BaseTracingAspect.ajc$if_0()) {
               TracingAspect aspect = TracingAspect.aspectOf();
               if(joinPoint == null) {
                  joinPoint = Factory.makeJP(ajc$tjp_39, this, this);
               }

               aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(operationManager, joinPoint);
            }

            return operationManager;
         } catch (Throwable failure) {
            if(BaseTracingAspect.ajc$if_0()) {
               TracingAspect aspect = TracingAspect.aspectOf();
               if(joinPoint == null) {
                  joinPoint = Factory.makeJP(ajc$tjp_39, this, this);
               }

               aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(failure, joinPoint);
            }

            throw failure;
         }
      }

      public void addUnavailableAcsServer(String urlString) throws DfException {
         String urlArg = urlString;
         JoinPoint joinPoint = null;
         try {
            if(BaseTracingAspect.ajc$if_0()) {
               TracingAspect aspect = TracingAspect.aspectOf();
               if(joinPoint == null) {
                  joinPoint = Factory.makeJP(ajc$tjp_40, this, this, urlArg);
               }

               aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
            }

            this.getAcsClient().addUnavailableAcsServer(urlString);
            if(BaseTracingAspect.ajc$if_0()) {
               TracingAspect aspect = TracingAspect.aspectOf();
               if(joinPoint == null) {
                  joinPoint = Factory.makeJP(ajc$tjp_40, this, this, urlArg);
               }

               // Null stands in the result slot because the method returns nothing.
               aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, joinPoint);
            }

         } catch (Throwable failure) {
            if(BaseTracingAspect.ajc$if_0()) {
               TracingAspect aspect = TracingAspect.aspectOf();
               if(joinPoint == null) {
                  joinPoint = Factory.makeJP(ajc$tjp_40, this, this, urlArg);
               }

               aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(failure, joinPoint);
            }

            throw failure;
         }
      }

      public void setACS(boolean isACS) {
         boolean isAcsArg = isACS;
         JoinPoint joinPoint = null;
         try {
            if(BaseTracingAspect.ajc$if_0()) {
               TracingAspect aspect = TracingAspect.aspectOf();
               if(joinPoint == null) {
                  // The flag is boxed because join point arguments are objects.
                  joinPoint = Factory.makeJP(ajc$tjp_41, (Object)this, (Object)this, (Object)Conversions.booleanObject(isAcsArg));
               }

               aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
            }

            this.m_isACS = isACS;
            if(BaseTracingAspect.ajc$if_0()) {
               TracingAspect aspect = TracingAspect.aspectOf();
               if(joinPoint == null) {
                  joinPoint = Factory.makeJP(ajc$tjp_41, (Object)this, (Object)this, (Object)Conversions.booleanObject(isAcsArg));
               }

               aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, joinPoint);
            }

         } catch (Throwable failure) {
            if(BaseTracingAspect.ajc$if_0()) {
               TracingAspect aspect = TracingAspect.aspectOf();
               if(joinPoint == null) {
                  joinPoint = Factory.makeJP(ajc$tjp_41, (Object)this, (Object)this, (Object)Conversions.booleanObject(isAcsArg));
               }

               aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(failure, joinPoint);
            }

            throw failure;
         }
      }

      public boolean isACS() {
         JoinPoint joinPoint = null;
         try {
            if(BaseTracingAspect.ajc$if_0()) {
               TracingAspect aspect = TracingAspect.aspectOf();
               if(joinPoint == null) {
                  joinPoint = Factory.makeJP(ajc$tjp_42, this, this);
               }

               aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
            }

            boolean isAcs = this.m_isACS;
            if(BaseTracingAspect.ajc$if_0()) {
               TracingAspect aspect = TracingAspect.aspectOf();
               // Boxed only when tracing is on, so untraced calls skip the conversion.
               Object result = Conversions.booleanObject(isAcs);
               if(joinPoint == null) {
                  joinPoint = Factory.makeJP(ajc$tjp_42, this, this);
               }

               aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, joinPoint);
            }

            return isAcs;
         } catch (Throwable failure) {
            if(BaseTracingAspect.ajc$if_0()) {
               TracingAspect aspect = TracingAspect.aspectOf();
               if(joinPoint == null) {
                  joinPoint = Factory.makeJP(ajc$tjp_42, this, this);
               }

               aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(failure, joinPoint);
            }

            throw failure;
         }
      }

      private IDfAcsClient getAcsClient() {
         JoinPoint joinPoint = null;
         try {
            if(BaseTracingAspect.ajc$if_0()) {
               TracingAspect aspect = TracingAspect.aspectOf();
               if(joinPoint == null) {
                  joinPoint = Factory.makeJP(ajc$tjp_43, this, this);
               }

               aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
            }

            // Fetched on every call rather than cached, so each ACS call uses whatever instance
            // DfAcsClient holds at that moment.
            IDfAcsClient acsClient = DfAcsClient.getInstance();
            if(BaseTracingAspect.ajc$if_0()) {
               TracingAspect aspect = TracingAspect.aspectOf();
               if(joinPoint == null) {
                  joinPoint = Factory.makeJP(ajc$tjp_43, this, this);
               }

               aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(acsClient, joinPoint);
            }

            return acsClient;
         } catch (Throwable failure) {
            if(BaseTracingAspect.ajc$if_0()) {
               TracingAspect aspect = TracingAspect.aspectOf();
               if(joinPoint == null) {
                  joinPoint = Factory.makeJP(ajc$tjp_43, this, this);
               }

               aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(failure, joinPoint);
            }

            throw failure;
         }
      }

      // Rethrows any throwable without the caller having to declare it.
      private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
         throw (T) thrown;
      }
   }
}

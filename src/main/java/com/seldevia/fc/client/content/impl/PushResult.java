/*
 * Holds the result of a push as five plain values: a long size, an int data ticket, and three
 * strings for the content hash, content address and encoded content attributes. Each value is read
 * and written through a package-private getter and setter that does no checks or conversions.
 * Every constructor and accessor body is wrapped in the same tracing sequence. When
 * BaseTracingAspect.ajc$if_0() returns true, the TracingAspect instance gets a before call, then
 * an after-returning call with the result, or an after-throwing call with the exception, which is
 * then rethrown. The JoinPoint.StaticPart descriptors that every wrapper passes to Factory.makeJP
 * are shared by all instances and built once in the static initializer.
 */
package com.seldevia.fc.client.content.impl;

import com.seldevia.fc.tracing.impl.aspects.BaseTracingAspect;
import com.seldevia.fc.tracing.impl.aspects.TracingAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Mutable value holder with no rules linking its fields, so any combination of values is accepted,
 * including null strings and negative or zero numbers.
 */
final class PushResult
{
   /**
    * Leaves every field at its Java default: size 0, data ticket 0, and all three strings null.
    * Its only work is reporting the initialization join point to the tracing aspect before and
    * after returning.
    */
   PushResult()
   {
      // Built lazily and at most once per call, so the before, after-returning and after-throwing
      // advice of one call all receive the same JoinPoint object. A call made with tracing off
      // allocates nothing.
      JoinPoint joinPoint = null;
      try
      {
         // The gate is checked again at each advice point, so tracing can switch on or off partway
         // through a call. The null check before each makeJP covers a call whose earlier advice
         // was skipped.
         if (BaseTracingAspect.ajc$if_0())
         {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (joinPoint == null)
            {
               // Passing this as both the executing object and the target describes a join point
               // on the object's own code.
               joinPoint = Factory.makeJP(CONSTRUCTOR_JP, this, this);
            }
            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
         }
         // No statements run between the before and after-returning advice, because the
         // constructor does nothing beyond default field initialization.
         if (BaseTracingAspect.ajc$if_0())
         {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (joinPoint == null)
            {
               joinPoint = Factory.makeJP(CONSTRUCTOR_JP, this, this);
            }
            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$6$509ea924(joinPoint);
         }
      }
      catch (Throwable e)
      {
         // Anything thrown inside the try reaches this handler and is reported to the
         // after-throwing advice. That includes an exception thrown by the before or
         // after-returning advice itself.
         if (BaseTracingAspect.ajc$if_0())
         {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (joinPoint == null)
            {
               joinPoint = Factory.makeJP(CONSTRUCTOR_JP, this, this);
            }
            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, joinPoint);
         }
         // Rethrown unchanged, so the caller sees the same exception whether or not tracing is
         // enabled.
         throw e;
      }
   }

   /**
    * Reads the field into result before the after-returning advice, so the aspect sees exactly the
    * value the caller will get.
    */
   long getSize()
   {
      JoinPoint joinPoint = null;
      try
      {
         if (BaseTracingAspect.ajc$if_0())
         {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (joinPoint == null)
            {
               joinPoint = Factory.makeJP(GET_SIZE_JP, this, this);
            }
            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
         }
         long result = m_size;
         if (BaseTracingAspect.ajc$if_0())
         {
            TracingAspect aspect = TracingAspect.aspectOf();
            // Boxing happens only on the traced path, so an untraced read of the long allocates
            // nothing.
            Object returned = Conversions.longObject(result);
            if (joinPoint == null)
            {
               joinPoint = Factory.makeJP(GET_SIZE_JP, this, this);
            }
            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(returned, joinPoint);
         }
         return result;
      }
      catch (Throwable e)
      {
         if (BaseTracingAspect.ajc$if_0())
         {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (joinPoint == null)
            {
               joinPoint = Factory.makeJP(GET_SIZE_JP, this, this);
            }
            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, joinPoint);
         }
         // The exception is rethrown after the advice runs; the getter never substitutes a default
         // value on failure.
         throw e;
      }
   }

   /**
    * Stores size as given with no range check, so 0, a negative value or Long.MAX_VALUE is kept
    * unchanged.
    */
   void setSize(long size)
   {
      JoinPoint joinPoint = null;
      try
      {
         if (BaseTracingAspect.ajc$if_0())
         {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (joinPoint == null)
            {
               // The argument is boxed into the join point, so the before advice can see the new
               // value before it is stored; for example, setSize(42) attaches Long 42.
               joinPoint = Factory.makeJP(SET_SIZE_JP, this, this, Conversions.longObject(size));
            }
            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
         }
         m_size = size;
         if (BaseTracingAspect.ajc$if_0())
         {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (joinPoint == null)
            {
               joinPoint = Factory.makeJP(SET_SIZE_JP, this, this, Conversions.longObject(size));
            }
            // null stands in for the missing result of a void method. It is the same value a
            // string getter passes when its field is unset.
            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, joinPoint);
         }
      }
      catch (Throwable e)
      {
         if (BaseTracingAspect.ajc$if_0())
         {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (joinPoint == null)
            {
               // If tracing switched on only after the failure, the join point is built here with
               // the argument still attached.
               joinPoint = Factory.makeJP(SET_SIZE_JP, this, this, Conversions.longObject(size));
            }
            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, joinPoint);
         }
         throw e;
      }
   }

   /**
    * Returns 0, equal to NULL_DATA_TICKET, until setDataTicket stores another value, because the
    * int field starts at its default.
    */
   int getDataTicket()
   {
      JoinPoint joinPoint = null;
      try
      {
         if (BaseTracingAspect.ajc$if_0())
         {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (joinPoint == null)
            {
               joinPoint = Factory.makeJP(GET_DATA_TICKET_JP, this, this);
            }
            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
         }
         int result = m_dataTicket;
         if (BaseTracingAspect.ajc$if_0())
         {
            TracingAspect aspect = TracingAspect.aspectOf();
            // Boxed with Conversions.intObject only when traced, in the same way getSize boxes its
            // long.
            Object returned = Conversions.intObject(result);
            if (joinPoint == null)
            {
               joinPoint = Factory.makeJP(GET_DATA_TICKET_JP, this, this);
            }
            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(returned, joinPoint);
         }
         return result;
      }
      catch (Throwable e)
      {
         if (BaseTracingAspect.ajc$if_0())
         {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (joinPoint == null)
            {
               joinPoint = Factory.makeJP(GET_DATA_TICKET_JP, this, this);
            }
            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, joinPoint);
         }
         throw e;
      }
   }

   /**
    * Treats NULL_DATA_TICKET like any other value; nothing here rejects or remaps it, so setting 0
    * makes the result look as if no ticket was ever set.
    */
   void setDataTicket(int dataTicket)
   {
      JoinPoint joinPoint = null;
      try
      {
         if (BaseTracingAspect.ajc$if_0())
         {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (joinPoint == null)
            {
               // The int argument is boxed into the join point only when the gate is open.
               joinPoint = Factory.makeJP(SET_DATA_TICKET_JP, this, this, Conversions.intObject(dataTicket));
            }
            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
         }
         m_dataTicket = dataTicket;
         if (BaseTracingAspect.ajc$if_0())
         {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (joinPoint == null)
            {
               joinPoint = Factory.makeJP(SET_DATA_TICKET_JP, this, this, Conversions.intObject(dataTicket));
            }
            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, joinPoint);
         }
      }
      catch (Throwable e)
      {
         if (BaseTracingAspect.ajc$if_0())
         {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (joinPoint == null)
            {
               joinPoint = Factory.makeJP(SET_DATA_TICKET_JP, this, this, Conversions.intObject(dataTicket));
            }
            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, joinPoint);
         }
         throw e;
      }
   }

   /**
    * Returns the stored reference, which is null until setContentHash is called. The String goes
    * to the after-returning advice directly, with no boxing.
    */
   String getContentHash()
   {
      JoinPoint joinPoint = null;
      try
      {
         if (BaseTracingAspect.ajc$if_0())
         {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (joinPoint == null)
            {
               joinPoint = Factory.makeJP(GET_CONTENT_HASH_JP, this, this);
            }
            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
         }
         String result = m_contentHash;
         if (BaseTracingAspect.ajc$if_0())
         {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (joinPoint == null)
            {
               joinPoint = Factory.makeJP(GET_CONTENT_HASH_JP, this, this);
            }
            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, joinPoint);
         }
         return result;
      }
      catch (Throwable e)
      {
         if (BaseTracingAspect.ajc$if_0())
         {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (joinPoint == null)
            {
               joinPoint = Factory.makeJP(GET_CONTENT_HASH_JP, this, this);
            }
            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, joinPoint);
         }
         throw e;
      }
   }

   /**
    * Stores the reference passed in, null included, and attaches the same String object to the
    * join point as its argument.
    */
   void setContentHash(String contentHash)
   {
      JoinPoint joinPoint = null;
      try
      {
         if (BaseTracingAspect.ajc$if_0())
         {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (joinPoint == null)
            {
               joinPoint = Factory.makeJP(SET_CONTENT_HASH_JP, this, this, contentHash);
            }
            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
         }
         m_contentHash = contentHash;
         if (BaseTracingAspect.ajc$if_0())
         {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (joinPoint == null)
            {
               joinPoint = Factory.makeJP(SET_CONTENT_HASH_JP, this, this, contentHash);
            }
            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, joinPoint);
         }
      }
      catch (Throwable e)
      {
         if (BaseTracingAspect.ajc$if_0())
         {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (joinPoint == null)
            {
               joinPoint = Factory.makeJP(SET_CONTENT_HASH_JP, this, this, contentHash);
            }
            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, joinPoint);
         }
         throw e;
      }
   }

   /**
    * Returns the stored reference, which stays null on a fresh instance until setContentAddress
    * runs.
    */
   String getContentAddress()
   {
      JoinPoint joinPoint = null;
      try
      {
         if (BaseTracingAspect.ajc$if_0())
         {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (joinPoint == null)
            {
               joinPoint = Factory.makeJP(GET_CONTENT_ADDRESS_JP, this, this);
            }
            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
         }
         String result = m_contentAddress;
         if (BaseTracingAspect.ajc$if_0())
         {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (joinPoint == null)
            {
               joinPoint = Factory.makeJP(GET_CONTENT_ADDRESS_JP, this, this);
            }
            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, joinPoint);
         }
         return result;
      }
      catch (Throwable e)
      {
         if (BaseTracingAspect.ajc$if_0())
         {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (joinPoint == null)
            {
               joinPoint = Factory.makeJP(GET_CONTENT_ADDRESS_JP, this, this);
            }
            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, joinPoint);
         }
         throw e;
      }
   }

   /**
    * Replaces any earlier address with the given reference; passing null clears it.
    */
   void setContentAddress(String contentAddress)
   {
      JoinPoint joinPoint = null;
      try
      {
         if (BaseTracingAspect.ajc$if_0())
         {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (joinPoint == null)
            {
               joinPoint = Factory.makeJP(SET_CONTENT_ADDRESS_JP, this, this, contentAddress);
            }
            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
         }
         m_contentAddress = contentAddress;
         if (BaseTracingAspect.ajc$if_0())
         {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (joinPoint == null)
            {
               joinPoint = Factory.makeJP(SET_CONTENT_ADDRESS_JP, this, this, contentAddress);
            }
            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, joinPoint);
         }
      }
      catch (Throwable e)
      {
         if (BaseTracingAspect.ajc$if_0())
         {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (joinPoint == null)
            {
               joinPoint = Factory.makeJP(SET_CONTENT_ADDRESS_JP, this, this, contentAddress);
            }
            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, joinPoint);
         }
         throw e;
      }
   }

   /**
    * Returns the stored string exactly as it was set; nothing here decodes or parses it.
    */
   String getEncodedContentAttrs()
   {
      JoinPoint joinPoint = null;
      try
      {
         if (BaseTracingAspect.ajc$if_0())
         {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (joinPoint == null)
            {
               joinPoint = Factory.makeJP(GET_ENCODED_CONTENT_ATTRS_JP, this, this);
            }
            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
         }
         String result = m_encodedContentAttrs;
         if (BaseTracingAspect.ajc$if_0())
         {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (joinPoint == null)
            {
               joinPoint = Factory.makeJP(GET_ENCODED_CONTENT_ATTRS_JP, this, this);
            }
            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, joinPoint);
         }
         return result;
      }
      catch (Throwable e)
      {
         if (BaseTracingAspect.ajc$if_0())
         {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (joinPoint == null)
            {
               joinPoint = Factory.makeJP(GET_ENCODED_CONTENT_ATTRS_JP, this, this);
            }
            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, joinPoint);
         }
         throw e;
      }
   }

   /**
    * The parameter is named encodedAttrs, and the descriptor built in the static initializer
    * records that same name.
    */
   void setEncodedContentAttrs(String encodedAttrs)
   {
      JoinPoint joinPoint = null;
      try
      {
         if (BaseTracingAspect.ajc$if_0())
         {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (joinPoint == null)
            {
               joinPoint = Factory.makeJP(SET_ENCODED_CONTENT_ATTRS_JP, this, this, encodedAttrs);
            }
            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
         }
         m_encodedContentAttrs = encodedAttrs;
         if (BaseTracingAspect.ajc$if_0())
         {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (joinPoint == null)
            {
               joinPoint = Factory.makeJP(SET_ENCODED_CONTENT_ATTRS_JP, this, this, encodedAttrs);
            }
            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, joinPoint);
         }
      }
      catch (Throwable e)
      {
         if (BaseTracingAspect.ajc$if_0())
         {
            TracingAspect aspect = TracingAspect.aspectOf();
            if (joinPoint == null)
            {
               joinPoint = Factory.makeJP(SET_ENCODED_CONTENT_ATTRS_JP, this, this, encodedAttrs);
            }
            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, joinPoint);
         }
         throw e;
      }
   }

   // Rethrows any throwable without declaring it as checked.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
   {
      // The cast to T has no effect at runtime, so the original throwable is thrown as it is. At
      // the call site T is inferred as RuntimeException, which lets a checked throwable such as
      // ClassNotFoundException from Class.forName pass through a static initializer, since a
      // static initializer cannot declare checked exceptions.
      throw (T) thrown;
   }

   /**
    * Written only by setSize; no code here relates it to the content strings.
    */
   private long m_size;
   /**
    * Holds NULL_DATA_TICKET from construction until setDataTicket is called.
    */
   private int m_dataTicket;
   /**
    * This field and the two below it are null on a fresh instance and are only changed by their
    * setters.
    */
   private String m_contentHash;
   private String m_contentAddress;
   private String m_encodedContentAttrs;
   /**
    * Matches the default value of m_dataTicket, so a new instance reports this value from
    * getDataTicket.
    */
   static final int NULL_DATA_TICKET = 0;

   // Static join point descriptors used by the tracing aspect.
   private static final JoinPoint.StaticPart GET_SIZE_JP;
   private static final JoinPoint.StaticPart SET_SIZE_JP;
   private static final JoinPoint.StaticPart GET_DATA_TICKET_JP;
   private static final JoinPoint.StaticPart SET_DATA_TICKET_JP;
   private static final JoinPoint.StaticPart GET_CONTENT_HASH_JP;
   private static final JoinPoint.StaticPart SET_CONTENT_HASH_JP;
   private static final JoinPoint.StaticPart GET_CONTENT_ADDRESS_JP;
   private static final JoinPoint.StaticPart SET_CONTENT_ADDRESS_JP;
   private static final JoinPoint.StaticPart GET_ENCODED_CONTENT_ATTRS_JP;
   private static final JoinPoint.StaticPart SET_ENCODED_CONTENT_ATTRS_JP;
   /**
    * Describes the initialization join point used by the constructor; the other descriptors
    * describe method execution.
    */
   private static final JoinPoint.StaticPart CONSTRUCTOR_JP;

   /**
    * Runs once, when the class is initialized, and assigns every descriptor above. Because the
    * fields are final, each must be assigned exactly once on the normal path, and the catch must
    * end by throwing.
    */
   static 
   {
      try
      {
         // Class.forName on this class's own name returns the class that is already being
         // initialized, which gives the factory the declaring type for every signature.
         Factory factory = new Factory("PushResult.java", Class.forName("com.seldevia.fc.client.content.impl.PushResult"));
         // Signatures use empty strings when there are no parameters and colon-terminated lists
         // when there are. For example, setSize lists types as long: and names as size:. These
         // strings are written out by hand, so renaming a method or parameter needs the matching
         // literal changed too.
         GET_SIZE_JP = factory.makeSJP("method-execution", factory.makeMethodSig("0", "getSize", "com.seldevia.fc.client.content.impl.PushResult", "", "", "", "long"), 10);
         SET_SIZE_JP = factory.makeSJP("method-execution", factory.makeMethodSig("0", "setSize", "com.seldevia.fc.client.content.impl.PushResult", "long:", "size:", "", "void"), 15);
         // Uses the initialization kind with a constructor signature, so it carries no method name
         // or return type.
         CONSTRUCTOR_JP = factory.makeSJP("initialization", factory.makeConstructorSig("0", "com.seldevia.fc.client.content.impl.PushResult", "", "", ""), 6);
         GET_DATA_TICKET_JP = factory.makeSJP("method-execution", factory.makeMethodSig("0", "getDataTicket", "com.seldevia.fc.client.content.impl.PushResult", "", "", "", "int"), 20);
         SET_DATA_TICKET_JP = factory.makeSJP("method-execution", factory.makeMethodSig("0", "setDataTicket", "com.seldevia.fc.client.content.impl.PushResult", "int:", "dataTicket:", "", "void"), 25);
         GET_CONTENT_HASH_JP = factory.makeSJP("method-execution", factory.makeMethodSig("0", "getContentHash", "com.seldevia.fc.client.content.impl.PushResult", "", "", "", "java.lang.String"), 30);
         SET_CONTENT_HASH_JP = factory.makeSJP("method-execution", factory.makeMethodSig("0", "setContentHash", "com.seldevia.fc.client.content.impl.PushResult", "java.lang.String:", "contentHash:", "", "void"), 35);
         GET_CONTENT_ADDRESS_JP = factory.makeSJP("method-execution", factory.makeMethodSig("0", "getContentAddress", "com.seldevia.fc.client.content.impl.PushResult", "", "", "", "java.lang.String"), 40);
         SET_CONTENT_ADDRESS_JP = factory.makeSJP("method-execution", factory.makeMethodSig("0", "setContentAddress", "com.seldevia.fc.client.content.impl.PushResult", "java.lang.String:", "contentAddress:", "", "void"), 45);
         GET_ENCODED_CONTENT_ATTRS_JP = factory.makeSJP("method-execution", factory.makeMethodSig("0", "getEncodedContentAttrs", "com.seldevia.fc.client.content.impl.PushResult", "", "", "", "java.lang.String"), 50);
         SET_ENCODED_CONTENT_ATTRS_JP = factory.makeSJP("method-execution", factory.makeMethodSig("0", "setEncodedContentAttrs", "com.seldevia.fc.client.content.impl.PushResult", "java.lang.String:", "encodedAttrs:", "", "void"), 55);
      }
      catch (Throwable t)
      {
         // Writing throw in front of rethrow makes the catch end abruptly, which the
         // definite-assignment rules for the final fields require. Java then wraps any non-Error
         // throwable in ExceptionInInitializerError, and the class becomes unusable.
         throw rethrow(t);
      }
   }
}

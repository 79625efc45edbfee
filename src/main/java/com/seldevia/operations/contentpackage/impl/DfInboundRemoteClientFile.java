/*
 * Holds metadata for one client-side file on an inbound remote path: a default format, a client
 * host name, directory and resource-fork flags, and a length, resource-fork length and offset, on
 * top of the canonical path kept by DfClientFile. Each getter and setter reads or writes one
 * private field with no validation, so null strings and negative numbers are stored as given.
 * Around each of these bodies, and around the constructor and equals, the code asks
 * BaseTracingAspect.ajc$if_0 whether tracing is on and, if so, passes a JoinPoint to TracingAspect
 * before the body, after it returns and after it throws. equals and hashCode combine every field
 * with the superclass's own equality and hash.
 */
package com.seldevia.operations.contentpackage.impl;

import com.seldevia.fc.common.DfUtil;
import com.seldevia.fc.tracing.impl.aspects.BaseTracingAspect;
import com.seldevia.fc.tracing.impl.aspects.TracingAspect;
import com.seldevia.operations.contentpackage.IDfInboundRemoteClientFile;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

// Every member runs the tracing advice: before, after returning and after throwing.
final class DfInboundRemoteClientFile extends DfClientFile
    implements IDfInboundRemoteClientFile
{
    /**
     * The canonical path goes to DfClientFile first, so the before advice for this constructor
     * runs only after the superclass constructor has finished, and an exception thrown by
     * super(...) never reaches the after-throwing advice below.
     */
    public DfInboundRemoteClientFile(String clientFileCanonicalPath)
    {
        super(clientFileCanonicalPath);
        // point is built lazily and at most once per call, then reused by every later hook, so the
        // before and after callbacks of one call see the same JoinPoint object; while tracing is
        // off it stays null and nothing is allocated.
        JoinPoint point = null;
        try
        {
            // Tracing is checked again at each hook rather than once per call, so if the answer
            // changes mid-call one hook can fire without its partner; the null check then builds
            // the JoinPoint at whichever hook runs first.
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_15, this, this, clientFileCanonicalPath);
                // The before advice receives a JoinPoint built from ajc$tjp_15, the constructor's
                // initialization signature, with the path as its only argument.
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            // Length and resource-fork length start at -1 and offset at 0; a caller sees these
            // values until setLength, setResourceForkLength or setOffset is called, and they
            // already take part in equals and hashCode.
            m_length = -1L;
            m_resourceForkLength = -1L;
            m_offset = 0L;
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_15, this, this, clientFileCanonicalPath);
                // A constructor has no result, so this after-returning advice takes only the
                // JoinPoint, unlike the methods below, which pass their return value or null.
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$6$509ea924(point);
            }
        }
        catch (Throwable e)
        {
            // Every Throwable from the body, Errors included, is reported to the after-throwing
            // advice and then rethrown unchanged.
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_15, this, this, clientFileCanonicalPath);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            // Rethrowing a Throwable compiles without a throws clause because the catch parameter
            // is effectively final and the try block throws only unchecked exceptions; adding a
            // call that throws a checked exception inside the try would stop this line from
            // compiling.
            throw e;
        }
    }

    /**
     * Returns the stored default format, which is null until setDefaultFormat is called; the value
     * is read into a local first so the after-returning advice and the caller get the same
     * reference.
     */
    public String getDefaultFormat()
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
            String returnvalue = m_defaultFormat;
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_0, this, this);
                // A String needs no boxing, so the value is handed to the advice directly.
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(returnvalue, point);
            }
            return returnvalue;
        }
        catch (Throwable e)
        {
            // The body is a plain field read, so a throwable caught here would come from the
            // before or after-returning advice itself, or be an Error; it is still reported
            // against this join point and rethrown.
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
     * Stores the format exactly as given, with no check, so null or an empty string is kept,
     * compared later in equals and hashed in hashCode, where null counts as -13.
     */
    public void setDefaultFormat(String defaultFormat)
    {
        JoinPoint point = null;
        try
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                // Setter join points carry the new value as their argument, so the before advice
                // can see what is about to be stored.
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_1, this, this, defaultFormat);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            m_defaultFormat = defaultFormat;
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_1, this, this, defaultFormat);
                // A void method has no result, so null is passed as the returned value.
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, point);
            }
        }
        catch (Throwable e)
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_1, this, this, defaultFormat);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Reports the stored flag, which is false until setHasResourceFork(true) is called, because
     * boolean fields default to false and the constructor does not set it.
     */
    public boolean hasResourceFork()
    {
        JoinPoint point = null;
        try
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_2, this, this);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            boolean returnvalue = m_hasResourceFork;
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                // Boxing through Conversions.booleanObject happens only inside the tracing branch,
                // so an untraced call allocates nothing; the primitive itself is what gets
                // returned.
                Object boxed = Conversions.booleanObject(returnvalue);
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_2, this, this);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(boxed, point);
            }
            return returnvalue;
        }
        catch (Throwable e)
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_2, this, this);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Stores the flag on its own; nothing here ties it to getResourceForkLength, which keeps its
     * own value whatever this flag says.
     */
    public void setHasResourceFork(boolean hasResourceFork)
    {
        JoinPoint point = null;
        try
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                // The boolean argument is boxed for the JoinPoint's argument array, again only
                // when tracing is on.
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_3, this, this, Conversions.booleanObject(hasResourceFork));
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            m_hasResourceFork = hasResourceFork;
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_3, this, this, Conversions.booleanObject(hasResourceFork));
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, point);
            }
        }
        catch (Throwable e)
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_3, this, this, Conversions.booleanObject(hasResourceFork));
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Returns the stored directory flag, false by default; it is not derived from the path held by
     * DfClientFile.
     */
    public boolean isDirectory()
    {
        JoinPoint point = null;
        try
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_4, this, this);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            boolean returnvalue = m_isDirectory;
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                Object boxed = Conversions.booleanObject(returnvalue);
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_4, this, this);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(boxed, point);
            }
            return returnvalue;
        }
        catch (Throwable e)
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_4, this, this);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Overwrites the directory flag; in hashCode true contributes 13 and false 19, so flipping the
     * flag changes the hash by 13 ^ 19 = 30.
     */
    public void setIsDirectory(boolean isDirectory)
    {
        JoinPoint point = null;
        try
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_5, this, this, Conversions.booleanObject(isDirectory));
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            m_isDirectory = isDirectory;
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_5, this, this, Conversions.booleanObject(isDirectory));
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, point);
            }
        }
        catch (Throwable e)
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_5, this, this, Conversions.booleanObject(isDirectory));
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Returns the host name as last set, or null before any setClientHostName call.
     */
    public String getClientHostName()
    {
        JoinPoint point = null;
        try
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_6, this, this);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            String returnevaluatr = m_clientHostName;
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_6, this, this);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(returnevaluatr, point);
            }
            return returnevaluatr;
        }
        catch (Throwable e)
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_6, this, this);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Stores the name with no trimming or case change; how two names compare is left to
     * DfUtil.isEqual in equals.
     */
    public void setClientHostName(String clientHostName)
    {
        JoinPoint point = null;
        try
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_7, this, this, clientHostName);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            m_clientHostName = clientHostName;
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_7, this, this, clientHostName);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, point);
            }
        }
        catch (Throwable e)
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_7, this, this, clientHostName);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Returns the stored length, -1 from the constructor until setLength is called; the file
     * system is not consulted.
     */
    public long length()
    {
        JoinPoint point = null;
        try
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_8, this, this);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            long returnevaluatr = m_length;
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                // Conversions.longObject boxes the long only for the advice; callers still receive
                // the primitive.
                Object boxed = Conversions.longObject(returnevaluatr);
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_8, this, this);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(boxed, point);
            }
            return returnevaluatr;
        }
        catch (Throwable e)
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_8, this, this);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Any long is accepted, negatives included; hashCode keeps only the low 32 bits, so, for
     * example, 4294967301 (2^32 + 5) and 5 both contribute 5.
     */
    public void setLength(long length)
    {
        JoinPoint point = null;
        try
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_9, this, this, Conversions.longObject(length));
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            m_length = length;
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_9, this, this, Conversions.longObject(length));
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, point);
            }
        }
        catch (Throwable e)
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_9, this, this, Conversions.longObject(length));
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Returns the resource-fork length, -1 from the constructor until setResourceForkLength is
     * called, whatever hasResourceFork reports.
     */
    public long getResourceForkLength()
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
            long returnevaluatr = m_resourceForkLength;
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                Object boxed = Conversions.longObject(returnevaluatr);
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_10, this, this);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(boxed, point);
            }
            return returnevaluatr;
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
     * Despite the parameter name, this writes only m_resourceForkLength and leaves m_length
     * untouched.
     */
    public void setResourceForkLength(long length)
    {
        JoinPoint point = null;
        try
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_11, this, this, Conversions.longObject(length));
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            m_resourceForkLength = length;
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_11, this, this, Conversions.longObject(length));
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, point);
            }
        }
        catch (Throwable e)
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_11, this, this, Conversions.longObject(length));
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Returns the offset, 0 from the constructor until setOffset is called.
     */
    public long offset()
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
            long returnevaluatr = m_offset;
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                Object boxed = Conversions.longObject(returnevaluatr);
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_12, this, this);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(boxed, point);
            }
            return returnevaluatr;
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
     * Stores the offset unchecked; because hashCode XORs the low 32 bits of offset and length,
     * swapping the two leaves the hash unchanged, e.g. length 5 with offset 3 and length 3 with
     * offset 5 both give 5 ^ 3 = 6.
     */
    public void setOffset(long offset)
    {
        JoinPoint point = null;
        try
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_13, this, this, Conversions.longObject(offset));
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            m_offset = offset;
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_13, this, this, Conversions.longObject(offset));
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, point);
            }
        }
        catch (Throwable e)
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_13, this, this, Conversions.longObject(offset));
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Accepts any IDfInboundRemoteClientFile implementation, not only this class, and reads the
     * other object's values through its interface getters, so for another instance of this class
     * those reads are traced too.
     */
    public boolean equals(Object file)
    {
        JoinPoint point = null;
        try
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_14, this, this, file);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }

            boolean flag;
            // The identity shortcut returns true without reading any field or calling
            // super.equals.
            if (this == file)
            {
                flag = true;
            }
            else
            {
                boolean result = false;
                // instanceof is false for null and for unrelated types, so result stays false and
                // equals returns false for them.
                if (file instanceof IDfInboundRemoteClientFile)
                {
                    IDfInboundRemoteClientFile inboundremoteclientfile = (IDfInboundRemoteClientFile)file;
                    // The two strings are compared first through DfUtil.isEqual; && stops at the
                    // format when it differs, so getClientHostName is not called in that case.
                    result = DfUtil.isEqual(m_defaultFormat, inboundremoteclientfile.getDefaultFormat()) && DfUtil.isEqual(m_clientHostName, inboundremoteclientfile.getClientHostName());
                    // &= does not short-circuit, so this whole right side runs even when the
                    // string comparison was false; inside it && stops at the first differing
                    // field, and super.equals runs only when every field here matches, e.g. if
                    // only the offsets differ, super.equals is never called and result ends false.
                    result &= m_hasResourceFork == inboundremoteclientfile.hasResourceFork() && m_isDirectory == inboundremoteclientfile.isDirectory() && m_length == inboundremoteclientfile.length() && m_offset == inboundremoteclientfile.offset() && m_resourceForkLength == inboundremoteclientfile.getResourceForkLength() && super.equals(file);
                }
                flag = result;
            }

            // The boolean result is boxed only for the after-returning advice, and the join point
            // keeps file as its argument.
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                Object boxed = Conversions.booleanObject(flag);
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_14, this, this, file);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(boxed, point);
            }
            return flag;
        }
        catch (Throwable e)
        {
            if (BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null)
                    point = Factory.makeJP(ajc$tjp_14, this, this, file);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Has no tracing hooks, unlike the members above. XORs both string hashes (null replaced by
     * -13 and -17), super.hashCode, the low 32 bits of the three longs and fixed values for the
     * two flags, so objects with equal field values hash alike; a fresh object with both strings
     * null hashes to -13 ^ -17 ^ -1 ^ 0 ^ -1 ^ 19 ^ -7 ^ super.hashCode(), which is -10 ^
     * super.hashCode() because the two -1 lengths cancel.
     */
    public int hashCode()
    {
        return (m_defaultFormat != null ? m_defaultFormat.hashCode() : -13) ^ (m_clientHostName != null ? m_clientHostName.hashCode() : -17) ^ super.hashCode() ^ (int)m_length ^ (int)m_offset ^ (int)m_resourceForkLength ^ (m_isDirectory ? 13 : 19) ^ (m_hasResourceFork ? -11 : -7);
    }

    /**
     * None of these fields has an initializer and the constructor sets only the three longs, so
     * both strings start null and both flags false.
     */
    private String m_defaultFormat;
    private boolean m_hasResourceFork;
    private boolean m_isDirectory;
    private String m_clientHostName;
    private long m_length;
    private long m_resourceForkLength;
    private long m_offset;

	/**
	 * One static part per traced member, built once in the static block below; it holds the
	 * per-signature half of a JoinPoint, while Factory.makeJP adds the per-call target and
	 * arguments.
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

	private static final JoinPoint.StaticPart ajc$tjp_9;

	private static final JoinPoint.StaticPart ajc$tjp_10;

	private static final JoinPoint.StaticPart ajc$tjp_11;

	private static final JoinPoint.StaticPart ajc$tjp_12;

	private static final JoinPoint.StaticPart ajc$tjp_13;

	private static final JoinPoint.StaticPart ajc$tjp_14;

	/**
	 * ajc$tjp_15 belongs to the constructor and has the kind initialization rather than
	 * method-execution.
	 */
	private static final JoinPoint.StaticPart ajc$tjp_15;

    static
    {
        try
        {
            // Class.forName can throw the checked ClassNotFoundException, which is why the block
            // catches Throwable and passes it to rethrow$.
            Factory factory = new Factory("DfInboundRemoteClientFile.java", Class.forName("com.seldevia.operations.contentpackage.impl.DfInboundRemoteClientFile"));
            // Each makeMethodSig call records modifiers, method name, declaring type, parameter
            // types and names, exceptions and return type, with parameter lists written as
            // colon-terminated strings.
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getDefaultFormat", "com.seldevia.operations.contentpackage.impl.DfInboundRemoteClientFile", "", "", "", "java.lang.String"), 22);
            ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setDefaultFormat", "com.seldevia.operations.contentpackage.impl.DfInboundRemoteClientFile", "java.lang.String:", "defaultFormat:", "", "void"), 27);
            ajc$tjp_10 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getResourceForkLength", "com.seldevia.operations.contentpackage.impl.DfInboundRemoteClientFile", "", "", "", "long"), 72);
            ajc$tjp_11 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setResourceForkLength", "com.seldevia.operations.contentpackage.impl.DfInboundRemoteClientFile", "long:", "length:", "", "void"), 77);
            ajc$tjp_12 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "offset", "com.seldevia.operations.contentpackage.impl.DfInboundRemoteClientFile", "", "", "", "long"), 82);
            ajc$tjp_13 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setOffset", "com.seldevia.operations.contentpackage.impl.DfInboundRemoteClientFile", "long:", "offset:", "", "void"), 87);
            ajc$tjp_14 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "equals", "com.seldevia.operations.contentpackage.impl.DfInboundRemoteClientFile", "java.lang.Object:", "file:", "", "boolean"), 92);
            // The constructor's static part comes from makeConstructorSig, so it has no name or
            // return type entry.
            ajc$tjp_15 = factory.makeSJP("initialization", factory.makeConstructorSig("1", "com.seldevia.operations.contentpackage.impl.DfInboundRemoteClientFile", "java.lang.String:", "clientFileCanonicalPath:", ""), 15);
            ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "hasResourceFork", "com.seldevia.operations.contentpackage.impl.DfInboundRemoteClientFile", "", "", "", "boolean"), 32);
            ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setHasResourceFork", "com.seldevia.operations.contentpackage.impl.DfInboundRemoteClientFile", "boolean:", "hasResourceFork:", "", "void"), 37);
            ajc$tjp_4 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isDirectory", "com.seldevia.operations.contentpackage.impl.DfInboundRemoteClientFile", "", "", "", "boolean"), 42);
            ajc$tjp_5 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setIsDirectory", "com.seldevia.operations.contentpackage.impl.DfInboundRemoteClientFile", "boolean:", "isDirectory:", "", "void"), 47);
            ajc$tjp_6 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getClientHostName", "com.seldevia.operations.contentpackage.impl.DfInboundRemoteClientFile", "", "", "", "java.lang.String"), 52);
            ajc$tjp_7 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setClientHostName", "com.seldevia.operations.contentpackage.impl.DfInboundRemoteClientFile", "java.lang.String:", "clientHostName:", "", "void"), 57);
            ajc$tjp_8 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "length", "com.seldevia.operations.contentpackage.impl.DfInboundRemoteClientFile", "", "", "", "long"), 62);
            ajc$tjp_9 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setLength", "com.seldevia.operations.contentpackage.impl.DfInboundRemoteClientFile", "long:", "length:", "", "void"), 67);
        }
        catch (Throwable undeclared$)
        {
            // rethrow$ throws the original throwable without wrapping it; leaving a static
            // initializer, anything that is not an Error is reported by the JVM as
            // ExceptionInInitializerError, and later uses of the class then fail.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
    {
        // T is inferred as RuntimeException at the call site and the cast is erased, so no check
        // happens and a checked exception passes through; the method never returns normally, and
        // its RuntimeException return type is what lets callers write throw rethrow$(...).
        throw (T) thrown;
    }
}

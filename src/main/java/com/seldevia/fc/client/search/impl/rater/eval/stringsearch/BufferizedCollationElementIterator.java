/*
 * Wraps a java.text.CollationElementIterator with a growable ring buffer that records each
 * collation element together with the text offset where it started, so callers can step back to an
 * earlier offset and replay elements without reading the underlying iterator again. doNext pulls
 * from the underlying iterator only when the read position reaches the end of the buffered data.
 * getOffset peeks by fetching one element and stepping back, and next passes over 0 elements that
 * cover no text. reset either trims the buffer from the front or empties it and repositions the
 * underlying iterator. Every method carries tracing hooks gated by BaseTracingAspect.ajc$if_0().
 */
package com.seldevia.fc.client.search.impl.rater.eval.stringsearch;

import com.seldevia.fc.tracing.impl.aspects.BaseTracingAspect;
import com.seldevia.fc.tracing.impl.aspects.TracingAspect;

import java.text.CollationElementIterator;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class BufferizedCollationElementIterator
{

    /**
     * initialLength must be at least 1; with 0 the modulo in isEndIndex divides by zero and throws
     * ArithmeticException. A length of 1 is doubled on the first fetch, because m_size 0 already
     * equals length minus 1.
     */
    BufferizedCollationElementIterator(int initialLength, CollationElementIterator it)
    {
        JoinPoint point = null;
        try
        {
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(constructorJP, this, this, Conversions.intObject(initialLength), it);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            m_eltBuffer = new int[initialLength];
            m_offsetBuffer = new int[initialLength];
            it_ = it;
            m_size = 0;
            // With m_size at 0, reset(0) takes its clearing branch, zeroing both indices without
            // calling setOffset, so buffering starts wherever the underlying iterator currently
            // stands.
            reset(0);
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(constructorJP, this, this, Conversions.intObject(initialLength), it);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$6$509ea924(point);
            }
        }
        catch(Throwable e)
        {
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(constructorJP, this, this, Conversions.intObject(initialLength), it);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Keeps the buffer only when offset does not exceed the offset stored in the slot before
     * m_index; in that case it drops front elements that start before offset. Otherwise it empties
     * the buffer. Example with offsets 0,1,1,3 in slots 0..3 and m_index 4: reset(2) drops three
     * elements, leaving m_startIndex and m_index at slot 3 with m_size 1. reset(5) instead clears
     * everything and calls setOffset(5).
     */
    public void reset(int offset)
    {
        JoinPoint point = null;
        try
        {
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(resetJP, this, this, Conversions.intObject(offset));
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            // The m_size check comes first because the slot before m_index holds no recorded
            // offset while the buffer is empty.
            if(m_size <= 0 || m_offsetBuffer[previousIndex(m_index)] < offset)
            {
                m_startIndex = m_index = m_size = 0;
                // An offset of 0 leaves the underlying iterator where it is.
                if(offset > 0)
                    it_.setOffset(offset);
            } else
            {
                // Drop buffered elements lying before the requested offset
                int index = m_startIndex;
                // Each element skipped at the front decrements m_size, so the slots from the new
                // start still hold exactly m_size entries.
                for(; m_offsetBuffer[index] < offset; m_size--)
                    index = nextIndex(index);

                // Reading resumes at the first kept element, so elements between it and the old
                // read position are returned again by later doNext calls.
                m_startIndex = m_index = index;
            }
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(resetJP, this, this, Conversions.intObject(offset));
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, point);
            }
        }
        catch(Throwable e)
        {
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(resetJP, this, this, Conversions.intObject(offset));
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * getOffset before doNext gives the start of the element being returned, and getOffset after
     * it peeks the start of the following one. A 0 element with equal starts is skipped by one
     * recursive call per such element. At the end the underlying iterator returns
     * CollationElementIterator.NULLORDER, which is nonzero, so the skipping stops there.
     */
    public int next()
    {
        JoinPoint point = null;
        try
        {
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(nextJP, this, this);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            int offSet = getOffset();
            int nextElt = doNext();
            int nextOffSet = getOffset();
            // Skip ignorable elements that did not advance the offset
            if(nextElt == 0 && offSet == nextOffSet)
                nextElt = next();
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                Object returned = Conversions.intObject(nextElt);
                if(point == null)
                    point = Factory.makeJP(nextJP, this, this);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(returned, point);
            }
            return nextElt;
        }
        catch(Throwable e)
        {
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(nextJP, this, this);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Returns the start offset of the element the next doNext will return, fetching it from the
     * underlying iterator first if nothing is buffered at the read position.
     */
    public int getOffset()
    {
        JoinPoint point = null;
        try
        {
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(getOffsetJP, this, this);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            if(isEndIndex(m_index))
            {
                doNext();
                // Stepping back leaves m_size incremented, so the fetched element stays buffered
                // and the next doNext replays it instead of consuming a new one.
                m_index = previousIndex(m_index);
            }
            int offset = m_offsetBuffer[m_index];
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                Object returned = Conversions.intObject(offset);
                if(point == null)
                    point = Factory.makeJP(getOffsetJP, this, this);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(returned, point);
            }
            return offset;
        }
        catch(Throwable e)
        {
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(getOffsetJP, this, this);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Returns the element at m_index and advances the index. A fetch from the underlying iterator
     * happens only at the end of the buffered data; after reset or getOffset has moved m_index
     * inside the buffer, stored elements are replayed.
     */
    private int doNext()
    {
        JoinPoint point = null;
        try
        {
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(doNextJP, this, this);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            if(isEndIndex(m_index))
            {
                assert m_size <= m_eltBuffer.length;
                // Grown while one slot is still free: in a full ring the distance test of
                // isEndIndex can never equal m_size, so the buffer would replay forever.
                if(m_size == m_eltBuffer.length - 1)
                {
                    // Ring buffer is nearly full: double it and unroll the contents to start at 0
                    int newEltBuffer[] = new int[m_eltBuffer.length * 2];
                    int newOffsetBuffer[] = new int[m_eltBuffer.length * 2];
                    // Example: with length 4, m_startIndex 2 and m_size 3, slots 2, 3 and 0 are in
                    // use and m_index is 1. The first copy moves slots 2..3 to 0..1, and the
                    // second moves slots 0..1 to 2..3, carrying the unused slot 1 along. m_index
                    // then becomes 3, the new end.
                    System.arraycopy(m_eltBuffer, m_startIndex, newEltBuffer, 0, m_eltBuffer.length - m_startIndex);
                    System.arraycopy(m_eltBuffer, 0, newEltBuffer, m_eltBuffer.length - m_startIndex, m_startIndex);
                    System.arraycopy(m_offsetBuffer, m_startIndex, newOffsetBuffer, 0, m_offsetBuffer.length - m_startIndex);
                    System.arraycopy(m_offsetBuffer, 0, newOffsetBuffer, m_offsetBuffer.length - m_startIndex, m_startIndex);
                    // In the unrolled layout the data starts at slot 0, so the end slot where the
                    // new element is written is m_size.
                    m_index = m_startIndex = 0;
                    m_eltBuffer = newEltBuffer;
                    m_offsetBuffer = newOffsetBuffer;
                    m_index = m_size;
                }
                // The offset is read before it_.next() so each slot records where its element
                // starts; getOffset and reset compare against these start offsets.
                m_offsetBuffer[m_index] = it_.getOffset();
                m_eltBuffer[m_index] = it_.next();
                m_size++;
            }
            int nextElt = m_eltBuffer[m_index];
            m_index = nextIndex(m_index);
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                Object returned = Conversions.intObject(nextElt);
                if(point == null)
                    point = Factory.makeJP(doNextJP, this, this);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(returned, point);
            }
            return nextElt;
        }
        catch(Throwable e)
        {
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(doNextJP, this, this);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Wraps forward around the ring using the current array length, which changes when doNext
     * grows the buffer.
     */
    private int nextIndex(int index)
    {
        JoinPoint point = null;
        try
        {
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(nextIndexJP, this, this, Conversions.intObject(index));
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            int next = (index + 1) % m_eltBuffer.length;
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                Object returned = Conversions.intObject(next);
                if(point == null)
                    point = Factory.makeJP(nextIndexJP, this, this, Conversions.intObject(index));
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(returned, point);
            }
            return next;
        }
        catch(Throwable e)
        {
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(nextIndexJP, this, this, Conversions.intObject(index));
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    private int previousIndex(int index)
    {
        JoinPoint point = null;
        try
        {
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(previousIndexJP, this, this, Conversions.intObject(index));
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            // Adding the length before the modulo keeps index 0 from giving -1: with length 8,
            // previousIndex(0) is 7.
            int previous = (index + m_eltBuffer.length - 1) % m_eltBuffer.length;
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                Object returned = Conversions.intObject(previous);
                if(point == null)
                    point = Factory.makeJP(previousIndexJP, this, this, Conversions.intObject(index));
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(returned, point);
            }
            return previous;
        }
        catch(Throwable e)
        {
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(previousIndexJP, this, this, Conversions.intObject(index));
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    private boolean isEndIndex(int index)
    {
        JoinPoint point = null;
        try
        {
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(isEndIndexJP, this, this, Conversions.intObject(index));
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            // The distance from m_startIndex to index around the ring equals m_size only at the
            // slot after the last buffered element. Example: length 8, start 6 and size 3 fill
            // slots 6, 7 and 0; index 1 gives (1+8-6)%8 = 3, so it is the end.
            boolean flag = (index + m_eltBuffer.length - m_startIndex) % m_eltBuffer.length == m_size;
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                Object returned = Conversions.booleanObject(flag);
                if(point == null)
                    point = Factory.makeJP(isEndIndexJP, this, this, Conversions.intObject(index));
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(returned, point);
            }
            return flag;
        }
        catch(Throwable e)
        {
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(isEndIndexJP, this, this, Conversions.intObject(index));
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Same unchecked rethrow used by the static initializer: the erased cast lets a checked
     * Throwable escape without a throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }

    /**
     * Read only by doNext and repositioned only by reset's clearing branch.
     */
    private CollationElementIterator it_;
    /**
     * The element and offset arrays form parallel rings of equal length: slot i holds a collation
     * element and the text offset where it began, and doNext replaces both together when growing.
     */
    private int m_eltBuffer[];
    private int m_offsetBuffer[];
    /**
     * Count of buffered elements from m_startIndex; doNext keeps it below the array length so
     * isEndIndex can tell a full ring from an empty one.
     */
    private int m_size;
    private int m_startIndex;
    /**
     * Read position; when it is the end slot, the next doNext must fetch from it_.
     */
    private int m_index;
    private static final JoinPoint.StaticPart constructorJP;
    private static final JoinPoint.StaticPart doNextJP;
    private static final JoinPoint.StaticPart getOffsetJP;
    private static final JoinPoint.StaticPart isEndIndexJP;
    private static final JoinPoint.StaticPart nextJP;
    private static final JoinPoint.StaticPart nextIndexJP;
    private static final JoinPoint.StaticPart previousIndexJP;
    private static final JoinPoint.StaticPart resetJP;

    /**
     * Creates one static descriptor for the constructor and one for each traced method at class
     * load; a failure such as Class.forName not finding the class escapes through rethrow.
     */
    static 
    {
        try
        {
            Factory factory = new Factory("BufferizedCollationElementIterator.java", Class.forName("com.seldevia.fc.client.search.impl.rater.eval.stringsearch.BufferizedCollationElementIterator"));
            resetJP = factory.makeSJP("method-execution", factory.makeMethodSig("1", "reset", "com.seldevia.fc.client.search.impl.rater.eval.stringsearch.BufferizedCollationElementIterator", "int:", "offset:", "", "void"), 72);
            nextJP = factory.makeSJP("method-execution", factory.makeMethodSig("1", "next", "com.seldevia.fc.client.search.impl.rater.eval.stringsearch.BufferizedCollationElementIterator", "", "", "", "int"), 101);
            getOffsetJP = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getOffset", "com.seldevia.fc.client.search.impl.rater.eval.stringsearch.BufferizedCollationElementIterator", "", "", "", "int"), 114);
            doNextJP = factory.makeSJP("method-execution", factory.makeMethodSig("2", "doNext", "com.seldevia.fc.client.search.impl.rater.eval.stringsearch.BufferizedCollationElementIterator", "", "", "", "int"), 124);
            nextIndexJP = factory.makeSJP("method-execution", factory.makeMethodSig("2", "nextIndex", "com.seldevia.fc.client.search.impl.rater.eval.stringsearch.BufferizedCollationElementIterator", "int:", "index:", "", "int"), 154);
            previousIndexJP = factory.makeSJP("method-execution", factory.makeMethodSig("2", "previousIndex", "com.seldevia.fc.client.search.impl.rater.eval.stringsearch.BufferizedCollationElementIterator", "int:", "index:", "", "int"), 159);
            isEndIndexJP = factory.makeSJP("method-execution", factory.makeMethodSig("2", "isEndIndex", "com.seldevia.fc.client.search.impl.rater.eval.stringsearch.BufferizedCollationElementIterator", "int:", "index:", "", "boolean"), 164);
            constructorJP = factory.makeSJP("initialization", factory.makeConstructorSig("0", "com.seldevia.fc.client.search.impl.rater.eval.stringsearch.BufferizedCollationElementIterator", "int:java.text.CollationElementIterator:", "initialLength:it:", ""), 58);
        }
        catch(Throwable e)
        {
            throw rethrow(e);
        }
    }
}

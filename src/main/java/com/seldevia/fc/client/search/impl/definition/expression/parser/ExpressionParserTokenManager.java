/*
 * Splits a SimpleCharStream into Token objects for the expression parser. getNextToken starts a
 * token and runs a chain of unrolled matchers. The chain first follows the letter sequences a-n-d,
 * o-r and n-o-t in either case, plus the single characters ( and ). It then falls back to a small
 * state machine (jjMoveNfa_0) that matches runs of kind 7, a skipped kind 1 and double-quoted runs
 * of kind 8. The matchers share instance fields (curChar, jjmatchedKind, jjmatchedPos, jjstateSet,
 * jjrounds, jjround) and keep the longest match, which getNextToken backs the stream up to and
 * turns into a Token. Every method and constructor also reports entry, return and throw to
 * TracingAspect when BaseTracingAspect.ajc$if_0() is true, using join-point descriptors built once
 * in the static initializer.
 */
package com.seldevia.fc.client.search.impl.definition.expression.parser;

import com.seldevia.fc.tracing.impl.aspects.BaseTracingAspect;
import com.seldevia.fc.tracing.impl.aspects.TracingAspect;

import java.io.IOException;
import java.io.PrintStream;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * All scan state lives in instance fields that each getNextToken call overwrites. Because of that,
 * one instance reads one stream at a time, and ReInit is the only way to point it at a new stream.
 */
public class ExpressionParserTokenManager implements ExpressionParserConstants
{

	/**
	 * Only replaces the stream stored by the constructors, which default it to System.out. No
	 * method shown here writes to it.
	 */
	public void setDebugStream(PrintStream ds)
	{
		PrintStream printstream = ds;
		JoinPoint joinpoint = null;
		try
		{
			// Every method repeats this wrapper. When the guard holds, the JoinPoint is built at
			// most once per call from the static descriptor and the boxed arguments, then reused
			// for the before, after-returning and after-throwing calls. The catch hands the
			// throwable to the tracing call and rethrows that same object, so a caller sees the
			// original exception.
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect = TracingAspect.aspectOf();
				if(joinpoint == null)
					joinpoint = Factory.makeJP(setDebugStreamJp, this, this, printstream);
				tracingaspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinpoint);
			}
			debugStream = ds;
			Object obj = null;
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect1 = TracingAspect.aspectOf();
				if(joinpoint == null)
					joinpoint = Factory.makeJP(setDebugStreamJp, this, this, printstream);
				tracingaspect1.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(obj, joinpoint);
			}
		}
		catch(Throwable throwable)
		{
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect2 = TracingAspect.aspectOf();
				if(joinpoint == null)
					joinpoint = Factory.makeJP(setDebugStreamJp, this, this, printstream);
				tracingaspect2.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(throwable, joinpoint);
			}
			throw throwable;
		}
	}

	/**
	 * Called when a literal path (and, or, not) stops matching. It turns the candidate bits still
	 * alive at position pos into an NFA start state, returning 1 (the state that continues a
	 * kind-7 run) or -1 for none. It may also record kind 7 as the current best match. The bits
	 * follow the kind numbers: 4L is kind 2, 8L is kind 3 and 64L is kind 6, as the literal
	 * matchers below show.
	 */
	private final int jjStopStringLiteralDfa_0(int pos, long active0)
	{
		int i = pos;
		long l = active0;
		JoinPoint joinpoint = null;
		try
		{
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect = TracingAspect.aspectOf();
				if(joinpoint == null)
					joinpoint = Factory.makeJP(jjStopStringLiteralDfa0Jp, this, this, Conversions.intObject(i), Conversions.longObject(l));
				tracingaspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinpoint);
			}
			int i1;
			switch(pos)
			{
				case 0:
					// 76 is 4 + 8 + 64. Any one-letter prefix of the three letter sequences is
					// itself a kind-7 match at position 0. jjmatchedPos is not set here because
					// getNextToken has already reset it to 0.
					if((active0 & 76L) != 0L)
					{
						jjmatchedKind = 7;
						i1 = 1;
					} else
					{
						i1 = -1;
					}
					break;

				case 1:
					// With bit 8 alive at position 1, only state 1 is returned and the recorded
					// match is left alone. With bit 4 or 64 alive, the two letters so far are
					// recorded as kind 7 ending at position 1.
					if((active0 & 8L) != 0L)
					{
						i1 = 1;
					} else
					{
						if((active0 & 68L) != 0L)
						{
							jjmatchedKind = 7;
							jjmatchedPos = 1;
							i1 = 1;
						} else
						{
							i1 = -1;
						}
					}
					break;

				// A position of 2 or more has no literal prefix to fall back on, so the NFA gets
				// no start state.
				default:
					i1 = -1;
					break;
			}
			int j = i1;
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect1 = TracingAspect.aspectOf();
				Object obj = Conversions.intObject(j);
				if(joinpoint == null)
					joinpoint = Factory.makeJP(jjStopStringLiteralDfa0Jp, this, this, Conversions.intObject(i), Conversions.longObject(l));
				tracingaspect1.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(obj, joinpoint);
			}
			return j;
		}
		catch(Throwable throwable)
		{
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect2 = TracingAspect.aspectOf();
				if(joinpoint == null)
					joinpoint = Factory.makeJP(jjStopStringLiteralDfa0Jp, this, this, Conversions.intObject(i), Conversions.longObject(l));
				tracingaspect2.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(throwable, joinpoint);
			}
			throw throwable;
		}
	}

	/**
	 * Gives up on the literal path: it picks the NFA state from jjStopStringLiteralDfa_0 and runs
	 * the NFA on curChar, which sits at position pos + 1. If the state is -1, jjstateSet[0] holds
	 * a value with no switch case. No state is added, so the NFA stops after one step and returns
	 * pos + 2.
	 */
	private final int jjStartNfa_0(int pos, long active0)
	{
		int i = pos;
		long l = active0;
		JoinPoint joinpoint = null;
		try
		{
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect = TracingAspect.aspectOf();
				if(joinpoint == null)
					joinpoint = Factory.makeJP(jjStartNfa0Jp, this, this, Conversions.intObject(i), Conversions.longObject(l));
				tracingaspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinpoint);
			}
			int i1;
			int j = i1 = jjMoveNfa_0(jjStopStringLiteralDfa_0(pos, active0), pos + 1);
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect1 = TracingAspect.aspectOf();
				Object obj = Conversions.intObject(j);
				if(joinpoint == null)
					joinpoint = Factory.makeJP(jjStartNfa0Jp, this, this, Conversions.intObject(i), Conversions.longObject(l));
				tracingaspect1.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(obj, joinpoint);
			}
			return i1;
		}
		catch(Throwable throwable)
		{
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect2 = TracingAspect.aspectOf();
				if(joinpoint == null)
					joinpoint = Factory.makeJP(jjStartNfa0Jp, this, this, Conversions.intObject(i), Conversions.longObject(l));
				tracingaspect2.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(throwable, joinpoint);
			}
			throw throwable;
		}
	}

	/**
	 * Records a one-character match of the given kind and returns the next position without
	 * reading ahead. Used for ( and ) (kinds 4 and 5), so those characters never join a longer
	 * token.
	 */
	private final int jjStopAtPos(int pos, int kind)
	{
		int i = pos;
		int j = kind;
		JoinPoint joinpoint = null;
		try
		{
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect = TracingAspect.aspectOf();
				if(joinpoint == null)
					joinpoint = Factory.makeJP(jjStopAtPosJp, this, this, Conversions.intObject(i), Conversions.intObject(j));
				tracingaspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinpoint);
			}
			jjmatchedKind = kind;
			jjmatchedPos = pos;
			int k;
			int l = k = pos + 1;
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect1 = TracingAspect.aspectOf();
				Object obj = Conversions.intObject(l);
				if(joinpoint == null)
					joinpoint = Factory.makeJP(jjStopAtPosJp, this, this, Conversions.intObject(i), Conversions.intObject(j));
				tracingaspect1.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(obj, joinpoint);
			}
			return k;
		}
		catch(Throwable throwable)
		{
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect2 = TracingAspect.aspectOf();
				if(joinpoint == null)
					joinpoint = Factory.makeJP(jjStopAtPosJp, this, this, Conversions.intObject(i), Conversions.intObject(j));
				tracingaspect2.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(throwable, joinpoint);
			}
			throw throwable;
		}
	}

	/**
	 * Records a completed letter sequence as the current best match, then reads one more character
	 * and continues the NFA from state, so a longer kind-7 run can replace it. Example: for
	 * "andy", kind 2 is recorded at position 2. The NFA then starts from state 1 at position 3,
	 * accepts 'y' as kind 7 and overwrites the match. For plain "and" at end of input, the read
	 * fails and 3 is returned with kind 2 kept.
	 */
	private final int jjStartNfaWithStates_0(int pos, int kind, int state)
	{
		int i = pos;
		int j = kind;
		int k = state;
		JoinPoint joinpoint = null;
		try
		{
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect = TracingAspect.aspectOf();
				if(joinpoint == null)
				{
					org.aspectj.lang.JoinPoint.StaticPart staticpart = jjStartNfaWithStates0Jp;
					Object aobj[] = new Object[3];
					aobj[0] = Conversions.intObject(i);
					aobj[1] = Conversions.intObject(j);
					aobj[2] = Conversions.intObject(k);
					joinpoint = Factory.makeJP(staticpart, this, this, aobj);
				}
				tracingaspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinpoint);
			}
			jjmatchedKind = kind;
			jjmatchedPos = pos;
			int l;
			try
			{
				curChar = input_stream.readChar();
			}
			catch(IOException _ex)
			{
				// End of input right after the match: the result is the position after the match,
				// and nothing is backed up later because jjmatchedPos + 1 equals it.
				int i1;
				l = i1 = pos + 1;
				if(BaseTracingAspect.ajc$if_0())
				{
					TracingAspect tracingaspect2 = TracingAspect.aspectOf();
					Object obj1 = Conversions.intObject(l);
					if(joinpoint == null)
					{
						org.aspectj.lang.JoinPoint.StaticPart staticpart1 = jjStartNfaWithStates0Jp;
						Object aobj1[] = new Object[3];
						aobj1[0] = Conversions.intObject(i);
						aobj1[1] = Conversions.intObject(j);
						aobj1[2] = Conversions.intObject(k);
						joinpoint = Factory.makeJP(staticpart1, this, this, aobj1);
					}
					tracingaspect2.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(obj1, joinpoint);
				}
				return l;
			}
			int k1;
			l = k1 = jjMoveNfa_0(state, pos + 1);
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect3 = TracingAspect.aspectOf();
				Object obj2 = Conversions.intObject(k1);
				if(joinpoint == null)
				{
					org.aspectj.lang.JoinPoint.StaticPart staticpart2 = jjStartNfaWithStates0Jp;
					Object aobj2[] = new Object[3];
					aobj2[0] = Conversions.intObject(i);
					aobj2[1] = Conversions.intObject(j);
					aobj2[2] = Conversions.intObject(k);
					joinpoint = Factory.makeJP(staticpart2, this, this, aobj2);
				}
				tracingaspect3.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(obj2, joinpoint);
			}
			return k1;
		}
		catch(Throwable throwable)
		{
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect4 = TracingAspect.aspectOf();
				if(joinpoint == null)
				{
					org.aspectj.lang.JoinPoint.StaticPart staticpart3 = jjStartNfaWithStates0Jp;
					Object aobj3[] = new Object[3];
					aobj3[0] = Conversions.intObject(i);
					aobj3[1] = Conversions.intObject(j);
					aobj3[2] = Conversions.intObject(k);
					joinpoint = Factory.makeJP(staticpart3, this, this, aobj3);
				}
				tracingaspect4.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(throwable, joinpoint);
			}
			throw throwable;
		}
	}

	/**
	 * First step of every token, driven by curChar at position 0. Its return value is the number
	 * of positions consumed, which getNextToken compares with jjmatchedPos to decide how far to
	 * back up.
	 */
	private final int jjMoveStringLiteralDfa0_0()
	{
		JoinPoint joinpoint = null;
		try
		{
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect = TracingAspect.aspectOf();
				if(joinpoint == null)
					joinpoint = Factory.makeJP(jjMoveStringLiteralDfa0Jp, this, this);
				tracingaspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinpoint);
			}
			int i;
			switch(curChar)
			{
				// ( and ) end immediately as kinds 4 and 5 at position 0.
				case 40: // '('
					i = jjStopAtPos(0, 4);
					break;

				case 41: // ')'
					i = jjStopAtPos(0, 5);
					break;

				// Each letter seeds a bit set of live candidates: 4L for the a-n-d path, 64L for
				// the n-o-t path, 8L for the o-r path. Upper and lower case share a branch, so
				// matching ignores case.
				case 65: // 'A'
				case 97: // 'a'
					i = jjMoveStringLiteralDfa1_0(4L);
					break;

				case 78: // 'N'
				case 110: // 'n'
					i = jjMoveStringLiteralDfa1_0(64L);
					break;

				case 79: // 'O'
				case 111: // 'o'
					i = jjMoveStringLiteralDfa1_0(8L);
					break;

				// Any other first character goes straight to the NFA start state 2 at position 0.
				default:
					i = jjMoveNfa_0(2, 0);
					break;
			}
			int j = i;
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect1 = TracingAspect.aspectOf();
				Object obj = Conversions.intObject(j);
				if(joinpoint == null)
					joinpoint = Factory.makeJP(jjMoveStringLiteralDfa0Jp, this, this);
				tracingaspect1.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(obj, joinpoint);
			}
			return j;
		}
		catch(Throwable throwable)
		{
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect2 = TracingAspect.aspectOf();
				if(joinpoint == null)
					joinpoint = Factory.makeJP(jjMoveStringLiteralDfa0Jp, this, this);
				tracingaspect2.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(throwable, joinpoint);
			}
			throw throwable;
		}
	}

	/**
	 * Second character of a literal. If input ends here, the single letter is recorded as kind 7
	 * at position 0 by jjStopStringLiteralDfa_0, whose state is discarded, and 1 is returned. For
	 * example, "a" alone becomes a one-character kind-7 token.
	 */
	private final int jjMoveStringLiteralDfa1_0(long active0)
	{
		long l = active0;
		JoinPoint joinpoint = null;
		try
		{
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect = TracingAspect.aspectOf();
				if(joinpoint == null)
					joinpoint = Factory.makeJP(jjMoveStringLiteralDfa1Jp, this, this, Conversions.longObject(l));
				tracingaspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinpoint);
			}
			int i;
			int j;
			try
			{
				curChar = input_stream.readChar();
			}
			catch(IOException _ex)
			{
				i = jjStopStringLiteralDfa_0(0, active0);
				j = 1;
				if(BaseTracingAspect.ajc$if_0())
				{
					TracingAspect tracingaspect1 = TracingAspect.aspectOf();
					Object obj = Conversions.intObject(j);
					if(joinpoint == null)
						joinpoint = Factory.makeJP(jjMoveStringLiteralDfa1Jp, this, this, Conversions.longObject(l));
					tracingaspect1.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(obj, joinpoint);
				}
				return j;
			}
			switch(curChar)
			{
				// Passes the old bits as old0 so the next step can intersect them. "on" gives old0
				// 8 and active0 4, an empty intersection that falls back to the NFA as kind 7.
				case 78: // 'N'
				case 110: // 'n'
					i = jjMoveStringLiteralDfa2_0(active0, 4L);
					break;

				case 79: // 'O'
				case 111: // 'o'
					i = jjMoveStringLiteralDfa2_0(active0, 64L);
					break;

				case 82: // 'R'
				case 114: // 'r'
					// 'r' completes o-r only when 8L is live. This records kind 3 ending at
					// position 1 and continues the NFA from state 1 in case more characters
					// follow.
					if((active0 & 8L) != 0L)
						i = jjStartNfaWithStates_0(1, 3, 1);
					else
						i = jjStartNfa_0(0, active0);
					break;

				// Any other second character leaves the literal path. The NFA resumes at position
				// 1 with the letter at position 0 still counted as kind 7.
				default:
					i = jjStartNfa_0(0, active0);
					break;
			}
			j = i;
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect2 = TracingAspect.aspectOf();
				Object obj1 = Conversions.intObject(j);
				if(joinpoint == null)
					joinpoint = Factory.makeJP(jjMoveStringLiteralDfa1Jp, this, this, Conversions.longObject(l));
				tracingaspect2.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(obj1, joinpoint);
			}
			return j;
		}
		catch(Throwable throwable)
		{
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect3 = TracingAspect.aspectOf();
				if(joinpoint == null)
					joinpoint = Factory.makeJP(jjMoveStringLiteralDfa1Jp, this, this, Conversions.longObject(l));
				tracingaspect3.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(throwable, joinpoint);
			}
			throw throwable;
		}
	}

	/**
	 * Third character of a literal. old0 holds the bits live after the first letter and active0
	 * holds the bits the second letter allows. Only their intersection l2 survives. An empty
	 * intersection means the first two letters matched no literal, so the NFA takes over from
	 * position 0.
	 */
	private final int jjMoveStringLiteralDfa2_0(long old0, long active0)
	{
		long l = old0;
		long l1 = active0;
		JoinPoint joinpoint = null;
		try
		{
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect = TracingAspect.aspectOf();
				if(joinpoint == null)
					joinpoint = Factory.makeJP(jjMoveStringLiteralDfa2Jp, this, this, Conversions.longObject(l), Conversions.longObject(l1));
				tracingaspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinpoint);
			}
			int i;
			int j;
			long l2;
			if((l2 = active0 & old0) == 0L)
			{
				i = jjStartNfa_0(0, old0);
				j = i;
			} else
			{
				try
				{
					curChar = input_stream.readChar();
				}
				catch(IOException _ex)
				{
					// End of input after two letters records them as kind 7 ending at position 1
					// and returns 2.
					i = jjStopStringLiteralDfa_0(1, l2);
					j = 2;
					if(BaseTracingAspect.ajc$if_0())
					{
						TracingAspect tracingaspect1 = TracingAspect.aspectOf();
						Object obj = Conversions.intObject(j);
						if(joinpoint == null)
							joinpoint = Factory.makeJP(jjMoveStringLiteralDfa2Jp, this, this, Conversions.longObject(l), Conversions.longObject(l1));
						tracingaspect1.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(obj, joinpoint);
					}
					return j;
				}
				switch(curChar)
				{
					// 'd' completes a-n-d (bit 4) as kind 2 ending at position 2. The NFA
					// continues from state 1 so "andx" becomes one kind-7 token.
					case 68: // 'D'
					case 100: // 'd'
						if((l2 & 4L) != 0L)
							i = jjStartNfaWithStates_0(2, 2, 1);
						else
							i = jjStartNfa_0(1, l2);
						break;

					case 84: // 'T'
					case 116: // 't'
						// 't' completes n-o-t (bit 64) as kind 6 at position 2, with the same
						// continuation into state 1.
						if((l2 & 64L) != 0L)
							i = jjStartNfaWithStates_0(2, 6, 1);
						else
							i = jjStartNfa_0(1, l2);
						break;

					// Any other third letter hands the first two letters to the NFA as a kind-7
					// prefix.
					default:
						i = jjStartNfa_0(1, l2);
						break;
				}
				j = i;
			}
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect2 = TracingAspect.aspectOf();
				Object obj1 = Conversions.intObject(j);
				if(joinpoint == null)
					joinpoint = Factory.makeJP(jjMoveStringLiteralDfa2Jp, this, this, Conversions.longObject(l), Conversions.longObject(l1));
				tracingaspect2.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(obj1, joinpoint);
			}
			return j;
		}
		catch(Throwable throwable)
		{
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect3 = TracingAspect.aspectOf();
				if(joinpoint == null)
					joinpoint = Factory.makeJP(jjMoveStringLiteralDfa2Jp, this, this, Conversions.longObject(l), Conversions.longObject(l1));
				tracingaspect3.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(throwable, joinpoint);
			}
			throw throwable;
		}
	}

	/**
	 * Adds state to the half of jjstateSet being filled, at most once per round. jjrounds[state]
	 * stamps the round in which the state was last added, so a second add in the same round is
	 * ignored. state must be below 5, the length of jjrounds.
	 */
	private final void jjCheckNAdd(int state)
	{
		int i = state;
		JoinPoint joinpoint = null;
		try
		{
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect = TracingAspect.aspectOf();
				if(joinpoint == null)
					joinpoint = Factory.makeJP(jjCheckNAddJp, this, this, Conversions.intObject(i));
				tracingaspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinpoint);
			}
			if(jjrounds[state] != jjround)
			{
				jjstateSet[jjnewStateCnt++] = state;
				jjrounds[state] = jjround;
			}
			Object obj = null;
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect1 = TracingAspect.aspectOf();
				if(joinpoint == null)
					joinpoint = Factory.makeJP(jjCheckNAddJp, this, this, Conversions.intObject(i));
				tracingaspect1.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(obj, joinpoint);
			}
		}
		catch(Throwable throwable)
		{
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect2 = TracingAspect.aspectOf();
				if(joinpoint == null)
					joinpoint = Factory.makeJP(jjCheckNAddJp, this, this, Conversions.intObject(i));
				tracingaspect2.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(throwable, joinpoint);
			}
			throw throwable;
		}
	}

	/**
	 * Copies jjnextStates[start] through jjnextStates[end], both ends included, into the set being
	 * filled, without the round check. With start == end it copies one entry. The only call shown
	 * passes (0, 1) and adds states 3 and 4.
	 */
	private final void jjAddStates(int start, int end)
	{
		int i = start;
		int j = end;
		JoinPoint joinpoint = null;
		try
		{
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect = TracingAspect.aspectOf();
				if(joinpoint == null)
					joinpoint = Factory.makeJP(jjAddStatesJp, this, this, Conversions.intObject(i), Conversions.intObject(j));
				tracingaspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinpoint);
			}
			do
				jjstateSet[jjnewStateCnt++] = jjnextStates[start];
			while(start++ != end);
			Object obj = null;
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect1 = TracingAspect.aspectOf();
				if(joinpoint == null)
					joinpoint = Factory.makeJP(jjAddStatesJp, this, this, Conversions.intObject(i), Conversions.intObject(j));
				tracingaspect1.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(obj, joinpoint);
			}
		}
		catch(Throwable throwable)
		{
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect2 = TracingAspect.aspectOf();
				if(joinpoint == null)
					joinpoint = Factory.makeJP(jjAddStatesJp, this, this, Conversions.intObject(i), Conversions.intObject(j));
				tracingaspect2.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(throwable, joinpoint);
			}
			throw throwable;
		}
	}

	/**
	 * Applies the once-per-round check to two states in order, so each is added at most once.
	 */
	private final void jjCheckNAddTwoStates(int state1, int state2)
	{
		int i = state1;
		int j = state2;
		JoinPoint joinpoint = null;
		try
		{
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect = TracingAspect.aspectOf();
				if(joinpoint == null)
					joinpoint = Factory.makeJP(jjCheckNAddTwoStatesJp, this, this, Conversions.intObject(i), Conversions.intObject(j));
				tracingaspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinpoint);
			}
			jjCheckNAdd(state1);
			jjCheckNAdd(state2);
			Object obj = null;
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect1 = TracingAspect.aspectOf();
				if(joinpoint == null)
					joinpoint = Factory.makeJP(jjCheckNAddTwoStatesJp, this, this, Conversions.intObject(i), Conversions.intObject(j));
				tracingaspect1.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(obj, joinpoint);
			}
		}
		catch(Throwable throwable)
		{
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect2 = TracingAspect.aspectOf();
				if(joinpoint == null)
					joinpoint = Factory.makeJP(jjCheckNAddTwoStatesJp, this, this, Conversions.intObject(i), Conversions.intObject(j));
				tracingaspect2.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(throwable, joinpoint);
			}
			throw throwable;
		}
	}

	/**
	 * Like jjAddStates, but each state goes through the round check. The range is inclusive, and
	 * end must be reachable by counting up from start, or the loop runs past the array.
	 */
	private final void jjCheckNAddStates(int start, int end)
	{
		int i = start;
		int j = end;
		JoinPoint joinpoint = null;
		try
		{
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect = TracingAspect.aspectOf();
				if(joinpoint == null)
					joinpoint = Factory.makeJP(jjCheckNAddStatesRangeJp, this, this, Conversions.intObject(i), Conversions.intObject(j));
				tracingaspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinpoint);
			}
			do
				jjCheckNAdd(jjnextStates[start]);
			while(start++ != end);
			Object obj = null;
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect1 = TracingAspect.aspectOf();
				if(joinpoint == null)
					joinpoint = Factory.makeJP(jjCheckNAddStatesRangeJp, this, this, Conversions.intObject(i), Conversions.intObject(j));
				tracingaspect1.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(obj, joinpoint);
			}
		}
		catch(Throwable throwable)
		{
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect2 = TracingAspect.aspectOf();
				if(joinpoint == null)
					joinpoint = Factory.makeJP(jjCheckNAddStatesRangeJp, this, this, Conversions.intObject(i), Conversions.intObject(j));
				tracingaspect2.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(throwable, joinpoint);
			}
			throw throwable;
		}
	}

	/**
	 * Adds jjnextStates[start] and jjnextStates[start + 1]. Since jjnextStates has two entries,
	 * only start 0 stays inside the array.
	 */
	private final void jjCheckNAddStates(int start)
	{
		int i = start;
		JoinPoint joinpoint = null;
		try
		{
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect = TracingAspect.aspectOf();
				if(joinpoint == null)
					joinpoint = Factory.makeJP(jjCheckNAddStatesSingleJp, this, this, Conversions.intObject(i));
				tracingaspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinpoint);
			}
			jjCheckNAdd(jjnextStates[start]);
			jjCheckNAdd(jjnextStates[start + 1]);
			Object obj = null;
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect1 = TracingAspect.aspectOf();
				if(joinpoint == null)
					joinpoint = Factory.makeJP(jjCheckNAddStatesSingleJp, this, this, Conversions.intObject(i));
				tracingaspect1.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(obj, joinpoint);
			}
		}
		catch(Throwable throwable)
		{
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect2 = TracingAspect.aspectOf();
				if(joinpoint == null)
					joinpoint = Factory.makeJP(jjCheckNAddStatesSingleJp, this, this, Conversions.intObject(i));
				tracingaspect2.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(throwable, joinpoint);
			}
			throw throwable;
		}
	}

	/**
	 * Runs the NFA from startState with curChar at position curPos. It reads characters until no
	 * state survives or input ends, and returns the position just past the last character
	 * examined. Each position where some state accepts sets jjmatchedKind and jjmatchedPos, so the
	 * last one set is the longest match. At one position the lowest kind number wins, because
	 * every accept is written as "if (kind > k) kind = k".
	 */
	private final int jjMoveNfa_0(int startState, int curPos)
	{
		int i = startState;
		int j = curPos;
		JoinPoint joinpoint = null;
		try
		{
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect = TracingAspect.aspectOf();
				if(joinpoint == null)
					joinpoint = Factory.makeJP(jjMoveNfa0Jp, this, this, Conversions.intObject(i), Conversions.intObject(j));
				tracingaspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinpoint);
			}
			int startsAt = 0;
			// jjstateSet holds two halves of five entries each. States to process sit in one half,
			// and the next position's states are written into the other. The first pass reads
			// index 0 (the start state) and writes from index 5.
			jjnewStateCnt = 5;
			int stateIndex = 1;
			jjstateSet[0] = startState;
			// Integer.MAX_VALUE stands for "no accepting state reached at this position".
			int kind = 0x7fffffff;
label0:
			do
			{
label1:
				{
					// Each position starts a new round, so a stamp from the previous position no
					// longer blocks a state. Before the counter could wrap, ReInitRounds resets
					// the counter and every stamp.
					if(++jjround == 0x7fffffff)
						ReInitRounds();
					// Below 64, one bit of a long represents the character, so each state can test
					// its character class with a mask.
					if(curChar < '@')
					{
						long l = 1L << curChar;
						do
							switch(jjstateSet[--stateIndex])
							{
								case 0:
									// State 0 accepts the characters in mask 0x100002600L as kind
									// 1 and loops on them. Kind 1 is absent from jjtoToken, so
									// getNextToken drops these runs.
									if((0x100002600L & l) != 0L)
									{
										if(kind > 1)
											kind = 1;
										jjCheckNAdd(0);
									}
									break;

								case 1:
									// State 1 continues a kind-7 run on any character below 64
									// that is outside mask 0x30500002600L. A character in that
									// mask ends the run.
									if((~0x30500002600L & l) == 0L)
										break;
									if(kind > 7)
										kind = 7;
									jjCheckNAdd(1);
									break;

								case 2:
									// State 2 is the start state when the first character matched
									// no literal. A character outside 0x30500002600L starts a
									// kind-7 run in state 1. A character in 0x100002600L starts a
									// kind-1 run in state 0. A double quote moves to state 3.
									if((~0x30500002600L & l) != 0L)
									{
										if(kind > 7)
											kind = 7;
										jjCheckNAdd(1);
									} else
									if((0x100002600L & l) != 0L)
									{
										if(kind > 1)
											kind = 1;
										jjCheckNAdd(0);
									} else
									if(curChar == '"')
										jjCheckNAdd(3);
									break;

								case 3:
									// State 3 stays in 3 and also adds 4 on each character allowed
									// by its mask. State 4 accepts kind 8 when the next character
									// is a double quote.
									if((0xfffffffbffffffffL & l) != 0L)
										jjCheckNAddTwoStates(3, 4);
									break;

								case 4:
									if(curChar == '"' && kind > 8)
										kind = 8;
									break;
							}
						while(stateIndex != startsAt);
					} else
					if(curChar < '\200')
					{
						long l = 1L << (curChar & 0x3f);
						do
							switch(jjstateSet[--stateIndex])
							{
								case 3:
									// Every character from 64 to 127 keeps state 3 going and
									// re-adds state 4, with no class test.
									jjAddStates(0, 1);
									break;

								case 1:
								case 2:
									// Every character from 64 to 127 continues or starts a kind-7
									// run.
									if(kind > 7)
										kind = 7;
									jjCheckNAdd(1);
									break;
							}
						while(stateIndex != startsAt);
					} else
					{
						// Above 127 the character is split into a high byte and a low byte.
						// jjCanMove_0 checks each against its bit vector. The index selects a long
						// and the shifted bit selects a position within it.
						int hiByte = curChar >> 8;
						int i1 = hiByte >> 6;
						long l1 = 1L << (hiByte & 0x3f);
						int i2 = (curChar & 0xff) >> 6;
						long l2 = 1L << (curChar & 0x3f);
						do
							switch(jjstateSet[--stateIndex])
							{
								case 3:
									if(jjCanMove_0(hiByte, i1, i2, l1, l2))
										jjAddStates(0, 1);
									break;

								case 1:
								case 2:
									if(!jjCanMove_0(hiByte, i1, i2, l1, l2))
										break;
									if(kind > 7)
										kind = 7;
									jjCheckNAdd(1);
									break;
							}
						while(stateIndex != startsAt);
					}
					// Commits this position's best kind as the match so far, then resets kind so
					// the next position starts with no accept.
					if(kind != 0x7fffffff)
					{
						jjmatchedKind = kind;
						jjmatchedPos = curPos;
						kind = 0x7fffffff;
					}
					// Example of the swap below: after the first pass startsAt is 0 and
					// jjnewStateCnt is 6 if one state was added. stateIndex becomes 6,
					// jjnewStateCnt 0 and startsAt 5, so the next pass reads index 5 and writes
					// from index 0. Had nothing been added, stateIndex would be 5, equal to
					// startsAt, and the scan would end.
					++curPos;
					// swap the active half of jjstateSet; stop when no new states were added
					if((stateIndex = jjnewStateCnt) == (startsAt = 5 - (jjnewStateCnt = startsAt)))
						break label1;
					try
					{
						// At end of input the loop exits through label0 with curPos already one
						// past the last processed character.
						curChar = input_stream.readChar();
					}
					catch(IOException _ex)
					{
						break label0;
					}
					continue;
				}
				// Reached when no state survived. curPos counts the character that killed every
				// state, and getNextToken backs up over it.
				int result = curPos;
				if(BaseTracingAspect.ajc$if_0())
				{
					TracingAspect tracingaspect1 = TracingAspect.aspectOf();
					Object obj = Conversions.intObject(result);
					if(joinpoint == null)
						joinpoint = Factory.makeJP(jjMoveNfa0Jp, this, this, Conversions.intObject(i), Conversions.intObject(j));
					tracingaspect1.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(obj, joinpoint);
				}
				return result;
			} while(true);
			int result = curPos;
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect2 = TracingAspect.aspectOf();
				Object obj1 = Conversions.intObject(result);
				if(joinpoint == null)
					joinpoint = Factory.makeJP(jjMoveNfa0Jp, this, this, Conversions.intObject(i), Conversions.intObject(j));
				tracingaspect2.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(obj1, joinpoint);
			}
			return result;
		}
		catch(Throwable throwable)
		{
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect3 = TracingAspect.aspectOf();
				if(joinpoint == null)
					joinpoint = Factory.makeJP(jjMoveNfa0Jp, this, this, Conversions.intObject(i), Conversions.intObject(j));
				tracingaspect3.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(throwable, joinpoint);
			}
			throw throwable;
		}
	}

	/**
	 * Returns true for every character above 127. If the high byte is 0, i2 is 2 or 3 and
	 * jjbitVec2 has -1 (all bits) at both. Otherwise i1 is 0 to 3, and only bit 0 of jjbitVec0[0]
	 * is clear, which would need high byte 0. Example: 0x4E2D has high byte 78, so i1 = 1 and
	 * jjbitVec0[1] = -1 gives true.
	 */
	private static final boolean jjCanMove_0(int hiByte, int i1, int i2, long l1, long l2)
	{
		int i = hiByte;
		int j = i1;
		int k = i2;
		long l = l1;
		long l3 = l2;
		JoinPoint joinpoint = null;
		try
		{
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect = TracingAspect.aspectOf();
				if(joinpoint == null)
				{
					org.aspectj.lang.JoinPoint.StaticPart staticpart = jjCanMove0Jp;
					Object aobj[] = new Object[5];
					aobj[0] = Conversions.intObject(i);
					aobj[1] = Conversions.intObject(j);
					aobj[2] = Conversions.intObject(k);
					aobj[3] = Conversions.longObject(l);
					aobj[4] = Conversions.longObject(l3);
					joinpoint = Factory.makeJP(staticpart, null, null, aobj);
				}
				tracingaspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinpoint);
			}
			boolean flag;
			switch(hiByte)
			{
				case 0:
					flag = (jjbitVec2[i2] & l2) != 0L;
					break;

				default:
					flag = (jjbitVec0[i1] & l1) != 0L;
					break;
			}
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect1 = TracingAspect.aspectOf();
				Object obj = Conversions.booleanObject(flag);
				if(joinpoint == null)
				{
					org.aspectj.lang.JoinPoint.StaticPart staticpart1 = jjCanMove0Jp;
					Object aobj1[] = new Object[5];
					aobj1[0] = Conversions.intObject(i);
					aobj1[1] = Conversions.intObject(j);
					aobj1[2] = Conversions.intObject(k);
					aobj1[3] = Conversions.longObject(l);
					aobj1[4] = Conversions.longObject(l3);
					joinpoint = Factory.makeJP(staticpart1, null, null, aobj1);
				}
				tracingaspect1.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(obj, joinpoint);
			}
			return flag;
		}
		catch(Throwable throwable)
		{
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect2 = TracingAspect.aspectOf();
				if(joinpoint == null)
				{
					org.aspectj.lang.JoinPoint.StaticPart staticpart2 = jjCanMove0Jp;
					Object aobj2[] = new Object[5];
					aobj2[0] = Conversions.intObject(i);
					aobj2[1] = Conversions.intObject(j);
					aobj2[2] = Conversions.intObject(k);
					aobj2[3] = Conversions.longObject(l);
					aobj2[4] = Conversions.longObject(l3);
					joinpoint = Factory.makeJP(staticpart2, null, null, aobj2);
				}
				tracingaspect2.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(throwable, joinpoint);
			}
			throw throwable;
		}
	}

	/**
	 * Builds a token manager over stream in lexical state 0. jjrounds and jjround start at zero,
	 * so the first round, 1, matches no stamp.
	 */
	public ExpressionParserTokenManager(SimpleCharStream stream)
	{
		SimpleCharStream simplecharstream = stream;
		JoinPoint joinpoint = null;
		JoinPoint joinpoint1 = null;
		try
		{
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect = TracingAspect.aspectOf();
				if(joinpoint == null)
					joinpoint = Factory.makeJP(streamConstructorJp, this, this, simplecharstream);
				tracingaspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinpoint);
			}
			// Reports a before and after pair for the constants-initialization join point with no
			// work between them. A throw from the tracing calls is reported and rethrown.
			try
			{
				if(BaseTracingAspect.ajc$if_0())
				{
					TracingAspect tracingaspect1 = TracingAspect.aspectOf();
					if(joinpoint1 == null)
						joinpoint1 = Factory.makeJP(constantsInitJp, this, this);
					tracingaspect1.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinpoint1);
				}
				if(BaseTracingAspect.ajc$if_0())
				{
					TracingAspect tracingaspect2 = TracingAspect.aspectOf();
					if(joinpoint1 == null)
						joinpoint1 = Factory.makeJP(constantsInitJp, this, this);
					tracingaspect2.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$6$509ea924(joinpoint1);
				}
			}
			catch(Throwable throwable)
			{
				if(BaseTracingAspect.ajc$if_0())
				{
					TracingAspect tracingaspect3 = TracingAspect.aspectOf();
					if(joinpoint1 == null)
						joinpoint1 = Factory.makeJP(constantsInitJp, this, this);
					tracingaspect3.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(throwable, joinpoint1);
				}
				throw throwable;
			}
			// jjstateSet needs twice the five NFA states because jjMoveNfa_0 uses it as two
			// halves.
			debugStream = System.out;
			jjrounds = new int[5];
			jjstateSet = new int[10];
			curLexState = 0;
			defaultLexState = 0;
			input_stream = stream;
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect4 = TracingAspect.aspectOf();
				if(joinpoint == null)
					joinpoint = Factory.makeJP(streamConstructorJp, this, this, simplecharstream);
				tracingaspect4.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$6$509ea924(joinpoint);
			}
		}
		catch(Throwable throwable3)
		{
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect5 = TracingAspect.aspectOf();
				if(joinpoint == null)
					joinpoint = Factory.makeJP(streamConstructorJp, this, this, simplecharstream);
				tracingaspect5.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(throwable3, joinpoint);
			}
			throw throwable3;
		}
	}

	/**
	 * Same setup as the one-argument constructor, followed by SwitchTo. SwitchTo throws
	 * TokenMgrError for any lexState other than 0, after the fields have already been set.
	 */
	public ExpressionParserTokenManager(SimpleCharStream stream, int lexState)
	{
		SimpleCharStream inputStream = stream;
		SimpleCharStream simplecharstream = stream;
		int i = lexState;
		JoinPoint joinpoint = null;
		JoinPoint joinpoint1 = null;
		try
		{
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect = TracingAspect.aspectOf();
				if(joinpoint == null)
					joinpoint = Factory.makeJP(streamLexStateConstructorJp, this, this, simplecharstream, Conversions.intObject(i));
				tracingaspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinpoint);
			}
			try
			{
				if(BaseTracingAspect.ajc$if_0())
				{
					TracingAspect tracingaspect1 = TracingAspect.aspectOf();
					if(joinpoint1 == null)
						joinpoint1 = Factory.makeJP(constantsInitJp, this, this);
					tracingaspect1.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinpoint1);
				}
				if(BaseTracingAspect.ajc$if_0())
				{
					TracingAspect tracingaspect2 = TracingAspect.aspectOf();
					if(joinpoint1 == null)
						joinpoint1 = Factory.makeJP(constantsInitJp, this, this);
					tracingaspect2.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$6$509ea924(joinpoint1);
				}
			}
			catch(Throwable throwable)
			{
				if(BaseTracingAspect.ajc$if_0())
				{
					TracingAspect tracingaspect3 = TracingAspect.aspectOf();
					if(joinpoint1 == null)
						joinpoint1 = Factory.makeJP(constantsInitJp, this, this);
					tracingaspect3.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(throwable, joinpoint1);
				}
				throw throwable;
			}
			debugStream = System.out;
			jjrounds = new int[5];
			jjstateSet = new int[10];
			curLexState = 0;
			defaultLexState = 0;
			input_stream = inputStream;
			SwitchTo(lexState);
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect4 = TracingAspect.aspectOf();
				if(joinpoint == null)
					joinpoint = Factory.makeJP(streamLexStateConstructorJp, this, this, simplecharstream, Conversions.intObject(i));
				tracingaspect4.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$6$509ea924(joinpoint);
			}
		}
		catch(Throwable throwable3)
		{
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect5 = TracingAspect.aspectOf();
				if(joinpoint == null)
					joinpoint = Factory.makeJP(streamLexStateConstructorJp, this, this, simplecharstream, Conversions.intObject(i));
				tracingaspect5.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(throwable3, joinpoint);
			}
			throw throwable3;
		}
	}

	/**
	 * Points this instance at a new stream and clears the scan state, so leftover round stamps
	 * cannot hide states on the next scan.
	 */
	public void ReInit(SimpleCharStream stream)
	{
		SimpleCharStream simplecharstream = stream;
		JoinPoint joinpoint = null;
		try
		{
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect = TracingAspect.aspectOf();
				if(joinpoint == null)
					joinpoint = Factory.makeJP(reInitStreamJp, this, this, simplecharstream);
				tracingaspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinpoint);
			}
			// jjnewStateCnt is set again at the start of each NFA scan, so clearing it here only
			// matters before the first scan.
			jjnewStateCnt = 0;
			jjmatchedPos = 0;
			curLexState = defaultLexState;
			input_stream = stream;
			ReInitRounds();
			Object obj = null;
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect1 = TracingAspect.aspectOf();
				if(joinpoint == null)
					joinpoint = Factory.makeJP(reInitStreamJp, this, this, simplecharstream);
				tracingaspect1.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(obj, joinpoint);
			}
		}
		catch(Throwable throwable)
		{
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect2 = TracingAspect.aspectOf();
				if(joinpoint == null)
					joinpoint = Factory.makeJP(reInitStreamJp, this, this, simplecharstream);
				tracingaspect2.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(throwable, joinpoint);
			}
			throw throwable;
		}
	}

	/**
	 * Restarts round counting. jjround becomes 0x80000001 and every stamp becomes 0x80000000, so
	 * no stamp equals the current round. The loop counts j from 5 down to 1 and writes index j -
	 * 1, covering indices 4 through 0.
	 */
	private final void ReInitRounds()
	{
		JoinPoint joinpoint = null;
		try
		{
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect = TracingAspect.aspectOf();
				if(joinpoint == null)
					joinpoint = Factory.makeJP(reInitRoundsJp, this, this);
				tracingaspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinpoint);
			}
			jjround = 0x80000001;
			int i = 5;
			do
			{
				int j;
				if((j = i--) <= 0)
					break;
				jjrounds[j - 1] = 0x80000000;
			} while(true);
			Object obj = null;
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect1 = TracingAspect.aspectOf();
				if(joinpoint == null)
					joinpoint = Factory.makeJP(reInitRoundsJp, this, this);
				tracingaspect1.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(obj, joinpoint);
			}
		}
		catch(Throwable throwable)
		{
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect2 = TracingAspect.aspectOf();
				if(joinpoint == null)
					joinpoint = Factory.makeJP(reInitRoundsJp, this, this);
				tracingaspect2.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(throwable, joinpoint);
			}
			throw throwable;
		}
	}

	/**
	 * Resets to the new stream through ReInit first, so the lexical state check in SwitchTo runs
	 * on already-reset fields.
	 */
	public void ReInit(SimpleCharStream stream, int lexState)
	{
		SimpleCharStream simplecharstream = stream;
		int i = lexState;
		JoinPoint joinpoint = null;
		try
		{
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect = TracingAspect.aspectOf();
				if(joinpoint == null)
					joinpoint = Factory.makeJP(reInitStreamLexStateJp, this, this, simplecharstream, Conversions.intObject(i));
				tracingaspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinpoint);
			}
			ReInit(stream);
			SwitchTo(lexState);
			Object obj = null;
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect1 = TracingAspect.aspectOf();
				if(joinpoint == null)
					joinpoint = Factory.makeJP(reInitStreamLexStateJp, this, this, simplecharstream, Conversions.intObject(i));
				tracingaspect1.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(obj, joinpoint);
			}
		}
		catch(Throwable throwable)
		{
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect2 = TracingAspect.aspectOf();
				if(joinpoint == null)
					joinpoint = Factory.makeJP(reInitStreamLexStateJp, this, this, simplecharstream, Conversions.intObject(i));
				tracingaspect2.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(throwable, joinpoint);
			}
			throw throwable;
		}
	}

	public void SwitchTo(int lexState)
	{
		int i = lexState;
		JoinPoint joinpoint = null;
		try
		{
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect = TracingAspect.aspectOf();
				if(joinpoint == null)
					joinpoint = Factory.makeJP(switchToJp, this, this, Conversions.intObject(i));
				tracingaspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinpoint);
			}
			// 0 is the only valid lexical state. Any other value throws TokenMgrError with code 2
			// and leaves curLexState as it was.
			if(lexState >= 1 || lexState < 0)
				throw new TokenMgrError((new StringBuilder()).append("Error: Ignoring invalid lexical state : ").append(lexState).append(". State unchanged.").toString(), 2);
			curLexState = lexState;
			Object obj = null;
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect1 = TracingAspect.aspectOf();
				if(joinpoint == null)
					joinpoint = Factory.makeJP(switchToJp, this, this, Conversions.intObject(i));
				tracingaspect1.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(obj, joinpoint);
			}
		}
		catch(Throwable throwable)
		{
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect2 = TracingAspect.aspectOf();
				if(joinpoint == null)
					joinpoint = Factory.makeJP(switchToJp, this, this, Conversions.intObject(i));
				tracingaspect2.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(throwable, joinpoint);
			}
			throw throwable;
		}
	}

	/**
	 * Builds a Token for jjmatchedKind at the positions the stream reports for the current token.
	 * Token.newToken is given the kind and may choose the Token subtype.
	 */
	protected Token jjFillToken()
	{
		JoinPoint joinpoint = null;
		try
		{
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect = TracingAspect.aspectOf();
				if(joinpoint == null)
					joinpoint = Factory.makeJP(jjFillTokenJp, this, this);
				tracingaspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinpoint);
			}
			Token token = Token.newToken(jjmatchedKind);
			token.kind = jjmatchedKind;
			// Kinds with a fixed image (0 as "", 4 as "(", 5 as ")") use it. Every other kind,
			// including the letter sequences, takes the text read from the stream, so "And" keeps
			// its case.
			String s = jjstrLiteralImages[jjmatchedKind];
			token.image = s != null ? s : input_stream.GetImage();
			token.beginLine = input_stream.getBeginLine();
			token.beginColumn = input_stream.getBeginColumn();
			token.endLine = input_stream.getEndLine();
			token.endColumn = input_stream.getEndColumn();
			Token token1 = token;
			Token token3;
			Token token2 = token3 = token1;
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect1 = TracingAspect.aspectOf();
				Object obj = token3;
				if(joinpoint == null)
					joinpoint = Factory.makeJP(jjFillTokenJp, this, this);
				tracingaspect1.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(obj, joinpoint);
			}
			return token2;
		}
		catch(Throwable throwable)
		{
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect2 = TracingAspect.aspectOf();
				if(joinpoint == null)
					joinpoint = Factory.makeJP(jjFillTokenJp, this, this);
				tracingaspect2.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(throwable, joinpoint);
			}
			throw throwable;
		}
	}

	/**
	 * Returns the next token, skipping kinds that are not in jjtoToken. At end of input it returns
	 * a kind-0 token. Unmatched input throws TokenMgrError.
	 */
	public Token getNextToken()
	{
		JoinPoint joinpoint = null;
		try
		{
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect = TracingAspect.aspectOf();
				if(joinpoint == null)
					joinpoint = Factory.makeJP(getNextTokenJp, this, this);
				tracingaspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinpoint);
			}
			Token specialToken = null;
			int curPos = 0;
			// Repeats while the matched kind's bit is absent from jjtoToken. 509 has bits 0 to 8
			// set except bit 1, so only kind-1 runs are consumed and the scan starts again at the
			// next character.
			do
			{
				try
				{
					// BeginToken fails at end of input. That case is reported as kind 0, whose
					// image is the empty string.
					curChar = input_stream.BeginToken();
				}
				catch(IOException _ex)
				{
					jjmatchedKind = 0;
					Token matchedToken = jjFillToken();
					if(BaseTracingAspect.ajc$if_0())
					{
						TracingAspect tracingaspect3 = TracingAspect.aspectOf();
						Object obj = matchedToken;
						if(joinpoint == null)
							joinpoint = Factory.makeJP(getNextTokenJp, this, this);
						tracingaspect3.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(obj, joinpoint);
					}
					return matchedToken;
				}
				// Reset before each scan so a missing match can be detected afterwards.
				jjmatchedKind = 0x7fffffff;
				jjmatchedPos = 0;
				curPos = jjMoveStringLiteralDfa0_0();
				// No matcher reached an accepting state, so the error is built from the stream's
				// end position.
				if(jjmatchedKind == 0x7fffffff)
				{
					int errorLine = input_stream.getEndLine();
					int errorColumn = input_stream.getEndColumn();
					String errorAfter = null;
					boolean eofSeen = false;
					try
					{
						// Peeks one character to see whether input has ended, then puts it back.
						input_stream.readChar();
						input_stream.backup(1);
					}
					catch(IOException _ex)
					{
						eofSeen = true;
						// Text before the bad character is reported only when more than one
						// position was consumed. The column, or the line for a newline or carriage
						// return, then moves past the last character.
						errorAfter = curPos > 1 ? input_stream.GetImage() : "";
						if(curChar == '\n' || curChar == '\r')
						{
							errorLine++;
							errorColumn = 0;
						} else
						{
							errorColumn++;
						}
					}
					if(!eofSeen)
					{
						// Steps back one more character before taking the image, for the case
						// where input has not ended.
						input_stream.backup(1);
						errorAfter = curPos > 1 ? input_stream.GetImage() : "";
					}
					throw new TokenMgrError(eofSeen, curLexState, errorLine, errorColumn, errorAfter, curChar, 0);
				}
				// Returns the characters read past the match. For example, curPos 4 with
				// jjmatchedPos 2 backs up 1, so the next token begins at position 3. When
				// jjmatchedPos + 1 equals curPos nothing was over-read.
				if(jjmatchedPos + 1 < curPos)
					input_stream.backup((curPos - jjmatchedPos) - 1);
			} while((jjtoToken[jjmatchedKind >> 6] & 1L << (jjmatchedKind & 0x3f)) == 0L);
			Token matchedToken = jjFillToken();
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect2 = TracingAspect.aspectOf();
				Object obj1 = matchedToken;
				if(joinpoint == null)
					joinpoint = Factory.makeJP(getNextTokenJp, this, this);
				tracingaspect2.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(obj1, joinpoint);
			}
			return matchedToken;
		}
		catch(Throwable throwable)
		{
			if(BaseTracingAspect.ajc$if_0())
			{
				TracingAspect tracingaspect1 = TracingAspect.aspectOf();
				if(joinpoint == null)
					joinpoint = Factory.makeJP(getNextTokenJp, this, this);
				tracingaspect1.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(throwable, joinpoint);
			}
			throw throwable;
		}
	}

	/**
	 * Set to System.out by both constructors and replaced only through setDebugStream.
	 */
	public PrintStream debugStream;
	/**
	 * Indexed by the high byte's top two bits in jjCanMove_0. Every bit is set except bit 0 of the
	 * first entry.
	 */
	static final long jjbitVec0[] = {
		0xfffffffffffffffeL, -1L, -1L, -1L
	};
	/**
	 * Indexed by the low byte's top two bits when the high byte is 0. Entries 2 and 3 are all
	 * ones.
	 */
	static final long jjbitVec2[] = {
		0L, 0L, -1L, -1L
	};
	/**
	 * Follow-up states added by jjAddStates and jjCheckNAddStates: states 3 and 4.
	 */
	static final int jjnextStates[] = {
		3, 4
	};
	/**
	 * Indexed by kind. A null entry makes jjFillToken take the token's text from the stream.
	 */
	public static final String jjstrLiteralImages[] = {
		"", null, null, null, "(", ")", null, null, null
	};
	public static final String lexStateNames[] = {
		"DEFAULT"
	};
	/**
	 * Bit k set means a match of kind k is returned by getNextToken rather than dropped.
	 */
	static final long jjtoToken[] = {
		509L
	};
	/**
	 * Has only bit 1 set, the kind that getNextToken passes over.
	 */
	static final long jjtoSkip[] = {
		2L
	};
	/**
	 * Set by the constructors and ReInit. Every read, backup and image call goes through it.
	 */
	protected SimpleCharStream input_stream;
	/**
	 * One round stamp per NFA state 0 to 4, compared with jjround by jjCheckNAdd.
	 */
	private final int jjrounds[];
	/**
	 * Two halves of five entries, swapped by jjMoveNfa_0 after each position.
	 */
	private final int jjstateSet[];
	/**
	 * The character under examination, shared by all matchers. Each matcher reads the next one
	 * into it before handing on.
	 */
	protected char curChar;
	int curLexState;
	int defaultLexState;
	/**
	 * Next free index in the half of jjstateSet being filled.
	 */
	int jjnewStateCnt;
	int jjround;
	/**
	 * Position, from the token start, of the last character of the longest match found so far.
	 */
	int jjmatchedPos;
	/**
	 * Kind of the longest match so far. Integer.MAX_VALUE means none yet.
	 */
	int jjmatchedKind;
	// rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
	    // The cast to T is erased, so nothing is checked at run time and t is thrown as it is. The
	    // RuntimeException return type only lets callers write throw sneakyThrow(...).
	    throw (T)t;
	}
    /**
     * One static descriptor per traced method or constructor. Each is built once in the static
     * initializer and passed to Factory.makeJP on every traced call.
     */
    private static final JoinPoint.StaticPart setDebugStreamJp;
    private static final JoinPoint.StaticPart jjStopStringLiteralDfa0Jp;
    private static final JoinPoint.StaticPart jjStartNfa0Jp;
    private static final JoinPoint.StaticPart jjStopAtPosJp;
    private static final JoinPoint.StaticPart jjStartNfaWithStates0Jp;
    private static final JoinPoint.StaticPart jjMoveStringLiteralDfa0Jp;
    private static final JoinPoint.StaticPart jjMoveStringLiteralDfa1Jp;
    private static final JoinPoint.StaticPart jjMoveStringLiteralDfa2Jp;
    private static final JoinPoint.StaticPart jjCheckNAddJp;
    private static final JoinPoint.StaticPart jjAddStatesJp;
    private static final JoinPoint.StaticPart jjCheckNAddTwoStatesJp;
    private static final JoinPoint.StaticPart jjCheckNAddStatesRangeJp;
    private static final JoinPoint.StaticPart jjCheckNAddStatesSingleJp;
    private static final JoinPoint.StaticPart jjMoveNfa0Jp;
    private static final JoinPoint.StaticPart jjCanMove0Jp;
    private static final JoinPoint.StaticPart constantsInitJp;
    private static final JoinPoint.StaticPart reInitStreamJp;
    private static final JoinPoint.StaticPart reInitRoundsJp;
    private static final JoinPoint.StaticPart reInitStreamLexStateJp;
    private static final JoinPoint.StaticPart switchToJp;
    private static final JoinPoint.StaticPart jjFillTokenJp;
    private static final JoinPoint.StaticPart getNextTokenJp;
    private static final JoinPoint.StaticPart streamConstructorJp;
    private static final JoinPoint.StaticPart streamLexStateConstructorJp;

    static 
    {
        // Any failure while building the descriptors, such as Class.forName not finding the class,
        // is rethrown through sneakyThrow. Class initialization then fails, and the class cannot
        // be used.
        try
        {
            Factory factory = new Factory("ExpressionParserTokenManager.java", Class.forName("com.seldevia.fc.client.search.impl.definition.expression.parser.ExpressionParserTokenManager"));
            setDebugStreamJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setDebugStream", "com.seldevia.fc.client.search.impl.definition.expression.parser.ExpressionParserTokenManager", "java.io.PrintStream:", "ds:", "", "void"), 13);
            jjStopStringLiteralDfa0Jp = factory.makeSJP("method-execution", factory.makeMethodSig("12", "jjStopStringLiteralDfa_0", "com.seldevia.fc.client.search.impl.definition.expression.parser.ExpressionParserTokenManager", "int:long:", "pos:active0:", "", "int"), 16);
            jjCheckNAddTwoStatesJp = factory.makeSJP("method-execution", factory.makeMethodSig("12", "jjCheckNAddTwoStates", "com.seldevia.fc.client.search.impl.definition.expression.parser.ExpressionParserTokenManager", "int:int:", "state1:state2:", "", "void"), 145);
            // The two jjCheckNAddStates overloads get separate descriptors, told apart by their
            // parameter lists.
            jjCheckNAddStatesRangeJp = factory.makeSJP("method-execution", factory.makeMethodSig("12", "jjCheckNAddStates", "com.seldevia.fc.client.search.impl.definition.expression.parser.ExpressionParserTokenManager", "int:int:", "start:end:", "", "void"), 151);
            jjCheckNAddStatesSingleJp = factory.makeSJP("method-execution", factory.makeMethodSig("12", "jjCheckNAddStates", "com.seldevia.fc.client.search.impl.definition.expression.parser.ExpressionParserTokenManager", "int:", "start:", "", "void"), 156);
            jjMoveNfa0Jp = factory.makeSJP("method-execution", factory.makeMethodSig("12", "jjMoveNfa_0", "com.seldevia.fc.client.search.impl.definition.expression.parser.ExpressionParserTokenManager", "int:int:", "startState:curPos:", "", "int"), 168);
            jjCanMove0Jp = factory.makeSJP("method-execution", factory.makeMethodSig("1a", "jjCanMove_0", "com.seldevia.fc.client.search.impl.definition.expression.parser.ExpressionParserTokenManager", "int:int:int:long:long:", "hiByte:i1:i2:l1:l2:", "", "boolean"), 291);
            // Describes initialization of ExpressionParserConstants and is shared by both
            // constructors for their before and after pair.
            constantsInitJp = factory.makeSJP("initialization", factory.makeConstructorSig("1", "com.seldevia.fc.client.search.impl.definition.expression.parser.ExpressionParserConstants", "", "", ""), 316);
            reInitStreamJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "ReInit", "com.seldevia.fc.client.search.impl.definition.expression.parser.ExpressionParserTokenManager", "com.seldevia.fc.client.search.impl.definition.expression.parser.SimpleCharStream:", "stream:", "", "void"), 327);
            reInitRoundsJp = factory.makeSJP("method-execution", factory.makeMethodSig("12", "ReInitRounds", "com.seldevia.fc.client.search.impl.definition.expression.parser.ExpressionParserTokenManager", "", "", "", "void"), 335);
            reInitStreamLexStateJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "ReInit", "com.seldevia.fc.client.search.impl.definition.expression.parser.ExpressionParserTokenManager", "com.seldevia.fc.client.search.impl.definition.expression.parser.SimpleCharStream:int:", "stream:lexState:", "", "void"), 341);
            switchToJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "SwitchTo", "com.seldevia.fc.client.search.impl.definition.expression.parser.ExpressionParserTokenManager", "int:", "lexState:", "", "void"), 346);
            jjStartNfa0Jp = factory.makeSJP("method-execution", factory.makeMethodSig("12", "jjStartNfa_0", "com.seldevia.fc.client.search.impl.definition.expression.parser.ExpressionParserTokenManager", "int:long:", "pos:active0:", "", "int"), 41);
            jjFillTokenJp = factory.makeSJP("method-execution", factory.makeMethodSig("4", "jjFillToken", "com.seldevia.fc.client.search.impl.definition.expression.parser.ExpressionParserTokenManager", "", "", "", "com.seldevia.fc.client.search.impl.definition.expression.parser.Token"), 354);
            getNextTokenJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getNextToken", "com.seldevia.fc.client.search.impl.definition.expression.parser.ExpressionParserTokenManager", "", "", "", "com.seldevia.fc.client.search.impl.definition.expression.parser.Token"), 375);
            // The two constructors have their own descriptors, told apart by their parameter
            // lists, so a trace shows which one built the instance.
            streamConstructorJp = factory.makeSJP("initialization", factory.makeConstructorSig("1", "com.seldevia.fc.client.search.impl.definition.expression.parser.ExpressionParserTokenManager", "com.seldevia.fc.client.search.impl.definition.expression.parser.SimpleCharStream:", "stream:", ""), 316);
            streamLexStateConstructorJp = factory.makeSJP("initialization", factory.makeConstructorSig("1", "com.seldevia.fc.client.search.impl.definition.expression.parser.ExpressionParserTokenManager", "com.seldevia.fc.client.search.impl.definition.expression.parser.SimpleCharStream:int:", "stream:lexState:", ""), 316);
            jjStopAtPosJp = factory.makeSJP("method-execution", factory.makeMethodSig("12", "jjStopAtPos", "com.seldevia.fc.client.search.impl.definition.expression.parser.ExpressionParserTokenManager", "int:int:", "pos:kind:", "", "int"), 45);
            jjStartNfaWithStates0Jp = factory.makeSJP("method-execution", factory.makeMethodSig("12", "jjStartNfaWithStates_0", "com.seldevia.fc.client.search.impl.definition.expression.parser.ExpressionParserTokenManager", "int:int:int:", "pos:kind:state:", "", "int"), 51);
            jjMoveStringLiteralDfa0Jp = factory.makeSJP("method-execution", factory.makeMethodSig("12", "jjMoveStringLiteralDfa0_0", "com.seldevia.fc.client.search.impl.definition.expression.parser.ExpressionParserTokenManager", "", "", "", "int"), 59);
            jjMoveStringLiteralDfa1Jp = factory.makeSJP("method-execution", factory.makeMethodSig("12", "jjMoveStringLiteralDfa1_0", "com.seldevia.fc.client.search.impl.definition.expression.parser.ExpressionParserTokenManager", "long:", "active0:", "", "int"), 80);
            jjMoveStringLiteralDfa2Jp = factory.makeSJP("method-execution", factory.makeMethodSig("12", "jjMoveStringLiteralDfa2_0", "com.seldevia.fc.client.search.impl.definition.expression.parser.ExpressionParserTokenManager", "long:long:", "old0:active0:", "", "int"), 105);
            jjCheckNAddJp = factory.makeSJP("method-execution", factory.makeMethodSig("12", "jjCheckNAdd", "com.seldevia.fc.client.search.impl.definition.expression.parser.ExpressionParserTokenManager", "int:", "state:", "", "void"), 131);
            jjAddStatesJp = factory.makeSJP("method-execution", factory.makeMethodSig("12", "jjAddStates", "com.seldevia.fc.client.search.impl.definition.expression.parser.ExpressionParserTokenManager", "int:int:", "start:end:", "", "void"), 140);
        }
        catch(Throwable throwable)
        {
            throw sneakyThrow(throwable);
        }
    }

}

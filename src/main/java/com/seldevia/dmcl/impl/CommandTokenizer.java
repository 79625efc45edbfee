/*
 * Splits a comma-separated command string into tokens by consuming it from the front, with
 * single-quoted tokens allowed to hold commas and doubled quotes. m_remainingCommand holds the
 * unconsumed suffix. nextToken sends it to nextQuotedToken when it starts with a quote and to
 * nextUnquotedToken otherwise, and both cut off a token and store the rest through setRemaining,
 * which trims when m_trimRemaining is set. nextNonEmptyToken and the two
 * getRemaining...IgnoringEmptyTokens methods loop over nextToken and skip empty tokens, while
 * m_rawCommand keeps the input so getTokenizerForOriginalCommand can restart from the beginning.
 * Each constructor and method also reports entry, result and thrown exceptions to TracingAspect
 * whenever BaseTracingAspect.ajc$if_0() is true, using join point descriptors built once in the
 * static initializer.
 */
package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfList;
import com.seldevia.fc.common.IDfList;
import com.seldevia.fc.tracing.impl.aspects.BaseTracingAspect;
import com.seldevia.fc.tracing.impl.aspects.TracingAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * An instance is used up as it is read: each token call shortens m_remainingCommand, and only
 * getTokenizerForOriginalCommand can go back to the start.
 */
public class CommandTokenizer
{
    /**
     * The part of the command not yet consumed, written only by setRemaining, so it has no
     * surrounding whitespace whenever m_trimRemaining is true. An empty value means the input is
     * exhausted, and it is the exit condition of every draining loop.
     */
    private String m_remainingCommand;
    /**
     * Fixed at construction: always true through the public constructor, and chosen by the caller
     * through getTokenizerForOriginalCommand.
     */
    private boolean m_trimRemaining;
    /**
     * The command exactly as given, never trimmed or shortened, so a new tokenizer over the whole
     * input can be built however much has been consumed.
     */
    private String m_rawCommand;

    /**
     * Always trims, so "  a,b " starts with the remainder "a,b".
     */
    public CommandTokenizer(String command)
    {
        // The join point is built lazily, only when tracing is on, and the same object then serves
        // the before, after-returning and after-throwing reports of this call.
        JoinPoint point = null;
        try {
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(constructorJp, this, this, command);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            // The assert is checked only when assertions are enabled; otherwise a null command
            // reaches setRemaining, where r.trim() throws NullPointerException, which the catch
            // below reports and rethrows.
            assert command != null;
            // Must be set before setRemaining, which reads this flag to decide whether to trim.
            m_trimRemaining = true;
            setRemaining(command);
            // Assigned the parameter itself, not the trimmed remainder, so the raw command keeps
            // its surrounding whitespace.
            m_rawCommand = command;
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(constructorJp, this, this, command);
                // Constructors report completion with the after-returning call that takes no
                // value; methods use the variant that also receives the result.
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$6$509ea924(point);
            }
        }
        catch(Throwable throwable) {
            // Any throwable, including an AssertionError, is reported and then rethrown unchanged,
            // so tracing never swallows or replaces an exception.
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(constructorJp, this, this, command);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(throwable, point);
            }
            throw throwable;
        }
    }

    /**
     * With trimRemaining false, whitespace around the input and around every stored remainder is
     * kept.
     */
    private CommandTokenizer(String command, boolean trimRemaining)
    {
        JoinPoint point = null;
        try {
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(privateConstructorJp, this, this, command, Conversions.booleanObject(trimRemaining));
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            // With assertions off and trimming off, a null command is stored as is, and the first
            // length() call in a token method throws NullPointerException instead.
            assert command != null;
            m_trimRemaining = trimRemaining;
            setRemaining(command);
            m_rawCommand = command;
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(privateConstructorJp, this, this, command, Conversions.booleanObject(trimRemaining));
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$6$509ea924(point);
            }
        }
        catch(Throwable throwable) {
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(privateConstructorJp, this, this, command, Conversions.booleanObject(trimRemaining));
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(throwable, point);
            }
            throw throwable;
        }
    }

    /**
     * Called after every cut, so the trimming rule applies to each remainder, not only the initial
     * command.
     */
    private void setRemaining(String r)
    {
        // the untrimmed argument is what gets reported to the tracing aspect
        String argument = r;
        JoinPoint point = null;
        try {
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(setRemainingJp, this, this, argument);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            // Trimming here is what lets a quote after a comma be recognized: for "a, 'b'" the
            // remainder " 'b'" becomes "'b'" and nextToken takes the quoted path, giving "b";
            // without trimming it stays " 'b'" and the unquoted path returns " 'b'" with the
            // quotes.
            if(m_trimRemaining)
                r = r.trim();
            m_remainingCommand = r;
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(setRemainingJp, this, this, argument);
                // setRemaining returns nothing, so null is reported as its result.
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, point);
            }
        }
        catch(Throwable throwable) {
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(setRemainingJp, this, this, argument);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(throwable, point);
            }
            throw throwable;
        }
        return;
    }

    /**
     * Reached only from nextToken, which has already checked for the leading quote. Returns the
     * quoted text without its quotes, followed by any unquoted text up to the next comma.
     */
    private String nextQuotedToken()
    {
        String s;
        JoinPoint point = null;
        try {
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(nextQuotedTokenJp, this, this);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            assert m_remainingCommand.length() > 0 && m_remainingCommand.charAt(0) == '\'';
            // Index 1 skips the opening quote.
            int i = 1;
            int len = m_remainingCommand.length();
            StringBuilder sb = new StringBuilder();
            // a doubled quote stands for a literal quote, a single one closes the token
            do
            {
                // Running out of input without a closing quote ends the scan; the token is then
                // everything after the opening quote, with doubled quotes collapsed, and the
                // remainder becomes empty.
                if(i >= len)
                    break;
                char c = m_remainingCommand.charAt(i);
                // Trace for "'it''s',x": 'i' and 't' are appended, the quote at index 3 is
                // followed by another quote at 4, so one quote is appended, then 's', and the
                // quote at 6 is followed by ',' so the loop stops with i = 7.
                if(c == '\'')
                {
                    i++;
                    // i now points past the quote; a second quote there is appended and skipped by
                    // the i++ below, while anything else leaves i just after the closing quote.
                    if(i >= len || m_remainingCommand.charAt(i) != '\'')
                        break;
                    sb.append(c);
                } else
                {
                    sb.append(c);
                }
                i++;
            } while(true);
            // The remainder starts right after the closing quote, for example "cd,ef" from
            // "'ab'cd,ef".
            setRemaining(m_remainingCommand.substring(i));
            // Text between the closing quote and the next comma is glued on: "'ab'cd,ef" gives
            // "abcd" and leaves "ef", while "'ab' ,x" gives "ab" because nextUnquotedToken trims
            // its cut.
            s = sb.toString() + nextUnquotedToken();
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(nextQuotedTokenJp, this, this);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(s, point);
            }
            return s;
        }
        catch(Throwable throwable) {
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(nextQuotedTokenJp, this, this);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(throwable, point);
            }
            throw throwable;
        }
    }

    /**
     * Cuts at the first comma and gives quotes no meaning, so any quote characters inside an
     * unquoted token are kept literally.
     */
    private String nextUnquotedToken()
    {
        String s = null;
        JoinPoint point = null;
        try {
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(nextUnquotedTokenJp, this, this);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            boolean found = false;
            int len = m_remainingCommand.length();
            for(int i = 0; i < len; i++)
            {
                char c = m_remainingCommand.charAt(i);
                // A comma at index 0 yields an empty token, which is how ",,a" produces two empty
                // tokens before "a".
                if(c != ',')
                    continue;
                // The token is trimmed on both sides whatever m_trimRemaining is: "x , y" gives
                // "x" and the remainder " y", stored as "y" only in trimming mode.
                s = m_remainingCommand.substring(0, i).trim();
                setRemaining(m_remainingCommand.substring(i + 1));
                found = true;
                break;
            }

            // Without a comma the whole remainder is the last token, not trimmed here, so in
            // non-trimming mode it keeps its whitespace. A trailing comma, as in "a,", leaves an
            // empty remainder and so produces no trailing empty token.
            if(!found)
            {
                s = m_remainingCommand;
                setRemaining("");
            }
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(nextUnquotedTokenJp, this, this);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(s, point);
            }
            return s;
        }
        catch(Throwable throwable) {
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(nextUnquotedTokenJp, this, this);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(throwable, point);
            }
            throw throwable;
        }
    }

    /**
     * Skips empty tokens, so ",,a" returns "a"; the empty string is returned only once the input
     * is exhausted and therefore means no more tokens.
     */
    public String nextNonEmptyToken()
    {
        String s = null;
        JoinPoint point = null;
        try {
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(nextNonEmptyTokenJp, this, this);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            do
            {
                // The length check is the loop's only exit besides a non-empty token; on an empty
                // remainder nextToken returns "" and leaves it empty, so without this check the
                // loop would never end.
                if(m_remainingCommand.length() <= 0)
                    break;
                s = nextToken();
                // Only empty tokens are skipped; whitespace counts as content, so "' '" is
                // returned as a one-space token.
                if(s.length() <= 0)
                    continue;
                if(BaseTracingAspect.ajc$if_0())
                {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if(point == null)
                        point = Factory.makeJP(nextNonEmptyTokenJp, this, this);
                    aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(s, point);
                }
                return s;
            } while(true);
            // Reached only through the break; s may still hold the last empty token, so it is set
            // explicitly.
            s = "";
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(nextNonEmptyTokenJp, this, this);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(s, point);
            }
            return s;
        }
        catch(Throwable throwable) {
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(nextNonEmptyTokenJp, this, this);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(throwable, point);
            }
            throw throwable;
        }
    }

    /**
     * Builds an independent tokenizer over the untouched raw command, starting at its beginning;
     * this instance's position is not changed. Passing true gives the same start as the public
     * constructor.
     */
    CommandTokenizer getTokenizerForOriginalCommand(boolean trim)
    {
        CommandTokenizer t;
        JoinPoint point = null;
        try {
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(getTokenizerForOriginalCommandJp, this, this, Conversions.booleanObject(trim));
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            t = new CommandTokenizer(m_rawCommand, trim);
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(getTokenizerForOriginalCommandJp, this, this, Conversions.booleanObject(trim));
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(t, point);
            }
            return t;
        }
        catch(Throwable throwable) {
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(getTokenizerForOriginalCommandJp, this, this, Conversions.booleanObject(trim));
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(throwable, point);
            }
            throw throwable;
        }
    }

    /**
     * Drains every remaining token into a new DfList, leaving out empty ones: "a,,'b'" yields "a"
     * and "b", and this tokenizer is exhausted afterwards.
     */
    public IDfList getRemainingCommandAsListIgnoringEmptyTokens()
    {
        JoinPoint point = null;
        try {
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(getRemainingCommandAsListIgnoringEmptyTokensJp, this, this);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            IDfList result;
            IDfList list = new DfList();
            try
            {
                do
                {
                    if(m_remainingCommand.length() <= 0)
                        break;
                    String token = nextToken();
                    if(token.length() > 0)
                        list.appendString(token);
                } while(true);
                result = list;
            }
            catch(DfException ignored)
            {
                // When appendString throws DfException, an empty list is returned rather than the
                // partial one, and the tokens already read stay consumed.
                result = new DfList();
            }
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(getRemainingCommandAsListIgnoringEmptyTokensJp, this, this);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, point);
            }
            return result;
        }
        catch(Throwable throwable) {
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(getRemainingCommandAsListIgnoringEmptyTokensJp, this, this);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(throwable, point);
            }
            throw throwable;
        }
    }

    /**
     * Drains all remaining tokens into one string, consuming the input as the list variant does.
     */
    public String getRemainingCommandIgnoringEmptyTokens()
    {
        String s;
        JoinPoint point = null;
        try {
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(getRemainingCommandIgnoringEmptyTokensJp, this, this);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            StringBuffer sb = new StringBuffer();
            do
            {
            if(m_remainingCommand.length() <= 0)
                break;
            String token = nextToken();
            if(token.length() > 0)
            {
                // A comma is added only before a token that follows an earlier one, so joined tokens are separated by
                // single commas. "a,,b" gives "a,b". All remaining input is consumed.
                if(sb.length() > 0)
                    sb.append(",");
                sb.append(token);
            }
            } while(true);
            // The trim touches only the ends of the joined text, which matters for quoted tokens:
            // "' a ',b" joins to " a ,b" and returns "a ,b". Quotes are not restored, so "'x,y',z"
            // gives "x,y,z".
            s = sb.toString().trim();
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(getRemainingCommandIgnoringEmptyTokensJp, this, this);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(s, point);
            }
            return s;
        }
        catch(Throwable throwable) {
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(getRemainingCommandIgnoringEmptyTokensJp, this, this);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(throwable, point);
            }
            throw throwable;
        }
    }

    /**
     * Reads the unconsumed suffix without consuming anything; commas and quotes appear as in the
     * input.
     */
    public String getRemainingCommand()
    {
        JoinPoint point = null;
        try {
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(getRemainingCommandJp, this, this);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            String s = m_remainingCommand;
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(getRemainingCommandJp, this, this);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(s, point);
            }
            return s;
        }
        catch(Throwable throwable) {
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(getRemainingCommandJp, this, this);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(throwable, point);
            }
            throw throwable;
        }
    }

    /**
     * The path is chosen from the first character alone, so in non-trimming mode a space before a
     * quote makes the token unquoted. On an empty remainder this returns "" and changes nothing,
     * so callers check for exhaustion with the remainder's length.
     */
    public String nextToken()
    {
        JoinPoint point = null;
        try {
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(nextTokenJp, this, this);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            String s;
            if(m_remainingCommand.length() > 0 && m_remainingCommand.charAt(0) == '\'')
                s = nextQuotedToken();
            else
                s = nextUnquotedToken();
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(nextTokenJp, this, this);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(s, point);
            }
            return s;
        }
        catch(Throwable throwable) {
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(nextTokenJp, this, this);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(throwable, point);
            }
            throw throwable;
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // At a call such as "throw rethrow(e)" T resolves to RuntimeException, so the compiler
        // requires no throws clause; the cast is erased, nothing is checked at run time and the
        // original object is thrown. The RuntimeException return type never yields a value; it
        // only lets callers write the call after throw.
        throw (T) thrown;
    }

    /**
     * Runs once when the class is initialized, before any constructor, so every descriptor exists
     * before the first Factory.makeJP call. Each makeSJP pairs a kind, "initialization" for
     * constructors and "method-execution" for methods, with a signature of declaring type,
     * colon-terminated parameter types and names, and return type.
     */
    static 
    {
        try {
            // Class.forName declares the checked ClassNotFoundException, which is why everything
            // is wrapped in a catch.
            Factory factory = new Factory("CommandTokenizer.java", Class.forName("com.seldevia.dmcl.impl.CommandTokenizer"));
            constructorJp = factory.makeSJP("initialization", factory.makeConstructorSig("1", "com.seldevia.dmcl.impl.CommandTokenizer", "java.lang.String:", "command:", ""), 22);
            privateConstructorJp = factory.makeSJP("initialization", factory.makeConstructorSig("2", "com.seldevia.dmcl.impl.CommandTokenizer", "java.lang.String:boolean:", "command:trimRemaining:", ""), 22);
            setRemainingJp = factory.makeSJP("method-execution", factory.makeMethodSig("2", "setRemaining", "com.seldevia.dmcl.impl.CommandTokenizer", "java.lang.String:", "r:", "", "void"), 147);
            nextQuotedTokenJp = factory.makeSJP("method-execution", factory.makeMethodSig("2", "nextQuotedToken", "com.seldevia.dmcl.impl.CommandTokenizer", "", "", "", "java.lang.String"), 38);
            nextUnquotedTokenJp = factory.makeSJP("method-execution", factory.makeMethodSig("2", "nextUnquotedToken", "com.seldevia.dmcl.impl.CommandTokenizer", "", "", "", "java.lang.String"), 65);
            nextNonEmptyTokenJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "nextNonEmptyToken", "com.seldevia.dmcl.impl.CommandTokenizer", "", "", "", "java.lang.String"), 129);
            getTokenizerForOriginalCommandJp = factory.makeSJP("method-execution", factory.makeMethodSig("0", "getTokenizerForOriginalCommand", "com.seldevia.dmcl.impl.CommandTokenizer", "boolean:", "trim:", "", "com.seldevia.dmcl.impl.CommandTokenizer"), 142);
            getRemainingCommandAsListIgnoringEmptyTokensJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getRemainingCommandAsListIgnoringEmptyTokens", "com.seldevia.dmcl.impl.CommandTokenizer", "", "", "", "com.seldevia.fc.common.IDfList"), 107);
            getRemainingCommandIgnoringEmptyTokensJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getRemainingCommandIgnoringEmptyTokens", "com.seldevia.dmcl.impl.CommandTokenizer", "", "", "", "java.lang.String"), 90);
            getRemainingCommandJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getRemainingCommand", "com.seldevia.dmcl.impl.CommandTokenizer", "", "", "", "java.lang.String"), 85);
            nextTokenJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "nextToken", "com.seldevia.dmcl.impl.CommandTokenizer", "", "", "", "java.lang.String"), 30);
        }
        catch(Throwable e)
        {
            // A throwable escaping a static initializer makes class initialization fail; the JVM
            // wraps anything that is not an Error in ExceptionInInitializerError, and later uses
            // of the class fail with NoClassDefFoundError.
            throw rethrow(e);
        }
    }

    /**
     * These are assigned in the static block above, which Java permits before the declaration
     * because each use is the simple-name target of an assignment. Each constructor and method has
     * its own descriptor, shared by all instances.
     */
    private static final JoinPoint.StaticPart constructorJp;
    private static final JoinPoint.StaticPart privateConstructorJp;
    private static final JoinPoint.StaticPart setRemainingJp;
    private static final JoinPoint.StaticPart nextQuotedTokenJp;
    private static final JoinPoint.StaticPart nextUnquotedTokenJp;
    private static final JoinPoint.StaticPart nextNonEmptyTokenJp;
    private static final JoinPoint.StaticPart getTokenizerForOriginalCommandJp;
    private static final JoinPoint.StaticPart getRemainingCommandAsListIgnoringEmptyTokensJp;
    private static final JoinPoint.StaticPart getRemainingCommandIgnoringEmptyTokensJp;
    private static final JoinPoint.StaticPart getRemainingCommandJp;
    private static final JoinPoint.StaticPart nextTokenJp;

}

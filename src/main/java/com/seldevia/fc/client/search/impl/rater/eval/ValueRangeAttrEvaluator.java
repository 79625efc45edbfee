/*
 * Evaluates a value-range attribute expression against one text entry by configuring the
 * AttrExprEvaluator passed in at construction and delegating to its evalBetween. The constructor
 * only stores the expression. evaluate sets the text entry and the case flag on that evaluator
 * before the comparison runs. Each body is wrapped in tracing hooks that fire before the body,
 * after a normal return and after a throw, but only when BaseTracingAspect.ajc$if_0() is true.
 */
package com.seldevia.fc.client.search.impl.rater.eval;

import com.seldevia.fc.client.search.IDfValueRangeAttrExpression;
import com.seldevia.fc.tracing.impl.aspects.BaseTracingAspect;
import com.seldevia.fc.tracing.impl.aspects.TracingAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class ValueRangeAttrEvaluator extends ExpressionEvaluator
{

    protected ValueRangeAttrEvaluator(AttrExprEvaluator attrExprEvaluator, IDfValueRangeAttrExpression expression)
    {
        super(attrExprEvaluator);
        // The join point is built lazily, at most once per call, and reused by whichever hooks
        // fire, so nothing is allocated for it while tracing is off.
        JoinPoint point = null;
        try
        {
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(constructorJP, this, this, attrExprEvaluator, expression);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            m_expression = expression;
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(constructorJP, this, this, attrExprEvaluator, expression);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$6$509ea924(point);
            }
        }
        catch(Throwable e)
        {
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(constructorJP, this, this, attrExprEvaluator, expression);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            // The caught throwable propagates unchanged after the after-throwing hook; the try
            // body throws no checked exception, so Java's precise rethrow lets this compile
            // without a throws clause.
            throw e;
        }
    }

    public int evaluate(TextEntry textEntry)
    {
        JoinPoint point = null;
        try
        {
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(evaluateJP, this, this, textEntry);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            int result;
            // This is the evaluator given to the constructor, so the two setters below change its
            // state; they run before evalBetween so the comparison is set up for this entry and
            // this expression's case flag.
            AttrExprEvaluator evaluator = getAttrExprEvaluator();
            evaluator.setTextEntryToMatch(textEntry);
            evaluator.setCaseSensitive(m_expression.isCaseSensitive());
            switch(m_expression.getSearchOperationCode())
            {
            // Any code other than 13 fails the assertion only when assertions are enabled;
            // otherwise evaluate returns 0.
            default:
                assert false : "unsupported search operation code (" + m_expression.getSearchOperationCode() + ")";
                result = 0;
                break;
            // Code 13 is the only handled operation: the from and to values and the expression
            // itself go to evalBetween, whose int is returned unchanged.
            case 13:
                result = evaluator.evalBetween(m_expression.getFromValue(), m_expression.getToValue(), m_expression);
                break;
            }
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                Object returned = Conversions.intObject(result);
                if(point == null)
                    point = Factory.makeJP(evaluateJP, this, this, textEntry);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(returned, point);
            }
            return result;
        }
        catch(Throwable e)
        {
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(evaluateJP, this, this, textEntry);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Throws any Throwable without a throws clause, because the cast to T is erased; the
     * RuntimeException return type only lets the static initializer write throw rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }

    /**
     * Set once in the constructor and read on every evaluate call for the case flag, the operation
     * code and the range bounds.
     */
    private IDfValueRangeAttrExpression m_expression;
    private static final JoinPoint.StaticPart constructorJP;
    private static final JoinPoint.StaticPart evaluateJP;

    /**
     * Builds the static join point descriptors for the constructor and evaluate once at class
     * load; makeJP later combines them with each call's arguments.
     */
    static 
    {
        try
        {
            Factory factory = new Factory("ValueRangeAttrEvaluator.java", Class.forName("com.seldevia.fc.client.search.impl.rater.eval.ValueRangeAttrEvaluator"));
            evaluateJP = factory.makeSJP("method-execution", factory.makeMethodSig("1", "evaluate", "com.seldevia.fc.client.search.impl.rater.eval.ValueRangeAttrEvaluator", "com.seldevia.fc.client.search.impl.rater.eval.TextEntry:", "textEntry:", "", "int"), 29);
            constructorJP = factory.makeSJP("initialization", factory.makeConstructorSig("4", "com.seldevia.fc.client.search.impl.rater.eval.ValueRangeAttrEvaluator", "com.seldevia.fc.client.search.impl.rater.eval.AttrExprEvaluator:com.seldevia.fc.client.search.IDfValueRangeAttrExpression:", "attrExprEvaluator:expression:", ""), 24);
        }
        catch(Throwable e)
        {
            throw rethrow(e);
        }
    }

}

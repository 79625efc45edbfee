package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.DfException;

/**
 * The code behind one API method name. MethodMechanics holds one shared instance per name, so a
 * handler keeps no state of its own: everything lives in the ApiContext and its session contexts.
 * The tokenizer is positioned after the method name. Which of the three members runs depends on
 * the method's type (0 get, 1 set, 2 exec); DmclApi never calls the others.
 */
public interface IMethodHandler
{
    String get(ApiContext apiContext, String method, CommandTokenizer remainingCommand) throws DfException;

    boolean set(ApiContext apiContext, String method, CommandTokenizer remainingCommand, String value) throws DfException;

    boolean exec(ApiContext apiContext, String method, CommandTokenizer remainingCommand) throws DfException;
}

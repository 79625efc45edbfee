package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfPreferences;

import java.io.File;

/**
 * {@code trace,<session>,<level>[,<file>]}: level 0 turns the library's tracing off, 1 on, 10 or
 * more on and verbose; a file names where the trace goes (its folder and name without .log).
 * Through the dfc.tracing.* preferences, so Tracing follows at once.
 */
public class TraceHandler extends AbstractMethodHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        session(apiContext, args);
        int level = toInt(args.nextToken(), "trace level");
        String file = args.nextToken();
        DfPreferences preferences = DfPreferences.getInstance();
        if (file.length() > 0)
        {
            File trace = new File(file).getAbsoluteFile();
            preferences.setString(DfPreferences.DFC_TRACING_DIR, trace.getParent());
            preferences.setString(DfPreferences.DFC_TRACING_FILE_PREFIX, trace.getName().replaceFirst("\\.log$", ""));
        }
        preferences.setString(DfPreferences.DFC_TRACING_VERBOSE, String.valueOf(level >= 10));
        preferences.setString(DfPreferences.DFC_TRACING_ENABLE, String.valueOf(level > 0));
        return true;
    }
}

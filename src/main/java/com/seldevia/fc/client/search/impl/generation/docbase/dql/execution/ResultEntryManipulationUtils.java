package com.seldevia.fc.client.search.impl.generation.docbase.dql.execution;

import com.seldevia.fc.client.impl.typeddata.Attribute;
import com.seldevia.fc.client.search.impl.result.DfResultEntry;
import com.seldevia.fc.common.DfValue;
import com.seldevia.fc.common.IDfAttr;
import com.seldevia.fc.common.IDfValue;

/**
 * Puts the columns of DQL rows into result entries.
 */
public final class ResultEntryManipulationUtils
{
    public static final String SCORE = "score";

    private ResultEntryManipulationUtils()
    {
    }

    /** Adds the column (an attribute already there takes the value). */
    public static void addAttribute(DfResultEntry entry, IDfAttr attr, IDfValue value)
    {
        entry.addAttribute(attr, value);
    }

    /**
     * Adds the entry's score (attribute "score", a double) from the server's r_full_score: with
     * FTDQL a fraction already, else a rank made a fraction of the highest rank of the results
     * (the first result's, results coming best first). Returns the highest rank so far.
     */
    public static double addAttributeScore(DfResultEntry entry, IDfValue value, boolean isFirst, boolean isFTDQL,
            double maxScore)
    {
        double score = Double.parseDouble(value.asString().length() == 0 ? "0" : value.asString());
        double max = isFirst ? score : Math.max(maxScore, score);
        double fraction = isFTDQL ? score : max > 0 ? score / max : 0;
        entry.addAttribute(new Attribute(entry.getAttrCount(), SCORE, false, IDfAttr.DM_DOUBLE, 0),
                new DfValue(fraction, IDfAttr.DM_DOUBLE));
        return max;
    }
}

// Stand-in for the third-party xtrim federated-search API: one condition of an external query (attribute, operator, value).
package xtrim.data;

public class Constraint
{
    /** Every term of the value occurs in the attribute (case-insensitive; "quoted" terms are phrases). */
    public static final int CONTAINS = 1;
    /** Text equality, case-insensitive. */
    public static final int EQUALS = 2;
    public static final int LESS = 3;
    public static final int LESS_EQUAL = 4;
    public static final int NUMBER_EQUALS = 5;
    public static final int GREATER_EQUAL = 6;
    public static final int GREATER = 7;
    /** The date (yyyy-MM-dd, day precision) is on or after the value. */
    public static final int DATE_FROM = 8;
    /** The date (yyyy-MM-dd, day precision) is on or before the value. */
    public static final int DATE_TO = 9;
    /** The number or date lies within "low,high", both ends included. */
    public static final int BETWEEN = 10;
    public static final String BETWEEN_SEPARATOR = ",";

    private final String m_attribute;
    private final int m_operator;
    private final String m_value;

    Constraint(String attribute, int operator, String value)
    {
        m_attribute = attribute;
        m_operator = operator;
        m_value = value;
    }

    public String getAttribute()
    {
        return m_attribute;
    }

    public int getOperator()
    {
        return m_operator;
    }

    public String getValue()
    {
        return m_value;
    }

    public String toString()
    {
        return m_attribute + " op" + m_operator + " '" + m_value + "'";
    }
}

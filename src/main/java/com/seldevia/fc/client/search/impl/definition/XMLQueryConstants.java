/*
 * Holds the element and attribute names used to read and write XML search definitions (source
 * lists, pass-through queries, query builders, smart lists and display preferences), and converts
 * between integer codes and their XML strings. Four forward maps from code to string are built
 * once in the static initializer, and each gets a reverse map made by swapping keys and values.
 * Writing falls back to a default string with a warning when a code is unknown, while reading
 * passes an unknown string to XMLUtil.throwXMLFormatError. The static conversion methods share
 * only these maps, which are filled during class initialization before any of them can run.
 */
package com.seldevia.fc.client.search.impl.definition;

import com.seldevia.fc.client.search.DfSearchException;
import com.seldevia.fc.client.search.impl.config.DfSearchMessages;
import com.seldevia.fc.client.search.impl.util.XMLUtil;
import com.seldevia.fc.common.DfLogger;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Several constants hold the same text, such as "name", "source" and "maxResults"; they are
 * separate fields, so changing one alters only the XML written or read through that field.
 */
public class XMLQueryConstants {
    /**
     * Source list
     */
    public static final String SEARCH_SOURCE_LIST_NODE = "SourceList";
    public static final String SEARCH_SOURCE_NODE = "Source";
    public static final String SEARCH_SOURCE_NAME = "name";
    public static final String SEARCH_SOURCE_TYPE = "type";
    /**
     * These are the source type values stored in the source type maps, "docbase" for code 1 and
     * "external" for code 100.
     */
    public static final String SEARCH_SOURCE_TYPE_DOCBASE = "docbase";
    public static final String SEARCH_SOURCE_TYPE_EXTERNAL = "external";
    public static final String SEARCH_SOURCE_DESCRIPTION = "description";
    public static final String SEARCH_SOURCE_SERVER_VERSION = "serverVersion";

    /**
     * Pass-through query
     */
    public static final String PASS_THROUGH_QUERY_ROOT = "PassThroughQuery";
    /**
     * Same attribute text as QUERY_BUILDER_MAX_RESULTS, used under the pass-through root instead
     * of the query builder root.
     */
    public static final String PASS_THROUGH_QUERY_MAX_RESULTS = "maxResults";
    public static final String PASS_THROUGH_QUERY_STRING_NODE = "QueryString";
    public static final String PASS_THROUGH_QUERY_DATA_NODE = "QueryData";

    /**
     * Query builder
     */
    public static final String QUERY_BUILDER_ROOT = "QueryBuilder";
    public static final String QUERY_BUILDER_MAX_RESULTS = "maxResults";
    public static final String QUERY_BUILDER_DB_SEARCH_REQUESTED = "isDatabaseSearchRequested";
    public static final String QUERY_BUILDER_OBJECT_TYPE = "objectType";
    public static final String QUERY_BUILDER_ALL_VERSIONS = "allVersions";
    public static final String QUERY_BUILDER_HIDDEN_OBJECTS = "hiddenObjects";

    /**
     * Location, partition and expression scopes each carry their own "source" attribute constant.
     */
    public static final String LOCATION_SCOPE_LIST_NODE = "QueryScopeList";
    public static final String LOCATION_SCOPE_NODE = "LocationQueryScope";
    public static final String LOCATION_SCOPE_SOURCE = "source";
    public static final String LOCATION_SCOPE_IS_DESCEND = "isDescend";
    public static final String LOCATION_SCOPE_IS_EXCLUDE = "isExcluded";

    public static final String PARTITION_SCOPE_NODE = "PartitionScope";
    public static final String PARTITION_SCOPE_SOURCE = "source";

    public static final String EXPRESSION_SCOPE_NODE = "ExpressionScope";
    public static final String EXPRESSION_SCOPE_SOURCE = "source";

    public static final String RESULT_ATTRIBUTE_LIST_NODE = "ResultAttributeList";
    public static final String RESULT_ATTRIBUTE_NODE = "ResultAttribute";
    public static final String RESULT_ATTRIBUTE_NAME = "name";

    public static final String ORDER_ATTRIBUTE_LIST_NODE = "OrderAttributeList";
    public static final String ORDER_ATTRIBUTE_NODE = "OrderAttribute";
    public static final String ORDER_ATTRIBUTE_NAME = "name";
    public static final String ORDER_ATTRIBUTE_IS_ASCENDING = "isAcending";

    public static final String ATTR_EXPR_DATE_FORMAT = "dateFormat";
    /**
     * Values of the data type attribute; the data type maps pair them with codes 0 to 5, with
     * "string" as code 2.
     */
    public static final String ATTR_EXPR_DATA_TYPE = "dataType";
    public static final String ATTR_EXPR_DATA_TYPE_STRING = "string";
    public static final String ATTR_EXPR_DATA_TYPE_BOOLEAN = "boolean";
    public static final String ATTR_EXPR_DATA_TYPE_INTEGER = "integer";
    public static final String ATTR_EXPR_DATA_TYPE_ID = "id";
    public static final String ATTR_EXPR_DATA_TYPE_TIME = "time";
    public static final String ATTR_EXPR_DATA_TYPE_DOUBLE = "double";

    public static final String ATTR_EXPR_ATTRIBUTE = "attribute";

    /**
     * Values of the search operation attribute; the search operation maps pair them with codes 1
     * to 15 in declaration order, except "contains", which is code 8.
     */
    public static final String ATTR_EXPR_SEARCH_OP = "searchOperation";
    public static final String ATTR_EXPR_SEARCH_OP_EQUAL = "equal";
    public static final String ATTR_EXPR_SEARCH_OP_NOT_EQUAL = "not_equal";
    public static final String ATTR_EXPR_SEARCH_OP_GREATER_THAN = "greater_than";
    public static final String ATTR_EXPR_SEARCH_OP_LESS_THAN = "less_than";
    public static final String ATTR_EXPR_SEARCH_OP_GREATER_EQUAL = "greater_equal";
    public static final String ATTR_EXPR_SEARCH_OP_LESS_EQUAL = "less_equal";
    public static final String ATTR_EXPR_SEARCH_OP_BEGINS_WITH = "begins_with";
    public static final String ATTR_EXPR_SEARCH_OP_CONTAINS = "contains";
    public static final String ATTR_EXPR_SEARCH_OP_DOES_NOT_CONTAIN = "does_not_contain";
    public static final String ATTR_EXPR_SEARCH_OP_ENDS_WITH = "ends_with";
    public static final String ATTR_EXPR_SEARCH_OP_IN = "in";
    public static final String ATTR_EXPR_SEARCH_OP_NOT_IN = "not_in";
    public static final String ATTR_EXPR_SEARCH_OP_BETWEEN = "between";
    public static final String ATTR_EXPR_SEARCH_OP_IS_NULL = "is_null";
    public static final String ATTR_EXPR_SEARCH_OP_IS_NOT_NULL = "is_not_null";

    public static final String ATTR_EXPR_CASE_SENSITIVE = "caseSensitive";
    public static final String ATTR_EXPR_REPEATED = "repeated";

    public static final String EXPR_SET_NODE = "ExpressionSet";
    public static final String EXPR_SET_LOGICAL_OP = "logicalOperator";
    /**
     * Logical operator values, mapped to code 0 for "AND" and code 1 for "OR".
     */
    public static final String EXPR_SET_LOGICAL_OP_AND = "AND";
    public static final String EXPR_SET_LOGICAL_OP_OR = "OR";

    public static final String FULL_TEXT_EXPR_NODE = "FulltextExpression";

    public static final String SIMPLE_ATTR_EXPR_NODE = "SimpleAttributeExpression";

    public static final String RELATIVE_DATE_EXPR_NODE = "RelativeDateExpression";
    public static final String RELATIVE_DATE_EXPR_TIME_UNIT = "timeUnit";

    public static final String VALUE_LIST_ATTR_EXPR_NODE = "ValueListAttributeExpression";

    public static final String VALUE_RANGE_ATTR_EXPR_NODE = "ValueRangeAttributeExpression";
    public static final String VALUE_RANGE_ATTR_EXPR_FROM = "fromValue";
    public static final String VALUE_RANGE_ATTR_EXPR_TO = "toValue";

    public static final String SMART_LIST_DEF_ROOT = "SmartListDefinition";

    public static final String DISPLAY_PREF_NODE = "DisplayPreferences";
    public static final String DISPLAY_PREF_ATTR_LIST_NODE = "DisplayAttributeList";
    public static final String DISPLAY_PREF_ATTR_NODE = "DisplayAttribute";
    public static final String DISPLAY_PREF_ATTR_NAME = "name";

    public static final String PROPERTY_LIST_NODE = "PropertyList";
    public static final String PROPERTY_NODE = "Property";
    public static final String PROPERTY_NAME = "name";
    public static final String PROPERTY_VALUE = "value";

    /**
     * Forward maps are keyed by boxed Integer codes with String values; the XML_TO maps hold the
     * same pairs reversed. All eight are assigned only in the static block.
     */
    private static final Map LOGICAL_OP_TO_XML;
    private static final Map XML_TO_LOGICAL_OP;
    private static final Map DATA_TYPE_TO_XML;
    private static final Map XML_TO_DATA_TYPE;
    private static final Map SEARCH_OP_TO_XML;
    private static final Map XML_TO_SEARCH_OP;
    private static final Map SOURCE_TYPE_TO_XML;
    private static final Map XML_TO_SOURCE_TYPE;

    /**
     * Every member is static, so an instance holds no state of its own.
     */
    public XMLQueryConstants() {
    }

    /**
     * Example: code 1 gives "OR"; code 7 has no entry, so a warning may be logged and "AND" is
     * returned.
     */
    public static String convertLogicalOpToXML(int logicalOp) {
        return convertCodeToXML(logicalOp, LOGICAL_OP_TO_XML, EXPR_SET_LOGICAL_OP_AND);
    }

    /**
     * Lookup uses String equality in a HashMap, so "OR" gives 1 but "or" matches nothing and goes
     * to the format error path.
     */
    public static int convertXMLToLogicalOp(String xmlLogOp) throws DfSearchException {
        return convertXMLToCode(xmlLogOp, XML_TO_LOGICAL_OP);
    }

    /**
     * Unknown data type codes fall back to "string", which is also what code 2 yields.
     */
    public static String convertDataTypeToXML(int dataType) {
        return convertCodeToXML(dataType, DATA_TYPE_TO_XML, ATTR_EXPR_DATA_TYPE_STRING);
    }

    public static int convertXMLToDataType(String xmlDataType) throws DfSearchException {
        return convertXMLToCode(xmlDataType, XML_TO_DATA_TYPE);
    }

    /**
     * Unknown operation codes fall back to "contains", the same text as code 8.
     */
    public static String convertSearchOpToXML(int searchOp) {
        return convertCodeToXML(searchOp, SEARCH_OP_TO_XML, ATTR_EXPR_SEARCH_OP_CONTAINS);
    }

    public static int convertXMLToSearchOp(String xmlSearchOp) throws DfSearchException {
        return convertXMLToCode(xmlSearchOp, XML_TO_SEARCH_OP);
    }

    /**
     * Unknown source type codes fall back to "docbase", the same text as code 1.
     */
    public static String convertSourceTypeToXML(int sourceType) {
        return convertCodeToXML(sourceType, SOURCE_TYPE_TO_XML, SEARCH_SOURCE_TYPE_DOCBASE);
    }

    public static int convertXMLToSourceType(String xmlSourceType) throws DfSearchException {
        return convertXMLToCode(xmlSourceType, XML_TO_SOURCE_TYPE);
    }

    /**
     * Boxes the code into an Integer so it matches the map keys by Integer.equals; any int,
     * including negatives, is accepted and simply misses the map.
     */
    private static String convertCodeToXML(int code, Map conversionMap, String defaultXML) {
        String xml = (String) conversionMap.get(new Integer(code));
        // The warning is only built and logged when warn level is enabled for this class; the
        // default is returned either way.
        if (xml == null) {
            if (DfLogger.isWarnEnabled(XMLQueryConstants.class))
                DfLogger.warn(XMLQueryConstants.class, DfSearchMessages.getString("UNSUPPORTED_XML_CODE", Integer.toString(code)), null, null);
            xml = defaultXML;
        }
        return xml;
    }

    /**
     * A null or unmatched string makes get return null, since none of the maps holds a null key.
     */
    private static int convertXMLToCode(String xml, Map conversionMap) throws DfSearchException {
        Integer code = (Integer) conversionMap.get(xml);
        if (code == null)
            XMLUtil.throwXMLFormatError(xml);
        // Unboxes the matched code; for an unmatched string this line depends on
        // throwXMLFormatError having ended the call, because calling intValue on null would throw
        // NullPointerException.
        return code.intValue();
    }

    private static Map initLogicalOpToXML() {
        // Initial capacities are only sizing hints; the map grows if more entries are added.
        Map map = new HashMap(5);

        map.put(new Integer(0), EXPR_SET_LOGICAL_OP_AND);
        map.put(new Integer(1), EXPR_SET_LOGICAL_OP_OR);

        // Wrapping in an unmodifiable view means the forward maps cannot be changed through the
        // stored reference; the reverse maps are separate HashMaps copied from them.
        return Collections.unmodifiableMap(map);
    }

    private static Map initDataTypesToXML() {
        Map map = new HashMap(10);

        // HashMap ignores insertion order, so putting "string" first has no effect on lookups.
        map.put(new Integer(2), ATTR_EXPR_DATA_TYPE_STRING);
        map.put(new Integer(0), ATTR_EXPR_DATA_TYPE_BOOLEAN);
        map.put(new Integer(1), ATTR_EXPR_DATA_TYPE_INTEGER);
        map.put(new Integer(3), ATTR_EXPR_DATA_TYPE_ID);
        map.put(new Integer(4), ATTR_EXPR_DATA_TYPE_TIME);
        map.put(new Integer(5), ATTR_EXPR_DATA_TYPE_DOUBLE);

        return Collections.unmodifiableMap(map);
    }

    private static Map initSearchOpToXML() {
        Map map = new HashMap(20);

        // Each of the fifteen codes maps to a different string, which keeps the reversed map
        // one-to-one.
        map.put(new Integer(8), ATTR_EXPR_SEARCH_OP_CONTAINS);
        map.put(new Integer(1), ATTR_EXPR_SEARCH_OP_EQUAL);
        map.put(new Integer(2), ATTR_EXPR_SEARCH_OP_NOT_EQUAL);
        map.put(new Integer(3), ATTR_EXPR_SEARCH_OP_GREATER_THAN);
        map.put(new Integer(4), ATTR_EXPR_SEARCH_OP_LESS_THAN);
        map.put(new Integer(5), ATTR_EXPR_SEARCH_OP_GREATER_EQUAL);
        map.put(new Integer(6), ATTR_EXPR_SEARCH_OP_LESS_EQUAL);
        map.put(new Integer(7), ATTR_EXPR_SEARCH_OP_BEGINS_WITH);
        map.put(new Integer(9), ATTR_EXPR_SEARCH_OP_DOES_NOT_CONTAIN);
        map.put(new Integer(10), ATTR_EXPR_SEARCH_OP_ENDS_WITH);
        map.put(new Integer(11), ATTR_EXPR_SEARCH_OP_IN);
        map.put(new Integer(12), ATTR_EXPR_SEARCH_OP_NOT_IN);
        map.put(new Integer(13), ATTR_EXPR_SEARCH_OP_BETWEEN);
        map.put(new Integer(14), ATTR_EXPR_SEARCH_OP_IS_NULL);
        map.put(new Integer(15), ATTR_EXPR_SEARCH_OP_IS_NOT_NULL);

        return Collections.unmodifiableMap(map);
    }

    private static Map initSourceTypeToXML() {
        Map map = new HashMap(5);

        // The codes are 1 and 100, not consecutive, so code 2 or 99 falls back to "docbase" when
        // written.
        map.put(new Integer(1), SEARCH_SOURCE_TYPE_DOCBASE);
        map.put(new Integer(100), SEARCH_SOURCE_TYPE_EXTERNAL);

        return Collections.unmodifiableMap(map);
    }

    /**
     * Swaps each key and value, e.g. {1="docbase", 100="external"} becomes {"docbase"=1,
     * "external"=100}. If two codes shared one string, the later entry in the unspecified
     * iteration order would overwrite the earlier, so values in each forward map must stay
     * distinct.
     */
    private static Map reverseMap(Map map) {
        Map reversedMap = new HashMap(map.size());

        for (Iterator it = map.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();

            reversedMap.put(entry.getValue(), entry.getKey());
        }

        return reversedMap;
    }

    static {
        // Each forward map must be assigned before its reverse is built, because reverseMap reads
        // from it; swapping the two lines in any pair would pass null and fail with
        // NullPointerException during class initialization.
        LOGICAL_OP_TO_XML = initLogicalOpToXML();
        XML_TO_LOGICAL_OP = reverseMap(LOGICAL_OP_TO_XML);

        DATA_TYPE_TO_XML = initDataTypesToXML();
        XML_TO_DATA_TYPE = reverseMap(DATA_TYPE_TO_XML);

        SEARCH_OP_TO_XML = initSearchOpToXML();
        XML_TO_SEARCH_OP = reverseMap(SEARCH_OP_TO_XML);

        SOURCE_TYPE_TO_XML = initSourceTypeToXML();
        XML_TO_SOURCE_TYPE = reverseMap(SOURCE_TYPE_TO_XML);
    }
}

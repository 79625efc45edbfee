/*
 * Builds a map from attribute name to a holder that pairs an audit trail record's old and new
 * attribute values. The old-value data is tokenized first, and each name/value pair creates a
 * holder keyed by its name. The new-value data is then tokenized, and each pair is matched by name
 * to a holder from the first pass, so the old pass must run before the new one. When a new value
 * is present, the shorter of a holder's two lists is padded with empty strings until both counts
 * match.
 */
package com.seldevia.fc.client.impl.audittrail.populator;

import com.seldevia.fc.client.DfAuditTrail;
import com.seldevia.fc.client.IDfAuditTrail;
import com.seldevia.fc.client.impl.audittrail.common.AuditTrailUtil;
import com.seldevia.fc.client.impl.audittrail.common.INameValue;
import com.seldevia.fc.client.impl.audittrail.parser.IValueParser;
import com.seldevia.fc.client.impl.audittrail.parser.ValueParserFactory;
import com.seldevia.fc.client.impl.audittrail.tokenizer.AttributeValueTokenizer;
import com.seldevia.fc.client.impl.audittrail.valueholder.AttributeValueHolder;
import com.seldevia.fc.client.impl.audittrail.valueholder.IAttributeValueHolder;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;
import com.seldevia.fc.common.IDfList;
import com.seldevia.fc.impl.util.StringUtil;

import java.util.HashMap;
import java.util.List;

class AttributeValueHolderPopulatorV6 extends AuditDataPopulator implements IDataPopulator
{
    AttributeValueHolderPopulatorV6() {
    }

    public HashMap<String,IAttributeValueHolder> getValuePopulatorMap(final IDfAuditTrail auditTrailObj) throws DfException{
        // The old-value map must exist before the new-value pass, which looks each name up in it
        // and fails on any name it lacks.
        HashMap<String,IAttributeValueHolder> attrValuesHolderMap = getOldValuesHolderMap(auditTrailObj);
        /*populate the new values for the list of attributes*/
        getNewValuesHolderMap(auditTrailObj, attrValuesHolderMap);
        return attrValuesHolderMap;
    }

    /*
    Builds the attribure holder object with the old values
    */
    private HashMap<String,IAttributeValueHolder> getOldValuesHolderMap(final IDfAuditTrail auditDataObj) throws DfException{
        HashMap<String,IAttributeValueHolder> attrValuesHolderMap = new HashMap<String,IAttributeValueHolder>();
        // The cast requires the audit object to be a DfAuditTrail; any other IDfAuditTrail
        // implementation throws ClassCastException here.
        String auditAttrOldValueData = ((DfAuditTrail)auditDataObj).getAttributeOldValues();
        verifyAuditDataFormat(auditAttrOldValueData, "attribute_list_old", auditDataObj.getObjectId());
        AttributeValueTokenizer attrValueTokenizer = new AttributeValueTokenizer();
        List<String> strValuesTokens = attrValueTokenizer.getAttributeValueTokens(auditAttrOldValueData);
        /*for each token like value pair in the audit data*/
        for(String strValuePair : strValuesTokens){
            INameValue nameValuePair = attrValueTokenizer.getNameValueObject(strValuePair);
            // If a name repeats in the old data, put replaces the earlier holder, so only the last
            // occurrence survives.
            attrValuesHolderMap.put(nameValuePair.getName(), populateOldValueHolder(nameValuePair));
        }
        return attrValuesHolderMap;
    }

    /*builds the attribut value holder object with old values */
    private IAttributeValueHolder populateOldValueHolder(INameValue nameValue) throws DfException{
        IAttributeValueHolder auditAttrValueHolder = new AttributeValueHolder();
        auditAttrValueHolder.setAttributeName(nameValue.getName());
        // An empty or null old value still gets a list from buildEmptyValues(1) rather than no
        // list. Later size checks then read a count from it.
        if( ! StringUtil.isEmptyOrNull(nameValue.getValue()) ){
            auditAttrValueHolder.setOldValues(populateValuesToList(nameValue.getValue()));
        } else {
            auditAttrValueHolder.setOldValues(AuditTrailUtil.buildEmptyValues(1));
        }
        return auditAttrValueHolder;
    }

    private void getNewValuesHolderMap(final IDfAuditTrail auditDataObj, HashMap<String,IAttributeValueHolder> attrValuesHolderMap) throws DfException{
        IAttributeValueHolder auditAttrValueHolder = null;
        String auditAttrNewValueData = ((DfAuditTrail)auditDataObj).getAttributeNewValues();
        verifyAuditDataFormat(auditAttrNewValueData, "attribute_list", auditDataObj.getObjectId());
        /*get all the attributelist in the audit data*/
        IDfId auditObjId = auditDataObj.getObjectId();
        AttributeValueTokenizer attrValueTokenizer = new AttributeValueTokenizer();
        List<String> strValuesTokens = attrValueTokenizer.getAttributeValueTokens(auditAttrNewValueData);
        /*for each token like value pair in the audit data*/
        for(String strValuePair : strValuesTokens){
            INameValue nameValuePair = attrValueTokenizer.getNameValueObject(strValuePair);
            // A name that appears only in the new data has no holder and gets null here.
            auditAttrValueHolder = attrValuesHolderMap.get(nameValuePair.getName());
            // On a missing holder this throws DM_AUDITTRAIL_ATTRIBUTE_NOT_FOUND with the name and
            // audit object id. That aborts the whole map build rather than skipping the attribute.
            doesValueHolderExists(nameValuePair.getName(),auditAttrValueHolder ,auditObjId);
            // A name repeated in the new data calls setNewValues again, so the last occurrence
            // wins.
            populateNewValueHolder(auditAttrValueHolder, nameValuePair.getValue());
        }
    }

    /*checks for null attr value holder object*/
    private void doesValueHolderExists(String attrName, IAttributeValueHolder auditAttrValueHolder, IDfId auditObjId)
    throws DfException{
        if ( null == auditAttrValueHolder) {
            throw new DfException("DM_AUDITTRAIL_ATTRIBUTE_NOT_FOUND", new Object[]{attrName, auditObjId});
        }
    }

    /*populate the new values to the attribut value holder*/
    private void populateNewValueHolder(IAttributeValueHolder auditAttrValueHolder, String attrValue) throws DfException{
        // The old count is read up front because an empty or null new value gets an empty list
        // sized to match it, and no padding step runs.
        int oldValueListSize = auditAttrValueHolder.getOldValues().getCount();
        if( ! StringUtil.isEmptyOrNull(attrValue) ){
            auditAttrValueHolder.setNewValues(populateValuesToList(attrValue));
            checkAndModifyListSize(auditAttrValueHolder);
        } else {
            auditAttrValueHolder.setNewValues(AuditTrailUtil.buildEmptyValues(oldValueListSize));
        }
    }

    /*populate the values to the IDfList object based on the attribute type*/
    private IDfList populateValuesToList(String attrValue) throws DfException{
        // The parser is chosen by inspecting the value string itself, so the same routine serves
        // both old and new values.
        IValueParser valueParser = ValueParserFactory.getParser(attrValue, true);
        return valueParser.parse(attrValue);
    }

    /*checks to ensure that old values count and new values count matches*/
    private void checkAndModifyListSize(IAttributeValueHolder auditAttrValueHolder) throws DfException{
        int newValueListSize = auditAttrValueHolder.getNewValues().getCount();
        int oldValueListSize = auditAttrValueHolder.getOldValues().getCount();
        // For example, with 2 old values and 4 new ones, empty strings are inserted into the old
        // list at indices 2 and 3, leaving both lists at 4.
        if(newValueListSize > oldValueListSize){
            modifyListSize(auditAttrValueHolder.getOldValues(), oldValueListSize, newValueListSize);
        } else if(oldValueListSize > newValueListSize){
            modifyListSize(auditAttrValueHolder.getNewValues(), newValueListSize, oldValueListSize);
        }
    }

    /*Add empty string for non-existing old values or new vlaues   */
    private void modifyListSize(IDfList list, int minSize, int maxSize) throws DfException{
        // Insertion starts at minSize, the list's current count, so each empty string is appended
        // at the end and existing entries keep their positions.
        for(int count=minSize; count < maxSize; count++){
            list.insertString(count, "");
        }
    }
}

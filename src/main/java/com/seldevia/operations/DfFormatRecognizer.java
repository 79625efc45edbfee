package com.seldevia.operations;

import com.seldevia.fc.client.DfQuery;
import com.seldevia.fc.client.IDfCollection;
import com.seldevia.fc.client.IDfFormat;
import com.seldevia.fc.client.IDfQuery;
import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.common.DfConstants;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfList;
import com.seldevia.fc.common.DfLogger;
import com.seldevia.fc.common.DfObject;
import com.seldevia.fc.common.IDfList;
import com.seldevia.operations.impl.DfFile;
import com.seldevia.operations.impl.DfOpUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * Determines the likely format of a file.
 */
public class DfFormatRecognizer extends DfObject implements IDfFormatRecognizer
{
    protected IDfSession m_session;
    protected String m_filePath;
    protected String m_fileExtension;
    protected String m_suggestedFormat;
    protected IDfList m_formatList;
    protected String m_clsid;
    protected boolean m_includeHiddenFormats;
    
    public DfFormatRecognizer()
    {
        // Hidden formats are excluded unless a caller asks for them.
        m_includeHiddenFormats = false;
    }

    /**
     * Creates a format recognizer for the given file.
     *
     * @param session The session whose docbase will be used to identify a set
     *                of formats that potentially correspond to the file.
     * @param filePath The full path to the file to be resolved.
     *                 May be relative or absolute.
     * @param suggestedFormat The libraries best guess at the format.  This can
     *                        be the format set on the object currently.  This
     *                        not need specified if you are setting the format
     *                        at check-in.
     * @exception DfException
     * @see #getSuggestedFileFormats
     * @see #getDefaultSuggestedFileFormat
     * @see com.seldevia.fc.common.IDfList
     */
    public DfFormatRecognizer(IDfSession session, String filePath, String suggestedFormat)
        throws DfException
    {
        m_includeHiddenFormats = false;
        init(session, filePath, suggestedFormat);
    }
    
    /**
     * This constructor has an extra parameter which indicates if hidden formats
     * should be included ("true") or excluded ("false") from the formats
     * list that's produced.  Normally, the default behavior is to _exclude_
     * hidden formats.      
     */
    public DfFormatRecognizer(IDfSession session, String filePath, String suggestedFormat, boolean includeHiddenFormats)
        throws DfException
    {
        m_includeHiddenFormats = false;
        init(session, filePath, suggestedFormat, includeHiddenFormats);
    }

    /**
     * Same function as the basic init (see below) with an optional parameter
     * which indicates whether the format list should include hidden formats
     * ("true") or exclude hidden formats ("false").
     * <p>
     * Note: By default, hidden formats are _NOT_ included in the formats list.
     */
    public void init(IDfSession session, String filePath, String suggestedFormat, boolean includeHiddenFormats)
        throws DfException  
    { 
        // The three-argument init() does not touch the hidden-formats flag. So the flag must be
        // set here, after that call. Reusing an instance through the three-argument init() keeps
        // the previous flag.
        init(session, filePath, suggestedFormat);
        m_includeHiddenFormats = includeHiddenFormats;
    }
    
    /**
     * This is expected to be used in situations where an instance of the
     * format recognizer is being reused.  This is faster than creating each
     * time.  The pre-existing format list will be refreshed - that is,
     * re-fetched and re-evaluated against the passed in suggested format.
     *
     * @param session The session whose docbase will be used to identify a set
     * of formats that potentially correspond to the file.
     * @param filePath The full path to the file to be resolved.
     * May be relative or absolute.
     * @param suggestedFormat The libraries best guess at the format.  This can
     * be the format set on the object currently.  This
     * not need specified if you are setting the format
     * at check-in.
     * @exception com.seldevia.fc.common.DfException
     */
    public void init(IDfSession session, String filePath, String suggestedFormat)
        throws DfException  
    { 
        m_session = session;
        m_filePath = filePath;
        m_suggestedFormat = suggestedFormat;
        DfFile dfFile = new DfFile(filePath);
        // The extension is taken once here. Later calls use this value and never re-parse the
        // path.
        m_fileExtension = dfFile.getExtension();
        // Clearing both caches makes the next query recompute them for the new file.
        m_formatList = null;
        m_clsid = null;
    }

    /**
     * Retrieves an ordered list of formats that may be appropriate for this
     * file.  This can be used to prompt the user.
     *
     * @return a list of file formats, in priority order suitable for presenting
     * to the user as choices for what format the file is in.
     * @exception com.seldevia.fc.common.DfException
     * @see com.seldevia.fc.common.DfList
     */
    public IDfList getSuggestedFileFormats()
        throws DfException  
    {
        if (m_formatList != null)
            return (m_formatList.getCount() != 0) ? m_formatList : null;
        
        // A completed list is kept until init() resets it to null, and any later call
        // returns the cached result.
        IDfList formatList = new DfList();
        
        // Add the formats returned by the platform-specific API...
        IDfList platformFormatList = getPlatformFormatSuggestions();
        if (platformFormatList != null)
        {
            formatList.insertAll(0, platformFormatList);
        }
        
        // Put the suggested format at the front of the list...
        if (m_suggestedFormat != null && m_suggestedFormat.length() > 0)
        {
            // The suggested format goes in ahead of all platform suggestions. Because duplicate
            // removal keeps the first occurrence, it also outranks an identical name found by
            // CLSID or extension.
            formatList.insertString(0, m_suggestedFormat);
        }
        
        // Remove all duplicates for each lookup method, to avoid duplicate 
        // prompts for the same format name
        removeDuplicateListEntries(formatList);
        
        // Remove all format names that do not exist in the DocBase
        removeNonDocbaseFormats(formatList);
        m_formatList = formatList;
        
        // If the call to removeNonDocbaseFormats() removed all of the names
        // in the list, return null rather than an empty list.
        IDfList retval = null;
        // An empty result is reported as null, not as an empty list.
        if (m_formatList.getCount() != 0)
        {
            retval = m_formatList;
        }

        return retval;
    }
    
    /**
     * Retrieves the most likely guess as to what the file's format is based
     * on the suggestedFormat passed in, the platformFormatSuggestions and
     * other relevant metadata.  If the format cannot be guessed, this will
     * return null.
     *
     * @return the guessed file format.
     * @exception com.seldevia.fc.common.DfException
     */
    public String getDefaultSuggestedFileFormat()
        throws DfException  
    {
        IDfList formatList = getSuggestedFileFormats();
        String retval = null;
        
        if (formatList != null && formatList.getCount() != 0)
        {
            // The first entry of the ordered list is the default guess.
            retval = formatList.getString(0);
        }
                
        return retval;
    }
    
    /**
     * Attempts to retrieve a list of possible file formats using the
     * platform-specific API.
     */
    protected IDfList getPlatformFormatSuggestions()
        throws DfException  
    {
        IDfList retval = null;
        
        // Get the format by CLSID
        IDfList formatListFromCLSID = getFormatNameListFromCLSID();
        
        // Ge the format by extension
        IDfList formatListFromFileExtension = getFormatNamesFromDocbaseMatchingFileExtension();
        
        // Combine the two...
        IDfList combinedFormatList = new DfList();

        if (formatListFromCLSID != null)
            combinedFormatList.insertAll(combinedFormatList.getCount(), formatListFromCLSID);
        
        if (formatListFromFileExtension != null)
            combinedFormatList.insertAll(combinedFormatList.getCount(), formatListFromFileExtension);

        // Insure that the list begins with the most appropriate DOS or Unix format
        try
        {
            checkDosOrUnix(combinedFormatList, false);
        }
        catch (IOException ioe)
        {
            // If the reader fails, the scan is retried on raw bytes. Only a second failure is
            // turned into a DfException.
            DfLogger.warn(this, 
                "An I/O error occurred while attempting to detect the file format using a FileReader. "+
                "Will re-attempt using an input stream.", 
                null, ioe);   
        
            try
            {
                checkDosOrUnix(combinedFormatList, true);
            }
            catch (IOException e)
            {
                throw new DfException(0, "Failed to open file to figure out its format " + ioe.getMessage());
            }
        }
        // Set the return variable
        if (combinedFormatList.getCount() > 0)
        {
            retval = combinedFormatList;
        }
        
        return retval;
    }
    
    /**
     * This method looks at the first newline sequence in the first 4096
     * characters of the file. If the first newline sequence is \r\n (DOS),
     * then the first crtext format it sees in the formatList is moved to the
     * front of the formatList.  If the first newline sequence is \n (Unix),
     * then the fist text format it sees in the formatList is moved to the
     * front of the formatList.  If no newline sequence is found, or the
     * matching format is not in the list, the first crtext format (or else
     * the first text format) is moved to the front.
     */
    private void checkDosOrUnix(IDfList formatList, boolean useStream)
        throws DfException, FileNotFoundException, IOException
    {                
        File file = new File(m_filePath);
        // A directory or a missing path leaves the list unchanged rather than raising an I/O
        // error.
        if (file.isDirectory() || !file.exists())
        {
            return;
        }
        
        int dosPos = -1;
        int unixPos = -1;
        int size = formatList.getCount();
        for (int i = 0; i < size; ++i)
        {
            String format = (String)formatList.get(i);
            
            if (format.equals(DOS_TEXT_FORMAT))
            {
                if (dosPos == -1)
                {
                    dosPos = i;
                }
            }
            else if (format.equals(UNIX_TEXT_FORMAT))
            {
                if (unixPos == -1)
                {
                    unixPos = i;
                }
            }
        }
        
        // The file is opened only when crtext or text is among the candidates. Otherwise the list
        // is left as it is.
        if (dosPos != -1 || unixPos != -1)
        {
            String format =
                useStream
                ? findFormatUsingStreams()
                : findFormatUsingReader();
            if (format != null)
            {
                if (format.equals(DOS_TEXT_FORMAT))
                {
                    if (dosPos > 0)
                    {
                        // This is a swap, not a move, so the old first entry takes the matched
                        // entry's place. Example: [msw8, crtext, text] becomes [crtext, msw8,
                        // text].
                        swapFormat(formatList, 0, dosPos);
                    }
                    else if (dosPos == -1)
                    {
                        // Clearing the result sends control to the fallback ordering below.
                        format = null;
                    }
                }
                else if (format.equals(UNIX_TEXT_FORMAT))
                {
                    if (unixPos > 0)
                    {
                        swapFormat(formatList, 0, unixPos);
                    }
                    else if (unixPos == -1)
                    {
                        format = null;
                    }
                }
            }

            // Fallback when the file gave no answer or the detected format is not a candidate.
            // crtext wins if it appears after position 0. text is moved up only when crtext is
            // absent. When crtext is already first, nothing moves. Example: [msw8, text], DOS file
            // → dosPos is -1, so text is swapped to the front.
            if (format == null)
            {
                if (dosPos > 0)
                {
                    swapFormat(formatList, 0, dosPos);
                }
                else if (dosPos != 0 && unixPos > 0)
                {
                    swapFormat(formatList, 0, unixPos);
                }
            }
        }
    }
    
    /**
     * @return DOS_TEXT_FORMAT, UNIX_TEXT_FORMAT or null depending on which
     *          sequence comes first in the file.
     */
    private String findFormatUsingReader()
        throws IOException
    {
        // Only the first 4096 characters are examined. If the first newline lies beyond them, the
        // result is null and the caller falls back to its default ordering.
        char[] buffer = new char[4096];
        int realLen = 0;
        FileReader istream = null;
        try 
        {
            istream = new FileReader(m_filePath);
            // A single read may return fewer characters than the file holds. On an empty file it
            // returns -1, so the loop below does not run and null is returned.
            realLen = istream.read(buffer, 0, buffer.length);
        }
        finally 
        {
            if (istream != null)
            {
                istream.close();
            }
        }
        
        for (int i = 0; i < realLen; ++i)
        {
            // A '\r' counts only when the next character is '\n' within the bytes read. A lone
            // '\r', or one in the last buffer slot, is skipped and the scan goes on.
            if (buffer[i] == '\r' && i + 1 < realLen && buffer[i + 1] == '\n')
            {
                return DOS_TEXT_FORMAT;
            }
            else if (buffer[i] == '\n')
            {
                return UNIX_TEXT_FORMAT;
            }
        }
        
        return null;
    }
    
    /**
     * @return DOS_TEXT_FORMAT, UNIX_TEXT_FORMAT or null depending on which
     *          sequence comes first in the file.
     */
    private String findFormatUsingStreams()
        throws IOException
    {
        byte[] buffer = new byte[4096];
        int realLen = 0;
        BufferedInputStream istream = null;
        try 
        {
            istream = new BufferedInputStream(new FileInputStream(m_filePath));
            realLen = istream.read(buffer, 0, buffer.length);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            throw e;
        }
        finally 
        {
            if (istream != null)
            {
                istream.close();
            }
        }
        
        // Bytes are compared directly with '\r' and '\n', so this scan does not depend on how the
        // file's characters would decode.
        for (int i = 0; i < realLen; ++i)
        {
            if (buffer[i] == '\r' && i + 1 < realLen && buffer[i + 1] == '\n')
            {
                return DOS_TEXT_FORMAT;
            }
            else if (buffer[i] == '\n')
            {
                return UNIX_TEXT_FORMAT;
            }
        }
        
        return null;
    }

    /**
     * If the metadata marks the file as a Unix file, the first text format in
     * the formatList is moved to the front; otherwise the first crtext format
     * is.  If the preferred format is not in the list, the first crtext
     * format (or else the first text format) is moved to the front.
     *
     * This method differs from the private checkDosOrUnix in that it
     * examines the Manifest's IDfRemoteFileMetadata object rather than reading
     * in the file itself.      
     */
    private static void checkRemoteDosOrUnix(IDfList formatList, IDfRemoteFileMetadata metaData)
        throws DfException
    {
        int dosPos = -1;
        int unixPos = -1;
        int size = formatList.getCount();
        for (int i = 0; i < size; ++i)
        {
            String format = (String)formatList.get(i);
            
            if (format.equals(DOS_TEXT_FORMAT))
            {
                if (dosPos == -1)
                {
                    dosPos = i;
                }
            }
            else if (format.equals(UNIX_TEXT_FORMAT))
            {
                if (unixPos == -1)
                {
                    unixPos = i;
                }
            }
        }

        if (dosPos != -1 || unixPos != -1)
        {
            // The remote metadata decides the newline style, so no file is read here.
            if (metaData.isUnixFormat())
            {
                if (unixPos > 0)
                {
                    swapFormat(formatList, 0, unixPos);
                }
                else if (unixPos == -1 && dosPos > 0)
                {
                    swapFormat(formatList, 0, dosPos);
                }
            }
            else
            {
                if (dosPos > 0)
                {
                    swapFormat(formatList, 0, dosPos);
                }
                else
                {
                    if (dosPos != 0 && unixPos > 0)
                    {
                        swapFormat(formatList, 0, unixPos);
                    }
                }
            }
        }
    }

    /**
     * Both positions must be valid indexes into the list.
     */
    private static void swapFormat(IDfList formatList, int pos1, int pos2)
        throws DfException
    {
        Object obj1 = formatList.get(pos1);
        formatList.set(pos1, formatList.get(pos2));
        formatList.set(pos2, obj1);
    }
    
    /**
     * A match in the built-in CLSID table yields one name and skips the docbase query. Only an
     * unknown CLSID is looked up in dm_format.
     */
    protected IDfList getFormatNameListFromCLSID()
        throws DfException    
    {
        IDfList retval = null;
        
        String clsid = getCLSIDForFile();
        if (clsid != null && clsid.length() != 0)
        {    
            String formatName = getFormatNameFromPopularCLSIDs(clsid);
            if (formatName != null)
            {
                IDfList formatList = new DfList();
                formatList.append(formatName);
                retval = formatList;
            }
            else
            {
                retval = getFormatNamesFromDocbaseMatchingCLSID(clsid);
            }
        }
        
        return retval;
    }
    
    /**
     * Overridable method by which we query the DocBase for all formats
     * whose com_class_id attribute matches the specified CLSID.
     *
     * @param clsid The CLSID to match
     *
     * @return A list containing all matching format names, or null if none
     * match.
     */
    protected IDfList getFormatNamesFromDocbaseMatchingCLSID(String clsid) 
        throws DfException
    {
        IDfList formatList = new DfList();
                
        DfQuery query = new DfQuery();
        StringBuffer dql = new StringBuffer();
        dql.append("select name,is_hidden from dm_format where UPPER(com_class_id) = '");
        // Single quotes are doubled so the value stays a DQL string literal
        dql.append(clsid == null ? null : clsid.replace("'", "''"));
        dql.append("'");
        query.setDQL(dql.toString());
        
        IDfCollection coll = query.execute(m_session, IDfQuery.DF_READ_QUERY);
        try
        {
            while (coll.next())
            {
                String formatName = coll.getString("name");
                
                // When hidden formats are included, is_hidden is not consulted at all.
                if (m_includeHiddenFormats)
                {
                    formatList.append(formatName);
                }
                else if (!coll.getBoolean("is_hidden"))
                {
                    formatList.append(formatName);                        
                }
            }
        }
        finally
        {
            // The collection is closed even if reading a row throws.
            coll.close();
        }
        
        IDfList retval = null;
        // No matching rows yields null, not an empty list. Callers check for null.
        if (formatList.getCount() > 0)
        {
            retval = formatList;
        }
                
        return retval;
    }
    
    /**
     * Attempts to retrieve the class ID for this file object by calling the
     * DfOpUtils.getPlatformUtils() method.
     */
    String getCLSIDForFile()
    {
        // A non-null CLSID is cached until the next init(). A null result is not cached, so the
        // platform utilities are asked again on the next call.
        if (m_clsid != null)
            return m_clsid;

        try
        {
            IDfVDMPlatformUtils platformUtils = getPlatformUtils();
            if (platformUtils != null)
            {
                m_clsid = platformUtils.getCLSIDForFile(m_filePath);
            }
        }
        catch (Exception e)
        {
            m_clsid = null;
        }
        catch (Error err)
        {
            m_clsid = null;
        }
        
        return m_clsid;
    }

    /**
     * Attempts to match a CLSID to a format name for a few well-known
     * classes.  This is virtual so it can be overridden by subclasses.
     *
     * @param clsid The CLSID to match
     *
     * @return One appropriate format name for this CLSID, or null if no
     * mapping was found.
     */
    protected String getFormatNameFromPopularCLSIDs(String clsid)
    {
        String retval = null;
        // A null extension becomes the empty string so the equalsIgnoreCase calls below cannot
        // throw. The clsid itself must be non-null.
        String ext = (m_fileExtension == null ? DfConstants.EMPTY_STRING : m_fileExtension);
        
        // Each matched branch breaks out, so the first match wins. The last branch needs no break.
        do {  // one-time through
        
        if (clsid.equalsIgnoreCase(CLSID_WORD6) ||
            clsid.equalsIgnoreCase(CLSID_WORD7))
        {
            retval = "msw6";
            break;
        }
        
        if (clsid.equalsIgnoreCase(CLSID_WORD8))
        {
            if (ext.equalsIgnoreCase("dot"))
            {
                retval = "msw8template";
            }
            else
            {
                retval = "msw8";
            }
            break;
        }
        
        if (clsid.equalsIgnoreCase(CLSID_EXCEL5BOOK))
        {
            retval = "excel5book";
            break;
        }

        if (clsid.equalsIgnoreCase(CLSID_EXCEL8BOOK))
        {
            if (ext.equalsIgnoreCase("xlt"))
            {
                retval = "excel8template";
            }
            else
            {
                retval = "excel8book";
            }
            break;
        }

        if (clsid.equalsIgnoreCase(CLSID_POWERPOINTSHOW7) ||
            clsid.equalsIgnoreCase(CLSID_POWERPOINTSLIDE7))
        {
            retval = "powerpoint";
            break;
        }

        if (clsid.equalsIgnoreCase(CLSID_POWERPOINTSHOW8))
        {
            retval = "ppt8";
            break;
        }
                
        if (clsid.equalsIgnoreCase(CLSID_POWERPOINTSHOW8_TEMPLATE))
        {
            retval = "ppt8_template";
            break;
        }

        if (clsid.equalsIgnoreCase(CLSID_ACCESS7))
        {
            retval = "ms_access7";
            break;
        }

        if (clsid.equalsIgnoreCase(CLSID_ACCESS8))
        {
            if (ext.equalsIgnoreCase("mde"))
            {
                retval = "ms_access8_mde";
            }
            else
            {
                retval = "ms_access8";
            }
        }
        } while (false);
        
        return retval;
    }

    
    /**
     * This allows people to ask about what format a file MIGHT be without
     * tying that inquiry to a particular file.
     */
    protected static String getFormatNameFromPopularCLSIDs(String clsid, String extension)
    {
        String retval = null;
        String ext = (extension == null ? DfConstants.EMPTY_STRING : extension);
        
        do {  // one-time through
        
        if (clsid.equalsIgnoreCase(CLSID_WORD6) ||
            clsid.equalsIgnoreCase(CLSID_WORD7))
        {
            retval = "msw6";
            break;
        }
        
        if (clsid.equalsIgnoreCase(CLSID_WORD8))
        {
            if (ext.equalsIgnoreCase("dot"))
            {
                retval = "msw8template";
            }
            else
            {
                retval = "msw8";
            }
            break;
        }
        
        if (clsid.equalsIgnoreCase(CLSID_EXCEL5BOOK))
        {
            retval = "excel5book";
            break;
        }

        if (clsid.equalsIgnoreCase(CLSID_EXCEL8BOOK))
        {
            if (ext.equalsIgnoreCase("xlt"))
            {
                retval = "excel8template";
            }
            else
            {
                retval = "excel8book";
            }
            break;
        }

        if (clsid.equalsIgnoreCase(CLSID_POWERPOINTSHOW7) ||
            clsid.equalsIgnoreCase(CLSID_POWERPOINTSLIDE7))
        {
            retval = "powerpoint";
            break;
        }

        if (clsid.equalsIgnoreCase(CLSID_POWERPOINTSHOW8))
        {
            retval = "ppt8";
            break;
        }
                
        if (clsid.equalsIgnoreCase(CLSID_POWERPOINTSHOW8_TEMPLATE))
        {
            retval = "ppt8_template";
            break;
        }

        if (clsid.equalsIgnoreCase(CLSID_ACCESS7))
        {
            retval = "ms_access7";
            break;
        }

        if (clsid.equalsIgnoreCase(CLSID_ACCESS8))
        {
            if (ext.equalsIgnoreCase("mde"))
            {
                retval = "ms_access8_mde";
            }
            else
            {
                retval = "ms_access8";
            }
        }
        } while (false);
        
        return retval;
    }

    /**
     * Gets a list of format names that correspond to the extension on this
     * file.
     */
    protected IDfList getFormatNamesFromDocbaseMatchingFileExtension()
        throws DfException
    {
        IDfList retval = null;
        
        if (m_fileExtension != null && m_fileExtension.length() != 0)
        {
            //---------------------------------------------------------------
            // Query the DocBase for all formats with the file extension...
            //---------------------------------------------------------------
            retval = DfOpUtils.queryFormatNamesByExtension(m_fileExtension, m_session, m_includeHiddenFormats);

            //---------------------------------------------------------------
            // If the given extension wasn't found, but it's one of a few
            // well-known special cases, substitute with a different one...
            //---------------------------------------------------------------
            if (retval == null)
            {
                if      (m_fileExtension.equalsIgnoreCase("ini") ||
                         m_fileExtension.equalsIgnoreCase("bat") ||
                         m_fileExtension.equalsIgnoreCase("log"))
                {
                    retval = DfOpUtils.queryFormatNamesByExtension("txt", m_session, m_includeHiddenFormats);
                }
            }
        }
        else
        {
            DfLogger.debug(this, "File has no extension.", null, null);
        }
        
        return retval;
    }

    /**
     * Same lookup and same fallback as the instance method, but with a caller-supplied extension
     * and session and no recognizer state.
     */
    public static IDfList getFormatByExtension(String extension, IDfSession session, boolean isInclHidden)
        throws DfException
    {
        IDfList retval = null;
        
        if (extension != null && extension.length() != 0)
        {
            //---------------------------------------------------------------
            // Query the DocBase for all formats with the file extension...
            //---------------------------------------------------------------
            retval = DfOpUtils.queryFormatNamesByExtension(extension, session, isInclHidden);

            //---------------------------------------------------------------
            // If the given extension wasn't found, but it's one of a few
            // well-known special cases, substitute with a different one...
            //---------------------------------------------------------------
            if (retval == null)
            {
                if      (extension.equalsIgnoreCase("ini") ||
                         extension.equalsIgnoreCase("bat") ||
                         extension.equalsIgnoreCase("log"))
                {
                    retval = DfOpUtils.queryFormatNamesByExtension("txt", session, isInclHidden);
                }
            }
        }
        else
        {
            DfLogger.debug(DfFormatRecognizer.class, "File has no extension.", null, null);
        }
        
        return retval;    
    }
    
    /**
     * Helper method that works the metadata received from the remote
     * machine into the format recognition process and returns the best
     * format guess, or null if there is none.
     */    
    public static String getDefaultFormat(IDfList formatsByExtension, IDfRemoteFileMetadata metaData, String fileExtension)
        throws DfException
    {
        String retval = null;
        
        // Query the Manifest for the File's CLSID.  If there is one, try to figure
        // out a format name from it.
        IDfList fromClsid = null;
        String clsid = metaData.getClsid();
        if (clsid != null && clsid.length() > 0)
        {
            String formatName = getFormatNameFromPopularCLSIDs(clsid, fileExtension);
            
            if (formatName != null)
            {
                fromClsid = new DfList();
                fromClsid.append(formatName);
            }
        }
        
        // Combine the two...
        IDfList combinedFormatList = new DfList();

        if (fromClsid != null)
            combinedFormatList.insertAll(combinedFormatList.getCount(), fromClsid);
        
        if (formatsByExtension != null)
            combinedFormatList.insertAll(combinedFormatList.getCount(), formatsByExtension);

        // Examine the metaData to determine whether the file should be a Unix file.
        // If so, and if an appropriate format exists, then move the format
        // name to the head of the list...
        checkRemoteDosOrUnix(combinedFormatList, metaData);

        // Get the first name in the combined list as the best format guess...
        if (combinedFormatList.getCount() > 0)
        {
            retval = combinedFormatList.getString(0);
        }
    
        return retval;
    }
    
    /**
     * Attempts to obtain a reference to the platform-specific utilities
     * object.
     */
    protected IDfVDMPlatformUtils getPlatformUtils()
    {
        IDfVDMPlatformUtils retval = null;
        
        synchronized (DfFormatRecognizer.class)
        {
            // Set the thread var if it hasn't yet been set
            if (m_platformUtilsCreatorThread == null)
            {
                m_platformUtilsCreatorThread = Thread.currentThread();
            }

            // If the reference hasn't yet been set, or if
            // it was set when we were another thread (meaning we ourselves
            // need to retrieve it), then get a fresh reference to the
            // platform utilities.
            if (m_platformUtils == null || m_platformUtilsCreatorThread != Thread.currentThread())
            {
                try
                {
                    m_platformUtils = DfOpUtils.getPlatformUtils();

                    m_platformUtilsCreatorThread = Thread.currentThread();
                }
                catch (Throwable t)
                {
                    // If an exception occurred, then the cached reference is
                    // unusable.
                    m_platformUtils = null;
                    // Both fields are cleared so the next call, from any thread, retries the fetch
                    // instead of returning a stale or missing reference.
                    m_platformUtilsCreatorThread = null;
                }
            }
        
            retval = m_platformUtils;
        }

        return retval;    
    }
    
    /**
     * The first occurrence of each name is kept and the original order is preserved. The list is
     * refilled in place, so existing references to it see the result.
     */
    protected void removeDuplicateListEntries(IDfList list)
        throws DfException
    {
        IDfList uniqueList = new DfList();
        
        int duplicateListItemCount = list.getCount();
        for (int i = 0; i < duplicateListItemCount; i++)
        {
            String formatName = list.getString(i);
            
            if (uniqueList.findStringIndex(formatName) == -1)
            {
                uniqueList.appendString(formatName);
            }
        }
        
        list.removeAll();
        list.insertAll(0, uniqueList);
    }

    /**
     * This method iterates over all format names contained in a given
     * IDfList and attempts to resolve the name to a saved IDfFormat
     * object.  If the resolve attempt fails, the format name is provably
     * not valid within the current docbase and must therefore be removed.
     * Hidden formats are removed too unless they are to be included.
     */
    protected void removeNonDocbaseFormats(IDfList list)
        throws DfException
    {
        IDfList validatedList = new DfList();
        
        int listCount = list.getCount();
        for (int i = 0; i < listCount; i++)
        {
            String formatName = list.getString(i);
            
            try
            {
                // Any exception while resolving a name drops just that name. The remaining names
                // keep their relative order.
                IDfFormat formatObject = m_session.getFormat(formatName);
                if (formatObject != null)
                {
                    // Hidden formats are dropped here too, unless the recognizer was set up to
                    // include them.
                    if (m_includeHiddenFormats || !formatObject.isHidden())
                    {
                        validatedList.appendString(formatName);
                    }
                }
            }
            catch (Exception e)
            {    
                // Names that cannot be resolved are dropped
            }
        }
        
        list.removeAll();
        list.insertAll(0, validatedList);
    
    }
    
    @Override
    protected String getClassName()
    {
        // The hexadecimal hash code tells instances apart in log output.
        return ("DfFormatRecognizer@" + Integer.toHexString(this.hashCode()));
    }
    
    /**
     * Shared by all instances. Read and written only while holding the class lock in
     * getPlatformUtils().
     */
    private static IDfVDMPlatformUtils m_platformUtils;
    private static Thread m_platformUtilsCreatorThread;

    /**
     * Format names for DOS (\r\n) and Unix (\n) text files.
     */
    private static final String DOS_TEXT_FORMAT            = "crtext";
    /**
     * Format names for DOS (\r\n) and Unix (\n) text, as placed at the front of the list by the
     * newline checks.
     */
    private static final String UNIX_TEXT_FORMAT           = "text";

    //--- <CLSIDs> --------------------------------------------------------
    protected static final String CLSID_WORD6               = "{00020900-0000-0000-C000-000000000046}";
    protected static final String CLSID_WORD7               = "{00030003-0000-0000-C000-000000000046}";
    protected static final String CLSID_WORD8               = "{00020906-0000-0000-C000-000000000046}";
    protected static final String CLSID_EXCEL5BOOK          = "{00020810-0000-0000-C000-000000000046}";
    protected static final String CLSID_EXCEL8BOOK          = "{00020820-0000-0000-C000-000000000046}";
    protected static final String CLSID_POWERPOINTSHOW7     = "{EA7BAE70-FB3B-11CD-A903-00AA00510EA3}";
    protected static final String CLSID_POWERPOINTSLIDE7    = "{EA7BAE71-FB3B-11CD-A903-00AA00510EA3}";
    protected static final String CLSID_POWERPOINTSHOW8     = "{64818D10-4F9B-11CF-86EA-00AA00B929E8}";
    protected static final String CLSID_POWERPOINTSHOW8_TEMPLATE     = "{64818D11-4F9B-11CF-86EA-00AA00B929E8}";
    protected static final String CLSID_ACCESS7             = "{B54DCF20-5F9C-101B-AF4E-00AA003F0F07}";
    protected static final String CLSID_ACCESS8             = "{8CC49940-3146-11CF-97A1-00AA00424A9F}";
    //--- </CLSIDs> -------------------------------------------------------
}

/*
 * Caches two-way mappings between repository format names and MIME types, loaded by a DQL query
 * over dm_format and reloaded once the configured timeout passes. A shared instance comes from
 * access() and is dropped by reset(), while the public constructor can still make separate
 * instances. Both conversion methods are synchronized, so lookups and reloads on one instance
 * don't interleave. Each conversion first calls loadFormatTableIfNeeded, which rebuilds both
 * tables together, then returns a default string when the key is absent.
 */
package com.seldevia.fc.client.search.impl.definition.metadata;

import com.seldevia.fc.client.DfQuery;
import com.seldevia.fc.client.IDfCollection;
import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.search.DfSearchException;
import com.seldevia.fc.client.search.impl.config.SearchConfigFactory;
import com.seldevia.fc.common.DfException;

import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DfFormatCache {
  private static final int FORMAT_MAP_SIZE = 201;

  public static final String DEFAULT_DOCBASE_FORMAT = "binary";
  public static final String DEFAULT_MIME_FORMAT = "unknown";

  /**
   * Maps each format name to its MIME type.
   */
  private LinkedHashMap m_docbaseToMimeFormatTable;
  private LinkedHashMap m_mimeToDocbaseFormatTable;
  /**
   * Milliseconds at the start of the last completed load; zero means nothing has been loaded yet.
   */
  private long m_timeStamp;

  private static DfFormatCache s_singleInstance = null;

  public static synchronized DfFormatCache access() {
    if (s_singleInstance == null) {
      s_singleInstance = new DfFormatCache();
    }
    return s_singleInstance;
  }

  public synchronized String convertMimeToDocbaseFormat(IDfSession session,
      String mimeFormat) throws DfException {
    String docbaseFormat;
    Map mimeToDocbaseTable = getMimeToDocbaseFormatTable(session);
    docbaseFormat = (String) mimeToDocbaseTable.get(mimeFormat);
    if (docbaseFormat == null) {
      //Don't barf if MIME format to dm_format couldn't be resolved.
      //Just go with the default.
      docbaseFormat = DEFAULT_DOCBASE_FORMAT;
    }
    return docbaseFormat;
  }

  public synchronized String convertDocbaseToMimeFormat(IDfSession session,
      String docbaseFormat) throws DfException {
    Map docbaseToMimeTable = getDocbaseToMimeFormatTable(session);
    String mimeFormat = (String) docbaseToMimeTable.get(docbaseFormat);
    if (mimeFormat == null) {
      //Don't barf if Docbase format couldn't be resolved to a MIME format.
      //Just go with the default.
      mimeFormat = DEFAULT_MIME_FORMAT;
    }
    return mimeFormat;
  }

  /**
   * The next access() builds a fresh instance that loads on first use, but callers already holding
   * the old instance keep using it.
   */
  public static synchronized void reset() {
    s_singleInstance = null;
  }

  private Map getDocbaseToMimeFormatTable(IDfSession session)
      throws DfException {
    loadFormatTableIfNeeded(session);
    return m_docbaseToMimeFormatTable;
  }

  private Map getMimeToDocbaseFormatTable(IDfSession session)
      throws DfException {
    loadFormatTableIfNeeded(session);
    return m_mimeToDocbaseFormatTable;
  }

  private void loadFormatTableIfNeeded(IDfSession session) throws DfException {
    // Reloads when nothing has been loaded or the timeout has elapsed, e.g. stamp 1000 with
    // timeout 500 reloads at time 1500 or later.
    if ((m_timeStamp == 0)
        || ((m_timeStamp + getTimeout()) <= new Date().getTime())) {
      // The time is taken before querying so that load time counts toward the timeout, and it is
      // stored only after loadFormatTable returns, so a thrown exception leaves the old stamp and
      // the next call tries again.
      long stamp = new Date().getTime();
      loadFormatTable(session);
      m_timeStamp = stamp;
    }
  }

  private static long getTimeout() {
    return SearchConfigFactory.getConfig().getFormatCacheTimeout();
  }

  private void loadFormatTable(IDfSession session) throws DfException {
    // Clearing both tables drops formats that disappeared since the last load.
    m_docbaseToMimeFormatTable.clear();
    m_mimeToDocbaseFormatTable.clear();

    IDfCollection col = null;

    try {
      StringBuffer buff = new StringBuffer(300);
      // Ordering by mime_type keeps rows with the same MIME type adjacent, which the grouping loop
      // below relies on.
      buff.append("SELECT name,mime_type FROM dm_format WHERE is_hidden = FALSE AND mime_type IS NOT NULLSTRING ORDER BY mime_type,name");
      String dql = buff.toString();
      DfQuery query = new DfQuery();
      query.setDQL(dql);
      col = query.execute(session, 0);

      List nameList = new LinkedList();
      String previousMimeFormat = "", currentMimeFormat, currentName;
      boolean newMime = true;
      while (col.next()) {
        currentName = col.getString("name");
        currentMimeFormat = col.getString("mime_type");
        m_docbaseToMimeFormatTable.put(currentName, currentMimeFormat);

        // newMime is true only for the first row, which opens the first group.
        if (newMime) {
          nameList.add(currentName);
          newMime = false;
          previousMimeFormat = currentMimeFormat;
        } else {
          // A changed MIME type closes the previous group, which is resolved to a single name, and
          // a new group starts with the current row.
          if (previousMimeFormat.equals(currentMimeFormat)) {
            nameList.add(currentName);
          } else {
            //new mime...
            String format = selectDocbaseFormat(previousMimeFormat, nameList);
            m_mimeToDocbaseFormatTable.put(previousMimeFormat, format);
            nameList = new LinkedList();
            nameList.add(currentName);
            previousMimeFormat = currentMimeFormat;
          }
        }
      }
      //the last mime group is still pending after the loop
      if (!newMime) {
        String format = selectDocbaseFormat(previousMimeFormat, nameList);
        m_mimeToDocbaseFormatTable.put(previousMimeFormat, format);
      }
      // No visible formats with a MIME type leaves both tables empty and fails the load.
      if ((m_mimeToDocbaseFormatTable.size() == 0)
          || (m_docbaseToMimeFormatTable.size() == 0))
        throw new DfSearchException("UNABLE_TO_LOAD_FORMATS", session.getDocbaseName());
    } finally {
      // The collection is closed even when the query or the mapping throws.
      if (col != null)
        col.close();
    }
  }

  /**
   * Returns the first name that occurs inside the MIME string, e.g. "application/pdf" with names
   * ["acrobat","pdf"] gives "pdf"; with no such name it returns the first entry, which the query's
   * ordering makes the first by name.
   */
  private static String selectDocbaseFormat(final String mimeType,
      List nameList) {
    assert (nameList.size() > 0);
    String docbaseFormat;

    if (nameList.size() == 1)
      docbaseFormat = (String) nameList.get(0);
    else {
      //more than one docbase format with same mime type.
      //Choose the closer match, or just choose anything if none matches.
      docbaseFormat = (String) nameList.get(0);
      for (Iterator i = nameList.iterator(); i.hasNext();) {
        final String dbformat = (String) i.next();
        if (mimeType.indexOf(dbformat) >= 0) {
          docbaseFormat = dbformat;
          break;
        }
      }
    }

    return (docbaseFormat);
  }

  /**
   * Empty tables and a zero stamp make the first conversion trigger a load.
   */
  public DfFormatCache() {
    m_docbaseToMimeFormatTable = new LinkedHashMap(FORMAT_MAP_SIZE);
    m_mimeToDocbaseFormatTable = new LinkedHashMap(FORMAT_MAP_SIZE);
    m_timeStamp = 0;
  }
}

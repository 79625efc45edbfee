/*
 * Keeps a registry that maps names to entries giving a service-or-type flag, a Java class and a
 * version, loaded from a properties file whose values look like "service,com.x.Impl,1.0". Both
 * constructors end in setURL, which reads the file into m_properties and parses each value into
 * m_cache; lookups consult only m_cache. register and unregister change both maps and rewrite the
 * whole file when the location is a writable local file. Reads and writes hold an inter-process
 * file lock, a file watcher calls update to reload after outside edits, and each reload or change
 * notifies Observable observers.
 */
package com.seldevia.fc.client;

import com.seldevia.fc.common.DfCriticalException;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfFileWatcher;
import com.seldevia.fc.common.DfInterProcessLockFactory;
import com.seldevia.fc.common.DfLogger;
import com.seldevia.fc.common.DfPreferences;
import com.seldevia.fc.common.DfRuntimeException;
import com.seldevia.fc.common.DfUtil;
import com.seldevia.fc.common.IDfFileObserver;
import com.seldevia.fc.common.IDfInterProcessLock;
import com.seldevia.fc.impl.util.StringUtil;
import com.seldevia.fc.impl.util.UrlUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Properties;

public class DfSimpleDbor extends Observable implements IDfDbor,
		IDfFileObserver {

	private URL m_url;

	/**
	 * Local file behind m_url, or null when the URL does not resolve to one; then no file watcher
	 * is registered and nothing is persisted.
	 */
	private File m_file;

	/**
	 * True only after setURL's read succeeded; it lets getExpectedServiceData tell a missing DBOR
	 * apart from a missing name.
	 */
	private boolean m_dborFound;

	/**
	 * Parsed entries by name, and also the monitor that guards m_properties and every read or
	 * write of the file.
	 */
	private final Hashtable<String, IDfDborEntry> m_cache;

	/**
	 * Raw "kind,class,version" strings by name, kept in step with m_cache so persist can store the
	 * whole set.
	 */
	private Properties m_properties;

	private IDfInterProcessLock m_lock;

	public static final String SERVICE_BASED = "service";

	public static final String TYPE_BASED = "type";

	public static final String ITEM_SEPARATOR = ",";

	public static final String RESOURCE_NAME = "dbor.properties";

	private static final String MSG_SERVICE_EXISTS = "Service already exists in DBOR: ";

	private static final String MSG_BO_DOES_NOT_EXISTS = "Business Object does not exists in DBOR: ";

	private static final String MSG_DBOR_IO_ERROR = "Cannot read or write DBOR file";

	private static final String MSG_MODIFIED_BY = (new StringBuilder())
			.append("DBOR modified by ").append(
					com.seldevia.fc.client.DfSimpleDbor.class.getName())
			.toString();

	private static final String MSG_DBOR_SYNTAX_ERROR = "DBOR entry syntax error: ";

	private static final String MSG_ENTRY_NOT_FOUND = "Entry not found: ";

	private static final String MSG_BAD_TYPE = "Bad service type: ";

	private static final String MSG_BAD_PARAMETER = "Bad input parameter: ";

	private static final String MSG_DBOR_NOT_FOUND = "Could not find DBOR";

	public DfSimpleDbor() {
		m_cache = new Hashtable<String, IDfDborEntry>();
		m_properties = null;
		m_lock = null;
		setURL(getDefaultDbor());
	}

	/**
	 * Classpath resource first; otherwise, for a data directory /d with an existing /d/config, the
	 * URL of /d/config/dbor.properties; otherwise dbor.properties relative to the working
	 * directory.
	 */
	public URL getDefaultDbor() {
		URL url = getResource(RESOURCE_NAME);
		if (url != null)
			return url;
		String s = DfPreferences.getInstance().getDataDirectory();
		if (!StringUtil.isEmptyOrNull(s)
				&& (new File((new StringBuilder()).append(s)
						.append(File.separator).append("config").toString()))
						.exists())
			s = (new StringBuilder()).append(s).append(File.separator)
					.append("config").append(File.separator).append(
							RESOURCE_NAME).toString();
		else
			s = RESOURCE_NAME;
		return convertFileToURL(new File(s));
	}

	private static URL convertFileToURL(File file) {
		URL url;
		try {
			url = file.toURI().toURL();
		} catch (MalformedURLException e) {
			throw DfRuntimeException.convertToRuntimeException(e);
		}
		return url;
	}

	public DfSimpleDbor(File dborFile) {
		m_cache = new Hashtable<String, IDfDborEntry>();
		m_properties = null;
		m_lock = null;
		setFile(dborFile);
	}

	public void setFile(File file) {
		setURL(convertFileToURL(file));
	}

	/**
	 * Drops everything tied to the previous location, including the lock, before reading the new
	 * one. A failed read returns early, so no watcher is registered and m_dborFound stays false.
	 */
	public synchronized void setURL(URL url) {
		if (m_file != null)
			DfFileWatcher.access().unregister(m_file, this);
		m_url = url;
		m_file = DfUtil.getFileFromUrl(url);
		m_dborFound = false;
		m_lock = null;
		m_cache.clear();
		m_properties = new Properties();
		if (isDiagnosingConfig())
			System.out.println((new StringBuilder()).append(
					"Reading dbor configuration from \"").append(
					UrlUtil.decode(url.toString())).append("\"").toString());
		try {
			read();
			m_dborFound = true;
		} catch (DfDborNotFoundException e) {
			return;
		}
		if (m_file != null)
			DfFileWatcher.access().register(m_file, this);
	}

	private static boolean isDiagnosingConfig() {
		String s = System.getProperty("dfc.diagnose_config", "false");
		// A property set to an empty value counts as enabled; otherwise only a case-insensitive
		// "true" enables output.
		if (StringUtil.isEmptyOrNull(s))
			s = "true";
		return Boolean.valueOf(s).booleanValue();
	}

	public IDfEnumeration getAll() throws DfServiceException {
		// The lock covers only creating the enumeration; callers iterate after it is released.
		synchronized (m_cache) {
			return new DfEnumeration(m_cache.elements());
		}
	}

	public String lookupService(String name) throws DfDborNotFoundException,
			DfServiceNotFoundException {
		IDfDborEntry data = getExpectedServiceData(name);
		// Only service-kind entries qualify here; a type-kind entry under this name is a critical
		// error, not a miss.
		if (!data.isServiceBased()) {
			DfLogger.warn(this, (new StringBuilder()).append(
					MSG_BAD_TYPE).append(name).toString(), null, null);
			throw new DfCriticalException((new StringBuilder()).append(
					MSG_BAD_TYPE).append(name).toString());
		} else {
			return data.getJavaClass();
		}
	}

	public String lookupObject(String name) throws DfDborNotFoundException,
			DfServiceNotFoundException {
		IDfDborEntry data = getExpectedServiceData(name);
		// Mirror of lookupService: only type-kind entries are returned.
		if (data.isServiceBased()) {
			DfLogger.warn(this, (new StringBuilder()).append(
					MSG_BAD_TYPE).append(name).toString(), null, null);
			throw new DfCriticalException((new StringBuilder()).append(
					MSG_BAD_TYPE).append(name).toString());
		} else {
			return data.getJavaClass();
		}
	}

	/**
	 * Unlike lookupObject, a missing name yields null rather than an exception, whether or not the
	 * DBOR was found.
	 */
	public String lookupObjectInternal(String name) {
		IDfDborEntry data = null;
		data = getServiceData(name);
		if (null != data) {
			if (data.isServiceBased()) {
				DfLogger.warn(this, (new StringBuilder()).append(
						MSG_BAD_TYPE).append(name).toString(), null,
						null);
				throw new DfCriticalException((new StringBuilder()).append(
						MSG_BAD_TYPE).append(name).toString());
			}
			return data.getJavaClass();
		}
		return null;
	}

	public void register(IDfDborEntry entry) throws DfServiceException {
		entry.validate();
		// The duplicate check and both inserts sit in one m_cache block so two registrations of
		// the same name cannot both pass the check.
		synchronized (m_cache) {
			if (null != getServiceData(entry.getName())) {
				DfLogger.warn(this,
						(new StringBuilder()).append(MSG_SERVICE_EXISTS)
								.append(entry.getName()).toString(), null,
						null);
				throw new DfCriticalException((new StringBuilder()).append(
						MSG_SERVICE_EXISTS).append(entry.getName())
						.toString());
			}
			m_properties.setProperty(entry.getName(),
					makeLine(entry));
			// The cache keeps a copy, so later changes to the caller's entry do not reach the
			// registry; the entry must be a DfDborEntry for the cast.
			m_cache.put(entry.getName(), ((DfDborEntry) entry).copy());
			if (canPersist())
				persist();
		}
		// Observers run after the m_cache block ends, so they can call back into lookups without
		// holding its monitor.
		notifyObserversOfChange();
	}

	private void persist() throws DfServiceException {
		IDfInterProcessLock lock = null;
		assert m_file != null;
		try {
			lock = getLock();
			lock.acquire();
			if (!m_file.exists())
				m_file.createNewFile();
			// Rewrites the full file from m_properties, with MSG_MODIFIED_BY as the header
			// comment, rather than appending the change.
			OutputStream out = new FileOutputStream(m_file);
			try {
				m_properties.store(out, MSG_MODIFIED_BY);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			DfLogger.error(this, MSG_DBOR_IO_ERROR, null, e);
			throw new DfServiceException("DM_VEL_DBOR_IO_ERROR", e);
		} finally {
			if (lock != null)
				lock.release();
		}
	}

	// A "!" in the URL means the DBOR lives inside an archive and cannot be written back.
	private boolean canPersist() {
		return m_file != null && !m_url.toString().contains("!");
	}

	public void unregister(String name) throws DfServiceException {
		// A null or empty name is rejected as a critical error; an unknown name throws the checked
		// DfServiceException below.
		if (name == null || name.length() == 0) {
			DfLogger.warn(this, (new StringBuilder()).append(
					MSG_BAD_PARAMETER).append(name).toString(), null,
					null);
			throw new DfCriticalException((new StringBuilder()).append(
					MSG_BAD_PARAMETER).append(name).toString());
		}
		synchronized (m_cache) {
			if (null == getServiceData(name)) {
				DfLogger.warn(this, (new StringBuilder()).append(
						MSG_BO_DOES_NOT_EXISTS).append(
						name).toString(), null, null);
				throw new DfServiceException((new StringBuilder()).append(
						MSG_BO_DOES_NOT_EXISTS).append(
						name).toString());
			}
			m_properties.remove(name);
			m_cache.remove(name);
			if (canPersist())
				persist();
		}
		notifyObserversOfChange();
	}

	/**
	 * Called by the file watcher after the file changes; a failed reload is only logged, and the
	 * exception does not reach the watcher.
	 */
	public void update(File file) {
		try {
			read();
		} catch (DfDborNotFoundException e) {
			DfLogger.error(this, MSG_DBOR_NOT_FOUND, null, e);
		}
	}

	/**
	 * Created lazily, one per DBOR location. For /d/config/dbor.properties the lock path is
	 * /d/config/dbor.properties.lck. When there is no local file, the lock lives in
	 * java.io.tmpdir. Callers hold m_cache; locking this object too would take the monitors in
	 * the reverse order of setURL and the lookups (this, then m_cache), and a reload by the file
	 * watcher during a lookup would deadlock.
	 */
	private IDfInterProcessLock getLock()
			throws DfCriticalException, DfException {
		if (m_lock == null) {
			String path;
			if (m_file != null)
				path = (new StringBuilder()).append(m_file.getAbsolutePath())
						.append(".lck").toString();
			else
				path = (new File(
						System.getProperty("java.io.tmpdir") != null ? (new StringBuilder())
								.append(System.getProperty("java.io.tmpdir"))
								.append(File.separator).append(
										RESOURCE_NAME).append(".lck")
								.toString()
								: "dbor.properties.lck")).getAbsolutePath();
			m_lock = DfInterProcessLockFactory.getInstance().getNewLock(path);
		}
		return m_lock;
	}

	/**
	 * Tries the thread context class loader, then this class's loader, then the system loader, and
	 * returns the first hit or null.
	 */
	private URL getResource(String resource) {
		ClassLoader thisClassLoader = Thread.currentThread()
				.getContextClassLoader();
		if (thisClassLoader != null) {
			URL url = thisClassLoader.getResource(resource);
			if (url != null)
				return url;
		}
		thisClassLoader = getClass().getClassLoader();
		if (thisClassLoader != null) {
			URL url = thisClassLoader.getResource(resource);
			if (url != null)
				return url;
		}
		return ClassLoader.getSystemResource(resource);
	}

	private IDfDborEntry getServiceData(String name) {
		synchronized (m_cache) {
			return m_cache.get(name);
		}
	}

	/**
	 * Shares this object's monitor with setURL, so a lookup cannot run between setURL clearing the
	 * cache and m_dborFound being set.
	 */
	private synchronized IDfDborEntry getExpectedServiceData(String name)
			throws DfDborNotFoundException, DfServiceNotFoundException {
		IDfDborEntry data = getServiceData(name);
		if (data == null) {
			if (m_dborFound)
				throw new DfServiceNotFoundException(name);
			else
				throw new DfDborNotFoundException(m_url.toString());
		} else {
			return data;
		}
	}

	private void read() throws DfDborNotFoundException {
		IDfInterProcessLock lock = null;
		try {
			// The file lock is taken inside the m_cache block, matching persist, so in-process
			// callers never hold the file lock while waiting for m_cache.
			synchronized (m_cache) {
				lock = getLock();
				lock.acquire();
				InputStream stream = null;
				try {
					m_properties.clear();
					stream = m_url.openStream();
					m_properties.load(stream);
				} finally {
					if (stream != null)
						stream.close();
				}
				// Keys or values that are empty are skipped rather than parsed.
				m_cache.clear();
				for (Enumeration keys = m_properties.keys(); keys
						.hasMoreElements();) {
					String name = (String) keys.nextElement();
					if (name != null && name.length() > 0) {
						String line = (String) m_properties.get(name);
						if (line != null && line.length() > 0)
							m_cache.put(name, parseLine(name, line));
					}
				}
			}
		} catch (Exception e) {
			throw new DfDborNotFoundException(m_url.toString(), e);
		} finally {
			if (lock != null)
				lock.release();
		}
		// Runs on every successful reload, including the first read in the constructor, when no
		// observers are attached yet.
		notifyObserversOfChange();
	}

	private void notifyObserversOfChange() {
		// Observable delivers notifications only while the changed flag is set.
		setChanged();
		notifyObservers();
		clearChanged();
	}

	/**
	 * Splits only at the first two commas: "Service, a.B, 1.0" gives service-based, class "a.B",
	 * version "1.0", and "type,a.B,1,2" gives version "1,2". Any first field other than "service",
	 * in any case, counts as type-based.
	 */
	private IDfDborEntry parseLine(String name, String line) {
		DfDborEntry data = new DfDborEntry();
		data.setName(name);
		if (line != null) {
			int prevIdx = 0;
			int idx = line.indexOf(",");
			// A missing comma, or one at index 0 (no kind field), falls through to the syntax
			// error below.
			if (idx > 0) {
				data.setServiceBased(line.substring(prevIdx, idx).trim()
						.equalsIgnoreCase(SERVICE_BASED));
				prevIdx = idx + 1;
				idx = line.indexOf(",", prevIdx);
				if (idx > 0) {
					data.setJavaClass(line.substring(prevIdx, idx).trim());
					prevIdx = idx + 1;
					String vers = line.substring(prevIdx);
					// A line ending right after the second comma, such as "type,a.B,", has no
					// version and is a syntax error.
					if (vers != null && !vers.equals("")) {
						data.setVersion(vers.trim());
						return data;
					} else {
						DfLogger.error(this, (new StringBuilder()).append(
								MSG_DBOR_SYNTAX_ERROR).append(line)
								.toString(), null, null);
						throw new DfCriticalException((new StringBuilder())
								.append(MSG_DBOR_SYNTAX_ERROR).append(
										line).toString());
					}

				}
			}
			DfLogger.error(this, (new StringBuilder()).append(
					MSG_DBOR_SYNTAX_ERROR).append(line).toString(), null,
					null);
			throw new DfCriticalException((new StringBuilder()).append(
					MSG_DBOR_SYNTAX_ERROR).append(line).toString());
		} else {
			DfLogger.warn(this, (new StringBuilder()).append(
					MSG_ENTRY_NOT_FOUND).append(name).toString(), null, null);
			throw new DfCriticalException((new StringBuilder()).append(
					MSG_DBOR_SYNTAX_ERROR).append(line).toString());
		}
	}

	/**
	 * Produces the same three-field form parseLine reads, for example "type,a.B,1.0", after the
	 * entry's own validation.
	 */
	private String makeLine(IDfDborEntry properties) throws DfServiceException {
		properties.validate();
		StringBuffer line = new StringBuffer(128);
		if (properties.isServiceBased())
			line.append(SERVICE_BASED);
		else
			line.append(TYPE_BASED);
		line.append(",");
		line.append(properties.getJavaClass());
		line.append(",");
		line.append(properties.getVersion());
		return line.toString();
	}
}

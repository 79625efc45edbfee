/*
 * Finds an operations app's XML configuration files inside a jar on the classpath and wraps each
 * one as a config file through the config service. Call initialize to set the root folder path and
 * app name, and setConfigService to supply the service, before loading. loadConfigFiles looks up
 * the versioned app.xml, opens the jar that holds it, and collects XML entries under the root
 * path's version config folder. It then adds the docbase config files for the same version.
 */
package com.seldevia.operations.impl.config.reader;

import com.seldevia.fc.common.DfRuntimeException;
import com.seldevia.fc.impl.util.UrlUtil;
import com.seldevia.operations.impl.config.IOperationsConfig;
import com.seldevia.operations.impl.config.OperationVersionMapper;
import com.seldevia.services.config.IConfigFile;
import com.seldevia.services.config.IConfigReader;
import com.seldevia.services.config.IConfigService;
import com.seldevia.services.config.IDocbaseContext;

import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

@SuppressWarnings("unchecked")
public class JarReader extends ConfigReader implements IConfigReader,
		IOperationsConfig {

	private String m_rootFolderPath;
	private String m_primaryAppName;
	private IConfigService m_configService;
	private static final String APP_CONFIG_FILE_NAME = "app.xml";
	private static final String CONFIG_FILE_NAME = "config";

	public JarReader(IDocbaseContext context) {
		super(context);
		// The service stays null until setConfigService is called, so loadAppConfigFile
		// dereferences null if it runs first.
		m_configService = null;
	}

	@Override
	public void initialize(String rootFolderPath, String appName) {

		m_rootFolderPath = rootFolderPath;
		m_primaryAppName = appName;
	}

	public String getAppName() {

		return m_primaryAppName;
	}

	@Override
	public String getRootFolderPath() {

		return m_rootFolderPath;
	}

	@Override
	public void setConfigService(IConfigService configService) {
		m_configService = configService;
	}

	/**
	 * Returns the path unchanged, so the resource path itself serves as the file name.
	 */
	public String getResourceFileName(String resourcePath) {
		String fileName = resourcePath;
		return fileName;
	}

	public IConfigFile loadAppConfigFile(String appName) {
		StringBuilder sbPath = new StringBuilder();
		sbPath.append(m_rootFolderPath);
		// The root path is joined directly to the version, so it needs a trailing separator. For
		// example, root "ops/" and version "v1" give "ops/v1/app.xml".
		sbPath.append(OperationVersionMapper.getVersionNumber(appName));
		sbPath.append("/");
		sbPath.append(APP_CONFIG_FILE_NAME);

		IConfigFile configFile = m_configService.newConfigFile(sbPath
				.toString());
		return configFile;
	}

	public Iterable<IConfigFile> loadConfigFiles(String appName) {
		List<IConfigFile> configFiles = new ArrayList<IConfigFile>(1000);

		// get the file containing the app (app.xml)
		String version = OperationVersionMapper.getVersionNumber(appName);
		StringBuilder sbPath = new StringBuilder();
		// The jar is found from this fixed package path, but listFiles filters its entries by
		// m_rootFolderPath.
		sbPath.append("com/seldevia/operations/");
		sbPath.append(version);
		sbPath.append("/");
		sbPath.append(APP_CONFIG_FILE_NAME);

		URL appXMLUrl = getResource(sbPath.toString());
		List<String> operationFileList = listFiles(version, appXMLUrl);

		addConfigFiles(m_configService, operationFileList, configFiles);

		List<String> docbaseConfigFileList = listDocbaseConfigFiles(version);
		addConfigFiles(m_configService, docbaseConfigFileList, configFiles);

		return configFiles;
	}

	private List<String> listFiles(String version, URL appXMLUrl) {
		List<String> listOfConfigFiles = new ArrayList<String>(10);
		try {
			String urlString = appXMLUrl.toExternalForm();

			// build a 'jar:' URL when the resource was not located through one
			int pos = urlString.indexOf('!');
			URL jarUrl;
			if (!appXMLUrl.getProtocol().equals("jar")) {
				String fileUrl = UrlUtil.extractFilePath(appXMLUrl);
				// Keeps the '!' and the entry path after it from the original URL. Without a '!'
				// the index is -1 and substring throws, which surfaces as DfRuntimeException.
				jarUrl = new URL("jar:file:" + fileUrl
						+ urlString.substring(pos));
			} else {
				jarUrl = appXMLUrl;
			}

			JarURLConnection jarUrlConnection = (JarURLConnection) jarUrl
					.openConnection();
			JarFile jarFile = jarUrlConnection.getJarFile();

			// iterate through the jar entries
			for (Enumeration entries = jarFile.entries(); entries
					.hasMoreElements();) {
				JarEntry entry = (JarEntry) entries.nextElement();
				if (entry.isDirectory()) {
					continue;
				}
				// Matching is by substring. Root "ops/" and version "v1" accept any entry whose
				// name contains "ops/v1/config/" and also ".xml" anywhere, including nested
				// folders.
				String filePath = m_rootFolderPath + version + "/"
						+ CONFIG_FILE_NAME + "/";
				if (entry.getName().contains(filePath)
						&& entry.getName().contains(".xml")) {
					listOfConfigFiles.add(entry.getName());
				}
			}
		} catch (Exception ioe) {
			// Any failure while building the URL, opening the jar or reading its entries is
			// rethrown with only the cause's message, appended with no separator.
			throw new DfRuntimeException(
					" IO Exception while reading operations definitions from jar file"
							+ ioe.getMessage());
		}
		return listOfConfigFiles;
	}

	private URL getResource(String path) {
		// The thread's context loader is preferred; the class's own loader is used only when none
		// is set.
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		if (cl == null) {
			cl = getClass().getClassLoader();
		}
		URL url = cl.getResource(path);
		url = UrlUtil.resolveURL(url);
		return url;
	}
}

/*
 * Log4j appender that sends each event to a rolling file picked by a key taken from the event.
 * Subclasses supply the key and its file-name part. getAppender creates and caches one
 * RollingFileAppender per key on first use, and close shares that TreeMap with it. Base path, size
 * limit, backup count and layout must be set before the first event, because a child reads them
 * only when it is created.
 */
package com.seldevia.fc.tracing.impl.appenders;

import com.seldevia.fc.common.DfLogger;

import java.io.IOException;
import java.util.Comparator;
import java.util.Iterator;
import java.util.TreeMap;

import org.apache.log4j.Appender;
import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Layout;
import org.apache.log4j.RollingFileAppender;
import org.apache.log4j.spi.LoggingEvent;

public abstract class MultiplexingAppender<T> extends AppenderSkeleton
{

	protected TreeMap<T, RollingFileAppender> m_mapAppenders;
	protected Layout m_layout;
	protected String m_basePath;
	protected String m_maxFileSize;
	protected int m_maxBackupIndex;

	public MultiplexingAppender()
	{
		// getComparator runs inside this constructor, before any subclass field initializers, so
		// an override must not read subclass instance state; returning null gives natural key
		// ordering.
		Comparator<T> comparator = getComparator();
		if (comparator == null)
			m_mapAppenders = new TreeMap<T, RollingFileAppender>();
		else
			m_mapAppenders = new TreeMap<T, RollingFileAppender>(comparator);
	}

	protected Comparator<T> getComparator()
	{
		return null;
	}

	@Override
	protected void append(LoggingEvent loggingEvent)
	{
		getAppender(loggingEvent).doAppend(loggingEvent);
	}

	@Override
	public void doAppend(LoggingEvent loggingEvent)
	{
		// Overriding doAppend sends each event straight to its child appender, which applies its
		// own threshold and filters.
		getAppender(loggingEvent).doAppend(loggingEvent);
	}

	@Override
	public synchronized void close()
	{
		Iterator iterator = m_mapAppenders.values().iterator();
		while (iterator.hasNext())
		{
			RollingFileAppender appender = (RollingFileAppender) iterator.next();
			appender.close();
		}
	}

	@Override
	public boolean requiresLayout()
	{
		return true;
	}

	public void setBaseFilePath(String baseFilePath)
	{
		m_basePath = baseFilePath;
	}

	public void setMaxFileSize(String maxFileSize)
	{
		m_maxFileSize = maxFileSize;
	}

	public void setMaxBackupIndex(int maxBackupIndex)
	{
		m_maxBackupIndex = maxBackupIndex;
	}

	@Override
	public void setLayout(Layout layout)
	{
		m_layout = layout;
		super.setLayout(layout);
	}

	protected synchronized Appender getAppender(LoggingEvent event)
	{
		T key;
		try
		{
			key = getKeyFromEvent(event);
		}
		catch (ClassCastException cce)
		{
			// An event whose message the subclass cannot cast, such as a plain String where a
			// TraceItem is expected, is dropped instead of failing.
			return new BitBucketAppender();
		}
		Appender appender = m_mapAppenders.get(key);
		if (appender == null)
		{
			try
			{
				// For example, base path /logs/trace and key user1 give /logs/trace.user1.log.
				String fileName = m_basePath + "." + getMultiplexedExtension(key) + ".log";
				RollingFileAppender fileAppender = new RollingFileAppender();
				fileAppender.setLayout(m_layout);
				fileAppender.setEncoding("UTF-8");
				// Appending is off, so an existing file with this name is truncated when the child
				// is first created.
				fileAppender.setFile(fileName, false, false, 0);
				fileAppender.setMaxFileSize(m_maxFileSize);
				fileAppender.setMaxBackupIndex(m_maxBackupIndex);
				m_mapAppenders.put(key, fileAppender);
				appender = fileAppender;
			}
			catch (IOException ioe)
			{
				// The failure is not cached, so the next event for this key tries to open the file
				// again.
				appender = new BitBucketAppender();
				DfLogger.error(this, "Unable to create appender for {0}", new String[]{getMultiplexedExtension(key)}, ioe);
			}
		}
		return appender;
	}

	protected abstract T getKeyFromEvent(LoggingEvent event);

	protected abstract String getMultiplexedExtension(T key);

	static class BitBucketAppender extends AppenderSkeleton
	{

		@Override
		public void append(LoggingEvent event)
		{
		}

		@Override
		public void close()
		{
		}

		@Override
		public boolean requiresLayout()
		{
			return false;
		}
	}
}

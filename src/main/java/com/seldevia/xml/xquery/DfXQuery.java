/*
 * Runs an XQuery through a repository session and hands its results to callers in several forms.
 * Callers set the query text, target stores and typed options, then call execute, which sends the
 * query with the option map and opens a network content stream for the returned handle. Results
 * can then be drained once, through readResults, the nested InputStream adapter, a file, an output
 * stream or a string, and each of these paths closes the content stream when it finishes. The
 * handle and the stream are shared state: a zero handle means no open query, and close contacts
 * the server only while a handle is open.
 */
package com.seldevia.xml.xquery;

import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.content.impl.ContentInputStream;
import com.seldevia.fc.client.content.impl.NetworkStreamProvider;
import com.seldevia.fc.client.impl.connection.docbase.IDocbaseConnection;
import com.seldevia.fc.client.impl.session.ISession;
import com.seldevia.fc.client.impl.typeddata.DynamicallyTypedData;
import com.seldevia.fc.client.impl.typeddata.ITypedData;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.impl.util.StringUtil;
import com.seldevia.fc.impl.util.io.StreamUtility;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

public class DfXQuery implements IDfXQuery
{
	/**
	 * Handle returned by execXQuery. Zero means no query is open or its results are finished, and
	 * readResults, close and getExecutionPlan each check it.
	 */
	private int m_handle;
	/**
	 * Content stream over the result handle. It is set to null once closed, so the getXML methods
	 * reject a second read.
	 */
	private ContentInputStream m_cis;
	private String m_xquery;
	private IDfXQueryTargets m_targets;
	private static final int BUFFER_SIZE = 4096;
	/**
	 * Option values stored as strings and keyed by option name. The whole map goes to execXQuery
	 * on each execute, and getExecutionPlan reads it.
	 */
	private HashMap<String, String> m_properties;

	/**
	 * Adapts readResults to InputStream by refilling a 1024-byte buffer whenever the buffer is
	 * used up.
	 */
	class XQueryInputStream extends InputStream
{
		private IDfXQuery m_xquery;
    private byte[] m_buffer;
    private int m_currentPtr;
    private int m_bytesInBuffer;
    IDfSession m_session;

    XQueryInputStream(final IDfSession session, final IDfXQuery xquery)
{
      m_xquery = xquery;
      m_buffer = new byte[1024];
      m_bytesInBuffer = 0;
      m_currentPtr = 0;
      m_session = session;
    }

    @Override
		public int read() throws IOException
    {
      // A return of 0 or less from readResults means the results have ended. After a short read
      // the handle is zero, so every later call also returns -1.
      if(m_currentPtr >= m_bytesInBuffer)
{
        try
{
          int bytes = m_xquery.readResults(m_buffer);
          if (bytes <= 0)
{
            m_bytesInBuffer = 0;
            m_currentPtr = 0;
            return -1;
          }
          else
{
            m_bytesInBuffer = bytes;
            m_currentPtr = 0;
          }
        }
 catch(DfException e)
{
          throw new IOException(e.getMessage());
        }
      }
      // The mask keeps the value in 0 to 255, so a 0xFF byte is not taken for the -1 end marker.
      return m_buffer[m_currentPtr++] & 0xFF;
    }

    @Override
		public int read(byte[] bytes) throws IOException
    {
      if (bytes == null)
{
        throw new NullPointerException();
      }
      return read(bytes, 0, bytes.length);
    }

    @Override
		public boolean markSupported()
    {
      return false;
    }

    @Override
		public int read(final byte[] bytes, final int offset, final int len) throws IOException
    {
      if (bytes == null)
{
        throw new NullPointerException();
      }
      else if ((offset < 0) || (len < 0) || (offset + len > bytes.length))
{
        throw new IndexOutOfBoundsException();
      }
      if (len == 0)
{
        return len;
      }
      int i = 0;
      try
{
        // Bytes are copied one at a time through read(). At the end it returns the count so far,
        // or -1 if nothing was copied.
        for (; i < len; i++)
{
          int c = read();
          if (c == -1)
{
            return (i > 0) ? i : -1;
          }
          bytes[offset + i] = (byte) c;
        }
      }
 catch (IOException ee)
{
        // An error after a partial copy returns the bytes already gathered, and the exception is
        // thrown only when nothing was read.
        if (i > 0)
{
          return i;
        }
        throw ee;
      }
      return i;
    }

    @Override
		public void close() throws IOException
    {
      try
{
        // Delegates to the query's close, which sends CLOSE_XQUERY only while a handle is open.
        m_xquery.close(m_session);
      }
 catch (DfException e)
{
        throw new IOException(e.getMessage());
      }
    }

  }

  public DfXQuery()
{
    m_cis = null;
    m_xquery = null;
    m_targets = null;
    m_properties = null;
    m_handle = 0;
    // Default target set used by execute(session), and addStore appends names to it.
    m_targets = new DfStoreXQueryTargets();
    m_properties = new HashMap<String, String>();
  }

	@Override
	public void setXQueryString(String xqueryString)
{
		m_xquery = xqueryString;
	}

	@Override
	public void addStore(final String store_name)
{
		try
{
			m_targets.addName(store_name);
		}
 catch (DfException e)
{
		}
	}

	@Override
	public void execute(final IDfSession session) throws DfException
{
		execute(session, m_targets);
	}

	@Override
	public void execute(final IDfSession session, final IDfXQueryTargets target) throws DfException
{
		if (session == null)
{
			throw new DfException("attempt to execute XQuery with null session");
		}
		if (StringUtil.isEmptyOrNull(m_xquery))
{
			throw new DfException("attempt to execute an empty XQuery");
		}
		ISession applySession = (ISession) session;
		// The given target replaces the stored one, so later close and getExecutionPlan calls use
		// its target type.
		m_targets = target;
		int targetType = m_targets.getTargetType();
		// 0 = XML store target, 1 = full-text target
		if ((targetType == 0)
				|| (targetType == 1))
{
			m_handle = applySession.getDocbaseApi().execXQuery(m_xquery, m_targets, m_properties);
		}
 else
{
			throw new DfException("Unknown target type: " + targetType);
		}
		if (m_handle == 0)
{
			throw new DfException("invalid pullerHandle returned from XQuery");
		}
		// Opens the result stream for the new handle, and readResults and the getXML methods read
		// from it.
		NetworkStreamProvider nis = new NetworkStreamProvider(applySession, m_handle, false);
		m_cis = nis.getContentInputStream();
	}

	@Override
	public int readResults(final byte[] buffer) throws DfException
{
		// With no open query it returns 0, which the adapter reads as end of results.
		if (m_handle == 0)
{
			return 0;
		}
		if (m_cis == null)
{
			throw new DfException("XQuery results stream is null");
		}
		if (buffer == null)
{
			throw new NullPointerException();
		}
		int amount_read = 0;
		try
{
			int n;
			// A single read may return fewer bytes than asked, so it loops until the buffer is
			// full or read returns 0 or -1. For example, with a 4096-byte buffer, reads of 3000
			// and then 1096 fill it and the stream stays open, while 3000 followed by -1 returns
			// 3000 and closes the stream below.
			while (amount_read < buffer.length
					&& (n = m_cis.read(buffer, amount_read, buffer.length - amount_read)) > 0)
{
				amount_read += n;
			}
		}
 catch (IOException e)
{
			throw new DfException("IOException occured " + e.getMessage());
		}
		// A short read marks the end of the results; release the stream
		if (amount_read < buffer.length)
{
			// Clearing the handle makes the next call return 0 without touching the closed stream.
			m_handle = 0;
			try
{
				m_cis.close();
				m_cis = null;
			}
 catch (IOException e)
{
				throw new DfException("IOException occured " + e.getMessage());
			}
		}
		return amount_read;
	}

	@Override
	public void close(final IDfSession session) throws DfException
{
		if (m_handle == 0)
{
			return;
		}
		if (session == null)
{
			throw new DfException("Attempt to close XQuery with null session");
		}
		// Request arguments are the handle and a target name derived from the type, where 0 gives
		// xmlstore and any other type gives fulltext.
		ITypedData arguments = new DynamicallyTypedData();
		arguments.setInt("HANDLE", m_handle);
		arguments.setString("TARGET", (m_targets.getTargetType() == 0) ? "xmlstore"
				: "fulltext");
		ISession applySession = (ISession) session;
		IDocbaseConnection connection = applySession.getDocbaseConnection();
		boolean result = connection.applyForBool("CLOSE_XQUERY", null, arguments, true, true, true);
		// The local stream is released before the server result is checked, so it is closed even
		// when the server reports failure.
		if (m_cis != null)
{
			try
{
				m_cis.close();
				m_cis = null;
			}
 catch (IOException e)
{
				throw new DfException("IOException occured " + e.getMessage());
			}
		}
		if (result == false)
{
			throw new DfException("Closing XQuery results stream failed");
		}
		// The handle is cleared only after success, so after a failed close a later close sends
		// the request again.
		m_handle = 0;
	}

  @Override
	public void getXMLFile(final String filename) throws DfException
  {
		if (m_cis == null)
{
			throw new DfException("XQuery results stream is null");
		}
		// The handle is cleared before copying, so readResults and close treat the query as
		// finished even if the copy fails.
		m_handle = 0;
		try
{
			try (FileOutputStream os = new FileOutputStream(filename)) {
				StreamUtility.copyContents(m_cis, os, false, true);
			}

			m_cis.close();
			m_cis = null;
		}
 catch (IOException e)
{
			// The stream is closed quietly so the original IOException is the one reported.
			closeResultsQuietly();
			throw new DfException("IOException occured " + e.getMessage());
		}
	}

	/**
	 * Closes and nulls the result stream and ignores any close error, for use on error paths.
	 */
	private void closeResultsQuietly()
{
		try
{
			if (m_cis != null)
{
				m_cis.close();
			}
		}
 catch (IOException ignored)
{
		}
		m_cis = null;
	}

  @Override
	public InputStream getInputStream(final IDfSession session)
{
    // Each call wraps this query in a new adapter, and all adapters share the same handle and
    // stream.
    return new XQueryInputStream(session, this);
  }

  @Override
	public void getXMLOutputStream(final OutputStream output) throws DfException
{
		if (m_cis == null)
{
			throw new DfException("XQuery results stream is null");
		}
		m_handle = 0;

		try
{
			// Copies in 4096-byte chunks until read returns 0 or -1, then flushes output before
			// closing the source.
			byte[] buffer = new byte[BUFFER_SIZE];
			int amountRead;
			while ((amountRead = m_cis.read(buffer, 0, buffer.length)) > 0)
{
				output.write(buffer, 0, amountRead);
      }
      output.flush(); // Let's make sure output is flushed
      m_cis.close();
			m_cis = null;
		}
 catch (IOException e)
{
			closeResultsQuietly();
			throw new DfException("IOException occured " + e.getMessage());
		}
	}

  @Override
	public String getXMLString() throws DfException
{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		getXMLOutputStream(bos);
		// Decodes the collected bytes with the platform default charset.
		String results = bos.toString();
		try
{
			bos.close();
		}
 catch (IOException e)
{
			throw new DfException("IOException occured " + e.getMessage());
		}
		return results;
	}

	@Override
			public String getExecutionPlan(final IDfSession session) throws DfException
{
		// The option must be present and not "false"; any other value, such as "true", counts as
		// enabled. The later checks require an executed full-text query (type 1) with an open
		// handle and a session.
		if (!m_properties.containsKey("SAVE_EXECUTION_PLAN"))
{
			throw new DfException("XQuery execution plan retrieval option is not enabled");
		}
		else if (m_properties.get("SAVE_EXECUTION_PLAN").equalsIgnoreCase("false"))
{
			throw new DfException("XQuery execution plan retrieval option is not enabled");
		}
 else if (m_targets == null)
{
			throw new DfException("XQuery execution plan can only be retrieved after the query is executed.");
		}
 else if (m_targets.getTargetType() != 1)
{
			throw new DfException("XQuery execution plan is not support for this xquery target.");
		}
 else if (m_handle == 0)
{
			throw new DfException("Attempt to retrieve xquery execution plan with null xquery handle.");
		}
 else if (session == null)
{
			throw new DfException("Attempt to retrieve xquery execution plan with null session");
		}
		else
{
			ITypedData arguments = new DynamicallyTypedData();
			arguments.setInt("HANDLE", m_handle);
			arguments.setString("TARGET", "fulltext");
			ISession applySession = (ISession) session;
			IDocbaseConnection connection = applySession.getDocbaseConnection();
			return connection.applyForString("GET_XQUERY_PLAN", null, arguments, true, true,
					true);
		}
	}

  @Override
	public void setBooleanOption(final FtQueryOptions option, final boolean value)
      throws DfException
{
    if (option == null)
{
      throw new DfException("Cannot store null option");
    }

    else if (option.getType() != FtQueryOptions.FTQueryOptionType.FTOPTION_BOOLEAN)
{
      throw new DfException("Option type is not a boolean");
    }

    // Stored as "true" or "false" under the option's toString. getOption uses the same key, and
    // getExecutionPlan looks up the literal "SAVE_EXECUTION_PLAN".
    m_properties.put(option.toString(), Boolean.toString(value));
  }

  @Override
	public void setIntegerOption(final FtQueryOptions option, final int value) throws DfException
{
    if (option == null)
{
      throw new DfException("Cannot store null option");
    }

    else if (option.getType() != FtQueryOptions.FTQueryOptionType.FTOPTION_INTEGER)
{
      throw new DfException("Option type is not an integer");
    }

    m_properties.put(option.toString(), Integer.toString(value));
  }

  @Override
	public void setStringOption(final FtQueryOptions option, final String value) throws DfException
{
    if (option == null || value == null)
{
      throw new DfException("Cannot store null option and/or value");
    }

    else if (option.getType() != FtQueryOptions.FTQueryOptionType.FTOPTION_STRING)
{
      throw new DfException("Option type is not a String");
    }

    m_properties.put(option.toString(), value);
  }

  @Override
	public String getOption(final FtQueryOptions option) throws DfException
{
    if (option == null)
{
      throw new DfException("Cannot accept null option");
    }

    // Returns null for an option that was never set.
    return m_properties.get(option.toString());
  }

}

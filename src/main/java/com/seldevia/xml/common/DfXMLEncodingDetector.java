/*
 * Detects the character encoding of an XML document held in a byte buffer by first matching a
 * leading byte order mark against a shared table of encodings, then matching the first four
 * declaration bytes after that mark. When a declaration pattern matches, that entry's reader
 * factory builds a reader that decodes characters up to the closing '>', and the quoted encoding
 * value is extracted from that text. If no encoding is found, a fallback based on the mark, or on
 * zero bytes, picks a default or throws.
 */
package com.seldevia.xml.common;

public abstract class DfXMLEncodingDetector
{
  private static final String ENCODING_STRING = "encoding";
  private static final String XML_DECL_STRING = "<?xml";
  private static byte[] fUTF8_BOM = { -17, -69, -65 };

  private static byte[] fUTF8_decl = { 60, 63, 120, 109 };

  private static byte[] fUTF16BE_BOM = { -2, -1 };

  private static byte[] fUTF16BE_decl = { 0, 60, 0, 63 };

  private static byte[] fUTF16LE_BOM = { -1, -2 };

  private static byte[] fUTF16LE_decl = { 60, 0, 63, 0 };

  private static byte[] fUCS4BE_BOM = { 0, 0, -2, -1 };

  private static byte[] fUCS4BE_decl = { 0, 0, 0, 60 };

  private static byte[] fUCS4LE_BOM = { -1, -2, 0, 0 };

  private static byte[] fUCS4LE_decl = { 60, 0, 0, 0 };

  private static EncodingData fUTF8_Info = new EncodingData("UTF-8", fUTF8_BOM, fUTF8_decl, new ByteDeclReaderFactory());

  private static EncodingData fUTF16BE_Info = new EncodingData("UTF-16BE", fUTF16BE_BOM, fUTF16BE_decl, new Byte2BEDeclReaderFactory());

  private static EncodingData fUTF16LE_Info = new EncodingData("UTF-16LE", fUTF16LE_BOM, fUTF16LE_decl, new Byte2LEDeclReaderFactory());

  private static EncodingData fUCS4BE_Info = new EncodingData("UCS-4-BE", fUCS4BE_BOM, fUCS4BE_decl, new Byte4BEDeclReaderFactory());

  private static EncodingData fUCS4LE_Info = new EncodingData("UCS-4-LE", fUCS4LE_BOM, fUCS4LE_decl, new Byte4LEDeclReaderFactory());

  /**
   * Order matters: the UCS-4-LE mark begins with the same two bytes as the UTF-16LE mark, so the
   * four-byte entries are tried first and the longer match wins.
   */
  private static EncodingData[] fEncodings = { fUCS4BE_Info, fUCS4LE_Info, fUTF16BE_Info, fUTF16LE_Info, fUTF8_Info };

  private DfXMLEncodingDetector()
  {
  }

  /**
   * Returns false when the prefix would run past the end of str, so short buffers simply fail to
   * match; an empty prefix always matches.
   */
  private static boolean startsWith(byte[] str, byte[] prefix, int startAtStr)
  {
    for (int i = 0; i < prefix.length; i++)
    {
      if ((i + startAtStr >= str.length) || (str[(i + startAtStr)] != prefix[i]))
      {
        return false;
      }
    }
    return true;
  }

  private static String readEncodingFromXMLDecl(XMLDeclReader reader) throws DfXMLDeclException
  {
    // The first five decoded characters must be exactly "<?xml"; leading whitespace or a missing
    // declaration is rejected here.
    String decl = reader.read(5);

    if (!decl.equals(XML_DECL_STRING))
    {
      throw new DfXMLDeclException("XML delaration is invalid or not present");
    }

    String temp = reader.read(1);
    // Caps the scan: with spins checked before each further read, 1002 characters without a '>'
    // raise the unterminated error.
    int spins = 0;

    // Collect the declaration up to and including the closing '>'
    while (!temp.equals(""))
    {
      decl = decl + temp;

      if (temp.equals(">"))
      {
        break;
      }

      if (spins > 1000)
      {
        throw new DfXMLDeclException("XML delaration was not terminated");
      }

      temp = reader.read(1);
      spins++;
    }
    // An empty read means the reader ran out of buffer before any '>' appeared.
    if (temp.equals(""))
    {
      throw new DfXMLDeclException("Unexpected end of buffer while processing XML declaration");
    }

    return getEncodingFromXMLDeclaration(decl);
  }

  /**
   * Returns null when there is no "<?xml", no "encoding" text anywhere in decl, or no matching
   * closing quote. For example, in encoding='UTF-8' the scan skips "=", records the apostrophe as
   * delimiter, and returns UTF-8. A double quote inside single quotes does not end the value.
   */
  public static String getEncodingFromXMLDeclaration(String decl)
  {
    String encoding = null;
    int index = decl.indexOf(XML_DECL_STRING);

    if (index == -1)
    {
      return encoding;
    }

    index = decl.indexOf(ENCODING_STRING);

    if (index == -1)
    {
      return encoding;
    }
    index += ENCODING_STRING.length();

    int bufferLength = decl.length();
    char delimiter = ' ';
    int startPos = 0;
    // Take the value between the first quote after "encoding" and its matching quote
    while (index < bufferLength)
    {
      char curChar = decl.charAt(index);
      if (delimiter == ' ')
      {
        if ((curChar == '\'') || (curChar == '"'))
        {
          delimiter = curChar;
          startPos = index;
        }
      }
      else if (curChar == delimiter)
      {
        encoding = decl.substring(startPos + 1, index);
        break;
      }
      index++;
    }
    return encoding;
  }

  public static DfEncodingInfo determineEncoding(byte[] buffer)
    throws DfXMLDeclException
  {
    EncodingData encoding_from_BOM = null;
    EncodingData encoding_from_decl = null;
    DfEncodingInfo encodingInfo = new DfEncodingInfo();

    int offset = 0;

    encodingInfo.had_bom = false;

    int i = 0;
    while (i < fEncodings.length)
    {
      if (startsWith(buffer, fEncodings[i].getBOM(), 0))
      {
        encoding_from_BOM = fEncodings[i];
        offset = fEncodings[i].getBOM().length;
        encodingInfo.had_bom = true;
        break;
      }
      i++;
    }
    // The declaration is matched at offset, just past any mark, so mark bytes never hide it.
    for (i = 0; i < fEncodings.length; i++)
    {
      if (!startsWith(buffer, fEncodings[i].getFirst4DeclBytes(), offset)) {
        continue;
      }
      encoding_from_decl = fEncodings[i];
      break;
    }

    if (encoding_from_decl != null)
    {
      // A mark and a declaration pattern for different encodings cannot both be true, so this
      // fails rather than guessing.
      if ((encoding_from_BOM != null) && 
        (encoding_from_BOM != encoding_from_decl))
      {
        throw new EncodingMismatchException("Encoding detected in Byte Order Marker does not match encoding of XML document");
      }

      try
      {
        XMLDeclReader reader = encoding_from_decl.getXMLDeclReader().createReader(buffer, offset);
        encodingInfo.mimeEncoding = readEncodingFromXMLDecl(reader);

        if (encodingInfo.mimeEncoding != null)
        {
          if (encoding_from_BOM != null)
          {
            encodingInfo.bomEncodingName = encoding_from_decl.getName();
          }

          // A declared generic UTF-16 is narrowed to the byte order the mark and pattern proved,
          // e.g. a big-endian mark yields UTF-16BE.
          if ((encodingInfo.mimeEncoding.equals("UTF-16")) && (("UTF-16BE".equals(encodingInfo.bomEncodingName)) || ("UTF-16LE".equals(encodingInfo.bomEncodingName))))
          {
            encodingInfo.mimeEncoding = encoding_from_decl.getName();
          }

          return encodingInfo;
        }
      }
      catch (XMLDeclNoEncodingException e)
      {
      }
      catch (DfXMLDeclException e)
      {
        throw e;
      }
    }

    if (encoding_from_BOM == null)
    {
      // Without a mark, a zero in either of the first two bytes means a multi-byte encoding that
      // UTF-8 cannot explain.
      if ((buffer[0] == 0) || (buffer[1] == 0))
      {
        throw new DfXMLDeclException("No Byte Order Marker or XML delaration found in non-UTF-8 document");
      }

      encodingInfo.mimeEncoding = "UTF-8";
    }
    else
    {
      // A declaration may omit its encoding only for UTF-8 or UTF-16, so a UCS-4 mark alone is not
      // enough.
      if ((encoding_from_BOM == fUTF8_Info) || (encoding_from_BOM == fUTF16BE_Info) || (encoding_from_BOM == fUTF16LE_Info))
      {
        encodingInfo.mimeEncoding = encoding_from_BOM.getName();
        encodingInfo.bomEncodingName = encodingInfo.mimeEncoding;
      }
      else
      {
        throw new XMLDeclNoEncodingException("No encoding was specified in the XML declaration, which is only allowed for UTF-8/16");
      }

    }

    return encodingInfo;
  }

  /**
   * Separate subclasses let callers tell a mark/declaration conflict and a missing encoding apart
   * from other declaration errors.
   */
  static class EncodingMismatchException extends DfXMLDeclException
  {
    EncodingMismatchException(String str)
    {
      super(str);
    }
  }

  static class XMLDeclNoEncodingException extends DfXMLDeclException
  {
    XMLDeclNoEncodingException(String str)
    {
      super(str);
    }
  }
}

package com.seldevia.fc.common;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Keeps passwords out of plain sight in settings and command lines: an encoded password is the
 * prefix {enc} followed by the Base64 form of its UTF-8 bytes. This hides the text; it is not
 * encryption.
 */
public final class DfPasswordEncoder
{
    public static final String PREFIX = "{enc}";

    private DfPasswordEncoder()
    {
    }

    public static String encode(String password)
    {
        if (password == null || isEncoded(password))
            return password;
        return PREFIX + Base64.getEncoder().encodeToString(password.getBytes(StandardCharsets.UTF_8));
    }

    public static boolean isEncoded(String password)
    {
        return password != null && password.startsWith(PREFIX);
    }

    /** The plain text of an encoded password; any other text is returned as it is. */
    public static String decode(String password)
    {
        if (!isEncoded(password))
            return password;
        return new String(Base64.getDecoder().decode(password.substring(PREFIX.length())),
                          StandardCharsets.UTF_8);
    }

    /** The login itself if its password is plain, else a copy with the password decoded. */
    public static IDfLoginInfo decode(IDfLoginInfo loginInfo)
    {
        if (loginInfo == null || !isEncoded(loginInfo.getPassword()))
            return loginInfo;
        DfLoginInfo decoded = new DfLoginInfo(loginInfo.getUser(), decode(loginInfo.getPassword()));
        decoded.setDomain(loginInfo.getDomain());
        return decoded;
    }
}

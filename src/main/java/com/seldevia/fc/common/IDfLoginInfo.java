package com.seldevia.fc.common;

/**
 * Who logs in to a repository and how.
 */
public interface IDfLoginInfo
{
    String getUser();

    String getPassword();

    String getDomain();

    /** The connection security mode asked for (e.g. "native", "secure"); part of the pooling key. */
    String getSecurityMode();

    /** Authenticate again even when a pooled connection was made with the same login. */
    boolean getForceAuthentication();

    /** Authenticate again a pooled connection once the re-authentication interval has passed. */
    boolean getPeriodicAuthentication();

    /** True if the other login names the same user, domain, password and security mode. */
    boolean matches(IDfLoginInfo other);
}

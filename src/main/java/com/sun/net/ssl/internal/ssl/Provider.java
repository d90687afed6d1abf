package com.sun.net.ssl.internal.ssl;

/**
 * Registers the RSA key-pair generator and key factory with the Java security framework.
 */
public final class Provider extends java.security.Provider
{
    private static final long serialVersionUID = 1L;

    public Provider()
    {
	super("SunJSSE", "1.0", "SunJSSE RSA key-pair generator and key factory");
	// The framework loads these classes by name only when getInstance asks for the service, so a
	// misspelled name fails there, not at compile time.
	put("KeyPairGenerator.RSA", "com.sun.net.ssl.internal.ssl.JSA_RSAKeyPairGenerator");
	put("KeyFactory.RSA", "com.sun.net.ssl.internal.ssl.JSA_RSAKeyFactory");
    }
}

package com.sun.net.ssl.internal.ssl;

import COM.rsa.jsafe.SunJSSE_bi;

import java.security.PrivateKey;

/**
 * A private key over a toolkit key of its own; copies are handed out, never the key itself.
 */
public abstract class JS_PrivateKey implements PrivateKey, Cloneable
{
    SunJSSE_bi thePrivateKey;

    /**
     * A copy of the toolkit key, for the caller to clear.
     */
    SunJSSE_bi copyKey()
    {
	return (SunJSSE_bi) thePrivateKey.clone();
    }

    /**
     * This provider's key class over a copy of key, which the caller may clear.
     */
    static JS_PrivateKey getInstance(SunJSSE_bi key)
    {
	// This is always JSA_RSAPrivateKey, whatever the toolkit key holds, because RSA is the only
	// algorithm registered.
	JS_PrivateKey privateKey = new JSA_RSAPrivateKey();
	privateKey.thePrivateKey = (SunJSSE_bi) key.clone();
	return privateKey;
    }

    protected Object clone() throws CloneNotSupportedException
    {
	// super.clone is shallow, so without the next line the copy would share the toolkit key with
	// this one.
	JS_PrivateKey copy = (JS_PrivateKey) super.clone();
	copy.thePrivateKey = copyKey();
	return copy;
    }
}

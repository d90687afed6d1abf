package com.sun.net.ssl.internal.ssl;

import COM.rsa.jsafe.SunJSSE_bg;

import java.security.PublicKey;

/**
 * A public key over a toolkit key of its own; copies are handed out, never the key itself.
 */
public abstract class JS_PublicKey implements PublicKey, Cloneable
{
    SunJSSE_bg thePublicKey;

    /**
     * A copy of the toolkit key, for the caller to clear.
     */
    SunJSSE_bg copyKey()
    {
	return (SunJSSE_bg) thePublicKey.clone();
    }

    /**
     * This provider's key class over a copy of key, which the caller may clear.
     */
    static JS_PublicKey getInstance(SunJSSE_bg key)
    {
	// This is always JSA_RSAPublicKey, because RSA is the only algorithm registered.
	JS_PublicKey publicKey = new JSA_RSAPublicKey();
	publicKey.thePublicKey = (SunJSSE_bg) key.clone();
	return publicKey;
    }

    protected Object clone() throws CloneNotSupportedException
    {
	// super.clone is shallow, so without the next line the copy would share the toolkit key with
	// this one.
	JS_PublicKey copy = (JS_PublicKey) super.clone();
	copy.thePublicKey = copyKey();
	return copy;
    }
}

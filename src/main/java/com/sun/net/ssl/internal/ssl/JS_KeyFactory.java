package com.sun.net.ssl.internal.ssl;

import COM.rsa.jsafe.SunJSSE_bg;
import COM.rsa.jsafe.SunJSSE_bi;
import COM.rsa.jsafe.SunJSSE_n;

import java.security.KeyFactorySpi;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

/**
 * Builds keys from the tagged byte arrays that a subclass makes of a key spec; the tag names the
 * toolkit's layout.
 */
public abstract class JS_KeyFactory extends KeyFactorySpi
{
    private String algorithm;

    /**
     * algorithm is the toolkit's name, javaAlgorithm the Java one; they are the same for RSA.
     */
    JS_KeyFactory(String algorithm, String javaAlgorithm)
    {
	this.algorithm = algorithm;
    }

    protected abstract byte[][] getPublicKeyData(KeySpec ks, StringBuffer kid)
	throws InvalidKeySpecException;

    protected abstract byte[][] getPrivateKeyData(KeySpec ks, StringBuffer kid)
	throws InvalidKeySpecException;

    protected PublicKey engineGeneratePublic(KeySpec ks)
	throws InvalidKeySpecException
    {
	// The subclass fills kid with the layout tag, which goes to the toolkit key together with the
	// data.
	StringBuffer kid = new StringBuffer();
	byte[][] keyData = getPublicKeyData(ks, kid);
	try {
	    SunJSSE_bg theKey = SunJSSE_bg.a(algorithm, "Java");
	    theKey.a(kid.toString(), keyData);
	    JS_PublicKey returnKey = JS_PublicKey.getInstance(theKey);
	    // returnKey wraps the clone made in getInstance, not theKey, so theKey can be finished
	    // with here.
	    theKey.a();
	    return returnKey;
	} catch (SunJSSE_n e) {
	    // KeyFactory callers expect InvalidKeySpecException, so toolkit failures are rethrown as
	    // that.
	    throw new InvalidKeySpecException(e.getMessage());
	}
    }

    /**
     * Every array of the key data is zeroed once the toolkit key holds it.
     */
    protected PrivateKey engineGeneratePrivate(KeySpec ks)
	throws InvalidKeySpecException
    {
	StringBuffer kid = new StringBuffer();
	// A spec the subclass refuses throws here, before the try, so the finally never sees an unset
	// keyData.
	byte[][] keyData = getPrivateKeyData(ks, kid);
	try {
	    SunJSSE_bi theKey = SunJSSE_bi.a(algorithm, "Java");
	    theKey.a(kid.toString(), keyData);
	    JS_PrivateKey returnKey = JS_PrivateKey.getInstance(theKey);
	    theKey.a();
	    return returnKey;
	} catch (SunJSSE_n e) {
	    throw new InvalidKeySpecException(e.getMessage());
	} finally {
	    // This runs on success and on failure alike, so the private key data is zeroed either way.
	    int i, j;
	    for (i = 0; i < keyData.length; i++) {
		for (j = 0; j < keyData[i].length; j++) {
		    keyData[i][j] = 0;
		}
	    }
	}
    }

    /**
     * The factory holds no key material between calls, so there is nothing to clear.
     */
    void clear() {
    }
}

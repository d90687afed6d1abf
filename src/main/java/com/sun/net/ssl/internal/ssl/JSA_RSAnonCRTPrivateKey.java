package com.sun.net.ssl.internal.ssl;

import java.math.BigInteger;

/**
 * An RSA private key without CRT parts, over the same toolkit key as the JSA_RSAPrivateKey it
 * reads through; it is no RSAPrivateCrtKey, so no CRT getter can return null.
 */
public class JSA_RSAnonCRTPrivateKey extends JS_PrivateKey
    implements java.security.interfaces.RSAPrivateKey
{
    private JSA_RSAPrivateKey key;

    JSA_RSAnonCRTPrivateKey(JSA_RSAPrivateKey key) {
	this.key = key;
	// This is the very object key holds, not a copy. Every getter here reads through key, not
	// through this field.
	thePrivateKey = key.thePrivateKey;
    }

    public String getAlgorithm()
    {
      return key.getAlgorithm();
    }

    public String getFormat()
    {
      return key.getFormat();
    }

    public byte[] getEncoded()
    {
      return key.getEncoded();
    }

    public BigInteger getModulus()
    {
      return key.getModulus();
    }

    public BigInteger getPrivateExponent()
    {
      return key.getPrivateExponent();
    }
}

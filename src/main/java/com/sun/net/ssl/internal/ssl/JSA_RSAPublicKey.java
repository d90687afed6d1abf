/*
 * Exposes an RSA public key held in a toolkit key object through the java.security RSAPublicKey
 * interface. JS_PublicKey.getInstance creates instances and sets thePublicKey. The three data
 * getters turn a toolkit exception or an empty result into null instead of throwing.
 */
package com.sun.net.ssl.internal.ssl;

import COM.rsa.jsafe.SunJSSE_n;

import java.io.Serializable;
import java.math.BigInteger;

/**
 * Each getter fetches a fresh array under a layout tag and copies one element out.
 */
public class JSA_RSAPublicKey extends JS_PublicKey
    implements java.security.interfaces.RSAPublicKey, Cloneable, Serializable
{
    JSA_RSAPublicKey() {
    }

    public String getAlgorithm()
    {
      return "RSA";
    }

    public String getFormat()
    {
      return "X.509";
    }

    public byte[] getEncoded()
    {
      try {
	byte[][] keyData = thePublicKey.a("RSAPublicKeyBER");
	if (keyData == null || keyData.length == 0) {
	  return null;
	}
	return keyData[0];
      } catch (SunJSSE_n e) {
	return null;
      }
    }

    public BigInteger getModulus()
    {
      try {
	// The "RSAPublicKey" layout holds {modulus, public exponent} as unsigned big-endian
	// magnitudes. Signum 1 keeps a leading 0x80 byte from being read as negative.
	// getPublicExponent reads index 1 of the same layout.
	byte[][] keyData = thePublicKey.a("RSAPublicKey");
	if (keyData == null || keyData.length == 0) {
	  return null;
	}
	return new BigInteger(1, keyData[0]);
      } catch (SunJSSE_n e) {
	return null;
      }
    }

    public BigInteger getPublicExponent()
    {
      try {
	byte[][] keyData = thePublicKey.a("RSAPublicKey");
	if (keyData == null || keyData.length == 0) {
	  return null;
	}
	return new BigInteger(1, keyData[1]);
      } catch (SunJSSE_n e) {
	return null;
      }
    }
}

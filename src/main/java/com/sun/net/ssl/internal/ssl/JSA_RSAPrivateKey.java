/*
 * Presents key material held in the inherited thePrivateKey object as a standard RSA private key.
 * Each BigInteger getter asks that object for the arrays under one tag, "RSAPrivateKey" or
 * "RSAPrivateKeyCRT", builds its result from one index, and then zeroes the private-value arrays.
 * A null or empty result, or a SunJSSE_n, makes the getter return null. equals, hashCode and
 * toString are built entirely from these getters, so each of them reads the key data again.
 */
package com.sun.net.ssl.internal.ssl;

import COM.rsa.jsafe.SunJSSE_n;

import java.io.Serializable;
import java.math.BigInteger;
import java.security.PrivateKey;

public class JSA_RSAPrivateKey extends JS_PrivateKey
    implements java.security.interfaces.RSAPrivateKey,
	       java.security.interfaces.RSAPrivateCrtKey,
               Cloneable, Serializable
{

    /**
     * Fixed explicitly so the serialized form does not depend on a default value computed from the
     * class shape.
     */
    private static final long serialVersionUID = 6630190575158124905L;

    /**
     * Package-private, so instances are created only from within this package; thePrivateKey is
     * not set here.
     */
    JSA_RSAPrivateKey() {
    }

    public String getAlgorithm()
    {
      return "RSA";
    }

    public String getFormat() 
    {
      return "PKCS8";
    }

    public byte[] getEncoded()
    {
      try {
	// Returns the first array under the BER tag as is, with no copy, or null when none is
	// available.
	byte[][] keyData = thePrivateKey.a("RSAPrivateKeyBER");
	if (keyData == null || keyData.length == 0) {
	  return null;
	}
	return keyData[0];
      } catch (SunJSSE_n e) {
	return null;
      }
    }

    /**
     * A null prime p is taken to mean no CRT data is readable, and the key is then wrapped in
     * JSA_RSAnonCRTPrivateKey; otherwise this object itself is returned.
     */
    PrivateKey toPrivateKey() {
	if (getPrimeP() == null) 
	    return new JSA_RSAnonCRTPrivateKey(this);
	return this;
    }

    public BigInteger getModulus()
    {
      try {
	// Reads the two-element non-CRT layout, {modulus, private exponent}, and zeroes the private
	// exponent array it does not return.
	byte[][] keyData = thePrivateKey.a("RSAPrivateKey");
	if (keyData == null || keyData.length == 0) {
	  return null;
	} else {
	  BigInteger modulus = new BigInteger(1, keyData[0]);
	  for (int i = 0; i < keyData[1].length; i++) keyData[1][i] = 0;
	  return modulus;
	}
      } catch (SunJSSE_n e) {
	return null;
      }
    }

    /**
     * Get the private exponent.
     *
     * @returns the private exponent.
     *
     */
    public BigInteger getPrivateExponent()
    {
      try {
	byte[][] keyData = thePrivateKey.a("RSAPrivateKey");
	if (keyData == null || keyData.length == 0) {
	  return null;
	} else {
	  BigInteger privateExponent = new BigInteger(1, keyData[1]);
	  for (int i = 0; i < keyData[1].length; i++) keyData[1][i] = 0;
	  return privateExponent;
	}
      } catch (SunJSSE_n e) {
	return null;
      }
    }

    /**
     * Get the public exponent.
     *
     * @returns the public exponent.
     *
     */
    public BigInteger getPublicExponent()
    {
      try {
	// Takes the public exponent from index 1 of the CRT layout; clearParts then zeroes indices 2
	// to 7.
	byte[][] keyData = thePrivateKey.a("RSAPrivateKeyCRT");
	if (keyData == null || keyData.length == 0) {
	  return null;
	} else {
	  BigInteger publicExponent = new BigInteger(1, keyData[1]);
	  clearParts(keyData);
	  return publicExponent;
	}
      } catch (SunJSSE_n e) {
	return null;
      }
    }

    /**
     * Get the prime p.
     *
     * @returns the prime p.
     */
    public BigInteger getPrimeP()
    {
      try {
	byte[][] keyData = thePrivateKey.a("RSAPrivateKeyCRT");
	if (keyData == null || keyData.length == 0) {
	  return null;
	} else {
	  // Index 3 is p in the order modulus, public exponent, private exponent, p, q, prime exponent
	  // p, prime exponent q, coefficient.
	  BigInteger primeP = new BigInteger(1, keyData[3]);
	  clearParts(keyData);
	  return primeP;
	}
      } catch (SunJSSE_n e) {
	return null;
      }
    }

    /**
     * Get the prime q.
     *
     * @returns the prime q.
     *
     */
    public BigInteger getPrimeQ()
    {
      try {
	byte[][] keyData = thePrivateKey.a("RSAPrivateKeyCRT");
	if (keyData == null || keyData.length == 0) {
	  return null;
	} else {
	  BigInteger primeQ = new BigInteger(1, keyData[4]);
	  clearParts(keyData);
	  return primeQ;
	}
      } catch (SunJSSE_n e) {
	return null;
      }
    }

    /**
     * Get the primep exponent.
     *
     * @returns the primep exponent
     */
    public BigInteger getPrimeExponentP()
    {
      try {
	byte[][] keyData = thePrivateKey.a("RSAPrivateKeyCRT");
	if (keyData == null || keyData.length == 0) {
	  return null;
	} else {
	  BigInteger primeExponentP = new BigInteger(1, keyData[5]);
	  clearParts(keyData);
	  return primeExponentP;
	}
      } catch (SunJSSE_n e) {
	return null;
      }
    }

    /**
     * Get the primeq exponent.
     *
     * @returns the primeq exponent
     */
    public BigInteger getPrimeExponentQ()
    {
      try {
	byte[][] keyData = thePrivateKey.a("RSAPrivateKeyCRT");
	if (keyData == null || keyData.length == 0) {
	  return null;
	} else {
	  BigInteger primeExponentQ = new BigInteger(1, keyData[6]);
	  clearParts(keyData);
	  return primeExponentQ;
	}
      } catch (SunJSSE_n e) {
	return null;
      }
    }

    /**
     * Get the crt coefficient.
     *
     * @returns the crt coefficient
     */
    public BigInteger getCrtCoefficient()
    {
      try {
	byte[][] keyData = thePrivateKey.a("RSAPrivateKeyCRT");
	if (keyData == null || keyData.length == 0) {
	  return null;
	} else {
	  BigInteger crtCoefficient = new BigInteger(1, keyData[7]);
	  clearParts(keyData);
	  return crtCoefficient;
	}
      } catch (SunJSSE_n e) {
	return null;
      }
    }

    /**
     * Expects at least eight arrays, as the CRT layout gives; a shorter result would throw
     * ArrayIndexOutOfBoundsException here.
     */
    private void clearParts(byte[][] keyData) {
      for (int i = 2; i <= 7; i++) {
	for (int j = 0; j < keyData[i].length; j++) {
	  keyData[i][j] = 0;
	}
      }
    }

    /**
     * Uses only the modulus and private exponent, which equals compares for every RSAPrivateKey,
     * so keys that are equal share a hash.
     */
    public int hashCode() {
	return getModulus().hashCode() + getPrivateExponent().hashCode();
    }

    /**
     * A plain RSAPrivateKey matches on modulus and private exponent alone. When the other key is
     * also an RSAPrivateCrtKey, the six CRT values must match too.
     */
    public boolean equals(Object obj) {
	if (obj == this)
	    return true;

	if (obj instanceof java.security.interfaces.RSAPrivateKey) {
	    if (!getModulus().
		equals(((java.security.interfaces.RSAPrivateKey) obj).getModulus()))
		return false;
	    if (!getPrivateExponent().
		equals(((java.security.interfaces.RSAPrivateKey) obj).getPrivateExponent()))
		return false;

	    if (obj instanceof java.security.interfaces.RSAPrivateCrtKey) {
		if (!getPublicExponent().
		    equals(((java.security.interfaces.RSAPrivateCrtKey) obj).getPublicExponent()))
		    return false;
		if (!getPrimeP().
		    equals(((java.security.interfaces.RSAPrivateCrtKey) obj).getPrimeP()))
		    return false;
		if (!getPrimeQ().
		    equals(((java.security.interfaces.RSAPrivateCrtKey) obj).getPrimeQ()))
		    return false;
		if (!getPrimeExponentP().
		    equals(((java.security.interfaces.RSAPrivateCrtKey) obj).getPrimeExponentP()))
		    return false;
		if (!getPrimeExponentQ().
		    equals(((java.security.interfaces.RSAPrivateCrtKey) obj).getPrimeExponentQ()))
		    return false;
		if (!getCrtCoefficient().
		    equals(((java.security.interfaces.RSAPrivateCrtKey) obj).getCrtCoefficient()))
		    return false;
	    }
	    return true;
	} else {
	    return false;
	}
    }

    private static String toHex(BigInteger num) {
	return sun.security.util.Debug.toHexString(num);
    }

    /**
     * Writes every component, including the private ones, in hex under its own label, fetching
     * each through its getter.
     */
    public String toString() {
	StringBuffer s = new StringBuffer();

	s.append("SunJSSE RSA private CRT key:\n");

	s.append("  private exponent:\n");
	s.append(toHex(getPrivateExponent()));

	s.append("\n  modulus:\n");
	s.append(toHex(getModulus()));

	s.append("\n  public exponent:\n");
	s.append(toHex(getPublicExponent()));

	s.append("\n  prime p:\n");
	s.append(toHex(getPrimeP()));

	s.append("\n  prime q:\n");
	s.append(toHex(getPrimeQ()));

	s.append("\n  prime exponent p:\n");
	s.append(toHex(getPrimeExponentP()));

	s.append("\n  prime exponent q:\n");
	s.append(toHex(getPrimeExponentQ()));

	s.append("\n  crt coefficient:\n");
	s.append(toHex(getCrtCoefficient()));

	return s.toString();
    }

    void clearKey() {}

}

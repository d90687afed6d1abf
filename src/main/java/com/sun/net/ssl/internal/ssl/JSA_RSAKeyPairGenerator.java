/*
 * Supplies RSA-specific settings to the JS_KeyPairGenerator base: no SunJSSE_dl system parameters,
 * and a two-element int array holding modulus size and public exponent.
 */
package com.sun.net.ssl.internal.ssl;

import COM.rsa.jsafe.SunJSSE_dl;

import java.io.Serializable;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.RSAKeyGenParameterSpec;

public class JSA_RSAKeyPairGenerator extends JS_KeyPairGenerator
    implements Cloneable, Serializable
{
    public JSA_RSAKeyPairGenerator() throws NoSuchAlgorithmException
    {
	super("RSA", "RSA");
    }

    protected SunJSSE_dl getSystemParameters(AlgorithmParameterSpec kps, 
					     int strength, SecureRandom random)
	throws InvalidAlgorithmParameterException
    {
	return null;
    }

    protected int[] getKeyPairGenParameters(AlgorithmParameterSpec kps, 
					    int strength,
					    SecureRandom random)
	throws InvalidAlgorithmParameterException
    {
	// Defaults are the requested strength and F4 (65537); a recognised spec replaces both values.
	int parameters[] = { strength, RSAKeyGenParameterSpec.F4.intValue() };
	if (kps != null) {
	    BigInteger publicExponent = null;
	    try {
		if (kps instanceof RSAGenParameterSpec) {
		    parameters[0] = ((RSAGenParameterSpec) kps).getModulusSize();
		    publicExponent = ((RSAGenParameterSpec) kps).getPublicExponent();
		} else if (kps instanceof RSAKeyGenParameterSpec) {
		    parameters[0] = ((RSAKeyGenParameterSpec) kps).getKeysize();
		    publicExponent = ((RSAKeyGenParameterSpec) kps).getPublicExponent();
		} else {
		    throw new InvalidAlgorithmParameterException("Parameter spec not RSA key pair gen.");
		}
	    } catch (NoClassDefFoundError ncdfe) {
		throw new InvalidAlgorithmParameterException("Parameter spec not RSA key pair gen.");
	    }
	    byte[] bytePE = publicExponent.toByteArray();
	    // The exponent must fit in an int. 65537 encodes as three bytes and passes, while 2^31
	    // needs five bytes, including a leading zero sign byte, and is rejected; intValue() would
	    // otherwise wrap it to a negative number.
	    if (bytePE.length > Integer.BYTES) 
		throw new InvalidAlgorithmParameterException("Public exponent too big.");
	    parameters[1] = publicExponent.intValue();
	}
	return parameters;
    }

    void clear() {
	super.clear();
    }

    protected void finalize() {
	clear();
    }

}

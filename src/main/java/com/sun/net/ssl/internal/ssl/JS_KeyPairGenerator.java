/*
 * Adapts the toolkit's key-pair generator to the KeyPairGenerator API. The constructor creates the
 * toolkit generator and sets it to 1024 bits. Both public initialize overloads go through the
 * private three-argument one, which asks the subclass for int parameters and system parameters and
 * passes them to the toolkit. generateKeyPair fills two new toolkit keys, wraps copies of them and
 * then clears the originals. Toolkit exceptions are rethrown as the JCA exception each entry point
 * declares.
 */
package com.sun.net.ssl.internal.ssl;

import COM.rsa.jsafe.SunJSSE_bg;
import COM.rsa.jsafe.SunJSSE_bh;
import COM.rsa.jsafe.SunJSSE_bi;
import COM.rsa.jsafe.SunJSSE_dl;
import COM.rsa.jsafe.SunJSSE_n;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.ProviderException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

/**
 * Sets up the toolkit's generator from what a subclass makes of the requested strength and spec.
 */
public abstract class JS_KeyPairGenerator extends KeyPairGenerator
{
    private static final int DEFAULT_STRENGTH = 1024;

    private String algorithm;
    private SunJSSE_bh generator;

    /**
     * algorithm is the toolkit's name, javaAlgorithm the Java one. Until initialize is called,
     * keys have the default strength.
     */
    JS_KeyPairGenerator(String algorithm, String javaAlgorithm)
	throws NoSuchAlgorithmException
    {
	super(javaAlgorithm);
	this.algorithm = algorithm;
	try {
	    generator = SunJSSE_bh.a(algorithm, "Java");
	} catch (SunJSSE_n e) {
	    throw new NoSuchAlgorithmException(e.getMessage());
	}
	// Because of this call, generateKeyPair works without any initialize call. The abstract hooks
	// run here, from the superclass constructor, so they must not depend on subclass fields set
	// later.
	initialize(DEFAULT_STRENGTH, new SecureRandom());
    }

    protected abstract SunJSSE_dl getSystemParameters(AlgorithmParameterSpec kps,
						      int strength, SecureRandom random)
	throws InvalidAlgorithmParameterException;

    protected abstract int[] getKeyPairGenParameters(AlgorithmParameterSpec kps,
						     int strength, SecureRandom random)
	throws InvalidAlgorithmParameterException;

    public void initialize(int strength, SecureRandom random)
    {
	try {
	    initialize(null, strength, random);
	} catch (InvalidAlgorithmParameterException e) {
	    // This overload cannot throw a checked exception, so a refused strength comes out as the
	    // unchecked InvalidParameterException. The tests expect this for 256 bits.
	    throw new InvalidParameterException(e.getMessage());
	}
    }

    public void initialize(AlgorithmParameterSpec params, SecureRandom random)
	throws InvalidAlgorithmParameterException
    {
	initialize(params, DEFAULT_STRENGTH, random);
    }

    private void initialize(AlgorithmParameterSpec params, int strength, SecureRandom random)
	throws InvalidAlgorithmParameterException
    {
	// Both hooks run before the toolkit is called, so if they reject a spec, the previous
	// generator setup stays in place.
	int[] keyPairGenParameters = getKeyPairGenParameters(params, strength, random);
	SunJSSE_dl systemParameters = getSystemParameters(params, strength, random);
	try {
	    generator.a(keyPairGenParameters, systemParameters, random);
	} catch (SunJSSE_n e) {
	    throw new InvalidAlgorithmParameterException(e.getMessage());
	}
    }

    public KeyPair generateKeyPair()
    {
	try {
	    SunJSSE_bg publicKey = SunJSSE_bg.a(algorithm, "Java");
	    SunJSSE_bi privateKey = SunJSSE_bi.a(algorithm, "Java");
	    generator.a(publicKey, privateKey);
	    KeyPair pair = new KeyPair(JS_PublicKey.getInstance(publicKey),
				       JS_PrivateKey.getInstance(privateKey));
	    // The wrappers hold clones made by getInstance, so clearing the originals here leaves the
	    // returned pair intact.
	    publicKey.a();
	    privateKey.a();
	    return pair;
	} catch (SunJSSE_n e) {
	    throw new ProviderException(e.getMessage());
	}
    }

    void clear() {
	generator.a();
    }
}

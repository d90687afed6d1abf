/*
 * JUnit tests for the RSA key-pair generator that Provider registers. Each test gets a new
 * generator from generator(). The tests check the size and exponent of generated keys and an
 * encrypt-then-decrypt round trip. They also check which parameters initialize refuses and with
 * which exception.
 */
package com.sun.net.ssl.internal.ssl;

import static org.junit.Assert.*;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.DSAParameterSpec;
import java.security.spec.RSAKeyGenParameterSpec;

import org.junit.Test;

public class JSA_RSAKeyPairGeneratorTest
{
    private static KeyPairGenerator generator() throws Exception
    {
	return KeyPairGenerator.getInstance("RSA", new Provider());
    }

    /**
     * Initializes with the spec alone, so the key size comes from the spec and not from the
     * default.
     */
    private static RSAPublicKey publicKey(AlgorithmParameterSpec spec) throws Exception
    {
	KeyPairGenerator generator = generator();
	generator.initialize(spec);
	return (RSAPublicKey) generator.generateKeyPair().getPublic();
    }

    @Test
    public void generatesWorkingPair() throws Exception
    {
	KeyPairGenerator generator = generator();
	generator.initialize(512);
	KeyPair pair = generator.generateKeyPair();
	RSAPublicKey pub = (RSAPublicKey) pair.getPublic();
	RSAPrivateCrtKey priv = (RSAPrivateCrtKey) pair.getPrivate();
	BigInteger n = pub.getModulus();
	assertEquals(512, n.bitLength());
	assertEquals(n, priv.getPrimeP().multiply(priv.getPrimeQ()));
	// With only a strength given, the expected public exponent is 65537.
	assertEquals(BigInteger.valueOf(65537), pub.getPublicExponent());
	BigInteger m = BigInteger.valueOf(123456789);
	// Raising m to e and then to d, mod n, gives m back only if e and d are inverses for this
	// pair. m must be below n, and 123456789 is far below a 512-bit modulus.
	assertEquals(m, m.modPow(pub.getPublicExponent(), n).modPow(priv.getPrivateExponent(), n));
    }

    @Test
    public void defaultStrengthAndSpecs() throws Exception
    {
	// No initialize call here, so the 1024-bit default set in the constructor applies.
	RSAPublicKey key = (RSAPublicKey) generator().generateKeyPair().getPublic();
	assertEquals(1024, key.getModulus().bitLength());

	key = publicKey(new RSAKeyGenParameterSpec(576, BigInteger.valueOf(3)));
	assertEquals(576, key.getModulus().bitLength());
	assertEquals(BigInteger.valueOf(3), key.getPublicExponent());

	// The provider's own RSAGenParameterSpec is accepted as well as the standard
	// RSAKeyGenParameterSpec.
	key = publicKey(new RSAGenParameterSpec(640, BigInteger.valueOf(17)));
	assertEquals(640, key.getModulus().bitLength());
	assertEquals(BigInteger.valueOf(17), key.getPublicExponent());
    }

    @Test
    public void refusedParameters() throws Exception
    {
	try {
	    generator().initialize(new DSAParameterSpec(BigInteger.ONE, BigInteger.ONE, BigInteger.ONE));
	    fail();
	} catch (InvalidAlgorithmParameterException expected) {
	}
	try {
	    // 2^31 is one more than the largest int. The test pins the exact message for this case.
	    generator().initialize(new RSAKeyGenParameterSpec(512, BigInteger.ONE.shiftLeft(31)));
	    fail();
	} catch (InvalidAlgorithmParameterException expected) {
	    assertEquals("Public exponent too big.", expected.getMessage());
	}
	try {
	    // An exponent of 4 must also be refused.
	    generator().initialize(new RSAKeyGenParameterSpec(512, BigInteger.valueOf(4)));
	    fail();
	} catch (InvalidAlgorithmParameterException expected) {
	}
	try {
	    // The strength-only overload reports a refused size with the unchecked
	    // InvalidParameterException, here for 256 bits.
	    generator().initialize(256);
	    fail();
	} catch (InvalidParameterException expected) {
	}
    }
}

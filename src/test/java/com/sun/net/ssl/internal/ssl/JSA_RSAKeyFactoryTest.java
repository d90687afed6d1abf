/*
 * JUnit tests for the RSA key factory that Provider registers. setUp generates a 512-bit reference
 * pair once with the JDK's SunRsaSign provider. The tests build keys from each kind of spec, read
 * specs back and compare numbers or encodings. They check that mismatched specs and keys are
 * refused with InvalidKeySpecException or InvalidKeyException. They also check translation,
 * equality, hashing, string form and Java serialization of private keys.
 */
package com.sun.net.ssl.internal.ssl;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.DSAPublicKeySpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;

import org.junit.BeforeClass;
import org.junit.Test;

public class JSA_RSAKeyFactoryTest
{
    private static KeyFactory factory;
    private static RSAPublicKey sunPublic;
    private static RSAPrivateCrtKey sunPrivate;

    /**
     * Runs once before any test, so every test compares against the same reference pair. The cast
     * to RSAPrivateCrtKey relies on SunRsaSign producing CRT keys.
     */
    @BeforeClass
    public static void setUp() throws Exception
    {
	factory = KeyFactory.getInstance("RSA", new Provider());
	KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
	generator.initialize(512);
	KeyPair pair = generator.generateKeyPair();
	sunPublic = (RSAPublicKey) pair.getPublic();
	sunPrivate = (RSAPrivateCrtKey) pair.getPrivate();
    }

    /**
     * Copies all eight CRT values of the reference key, so a key built from this spec must give
     * back the same numbers.
     */
    private static RSAPrivateCrtKeySpec crtSpec()
    {
	RSAPrivateCrtKey k = sunPrivate;
	return new RSAPrivateCrtKeySpec(k.getModulus(), k.getPublicExponent(),
					k.getPrivateExponent(), k.getPrimeP(), k.getPrimeQ(),
					k.getPrimeExponentP(), k.getPrimeExponentQ(),
					k.getCrtCoefficient());
    }

    /**
     * Passes only if getKeySpec throws InvalidKeySpecException. fail gets the spec class name, so
     * a failure shows which conversion was wrongly accepted.
     */
    private static void assertRefused(Key key, Class<? extends KeySpec> spec)
    {
	try {
	    factory.getKeySpec(key, spec);
	    fail(spec.getName());
	} catch (InvalidKeySpecException expected) {
	}
    }

    @Test
    public void publicSpecsRoundTrip() throws Exception
    {
	PublicKey key = factory.generatePublic(
	    new RSAPublicKeySpec(sunPublic.getModulus(), sunPublic.getPublicExponent()));
	RSAPublicKeySpec spec = factory.getKeySpec(key, RSAPublicKeySpec.class);
	assertEquals(sunPublic.getModulus(), spec.getModulus());
	assertEquals(sunPublic.getPublicExponent(), spec.getPublicExponent());

	// This path goes through the encoded form, so the check compares bytes with SunRsaSign's
	// encoding rather than comparing numbers.
	key = factory.generatePublic(new X509EncodedKeySpec(sunPublic.getEncoded()));
	assertEquals("X.509", key.getFormat());
	assertArrayEquals(sunPublic.getEncoded(),
			  factory.getKeySpec(key, X509EncodedKeySpec.class).getEncoded());
    }

    @Test
    public void privateSpecsRoundTrip() throws Exception
    {
	PrivateKey key = factory.generatePrivate(crtSpec());
	RSAPrivateCrtKeySpec crt = factory.getKeySpec(key, RSAPrivateCrtKeySpec.class);
	assertEquals(sunPrivate.getPrimeP(), crt.getPrimeP());
	assertEquals(sunPrivate.getCrtCoefficient(), crt.getCrtCoefficient());

	key = factory.generatePrivate(new PKCS8EncodedKeySpec(sunPrivate.getEncoded()));
	assertArrayEquals(sunPrivate.getEncoded(),
			  factory.getKeySpec(key, PKCS8EncodedKeySpec.class).getEncoded());

	// A key built from only the modulus and private exponent must come back as a plain
	// RSAPrivateKey with no CRT view. Asking it for a CRT spec must then fail.
	key = factory.generatePrivate(
	    new RSAPrivateKeySpec(sunPrivate.getModulus(), sunPrivate.getPrivateExponent()));
	assertTrue(key instanceof RSAPrivateKey);
	assertFalse(key instanceof RSAPrivateCrtKey);
	RSAPrivateKeySpec plain = factory.getKeySpec(key, RSAPrivateKeySpec.class);
	assertEquals(sunPrivate.getModulus(), plain.getModulus());
	assertEquals(sunPrivate.getPrivateExponent(), plain.getPrivateExponent());
	assertRefused(key, RSAPrivateCrtKeySpec.class);
    }

    @Test
    public void wrongSpecsAreRefused() throws Exception
    {
	BigInteger one = BigInteger.ONE;
	try {
	    factory.generatePublic(new DSAPublicKeySpec(one, one, one, one));
	    fail();
	} catch (InvalidKeySpecException expected) {
	}
	try {
	    // Three bytes are not a valid PKCS#8 encoding, so the failure must arrive as
	    // InvalidKeySpecException.
	    factory.generatePrivate(new PKCS8EncodedKeySpec(new byte[] { 1, 2, 3 }));
	    fail();
	} catch (InvalidKeySpecException expected) {
	}
	// A public key must not yield a private-key spec.
	assertRefused(factory.translateKey(sunPublic), RSAPrivateKeySpec.class);
    }

    @Test
    public void translateKey() throws Exception
    {
	Key publicKey = factory.translateKey(sunPublic);
	assertTrue(publicKey instanceof JSA_RSAPublicKey);
	assertEquals(sunPublic.getModulus(), ((RSAPublicKey) publicKey).getModulus());
	assertEquals(sunPublic.getPublicExponent(), ((RSAPublicKey) publicKey).getPublicExponent());

	Key privateKey = factory.translateKey(sunPrivate);
	assertTrue(privateKey instanceof JSA_RSAPrivateKey);
	// Equality works across providers: the translated key must equal the SunRsaSign key it came
	// from.
	assertEquals(privateKey, sunPrivate);
	// Translating a key that already belongs to this provider still gives a new object that
	// compares equal.
	Key copy = factory.translateKey(privateKey);
	assertNotSame(privateKey, copy);
	assertEquals(privateKey, copy);

	try {
	    // A DSA key from the default providers is not RSA, so it must be refused with
	    // InvalidKeyException.
	    factory.translateKey(KeyPairGenerator.getInstance("DSA").generateKeyPair().getPublic());
	    fail();
	} catch (InvalidKeyException expected) {
	}
    }

    @Test
    public void privateKeyEqualsHashesPrintsAndSerializes() throws Exception
    {
	PrivateKey key = factory.generatePrivate(crtSpec());
	PrivateKey fromEncoding = factory.generatePrivate(
	    new PKCS8EncodedKeySpec(sunPrivate.getEncoded()));
	// Keys built from the CRT numbers and from the PKCS#8 encoding of the same key must be equal
	// and have equal hash codes. The string prefix marks a CRT key.
	assertEquals(key, fromEncoding);
	assertEquals(key.hashCode(), fromEncoding.hashCode());
	assertTrue(key.toString().startsWith("SunJSSE RSA private CRT key:"));

	ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	// A round trip through Java serialization must give back a key equal to the one written.
	new ObjectOutputStream(bytes).writeObject(key);
	Object read = new ObjectInputStream(
	    new ByteArrayInputStream(bytes.toByteArray())).readObject();
	assertEquals(key, read);
    }
}

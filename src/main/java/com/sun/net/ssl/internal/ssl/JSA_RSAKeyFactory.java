/*
 * Converts RSA key specs and keys to and from the tagged byte-array form that the JS_KeyFactory
 * base works with. getPublicKeyData and getPrivateKeyData turn an incoming KeySpec into a tag,
 * written into the caller's StringBuffer, plus an ordered list of byte arrays. engineGetKeySpec
 * reads the same tags and array orders back out of a key to build the requested spec.
 * engineTranslateKey clones this provider's own RSA keys and rebuilds any other RSA key in its
 * types. The CRT layout used throughout is modulus, public exponent, private exponent, p, q, prime
 * exponent p, prime exponent q and CRT coefficient, at indices 0 to 7. engineGetKeySpec and
 * engineTranslateKey overwrite the arrays holding private values with zeros once those values have
 * been copied.
 */
package com.sun.net.ssl.internal.ssl;

import COM.rsa.jsafe.SunJSSE_bg;
import COM.rsa.jsafe.SunJSSE_bi;
import COM.rsa.jsafe.SunJSSE_n;

import java.io.Serializable;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.PrivateKey;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class JSA_RSAKeyFactory extends JS_KeyFactory
    implements Cloneable, Serializable
{
    public JSA_RSAKeyFactory()
    {
	super("RSA", "RSA");
    }

    /**
     * Maps a public KeySpec to its tag and data: RSAPublicKeySpec gives "RSAPublicKey" with
     * {modulus, public exponent}, and X509EncodedKeySpec gives "RSAPublicKeyBER" with the single
     * encoded array. Any other spec type throws InvalidKeySpecException and leaves kid untouched.
     */
    protected byte[][] getPublicKeyData(KeySpec ks, StringBuffer kid)
	throws InvalidKeySpecException
    {
        if (ks instanceof RSAPublicKeySpec) {
            // put the tag string into the StringBuffer
            kid.setLength(0);
            // The setLength(0) just above empties kid, so inserting at offset 0 leaves the tag as
            // its whole content; without it, the tag would be prefixed to whatever the caller's
            // buffer already held.
            kid.insert(0, "RSAPublicKey");

            // put the RSA key data into byte arrays
            BigInteger modulus = ((RSAPublicKeySpec) ks).getModulus();
            BigInteger publicExponent =(( RSAPublicKeySpec) ks).getPublicExponent();
            // The order {modulus, public exponent} must match what engineGetKeySpec reads back as
            // indices 0 and 1 under the same tag.
            byte[] modulusArray = JS_ConvertBigInteger.toByteArray(modulus);
            byte[] publicExponentArray = JS_ConvertBigInteger.toByteArray(publicExponent);
            byte[][] RSAKeyData = { modulusArray, publicExponentArray };

            return RSAKeyData;
        } else if (ks instanceof X509EncodedKeySpec) {
            // put the tag string into the StringBuffer
            kid.setLength(0);
            kid.insert(0, "RSAPublicKeyBER");

            // put the X.509 key data into a byte array
            byte[][] KeyBerData = { ((X509EncodedKeySpec) ks).getEncoded() };

            return KeyBerData;
        } else {
            throw new InvalidKeySpecException("Key spec not RSA.");
        }
    }

    /**
     * Follows the same pattern for private specs, with four accepted types. RSAPrivateCrtKeySpec
     * is a subclass of RSAPrivateKeySpec, so it must be tested first. Reversing those branches
     * would send CRT specs down the two-element path and drop p, q and the CRT values.
     */
    protected byte[][] getPrivateKeyData(KeySpec ks, StringBuffer kid)
	throws InvalidKeySpecException
    {
        if (ks instanceof RSAPrivateCrtKeySpec) {
            // put the tag string into the StringBuffer
            kid.setLength(0);
            kid.insert(0, "RSAPrivateKeyCRT");

            // put the RSA key data into byte arrays
            BigInteger modulus = 
                ((RSAPrivateCrtKeySpec) ks).getModulus();
            BigInteger publicExponent = 
                ((RSAPrivateCrtKeySpec) ks).getPublicExponent();
            BigInteger privateExponent = 
                ((RSAPrivateCrtKeySpec) ks).getPrivateExponent();
            BigInteger primeP = 
                ((RSAPrivateCrtKeySpec) ks).getPrimeP();
            BigInteger primeQ = 
                ((RSAPrivateCrtKeySpec) ks).getPrimeQ();
            BigInteger primeExponentP = 
                ((RSAPrivateCrtKeySpec) ks).getPrimeExponentP();
            BigInteger primeExponentQ = 
                ((RSAPrivateCrtKeySpec) ks).getPrimeExponentQ();
            BigInteger crtCoefficient = 
                ((RSAPrivateCrtKeySpec) ks).getCrtCoefficient();
            byte[] modulusArray = 
                JS_ConvertBigInteger.toByteArray(modulus);
            byte[] publicExponentArray = 
                JS_ConvertBigInteger.toByteArray(publicExponent);
            byte[] privateExponentArray = 
                JS_ConvertBigInteger.toByteArray(privateExponent);
            byte[] primePArray = JS_ConvertBigInteger.toByteArray(primeP);
            byte[] primeQArray = JS_ConvertBigInteger.toByteArray(primeQ);
            byte[] primeExponentPArray = 
                JS_ConvertBigInteger.toByteArray(primeExponentP);
            byte[] primeExponentQArray = 
                JS_ConvertBigInteger.toByteArray(primeExponentQ);
            byte[] crtCoefficientArray = 
                JS_ConvertBigInteger.toByteArray(crtCoefficient);
            // Eight arrays in the fixed CRT order. engineGetKeySpec and JSA_RSAPrivateKey read
            // index 1 as the public exponent, 3 and 4 as p and q, and 7 as the coefficient.
            byte[][] RSAKeyData = { modulusArray, publicExponentArray,
                                    privateExponentArray, primePArray,
                                    primeQArray, primeExponentPArray,
                                    primeExponentQArray, crtCoefficientArray };

            return RSAKeyData;
        } else if (ks instanceof RSAPrivateKeySpec) {
            // put the tag string into the StringBuffer
            kid.setLength(0);
            kid.insert(0, "RSAPrivateKey");

            BigInteger modulus = 
                ((RSAPrivateKeySpec) ks).getModulus();
            BigInteger privateExponent = 
                ((RSAPrivateKeySpec) ks).getPrivateExponent();
            byte[] modulusArray = 
                JS_ConvertBigInteger.toByteArray(modulus);
            byte[] privateExponentArray = 
                JS_ConvertBigInteger.toByteArray(privateExponent);
            byte[][] RSAKeyData = {modulusArray, privateExponentArray};
 
            return RSAKeyData;
        } else if (ks instanceof PKCS8EncodedKeySpec) {
            // put the tag string into the StringBuffer
            kid.setLength(0);
            kid.insert(0, "RSAPrivateKeyBER");

            // put the PKCS # 8 key data into a byte array
            byte[][] KeyBerData = 
                { ((PKCS8EncodedKeySpec) ks).getEncoded() };

            return KeyBerData;
        } else {
            throw new InvalidKeySpecException("Key spec not RSA.");
	}
    }

    /**
     * Lets the base build the key, then passes a JSA_RSAPrivateKey through toPrivateKey. That call
     * swaps in a JSA_RSAnonCRTPrivateKey wrapper when getPrimeP() returns null, as it does when no
     * CRT data can be read. Other keys are returned unchanged.
     */
    public PrivateKey engineGeneratePrivate(KeySpec ks)
	throws InvalidKeySpecException
    {
	PrivateKey key = super.engineGeneratePrivate(ks);
	if (key instanceof JSA_RSAPrivateKey) {
	    key = ((JSA_RSAPrivateKey) key).toPrivateKey();
	}
        return key;
    }

    /**
     * Only keys whose algorithm is "RSA" are accepted, and the requested class is matched by its
     * fully qualified name. Each branch also checks that the key is a JS_PublicKey or
     * JS_PrivateKey of the matching kind, so asking for a private spec from a public key fails
     * with InvalidKeySpecException.
     */
    public KeySpec engineGetKeySpec(Key key, Class keySpec)
	throws InvalidKeySpecException
    {
	if (!key.getAlgorithm().equals("RSA")) {
	    throw new InvalidKeySpecException(
					      "Key spec does not match the key.");
	}
	String specName = null;
	try {
	    specName = keySpec.getName();
	    if (specName.equals("java.security.spec.RSAPublicKeySpec")) {
		if ((key instanceof JS_PublicKey) == false) {
		    throw new InvalidKeySpecException(
						      "Key spec does not match the key.");
		}
		// Works on the object returned by copyKey(); the arrays read back under "RSAPublicKey"
		// hold the modulus, then the public exponent.
		SunJSSE_bg publicKey = ((JS_PublicKey) key).copyKey();
		byte[][] keyData = publicKey.a("RSAPublicKey");
		publicKey.a();
		// Signum 1 makes BigInteger read each array as an unsigned magnitude. A modulus whose
		// first byte is 0x80 or above therefore still comes out positive instead of negative.
		BigInteger modulus = new BigInteger(1, keyData[0]);
		BigInteger publicExponent = new BigInteger(1, keyData[1]);
		return new RSAPublicKeySpec(modulus, publicExponent);
	    } else if (specName.equals("java.security.spec.X509EncodedKeySpec")) {
		if ((key instanceof JS_PublicKey) == false) {
		    throw new InvalidKeySpecException(
						      "Key spec does not match the key.");
		}
		SunJSSE_bg publicKey = ((JS_PublicKey) key).copyKey();
		byte[][] keyData = publicKey.a("RSAPublicKeyBER");
		publicKey.a();
		return new X509EncodedKeySpec(keyData[0]);
	    } else if (specName.equals("java.security.spec.RSAPrivateKeySpec")) {
		if ((key instanceof JS_PrivateKey) == false) {
		    throw new InvalidKeySpecException(
						      "Key spec does not match the key.");
		}
		SunJSSE_bi privateKey = ((JS_PrivateKey) key).copyKey();
		byte[][] keyData = privateKey.a("RSAPrivateKey");
		privateKey.a();
		BigInteger modulus = new BigInteger(1, keyData[0]);
		BigInteger privateExponent = new BigInteger(1, keyData[1]);
		int i;
		// Only the private exponent bytes are zeroed, after the BigInteger has been built from
		// them; index 0, the modulus, is left as read.
		for (i = 0; i < keyData[1].length; i++) 
		    keyData[1][i] = 0;
		return new RSAPrivateKeySpec(modulus, privateExponent);
	    } else if (specName.equals("java.security.spec.RSAPrivateCrtKeySpec")) {
		if ((key instanceof JS_PrivateKey) == false) {
		    throw new InvalidKeySpecException(
						      "Key spec does not match the key.");
		}
		SunJSSE_bi privateKey = ((JS_PrivateKey) key).copyKey();
		byte[][] keyData = privateKey.a("RSAPrivateKeyCRT");
		privateKey.a();
		BigInteger modulus = new BigInteger(1, keyData[0]);
		BigInteger publicExponent = new BigInteger(1, keyData[1]);
		BigInteger privateExponent = new BigInteger(1, keyData[2]);
		BigInteger primeP = new BigInteger(1, keyData[3]);
		BigInteger primeQ = new BigInteger(1, keyData[4]);
		BigInteger primeExponentP = new BigInteger(1, keyData[5]);
		BigInteger primeExponentQ = new BigInteger(1, keyData[6]);
		BigInteger crtCoefficient = new BigInteger(1, keyData[7]);
		int i, j;
		// Indices 2 to 7 hold the private exponent, the primes, the prime exponents and the
		// coefficient. Indices 0 and 1, the modulus and public exponent, are left as read.
		for (i = 2; i <= 7; i++) {
		    for (j = 0; j < keyData[i].length; j++) {
			keyData[i][j] = 0;
		    }
		}
		return new RSAPrivateCrtKeySpec(modulus, publicExponent,
						privateExponent,
						primeP, primeQ,
						primeExponentP,
						primeExponentQ,
						crtCoefficient);
	    } else if (specName.equals("java.security.spec.PKCS8EncodedKeySpec")) {
		if ((key instanceof JS_PrivateKey) == false) {
		    throw new InvalidKeySpecException(
						      "Key spec does not match the key.");
		}
		SunJSSE_bi privateKey = ((JS_PrivateKey) key).copyKey();
		byte[][] keyData = privateKey.a("RSAPrivateKeyBER");
		privateKey.a();
		// The spec is built from keyData[0] before the loop below zeroes that array, so the order
		// of these two steps must stay as it is.
		PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(keyData[0]);
		int i;
		for (i = 0; i < keyData[0].length; i++) 
		    keyData[0][i] = 0;
		return spec;
	    } else {
		throw new InvalidKeySpecException("Unknown key spec.");
	    } 
	} catch (SunJSSE_n e) {
	    throw new InvalidKeySpecException("Unknown key spec.");
	} catch (InvalidKeySpecException ikse) {
	    throw ikse;
	}
    }

  /**
   * Its own JSA_RSAPublicKey and JSA_RSAPrivateKey instances are cloned. Other RSA public, CRT
   * private and plain private keys are unpacked through their RSA interfaces into the same array
   * layouts the get...KeyData methods produce, then loaded under the matching tag. Non-RSA keys
   * throw InvalidKeyException, and SunJSSE_n and CloneNotSupportedException are mapped to it as
   * well.
   */
  public Key engineTranslateKey(Key key) throws InvalidKeyException {
    try {
      if (key instanceof RSAPublicKey) {
	if (key instanceof JSA_RSAPublicKey) {
	  return (Key) ((JSA_RSAPublicKey) key).clone();
	}
	BigInteger modulus = ((RSAPublicKey) key).getModulus();
	BigInteger publicExponent = ((RSAPublicKey) key).getPublicExponent();
	byte[] modulusArray = JS_ConvertBigInteger.toByteArray(modulus);
	byte[] publicExponentArray = 
	  JS_ConvertBigInteger.toByteArray(publicExponent);
	byte[][] RSAKeyData = { modulusArray, publicExponentArray };
	SunJSSE_bg theKey = SunJSSE_bg.a("RSA", "Java");
	theKey.a("RSAPublicKey", RSAKeyData);
	// The JS_PublicKey is obtained from theKey before theKey.a() runs; the two private branches
	// keep the same order.
	JS_PublicKey returnKey = JS_PublicKey.getInstance(theKey);
	theKey.a();
	return returnKey;
      } else if (key instanceof RSAPrivateCrtKey) {
	// JSA_RSAPrivateKey implements RSAPrivateCrtKey, so its instances reach this branch and are
	// cloned here.
	if (key instanceof JSA_RSAPrivateKey) {
	  return (Key) ((JSA_RSAPrivateKey) key).clone();
	}
	BigInteger modulus = ((RSAPrivateCrtKey) key).getModulus();
	BigInteger publicExponent = 
	  ((RSAPrivateCrtKey) key).getPublicExponent();
	BigInteger privateExponent = 
	  ((RSAPrivateCrtKey) key).getPrivateExponent();
	BigInteger primeP = ((RSAPrivateCrtKey) key).getPrimeP();
	BigInteger primeQ = ((RSAPrivateCrtKey) key).getPrimeQ();
	BigInteger primeExponentP = 
	  ((RSAPrivateCrtKey) key).getPrimeExponentP();
	BigInteger primeExponentQ = 
	  ((RSAPrivateCrtKey) key).getPrimeExponentQ();
	BigInteger crtCoefficient = 
	  ((RSAPrivateCrtKey) key).getCrtCoefficient();
	byte[] modulusArray = JS_ConvertBigInteger.toByteArray(modulus);
	byte[] publicExponentArray = 
	  JS_ConvertBigInteger.toByteArray(publicExponent);
	byte[] privateExponentArray = 
	  JS_ConvertBigInteger.toByteArray(privateExponent);
	byte[] primePArray = JS_ConvertBigInteger.toByteArray(primeP);
	byte[] primeQArray = JS_ConvertBigInteger.toByteArray(primeQ);
	byte[] primeExponentPArray = 
	  JS_ConvertBigInteger.toByteArray(primeExponentP);
	byte[] primeExponentQArray = 
	  JS_ConvertBigInteger.toByteArray(primeExponentQ);
	byte[] crtCoefficientArray = 
	  JS_ConvertBigInteger.toByteArray(crtCoefficient);
	byte[][] RSAKeyData = { modulusArray, publicExponentArray,
				privateExponentArray,
				primePArray, primeQArray, 
				primeExponentPArray, primeExponentQArray,
				crtCoefficientArray };
	SunJSSE_bi theKey = SunJSSE_bi.a("RSA", "Java");
	theKey.a("RSAPrivateKeyCRT", RSAKeyData);
	int i, j;
	// The private arrays are zeroed only after the call above has been given RSAKeyData, using the
	// same indices 2 to 7 as engineGetKeySpec.
	for (i = 2; i <= 7; i++) {
	  for (j = 0; j < RSAKeyData[i].length; j++) {
	    RSAKeyData[i][j] = 0;
	  }
	}
	JS_PrivateKey returnKey = JS_PrivateKey.getInstance(theKey);
	theKey.a();
	return returnKey;
      } else if (key instanceof RSAPrivateKey) {
	if (key instanceof JSA_RSAPrivateKey) {
	  return (Key) ((JSA_RSAPrivateKey) key).clone();
	}
	BigInteger modulus = ((RSAPrivateKey) key).getModulus();
	BigInteger privateExponent = 
	  ((RSAPrivateKey) key).getPrivateExponent();
	byte[] modulusArray = JS_ConvertBigInteger.toByteArray(modulus);
	byte[] privateExponentArray = 
	  JS_ConvertBigInteger.toByteArray(privateExponent);
	byte[][] RSAKeyData = { modulusArray, privateExponentArray };
	SunJSSE_bi theKey = SunJSSE_bi.a("RSA", "Java");
	theKey.a("RSAPrivateKey", RSAKeyData);
	int i;
	for (i = 0; i < privateExponentArray.length; i++) {
	  privateExponentArray[i] = 0;
	}
        JS_PrivateKey returnKey = JS_PrivateKey.getInstance(theKey);
	theKey.a();
	return returnKey;
      }
      throw new InvalidKeyException("Key not RSA.");
    } catch (SunJSSE_n e) {
      throw new InvalidKeyException("Unknown key.");
    } catch (InvalidKeyException iae) {
      throw iae;
    } catch (CloneNotSupportedException cnse) {
      throw new InvalidKeyException("Unknown key.");
    }
  }

    void clear() {
	super.clear();
    }

    /**
     * Finalization runs clear(), which only delegates to super.clear().
     */
    protected void finalize() {
	clear();
    }

}

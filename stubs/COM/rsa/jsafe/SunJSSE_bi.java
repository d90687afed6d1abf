/*
 * Stand-in for the COM.rsa.jsafe toolkit, which no registry serves: an RSA private key. The JDK's
 * SunRsaSign provider builds and encodes it.
 */
package COM.rsa.jsafe;

import java.io.Serializable;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPrivateKeySpec;

public class SunJSSE_bi implements Cloneable, Serializable
{
    private RSAPrivateKey key;

    public static SunJSSE_bi a(String algorithm, String device) throws SunJSSE_n
    {
	if (!algorithm.equals("RSA"))
	    throw new SunJSSE_n("Unknown algorithm: " + algorithm);
	return new SunJSSE_bi();
    }

    /**
     * Formats: "RSAPrivateKeyCRT" {n, e, d, p, q, dP, dQ, qInv}, "RSAPrivateKey" {n, d},
     * "RSAPrivateKeyBER" {PKCS#8 DER}.
     */
    public void a(String format, byte[][] data) throws SunJSSE_n
    {
	KeySpec spec;
	if (format.equals("RSAPrivateKeyCRT"))
	    spec = new RSAPrivateCrtKeySpec(new BigInteger(1, data[0]), new BigInteger(1, data[1]),
					    new BigInteger(1, data[2]), new BigInteger(1, data[3]),
					    new BigInteger(1, data[4]), new BigInteger(1, data[5]),
					    new BigInteger(1, data[6]), new BigInteger(1, data[7]));
	else if (format.equals("RSAPrivateKey"))
	    spec = new RSAPrivateKeySpec(new BigInteger(1, data[0]), new BigInteger(1, data[1]));
	else if (format.equals("RSAPrivateKeyBER"))
	    spec = new PKCS8EncodedKeySpec(data[0]);
	else
	    throw new SunJSSE_n("Unknown format: " + format);
	try {
	    key = (RSAPrivateKey) KeyFactory.getInstance("RSA", "SunRsaSign").generatePrivate(spec);
	} catch (GeneralSecurityException e) {
	    throw new SunJSSE_n(e.getMessage());
	}
    }

    /**
     * A key set without CRT parts has no "RSAPrivateKeyCRT" form.
     */
    public byte[][] a(String format) throws SunJSSE_n
    {
	if (key == null)
	    throw new SunJSSE_n("Key not set.");
	if (format.equals("RSAPrivateKey"))
	    return new byte[][] { key.getModulus().toByteArray(),
				  key.getPrivateExponent().toByteArray() };
	if (format.equals("RSAPrivateKeyBER"))
	    return new byte[][] { key.getEncoded() };
	if (format.equals("RSAPrivateKeyCRT") && key instanceof RSAPrivateCrtKey) {
	    RSAPrivateCrtKey crt = (RSAPrivateCrtKey) key;
	    return new byte[][] { crt.getModulus().toByteArray(),
				  crt.getPublicExponent().toByteArray(),
				  crt.getPrivateExponent().toByteArray(),
				  crt.getPrimeP().toByteArray(),
				  crt.getPrimeQ().toByteArray(),
				  crt.getPrimeExponentP().toByteArray(),
				  crt.getPrimeExponentQ().toByteArray(),
				  crt.getCrtCoefficient().toByteArray() };
	}
	throw new SunJSSE_n("No key data in format: " + format);
    }

    public void a()
    {
	key = null;
    }

    public Object clone()
    {
	try {
	    return super.clone();
	} catch (CloneNotSupportedException e) {
	    throw new InternalError(e);
	}
    }
}

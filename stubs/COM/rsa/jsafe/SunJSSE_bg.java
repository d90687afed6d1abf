/*
 * Stand-in for the COM.rsa.jsafe toolkit, which no registry serves: an RSA public key. The JDK's
 * SunRsaSign provider builds and encodes it.
 */
package COM.rsa.jsafe;

import java.io.Serializable;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.KeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class SunJSSE_bg implements Cloneable, Serializable
{
    private RSAPublicKey key;

    public static SunJSSE_bg a(String algorithm, String device) throws SunJSSE_n
    {
	if (!algorithm.equals("RSA"))
	    throw new SunJSSE_n("Unknown algorithm: " + algorithm);
	return new SunJSSE_bg();
    }

    /**
     * Formats: "RSAPublicKey" {n, e}, "RSAPublicKeyBER" {X.509 DER}.
     */
    public void a(String format, byte[][] data) throws SunJSSE_n
    {
	KeySpec spec;
	if (format.equals("RSAPublicKey"))
	    spec = new RSAPublicKeySpec(new BigInteger(1, data[0]), new BigInteger(1, data[1]));
	else if (format.equals("RSAPublicKeyBER"))
	    spec = new X509EncodedKeySpec(data[0]);
	else
	    throw new SunJSSE_n("Unknown format: " + format);
	try {
	    key = (RSAPublicKey) KeyFactory.getInstance("RSA", "SunRsaSign").generatePublic(spec);
	} catch (GeneralSecurityException e) {
	    throw new SunJSSE_n(e.getMessage());
	}
    }

    /**
     * Numbers come out as fresh big-endian arrays of positive values, read with BigInteger(1, ...).
     */
    public byte[][] a(String format) throws SunJSSE_n
    {
	if (key == null)
	    throw new SunJSSE_n("Key not set.");
	if (format.equals("RSAPublicKey"))
	    return new byte[][] { key.getModulus().toByteArray(),
				  key.getPublicExponent().toByteArray() };
	if (format.equals("RSAPublicKeyBER"))
	    return new byte[][] { key.getEncoded() };
	throw new SunJSSE_n("Unknown format: " + format);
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

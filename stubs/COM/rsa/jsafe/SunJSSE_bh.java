/*
 * Stand-in for the COM.rsa.jsafe toolkit, which no registry serves: the RSA key-pair generator.
 * The JDK's SunRsaSign provider makes the keys.
 */
package COM.rsa.jsafe;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.spec.RSAKeyGenParameterSpec;

public class SunJSSE_bh
{
    private KeyPairGenerator generator;

    public static SunJSSE_bh a(String algorithm, String device) throws SunJSSE_n
    {
	if (!algorithm.equals("RSA"))
	    throw new SunJSSE_n("Unknown algorithm: " + algorithm);
	return new SunJSSE_bh();
    }

    /**
     * params is {modulus size, public exponent}; RSA has no shared parameters.
     */
    public void a(int[] params, SunJSSE_dl systemParams, SecureRandom random) throws SunJSSE_n
    {
	try {
	    KeyPairGenerator g = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
	    g.initialize(new RSAKeyGenParameterSpec(params[0], BigInteger.valueOf(params[1])),
			 random);
	    generator = g;
	} catch (GeneralSecurityException e) {
	    throw new SunJSSE_n(e.getMessage());
	}
    }

    /**
     * Sets the two empty keys to a new pair.
     */
    public void a(SunJSSE_bg publicKey, SunJSSE_bi privateKey) throws SunJSSE_n
    {
	KeyPair pair = generator.generateKeyPair();
	publicKey.a("RSAPublicKeyBER", new byte[][] { pair.getPublic().getEncoded() });
	privateKey.a("RSAPrivateKeyBER", new byte[][] { pair.getPrivate().getEncoded() });
    }

    public void a()
    {
	generator = null;
    }
}

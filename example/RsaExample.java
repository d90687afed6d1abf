import com.sun.net.ssl.internal.ssl.Provider;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Generates an RSA key pair of the size given and rebuilds the private key from its PKCS#8
 * encoding, both through the provider.
 */
public class RsaExample
{
    public static void main(String[] args) throws Exception
    {
	Provider provider = new Provider();
	KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", provider);
	// args[0] is the modulus size in bits. A missing or non-numeric argument throws before any key
	// is made.
	generator.initialize(Integer.parseInt(args[0]));
	KeyPair pair = generator.generateKeyPair();
	// The private key is rebuilt from its PKCS#8 bytes through the same provider, so the equals
	// check below compares two keys of this provider.
	PrivateKey rebuilt = KeyFactory.getInstance("RSA", provider)
	    .generatePrivate(new PKCS8EncodedKeySpec(pair.getPrivate().getEncoded()));
	RSAPublicKey publicKey = (RSAPublicKey) pair.getPublic();
	System.out.println("modulus size: " + publicKey.getModulus().bitLength());
	System.out.println("public exponent: " + publicKey.getPublicExponent());
	System.out.println("rebuilt key equals generated key: " + rebuilt.equals(pair.getPrivate()));
	System.out.println(pair.getPrivate());
    }
}

package com.sun.net.ssl.internal.ssl;

import java.math.BigInteger;
import java.security.spec.AlgorithmParameterSpec;

/**
 * The modulus size and public exponent of the RSA key pairs to generate.
 */
public class RSAGenParameterSpec implements AlgorithmParameterSpec
{
    private int modulusSize;
    private BigInteger publicExponent;

    /**
     * Neither value is checked here, and publicExponent may be null. Any check happens where the
     * spec is used.
     */
    public RSAGenParameterSpec(int modulusSize, BigInteger publicExponent)
    {
	this.modulusSize = modulusSize;
	this.publicExponent = publicExponent;
    }

    public int getModulusSize()
    {
	return modulusSize;
    }

    public BigInteger getPublicExponent()
    {
	return publicExponent;
    }
}

package com.sun.net.ssl.internal.ssl;

import java.math.BigInteger;

/**
 * Key data travels as unsigned big-endian magnitudes, read back with new BigInteger(1, ...).
 */
final class JS_ConvertBigInteger
{
    /**
     * BigInteger.toByteArray without its leading sign byte.
     */
    static byte[] toByteArray(BigInteger number)
    {
	byte[] bytes = number.toByteArray();
	// Only the sign byte is dropped: 128 gives {0x00, 0x80}, returned as {0x80}. Zero keeps its
	// single byte {0}.
	if (bytes.length > 1 && bytes[0] == 0) {
	    byte[] magnitude = new byte[bytes.length - 1];
	    System.arraycopy(bytes, 1, magnitude, 0, magnitude.length);
	    return magnitude;
	}
	return bytes;
    }
}

/*
 * Stand-in for the COM.rsa.jsafe toolkit, which no registry serves: shared domain parameters
 * (DSA's p, q and g kind). RSA has none and passes null.
 */
package COM.rsa.jsafe;

public class SunJSSE_dl
{
}

/*
 * Stand-in for the COM.rsa.jsafe toolkit, which no registry serves: its checked exception.
 */
package COM.rsa.jsafe;

public class SunJSSE_n extends Exception
{
    public SunJSSE_n(String message)
    {
	super(message);
    }
}

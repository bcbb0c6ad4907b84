/*
 * Unchecked exception carrying a message and, optionally, a cause.
 */
package io;

public class RadiusException extends RuntimeException
{
	public RadiusException(String exceptionText)
	{
		super(exceptionText);
	}

	public RadiusException(String exceptionText, Throwable err)
	{
		super(exceptionText, err);
	}
}

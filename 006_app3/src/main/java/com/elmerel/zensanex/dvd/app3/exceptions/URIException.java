/*
 * Checked exception with no message or cause; only its type carries meaning.
 */
package com.elmerel.zensanex.dvd.app3.exceptions;

public class URIException extends Exception{
	public URIException()
	{
		super();
	}
}

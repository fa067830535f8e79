package com.elmerel.zensanex.dvd.app3.exceptions;

/**
 * This exception is returned whenever the named resource cannot be found.
 */
public class EUNoSuchResourceException extends Exception
{

}

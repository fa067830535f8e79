package com.elmerel.zensanex.dvd.app3.exceptions;

/**
 * Generic exception for problems encountered while searching.
 */
public class EUGenericSearchException extends Exception
{

}

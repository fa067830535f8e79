package com.elmerel.search2.core;

/**
 * A query description that parsers may be offered through their accept method.
 */
public interface QueryDescriptor extends QueryDescription {
}

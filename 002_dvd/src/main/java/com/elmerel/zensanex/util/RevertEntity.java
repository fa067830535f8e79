package com.elmerel.zensanex.util;

/**
 * The entity table and conversions of com.elmerel.zensanex.dvd.app3.util.data.RevertEntity, under
 * the name that this generation of the program imports.
 */
public class RevertEntity extends com.elmerel.zensanex.dvd.app3.util.data.RevertEntity {
}

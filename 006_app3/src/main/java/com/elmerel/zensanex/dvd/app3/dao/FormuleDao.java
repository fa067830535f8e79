/*
 * Contract for loading a formula's image bytes at a requested size.
 */
package com.elmerel.zensanex.dvd.app3.dao;

public interface FormuleDao {

    byte[] getImage(String formuleId, int size);
}

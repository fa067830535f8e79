/*
 * Declares lookups of a formula's thumbnail bytes, main bytes and file extension.
 */
package com.elmerel.zensanex.dao;

public interface FormuleDAO {

    public byte[] getFormuleThumbnailBinary(String formuleId);

    public byte[] getFormuleMainBinary(String formuleId);

    public String getFormuleExt(String formulId);
}

package com.elmerel.zensanex.dao;

/**
 * Interface for formule search
 */

public interface FormuleDAO
{

   /**
    * Get formule image as byte array from a formula id and size
    * @param formuleId
    * @param size
    * @return A byte array image
    */
   public byte[] getImage(String formuleId, int size);
}

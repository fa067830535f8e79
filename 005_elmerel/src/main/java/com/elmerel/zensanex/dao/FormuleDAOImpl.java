package com.elmerel.zensanex.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.apache.log4j.Category;

/**
 * Implementation of FormuleDAO
 */
public class FormuleDAOImpl implements FormuleDAO
{
   /**
    * Holds a single connection opened in setDataSource, and every image query reuses it.
    */
   private Category _LOG = Category.getInstance(FormuleDAOImpl.class);

   /**
    * The data source
    */
   private DataSource _dataSource = null;

   private Connection conn;

   private static final String GET_FORMULE_BINARY_SQL =
      "SELECT formula_binary FROM formula_assets WHERE formula_id = ? AND image_size = ?";

   /**
    *
    * @return the formule image put into byte array
    */
   public byte[] getImage(String formuleId, int size)
   {
      return getFormuleBinary(formuleId, size);
   }

   /**
    * If getConnection fails, the error is only logged and conn stays null, so a later getImage
    * call fails with a NullPointerException.
    */
   public void setDataSource(DataSource dataSource)
   {
      _dataSource = dataSource;
      try
      {
         conn = _dataSource.getConnection();
      } catch (Exception e)
      {
         _LOG.error(e);
      }
   }

   public DataSource getDataSource()
   {
      return this._dataSource;
   }

   /**
    * Returns null when no row matches the id and size, or when the query fails. Only the first
    * matching row is read.
    */
   public byte[] getFormuleBinary(String formulaId, int size)
   {
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      byte[] bytes = null;
      try
      {
         pstmt = conn.prepareStatement(GET_FORMULE_BINARY_SQL);
         pstmt.setString(1, formulaId);
         pstmt.setInt(2, size);
         rs = pstmt.executeQuery();
         if (rs.next())
         {
            bytes = rs.getBytes("formula_binary");
         }
      } catch (SQLException e)
      {
         _LOG.error("Error getting formula binary for formuleId : " + formulaId,
            e);
      } finally
      {
         // The result set and statement are closed here, but the shared connection is left open
         // for later calls.
         if (rs != null)
         {
            try
            {
               rs.close();
            } catch (Exception e)
            {
            }
         }
         if (pstmt != null)
         {
            try
            {
               pstmt.close();
            } catch (Exception e)
            {
            }
         }
      }

      return bytes;
   }

}

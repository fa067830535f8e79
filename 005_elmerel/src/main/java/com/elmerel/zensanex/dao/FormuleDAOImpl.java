/*
 * Fetches a formula image as bytes by formula id and image size with a plain JDBC prepared
 * statement. setDataSource must be called first, and getImage only delegates to getFormuleBinary.
 */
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
    * Each image query takes a connection from the data source and closes it.
    */
   private Category _LOG = Category.getInstance(FormuleDAOImpl.class);

   /**
    * The data source
    */
   private DataSource _dataSource = null;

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

   public void setDataSource(DataSource dataSource)
   {
      _dataSource = dataSource;
   }

   public DataSource getDataSource()
   {
      return this._dataSource;
   }

   public byte[] getFormuleBinary(String formulaId, int size)
   {
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      byte[] bytes = null;
      Connection conn = null;
      try
      {
         // A data source that was never set throws NullPointerException here, which the
         // SQLException catch does not handle.
         conn = _dataSource.getConnection();
         pstmt = conn.prepareStatement(GET_FORMULE_BINARY_SQL);
         pstmt.setString(1, formulaId);
         pstmt.setInt(2, size);
         rs = pstmt.executeQuery();
         // Only the first matching row is read; with none, bytes stays null.
         if (rs.next())
         {
            bytes = rs.getBytes("formula_binary");
         }
      } catch (SQLException e)
      {
         // A database error is logged with the formula id and the method returns null, so callers
         // cannot tell an error from a missing image.
         _LOG.error("Error getting formula binary for formuleId : " + formulaId,
            e);
      } finally
      {
         // The result set, statement and connection are closed here.
         if (rs != null)
         {
            // Each close has its own try so that a failure closing one resource still lets the
            // next ones close, result set first, then statement, then connection.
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
         if (conn != null)
         {
            try
            {
               conn.close();
            } catch (Exception e)
            {
            }
         }
      }

      return bytes;
   }

}

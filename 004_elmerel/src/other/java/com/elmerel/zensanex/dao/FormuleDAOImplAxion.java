/*
 * Fetches a formula's stored binary and its file extension by id, and upper-cases the id before
 * each query. Binary reads use raw JDBC on a connection from the data source, while the extension
 * lookup uses a SimpleJdbcTemplate. setDataSource supplies both, so it must be called first.
 */
package com.elmerel.zensanex.dao;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.apache.log4j.Category;
import org.springframework.jdbc.core.simple.SimpleJdbcTemplate;

public class FormuleDAOImplAxion implements FormuleDAO {
	
	private Category _LOG = Category.getInstance(FormuleDAOImplAxion.class);
	private SimpleJdbcTemplate _simpleJdbcTemplate = null;
	private DataSource _dataSource = null;
	
	private static final String GET_FORMULE_BINARY_SQL = "SELECT formula_binary FROM formula_assets WHERE formula_id = ?";
	private static final String GET_FORMULE_FILE_EXT_SQL = "SELECT file_extension FROM formula_assets WHERE formula_id = ?";

	
	/**
	 * Thumbnail and main requests read the same formula_binary column, because the query selects
	 * by id alone.
	 */
	public byte[] getFormuleThumbnailBinary(String formuleId) {
		return getFormuleBinary(formuleId);
	}

	public byte[] getFormuleMainBinary(String formuleId) {
		return getFormuleBinary(formuleId);
	}

	public void setDataSource(DataSource dataSource) {
		_dataSource = dataSource;
		_simpleJdbcTemplate = new SimpleJdbcTemplate(dataSource);
	}

	public DataSource getDataSource() {
		return _dataSource; 
	}

	/**
	 * Returns null, with errors logged, when no row matches, the column is null, or an
	 * SQLException or IOException occurs. A null id throws a NullPointerException at toUpperCase,
	 * which is not caught, but the finally block still releases the connection.
	 */
	public byte[] getFormuleBinary(String formulaId) {
		_LOG.debug("FormuleDAOImplAxion.getFormuleBinary(" + formulaId + ") called");
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		byte[] bytes = null;
		try {
			conn = getDataSource().getConnection();
			pstmt = conn.prepareStatement(GET_FORMULE_BINARY_SQL);
			// Ids are matched upper-cased, so "ab12" looks up "AB12".
			pstmt.setString(1, formulaId.toUpperCase());
			rs = pstmt.executeQuery();
			if (rs.next()) {
				InputStream media_binary = rs.getBinaryStream("formula_binary");
				if (media_binary == null) return null;
				ByteArrayOutputStream out = null;
				try {
				  out = new ByteArrayOutputStream();
				  int next = -1;
				  // Copies the stream one byte at a time until read returns -1. Only the first
				  // matching row is read.
				  while ((next = media_binary.read()) != -1) {
					  out.write(next);
				  }
				  out.flush();
				  bytes = out.toByteArray();
				} catch (IOException e) {
					_LOG.error("Error reading formula binary : " + formulaId, e);
				} 
				finally {
					try {out.close(); } catch (Exception ex) {}
					try {media_binary.close(); } catch (Exception ex) {}
				}
				
			}
		} catch (SQLException e) {
			_LOG.error("Error getting formula binary for formuleId : " + formulaId, e);
		} 
		finally {
			if (rs != null) { try {rs.close(); } catch (Exception ex) {}}
			if (pstmt != null) { try {pstmt.close(); } catch (Exception ex) {}}
			if (conn != null) { try {conn.close(); } catch (Exception ex) {}}
		}
		
		return bytes;
	}
	
	
	public String getFormuleExt(String id) {
		_LOG.debug("FormuleDAOImplAxion.getFormuleExt(" + id + ") called");
		// Unlike getFormuleBinary, this does not return null: no row or more than one row makes
		// Spring throw an IncorrectResultSizeDataAccessException.
		return (String) _simpleJdbcTemplate.queryForObject(GET_FORMULE_FILE_EXT_SQL, String.class, new Object[] {id.toUpperCase()});
	}


}

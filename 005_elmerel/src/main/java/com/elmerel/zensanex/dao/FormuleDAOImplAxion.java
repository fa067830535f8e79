/*
 * Reads one stored formula binary, keyed by formula id and image size, and returns its bytes, or
 * null when no row matches or reading fails. Both constructors set the inherited data source, and
 * getImage only delegates to getFormuleBinary. The lookup uppercases the id, reads only the first
 * matching row, copies its binary stream into memory, and closes the result set, statement and
 * connection in the finally block.
 */
package com.elmerel.zensanex.dao;

import com.elmerel.zensanex.util.DatabaseResourceSelector;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.apache.log4j.Category;

public class FormuleDAOImplAxion extends BaseAxionDAO implements FormuleDAO {

	private Category _LOG = Category.getInstance(FormuleDAOImplAxion.class);

	// Constants for the accessing Axion
	private static final String GET_FORMULE_BINARY_SQL = "SELECT formula_binary FROM formula_assets WHERE formula_id = ? AND image_size = ?";
        public FormuleDAOImplAxion(DataSource dataSource) {
            setDataSource(dataSource);
        }

        public FormuleDAOImplAxion(DatabaseResourceSelector resourceSelector) throws Exception {
            setDataSource(resourceSelector.getDataSource("installdb"));
        }

        public byte[] getImage(String formuleId, int size) {
            return getFormuleBinary(formuleId, size);
        }

	public byte[] getFormuleBinary(String formulaId, int size) {
		_LOG.debug("FormuleDAOImplAxion.getFormuleBinary(" + formulaId + ") called");
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		byte[] bytes = null;

		try {
			conn = getDataSource().getConnection();
			pstmt = conn.prepareStatement(GET_FORMULE_BINARY_SQL);
			// Because the id is uppercased here, a row can match only if its stored formula_id is
			// upper case, whatever case the caller passes.
			pstmt.setString( 1, formulaId.toUpperCase());
			pstmt.setInt(2, size);
			
			rs = pstmt.executeQuery();

			// Only the first row is used; with no row, bytes stays null and null is returned.
			if (rs.next()) {
				InputStream media_binary = rs.getBinaryStream("formula_binary");
				if (media_binary == null) return null;

				ByteArrayOutputStream out = null;

				try {
					out = new ByteArrayOutputStream();
					int next = -1;
					// The stream is copied one byte at a time until read returns -1.
					while ((next = media_binary.read()) != -1) {
						out.write(next);
					}
					out.flush();
					bytes = out.toByteArray();
				} catch (IOException ex) {
					// An IOException is logged and bytes stays null, because it is assigned only
					// after the loop ends.
					_LOG.error("Error reading formula binary : " + formulaId, ex);
				} finally {
					try {
						out.close();
					} catch (Exception ex) {
					}
					try {
						media_binary.close();
					} catch (Exception ex) {
					}
				}
			}

		} catch (SQLException sqle) {
			_LOG.error("Error getting formula binary for formuleId : " + formulaId, sqle);
		} finally {
			// Each close is wrapped on its own so that a failure in one close does not stop the
			// later closes.
			if (rs != null) {try { rs.close(); } catch (Exception e) {} }
			if (pstmt != null) {try { pstmt.close(); } catch (Exception e) {} }
			if (conn != null) { try { conn.close(); } catch (Exception e) {} }
		}

		return bytes;
	}
}

package com.elmerel.zensanex.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.apache.log4j.Category;
import org.springframework.jdbc.core.simple.SimpleJdbcTemplate;

/**
 * Data Access Object Implementation for Formule
 * <p/>
 * This class is responsible for retrieving formule information from database
 */
public class FormuleDAOImpl implements FormuleDAO {
    private Category _LOG = Category.getInstance(FormuleDAOImpl.class);

    private SimpleJdbcTemplate _simpleJdbcTemplate = null;
    private DataSource _dataSource = null;

    private static final String GET_FORMULE_BINARY_SQL =
            "SELECT formula_binary FROM formula_assets WHERE formula_id = ?";

    private static final String GET_FORMULE_FILE_EXT_SQL =
            "SELECT file_extension FROM formula_assets WHERE formula_id = ?";


    /**
     * The thumbnail and main image read the same column, so both return identical bytes.
     */
    public byte[] getFormuleThumbnailBinary(String formuleId) {
        return getFormuleBinary(formuleId);
    }

    public byte[] getFormuleMainBinary(String formuleId) {
        return getFormuleBinary(formuleId);
    }

    /**
     * Method Name: setDataSource
     *
     * @param dataSource DataSource object
     */
    public void setDataSource(DataSource dataSource) {
        _dataSource = dataSource;
        _simpleJdbcTemplate = new SimpleJdbcTemplate(dataSource);
    }

    /**
     * Method Name: getDataSource
     *
     * @return DataSource object
     */
    public DataSource getDataSource() {
        return _dataSource;
    }


    /**
     * Returns a byte[] for the image for the passed in formule ID
     *
     * @param formulaId - ID of formula
     * @return byte array that includes formula image data
     */
    public byte[] getFormuleBinary(String formulaId) {
        // Returns null when no row matches or a SQLException occurs. Only the first row is read.
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        byte bytes[] = null;
        Connection conn = null;

        try {

            conn = _dataSource.getConnection();
            pstmt = conn.prepareStatement(GET_FORMULE_BINARY_SQL);
            pstmt.setString(1, formulaId);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                bytes = rs.getBytes("formula_binary");
            }
        }
        catch (SQLException e) {
            _LOG.error("Error getting formula binary for formuleId : " + formulaId, e);
        } finally {
            // The statement, result set and connection are closed on each call. Close errors are
            // ignored.
            if (rs != null) try {
                rs.close();
            } catch (Exception ex) {
            }
            if (pstmt != null) try {
                pstmt.close();
            } catch (Exception ex) {
            }
            if (conn != null) try {
                conn.close();
            } catch (Exception ex) {
            }


        }
        return bytes;
    }

    public String getFormuleExt(String id) {
        // queryForObject throws when no row or several rows match.
        return (String) _simpleJdbcTemplate.queryForObject(GET_FORMULE_FILE_EXT_SQL, String.class, new Object[]{id});
    }

}

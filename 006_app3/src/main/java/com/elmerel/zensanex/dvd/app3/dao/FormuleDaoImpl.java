/*
 * Reads a formula image stored in a binary column of the formula table, with the column chosen by
 * size, and returns its bytes. getImage delegates to getFormuleBinary. That method opens a
 * connection from BaseDao, runs one prepared query, copies the first row's stream into memory and
 * closes everything before returning. Any SQL or read failure is logged and gives null.
 */
package com.elmerel.zensanex.dvd.app3.dao;

import com.elmerel.zensanex.dvd.app3.util.data.HsqlDbResourceSelector;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FormuleDaoImpl extends BaseDao implements FormuleDao {
    private static Logger logger = LoggerFactory.getLogger(CulturalEventsDao.class);

    /**
     * %s receives the column name, so size 64 reads column size64. The id goes through the ?
     * parameter, and both sides are lowered, which makes the match case-insensitive.
     */
    private static final String GET_FORMULE_BINARY_SQL = "SELECT %s FROM formula WHERE LOWER(id) = LOWER(?)";


    public FormuleDaoImpl(HsqlDbResourceSelector resourceSelector) throws Exception {
        super(resourceSelector);
    }

    @Override
    public byte[] getImage(String formuleId, int size) {
        return getFormuleBinary(formuleId, size);
    }

    public byte[] getFormuleBinary(String formulaId, int size) {
        logger.info("FormuleDaoImpl.getFormuleBinary(" + formulaId + ") called");
        byte[] bytes = null;

        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            conn = getConnection();
            // A column name cannot be a JDBC bind parameter, so it is spliced in with
            // String.format before the statement is prepared.
            pstmt = conn.prepareStatement(String.format(GET_FORMULE_BINARY_SQL, "size" + size));
            pstmt.setString(1, formulaId.toUpperCase());
            rs = pstmt.executeQuery();

            // Only the first matching row is read; with no row, bytes stays null and null is
            // returned.
            if (rs.next()) {
                InputStream media_binary = rs.getBinaryStream("size" + size);
                ByteArrayOutputStream out = null;
                try {
                    out = new ByteArrayOutputStream();

                    int next = -1;
                    // Copies one byte per read call until the stream reports its end with -1.
                    while ((next = media_binary.read()) != -1) {
                        out.write(next);
                    }
                    out.flush();

                    bytes = out.toByteArray();

                } catch (IOException e) {
                    logger.error("Error reading formula binary : " + formulaId, e);
                } finally {
                    try {
                        out.close();
                    } catch (Exception ignored) {
                    }
                    try {
                        media_binary.close();
                    } catch (Exception ignored) {
                    }
                }

            }
        } catch (SQLException e) {

            logger.error("Error getting formula binary for formuleId : " + formulaId, e);

        } finally {
            // Each close is guarded on its own, so a failure closing the result set still lets the
            // statement and the connection be closed.
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception ignored) {
                }
            }
            if (pstmt != null) {
                try {
                    pstmt.close();
                } catch (Exception ignored) {
                }
            }
            if (conn != null) {
                try {
                    conn.close();
                } catch (Exception ignored) {
                }
            }
        }
        return bytes;
    }
}

/*
 * Keeps a per-user log, in an SQLite database reached through BaseSqlLiteDao, of the home image,
 * cultural event article and bibliography article that were picked. The constructor first creates
 * each of the three log tables from a classpath script when that table is missing, so the later
 * queries have tables to read. The find methods read either today's row or the row with the
 * table's highest id for one user, map it to an id string or a DTO, and throw ApiException when
 * more than one row matches. The save methods insert a new row with a prepared statement. Lookups
 * and inserts share no in-memory state; the database is the only link between them.
 */
package com.elmerel.zensanex.dvd.app3.dao;

import com.elmerel.zensanex.dvd.app3.dto.biblio.BiblioHomeDto;
import com.elmerel.zensanex.dvd.app3.dto.cultural.CulturalEventHomeDto;
import com.elmerel.zensanex.dvd.app3.exceptions.ApiException;
import com.elmerel.zensanex.dvd.app3.util.data.SqlLiteDbResourceSelector;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.Charsets;
import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.ClassPathResource;

public class HomeDataLogDaoImpl extends BaseSqlLiteDao implements HomeDataLogDao {

    private static Logger logger = LoggerFactory.getLogger(HomeDataLogDaoImpl.class);
    /**
     * date(created_on) = date(datetime()) compares calendar days only, with the current time taken
     * by SQLite in UTC. {0,number,#} prints the user id without grouping separators, so 12345
     * stays 12345 instead of becoming 12,345.
     */
    private static final String GET_HOME_TODAY_IMAGE = "select idmed from home_image_log where date(created_on) = date(datetime()) and user_profile_id = {0,number,#};";
    /**
     * The subquery takes the highest id over the whole table before the user filter applies. So a
     * row comes back only when that newest row belongs to this user; otherwise the result is empty
     * and the find method returns null.
     */
    private static final String GET_HOME_LAST_RECORD = "select idmed from home_image_log where id=(select max(id) from home_image_log) and user_profile_id = {0,number,#};";
    /**
     * created_on is not supplied here, so the today queries find these rows only if the table
     * definition fills that column in.
     */
    private static final String INSERT_HOME_IMAGE_LOG_RECORD = "INSERT INTO home_image_log(user_profile_id, idmed) VALUES(?,?)";

    private static final String GET_CE_TODAY_ARTICLE = "select nref, idmed from culturalevents_home_log where date(created_on) = date(datetime()) and user_profile_id = {0,number,#};";
    private static final String GET_CE_LAST_RECORD = "select nref, idmed from culturalevents_home_log where id=(select max(id) from culturalevents_home_log) and user_profile_id = {0,number,#};";
    private static final String INSERT_CE_LOG_RECORD = "INSERT INTO culturalevents_home_log(user_profile_id, nref, idmed) VALUES(?,?,?)";

    private static final String GET_BIBLIO_TODAY_ARTICLE = "select nref, idmed from biblio_home_log where date(created_on) = date(datetime()) and user_profile_id = {0,number,#};";
    private static final String GET_BIBLIO_LAST_RECORD = "select nref, idmed from biblio_home_log where id=(select max(id) from biblio_home_log) and user_profile_id = {0,number,#};";
    private static final String INSERT_BIBLIO_LOG_RECORD = "INSERT INTO biblio_home_log(user_profile_id, nref, idmed) VALUES(?,?,?)";

    public HomeDataLogDaoImpl(SqlLiteDbResourceSelector sqlLiteDbResourceSelector) {
        super(sqlLiteDbResourceSelector);
        // Each script runs only when its table is absent, so a later construction against the same
        // database runs none of them.
        if (!tableExists("home_image_log")) {
            try {
                // Reads the whole script from the classpath as UTF-8 text and hands it to
                // executeSQL in one call. A read failure is only logged, which leaves the table
                // absent.
                String sql = IOUtils.toString(new ClassPathResource("/db.migration/V1__home_image_log_init.sql").getInputStream(), Charsets.UTF_8);
                executeSQL(sql);
            } catch (IOException e) {
                logger.error("error", e);
            }

        }
        if (!tableExists("culturalevents_home_log")) {
            try {
                String sql = IOUtils.toString(new ClassPathResource("/db.migration/V1__cultural_events_log_init.sql").getInputStream(), Charsets.UTF_8);
                executeSQL(sql);
            } catch (IOException e) {
                logger.error("error", e);
            }

        }

        if (!tableExists("biblio_home_log")) {
            try {
                String sql = IOUtils.toString(new ClassPathResource("/db.migration/V1__biblio_home_log_init.sql").getInputStream(), Charsets.UTF_8);
                executeSQL(sql);
            } catch (IOException e) {
                logger.error("error", e);
            }

        }
    }

    @Override
    public String findHomeImageOfTheDay(Integer userId) {
        // The row count decides the result: 0 gives null, 1 gives its idmed, 2 or more throw
        // ApiException.
        List<Map<String, Object>> resultsMap = getListMap(MessageFormat.format(GET_HOME_TODAY_IMAGE, userId));
        if (resultsMap.size() > 1) {
            // No image of the day or only one image of the day by user is possible
            throw new ApiException("only one record by user can be present");
        } else if (resultsMap.size() == 1) {
            return (String) resultsMap.get(0).get("idmed");
        }
        return null;
    }

    @Override
    public String findHomeLastImageOfTheDay(Integer userId) {
        // max(id) picks a single value, so the ApiException branch needs several rows sharing that
        // id.
        List<Map<String, Object>> resultsMap = getListMap(MessageFormat.format(GET_HOME_LAST_RECORD, userId));
        if (resultsMap.size() > 1) {
            // No image of the day or only one image of the day by user is possible
            throw new ApiException("only one record by user can be present");
        } else if (resultsMap.size() == 1) {
            return (String) resultsMap.get(0).get("idmed");
        }
        return null;
    }

    @Override
    public void saveHomeImageOfTheDay(String imageOfTheDayId, Integer userId) {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        try {
            connection = getConnection();
            preparedStatement = connection.prepareStatement(INSERT_HOME_IMAGE_LOG_RECORD);
            // setInt unboxes userId, so a null userId throws NullPointerException here, outside
            // the SQLException catch.
            preparedStatement.setInt(1, userId);
            preparedStatement.setString(2, imageOfTheDayId);
            preparedStatement.executeUpdate();
        } catch (SQLException e) {
            logger.error(e.getMessage());
        } finally {
            // closeConnection from the base class releases the statement and the connection on
            // both the success and failure paths.
            closeConnection(connection, preparedStatement);
        }
    }

    @Override
    public CulturalEventHomeDto findLastCulturalEventArticleOfTheDay(Integer userId) {
        // As with the image, only the single newest row of the whole table can match, and only
        // when it belongs to userId.
        List<Map<String, Object>> resultsMap = getListMap(MessageFormat.format(GET_CE_LAST_RECORD, userId));
        if (resultsMap.size() > 1) {
            // No article of the day or only one article of the day by user is possible
            throw new ApiException("only one record by user can be present");
        } else if (resultsMap.size() == 1) {
            CulturalEventHomeDto culturalEventHomeDto = new CulturalEventHomeDto();
            // nref is cast directly, while idmed below is set only when it is non-null and
            // non-empty; otherwise the DTO keeps its own default.
            culturalEventHomeDto.setNref((String) resultsMap.get(0).get("nref"));

            Object idmed = resultsMap.get(0).get("idmed");
            if (idmed != null && !idmed.toString().isEmpty()) {
                culturalEventHomeDto.setIdmed(idmed.toString());
            }
            return culturalEventHomeDto;
        }
        return null;
    }

    @Override
    public CulturalEventHomeDto findCulturalEventArticleOfTheDay(Integer userId) {
        // Today's article for the user: 0 rows give null, 1 row gives a DTO, and more rows throw
        // ApiException.
        List<Map<String, Object>> resultsMap = getListMap(MessageFormat.format(GET_CE_TODAY_ARTICLE, userId));
        if (resultsMap.size() > 1) {
            // No article of the day or only one article of the day by user is possible
            throw new ApiException("only one record by user can be present");
        } else if (resultsMap.size() == 1) {
            CulturalEventHomeDto culturalEventHomeDto = new CulturalEventHomeDto();
            culturalEventHomeDto.setNref((String) resultsMap.get(0).get("nref"));

            Object idmed = resultsMap.get(0).get("idmed");
            if (idmed != null && !idmed.toString().isEmpty()) {
                culturalEventHomeDto.setIdmed(idmed.toString());
            }
            return culturalEventHomeDto;
        }
        return null;
    }

    @Override
    public void saveCulturalEventArticleOfTheDay(CulturalEventHomeDto articleOfTheDay, Integer userId) {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        try {
            connection = getConnection();
            preparedStatement = connection.prepareStatement(INSERT_CE_LOG_RECORD);
            preparedStatement.setInt(1, userId);
            // articleOfTheDay must be non-null, and its nref and idmed are stored as given.
            preparedStatement.setString(2, articleOfTheDay.getNref());
            preparedStatement.setString(3, articleOfTheDay.getIdmed());
            preparedStatement.executeUpdate();
        } catch (SQLException e) {
            logger.error(e.getMessage());
        } finally {
            closeConnection(connection, preparedStatement);
        }
    }

    @Override
    public BiblioHomeDto findBiblioArticleOfTheDay(Integer userId) {
        // Same row-count rule as findHomeImageOfTheDay, mapped onto a BiblioHomeDto.
        List<Map<String, Object>> resultsMap = getListMap(MessageFormat.format(GET_BIBLIO_TODAY_ARTICLE, userId));
        if (resultsMap.size() > 1) {
            // No article of the day or only one article of the day by user is possible
            throw new ApiException("only one record by user can be present");
        } else if (resultsMap.size() == 1) {
            BiblioHomeDto biblioHomeDto = new BiblioHomeDto();
            biblioHomeDto.setNref((String) resultsMap.get(0).get("nref"));
            Object idmed = resultsMap.get(0).get("idmed");
            if (idmed != null && !idmed.toString().isEmpty()) {
                biblioHomeDto.setIdmed(idmed.toString());
            }
            return biblioHomeDto;
        }
        return null;
    }

    @Override
    public BiblioHomeDto findLastBiblioArticleOfTheDay(Integer userId) {
        // Works like the cultural event last-record lookup: the newest row of the whole table must
        // belong to userId for anything to be returned.
        List<Map<String, Object>> resultsMap = getListMap(MessageFormat.format(GET_BIBLIO_LAST_RECORD, userId));
        if (resultsMap.size() > 1) {
            // No article of the day or only one article of the day by user is possible
            throw new ApiException("only one record by user can be present");
        } else if (resultsMap.size() == 1) {
            BiblioHomeDto biblioHomeDto = new BiblioHomeDto();
            biblioHomeDto.setNref((String) resultsMap.get(0).get("nref"));
            Object idmed = resultsMap.get(0).get("idmed");
            if (idmed != null && !idmed.toString().isEmpty()) {
                biblioHomeDto.setIdmed(idmed.toString());
            }
            return biblioHomeDto;
        }
        return null;
    }

    @Override
    public void saveBiblioArticleOfTheDay(BiblioHomeDto articleOfTheDay, Integer userId) {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        try {
            connection = getConnection();
            preparedStatement = connection.prepareStatement(INSERT_BIBLIO_LOG_RECORD);
            // Same insert pattern as the other saves: userId must be non-null, and SQL errors are
            // logged and swallowed.
            preparedStatement.setInt(1, userId);
            preparedStatement.setString(2, articleOfTheDay.getNref());
            preparedStatement.setString(3, articleOfTheDay.getIdmed());
            preparedStatement.executeUpdate();
        } catch (SQLException e) {
            logger.error(e.getMessage());
        } finally {
            closeConnection(connection, preparedStatement);
        }
    }
}

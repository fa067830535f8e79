/*
 * Looks up display data for an article in a MySQL database over one JDBC connection that the
 * constructor opens and both query methods reuse. Each method logs any failure and returns its
 * empty default instead of throwing.
 */
package com.elmerel.zensanex.search.eusearchengine.util;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.log4j.Category;

/**
 * @description cette classe permet d'avoir l'URL du titre, le titre, le slug et le premier média d'un article
 */
public class FullTextArticleInfo {

    static Category _LOG = Category.getInstance(FullTextArticleInfo.class);
    private String url;
    private String login;
    private String password;
    private Connection connection;

    /**
     * If loading the driver or connecting fails, connection stays null; later queries then throw
     * inside their try blocks and return their empty defaults.
     */
    public FullTextArticleInfo() {
        url = "jdbc:mysql://db.example/junior";
        login = "DB_USER";
        password = "DB_PASSWORD";
        try {
            Class.forName("com.mysql.jdbc.Driver").newInstance();
            connection = DriverManager.getConnection(url, login, password);
        } catch (Exception e) {
            _LOG.error(e.toString(), e);
        }
    }

    /**
     * Returns the title URL, the title and the slug in that order, or three nulls when no row
     * matches; only the first matching row is read.
     */
    public String[] getArticleInfos(String numref) {
        String[] res = new String[3];

        try (PreparedStatement statement = connection.prepareStatement("SELECT titreURL,titre, slug FROM articles WHERE num_ref = ?")) {
            statement.setString(1, numref);
            ResultSet resultSet = statement.executeQuery();
            if (resultSet.next()) {
                res[0] = resultSet.getString(1).toString();
                res[1] = resultSet.getString(2).toString();
                res[2] = resultSet.getString(3).toString();
            }
        } catch (Exception e) {
            _LOG.error(e.toString(), e);
        }
        return res;
    }

    /**
     * Rows come in ascending position, so the first row is the media with the lowest position;
     * returns null when the article has no media or on error.
     */
    public String getFirstMedia(String numref) {
        String res = null;

        try (PreparedStatement statement = connection.prepareStatement("select media_id from medias where " + "article_id = ? order by position")) {
            statement.setString(1, numref);
            ResultSet resultSet = statement.executeQuery();
            if (resultSet.next()) {
                res = resultSet.getObject(1).toString();
            }
        } catch (Exception e) {

            _LOG.error(e.toString(), e);
        }

        return res;
    }
}

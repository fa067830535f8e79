/*
 * Stores per-user notes and each user's note sort preference in a SQLite database, and creates the
 * schema from a classpath script when the user_note table is missing. Reads build SQL text with
 * MessageFormat, pass it to the inherited getListMap and turn each row map into a DTO through
 * mapToDto or mapOrderToDto. Writes open a connection, run a PreparedStatement and close it
 * through closeConnection in a finally block. A SQLException during a write is logged and not
 * rethrown. The order indexes set by resetNotesOrdering and updateNotesOrdering decide the result
 * order of findByUserId and searchUserNote.
 */
package com.elmerel.zensanex.dvd.app3.dao;

import com.elmerel.zensanex.dvd.app3.dto.notes.OrderDirection;
import com.elmerel.zensanex.dvd.app3.dto.notes.OrderType;
import com.elmerel.zensanex.dvd.app3.dto.notes.UserNoteDto;
import com.elmerel.zensanex.dvd.app3.dto.notes.UserNoteOrderDto;
import com.elmerel.zensanex.dvd.app3.exceptions.ApiException;
import com.elmerel.zensanex.dvd.app3.util.data.SqlLiteDbResourceSelector;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.io.Charsets;
import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.ClassPathResource;

public class UserNoteDaoImpl extends BaseSqlLiteDao implements UserNoteDao {

	private static Logger logger = LoggerFactory.getLogger(UserNoteDaoImpl.class);
	/**
	 * Formats note timestamps for display with French month abbreviations and a 24-hour clock
	 * without seconds.
	 */
	private static final DateTimeFormatter dfFR = DateTimeFormatter.ofPattern("dd MMM yyyy HH:mm").withLocale(new Locale("fr"));
	/**
	 * The stored created_on and updated_on strings must follow this layout for LocalDateTime.parse
	 * to accept them; any other layout throws DateTimeParseException in mapToDto.
	 */
	private static final DateTimeFormatter localDateTimeFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	/**
	 * {0,number,#} prints the id as a plain integer without grouping separators, so 12345 stays
	 * 12345 rather than becoming 12,345 under a locale that groups digits.
	 */
	private static final String FIND_BY_USER = "select * FROM user_note WHERE profile_id = {0,number,#} order by order_index asc";
	private static final String FIND_NOTE_ORDER_BY_USER = "select * FROM user_note_ordering WHERE profile_id = {0,number,#}";
	private static final String DELETE_NOTE_ORDER_BY_USER = "DELETE FROM user_note_ordering WHERE profile_id = ?";
	private static final String INSERT_NOTE_ORDER = "INSERT INTO user_note_ordering(profile_id, order_type, order_direction, order_target) VALUES(?,?,?,?)";
	/**
	 * Setting order_index to each row's own id brings back id order; for example, notes 4 and 9
	 * get indexes 4 and 9.
	 */
	private static final String RESET_NOTE_ORDER_INDEXES = "UPDATE user_note SET order_index = id WHERE profile_id = ? ";
	private static final String UPDATE_NOTE_ORDER_INDEX = "UPDATE user_note SET order_index = ? WHERE id = ? ";
	/**
	 * The article reference sits inside a quoted literal because of the doubled quotes, so it has
	 * to pass through escapeQuotes first. The profile id uses the same plain-integer format as
	 * FIND_BY_USER.
	 */
	private static final String FIND_BY_NREF_AND_USER = "select * FROM user_note WHERE article_nref = ''{0}'' and profile_id = {1,number,#}";
	private static final String DELETE_USER_NOTE = "DELETE FROM user_note WHERE id = ?";
	private static final String DELETE_USER_NOTE_BY_USER = "DELETE FROM user_note WHERE profile_id = ?";
	private static final String UPDATE_USER_NOTE = "UPDATE user_note SET profile_id = ?, article_nref = ?, html = ?, delta = ?, plain_text = ?  WHERE id = ? ";
	private static final String INSERT_USER_NOTE = "INSERT INTO user_note(profile_id, article_nref, html, delta, plain_text) VALUES(?,?,?,?,?)";
	/**
	 * The subquery collects the ids of matching rows from the full-text table user_note_fts for
	 * the profile. The outer ORDER BY order_index sets the final order, not the inner rank
	 * ordering.
	 */
	private static final String SEARCH_NOTES = "select * from user_note where id in (SELECT rowid FROM user_note_fts WHERE user_note_fts MATCH ''{0}'' and profile_id = {1,number,#} ORDER BY rank)  order by order_index asc";

	public UserNoteDaoImpl(SqlLiteDbResourceSelector sqlLiteDbResourceSelector) {
		super(sqlLiteDbResourceSelector);

		// Schema setup runs only when user_note is absent, so an existing database is left as it
		// is; an IOException while reading the script is logged and construction still completes.
		if(!tableExists("user_note")){
			try {
				String sql = IOUtils.toString(new ClassPathResource("/db.migration/V1__notes_init.sql").getInputStream(), Charsets.UTF_8);
				executeSQL(sql);
			} catch (IOException e) {
				logger.error("error",e);
			}
		}
	}

	@Override
	public List<UserNoteDto> findByUserId(Integer userId) {
		List<UserNoteDto> results = new ArrayList<>();
		// Returns an empty list when the user has no notes; rows come back in ascending
		// order_index.
		List<Map<String, Object>> resultsMap = getListMap(MessageFormat.format(FIND_BY_USER, userId));
		resultsMap.forEach(map -> {
			UserNoteDto userNoteDto = mapToDto(map);
			results.add(userNoteDto);
		});
		return results;
	}

	private UserNoteDto mapToDto(Map<String, Object> map) {
		UserNoteDto userNoteDto = new UserNoteDto();
		userNoteDto.setId((Integer) map.get("id"));
		userNoteDto.setProfileId((Integer) map.get("profile_id"));
		userNoteDto.setArticleNref((String) map.get("article_nref"));
		userNoteDto.setDelta((String) map.get("delta"));
		userNoteDto.setHtml((String) map.get("html"));
		userNoteDto.setPlainText((String) map.get("plain_text"));
		userNoteDto.setCreatedOn((String) map.get("created_on"));
		userNoteDto.setUpdatedOn((String) map.get("updated_on"));
		// The value is copied only when order_index is non-null; otherwise the DTO keeps its
		// default.
		if(map.get("order_index") != null){
			userNoteDto.setOrderIndex((Integer) map.get("order_index"));
		}
		userNoteDto.setDisplayId((Integer) map.get("display_id"));

		// Stored timestamps are read as UTC and shown in the JVM's default zone; for example, a
		// stored 14:30:00 is shown as 15:30 when the default zone is one hour ahead of UTC. A null
		// created_on makes parse throw NullPointerException.
		userNoteDto.setCreatedOnFormatted(
				ZonedDateTime.of(LocalDateTime.parse(userNoteDto.getCreatedOn(),localDateTimeFormat), ZoneId.of(ZoneOffset.UTC.getId())).withZoneSameInstant(ZoneId.systemDefault()).format(dfFR)
		);

		userNoteDto.setUpdatedOnFormatted(
				ZonedDateTime.of(LocalDateTime.parse(userNoteDto.getUpdatedOn(),localDateTimeFormat), ZoneId.of(ZoneOffset.UTC.getId())).withZoneSameInstant(ZoneId.systemDefault()).format(dfFR)
		);

		return userNoteDto;
	}

	@Override
	public UserNoteDto findByNrefAndUserId(String nref, Integer userId) {
		List<Map<String, Object>> resultsMap = getListMap(MessageFormat.format(FIND_BY_NREF_AND_USER, escapeQuotes(nref), userId));
		// More than one row means several notes for the same article and user, which raises
		// ApiException; no row returns null.
		if(resultsMap.size() > 1){
			throw new ApiException("only one note by article by user can be present");
		}

		if(resultsMap.size() == 1){
			return mapToDto(resultsMap.get(0));
		}

		return null;
	}

	@Override
	public void delete(Integer id) {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		try {
			connection = getConnection();

			preparedStatement = connection.prepareStatement(DELETE_USER_NOTE);
			// setInt unboxes id, so a null id throws NullPointerException, which the SQLException
			// catch does not handle; the finally block still closes the connection.
			preparedStatement.setInt(1, id);
			preparedStatement.executeUpdate();
		} catch (SQLException e) {
			logger.error(e.getMessage());
		}finally {
			closeConnection(connection, preparedStatement);
		}
	}

	@Override
	public UserNoteDto createUserNote(UserNoteDto userNote) {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		try {
			connection = getConnection();

			preparedStatement = connection.prepareStatement(INSERT_USER_NOTE);
			preparedStatement.setInt(1, userNote.getProfileId());
			preparedStatement.setString(2, userNote.getArticleNref());
			preparedStatement.setString(3, userNote.getHtml());
			preparedStatement.setString(4, userNote.getDelta());
			preparedStatement.setString(5, userNote.getPlainText());
			preparedStatement.executeUpdate();

			// SQLite tracks last_insert_rowid() per connection, so this query must run on the same
			// connection as the insert to read the new note's id.
			preparedStatement = connection.prepareStatement("select last_insert_rowid()");
			ResultSet resultSet = preparedStatement.executeQuery();

			// The id is written into the caller's DTO, which is also the return value; if the
			// insert fails, the DTO keeps whatever id it had before.
			userNote.setId(resultSet.getInt("last_insert_rowid()"));
		} catch (SQLException e) {
			logger.error(e.getMessage());
		}finally {
			closeConnection(connection, preparedStatement);
		}
		return userNote;
	}

	@Override
	public void updateUserNote(UserNoteDto userNote) {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		try {
			connection = getConnection();

			// All content columns and profile_id are replaced from the DTO for the row that
			// matches its id; no column keeps its earlier value.
			preparedStatement = connection.prepareStatement(UPDATE_USER_NOTE);
			preparedStatement.setInt(1, userNote.getProfileId());
			preparedStatement.setString(2, userNote.getArticleNref());
			preparedStatement.setString(3, userNote.getHtml());
			preparedStatement.setString(4, userNote.getDelta());
			preparedStatement.setString(5, userNote.getPlainText());
			preparedStatement.setInt(6, userNote.getId());
			preparedStatement.executeUpdate();

		} catch (SQLException e) {
			logger.error(e.getMessage());
		}finally {
			closeConnection(connection, preparedStatement);
		}

	}

	@Override
	public List<UserNoteDto> searchUserNote(Integer userId, String query) {
		List<UserNoteDto> results = new ArrayList<>();
		// The query is full-text MATCH syntax placed in a quoted literal after escapeQuotes; when
		// nothing matches, the result is an empty list.
		List<Map<String, Object>> resultsMap = getListMap(MessageFormat.format(SEARCH_NOTES, escapeQuotes(query), userId));
		resultsMap.forEach(map -> {
			UserNoteDto userNoteDto = mapToDto(map);
			results.add(userNoteDto);
		});
		return results;
	}

	@Override
	public void deleteNotesByUser(Integer userId) {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		try {
			connection = getConnection();

			preparedStatement = connection.prepareStatement(DELETE_USER_NOTE_BY_USER);
			preparedStatement.setInt(1, userId);
			preparedStatement.executeUpdate();
		} catch (SQLException e) {
			logger.error(e.getMessage());
		}finally {
			closeConnection(connection, preparedStatement);
		}

	}

    @Override
    public void createUserNoteOrder(UserNoteOrderDto userNoteOrder, Integer userId) {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		try {
			connection = getConnection();

			preparedStatement = connection.prepareStatement(INSERT_NOTE_ORDER);
			preparedStatement.setInt(1, userId);
			// Enum values are stored as their toString text, and a null enum is stored as null;
			// mapOrderToDto reads them back through fromString.
			preparedStatement.setString(2, userNoteOrder.getOrderType() != null ? userNoteOrder.getOrderType().toString() : null);
			preparedStatement.setString(3, userNoteOrder.getOrderDirection() != null ? userNoteOrder.getOrderDirection().toString() : null);
			preparedStatement.setString(4, userNoteOrder.getOrderTarget());
			preparedStatement.executeUpdate();
		} catch (SQLException e) {
			logger.error(e.getMessage());
		}finally {
			closeConnection(connection, preparedStatement);
		}
    }

    @Override
    public void deleteNoteOrderByUser(Integer userId) {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		try {
			connection = getConnection();

			preparedStatement = connection.prepareStatement(DELETE_NOTE_ORDER_BY_USER);
			preparedStatement.setInt(1, userId);
			preparedStatement.executeUpdate();
		} catch (SQLException e) {
			logger.error(e.getMessage());
		}finally {
			closeConnection(connection, preparedStatement);
		}
	}

	@Override
	public void resetNotesOrdering(Integer userId) {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		try {
			connection = getConnection();

			// The reset covers every note of the profile, after which updateNotesOrdering can move
			// single notes by id.
			preparedStatement = connection.prepareStatement(RESET_NOTE_ORDER_INDEXES);
			preparedStatement.setInt(1, userId);
			preparedStatement.executeUpdate();
		} catch (SQLException e) {
			logger.error(e.getMessage());
		}finally {
			closeConnection(connection, preparedStatement);
		}
	}

	@Override
	public void updateNotesOrdering(Integer id, Integer orderIndex) {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		try {
			connection = getConnection();

			// The row is chosen by note id alone, with no profile condition, so the id by itself
			// decides which note changes.
			preparedStatement = connection.prepareStatement(UPDATE_NOTE_ORDER_INDEX);
			preparedStatement.setInt(1, orderIndex);
			preparedStatement.setInt(2, id);
			preparedStatement.executeUpdate();
		} catch (SQLException e) {
			logger.error(e.getMessage());
		}finally {
			closeConnection(connection, preparedStatement);
		}
	}

	@Override
	public UserNoteOrderDto findUserNoteOrder(Integer userId) {
		List<Map<String, Object>> resultsMap = getListMap(MessageFormat.format(FIND_NOTE_ORDER_BY_USER, userId));
		// More than one ordering row for the user raises ApiException; no row returns null.
		if(resultsMap.size() > 1){
			throw new ApiException("only one note order per user can be present");
		}

		if(resultsMap.size() == 1){
			return mapOrderToDto(resultsMap.get(0));
		}

		return null;
	}

	private UserNoteOrderDto mapOrderToDto(Map<String, Object> map) {
		UserNoteOrderDto userNoteOrderDto = new UserNoteOrderDto();
		userNoteOrderDto.setId((Integer) map.get("id"));
		// Null columns are skipped, which leaves those DTO fields unset and never passes null to
		// fromString.
		if(map.get("order_type") != null){
			userNoteOrderDto.setOrderType(OrderType.fromString((String) map.get("order_type")));
		}

		if(map.get("order_direction") != null){
			userNoteOrderDto.setOrderDirection(OrderDirection.fromString((String) map.get("order_direction")));
		}

		if(map.get("order_target") != null){
			userNoteOrderDto.setOrderTarget((String) map.get("order_target"));
		}
		return userNoteOrderDto;
	}

	// doubles single quotes so the value stays inside its SQL string literal
	private static String escapeQuotes(String value) {
		// For example, it's becomes it''s; null stays null, and MessageFormat then prints it as
		// the word null.
		return value != null ? value.replace("'", "''") : null;
	}

}

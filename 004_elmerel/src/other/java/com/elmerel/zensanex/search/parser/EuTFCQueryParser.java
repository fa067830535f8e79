package com.elmerel.zensanex.search.parser;

import com.elmerel.search2.core.QueryDescription;
import com.elmerel.search2.core.QueryDescriptor;
import com.elmerel.search2.lucene.core.SearchConfigurator;
import com.elmerel.search2.lucene.core.analysis.AnalysisUtilities;
import com.elmerel.search2.lucene.core.parser.BaseQueryParser;
import com.elmerel.search2.lucene.core.parser.SearchableField;
import com.elmerel.zensanex.search.Constants;
import com.elmerel.zensanex.search.EuTFCQueryDescription;
import com.elmerel.zensanex.search.EuTFCQueryDescriptionImpl;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;

import org.apache.log4j.Category;
import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.index.Term;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.FuzzyQuery;
import org.apache.lucene.search.PhraseQuery;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.RangeQuery;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.search.WildcardQuery;

/**
 * Title:        EuTFCQueryParser
 * <p>Description: Translates user input into an actual Lucene query</p>
 */
public class EuTFCQueryParser extends BaseQueryParser {

	protected static final String _PHRASE_DELIMITER = "\"";
	protected static final String _EXPRESSION_DELIMITER_LEFT = "(";
	protected static final String _EXPRESSION_DELIMITER_RIGHT = ")";
	protected static final String _STRUCTURE_DELIMITERS = _PHRASE_DELIMITER
			+ _EXPRESSION_DELIMITER_LEFT + _EXPRESSION_DELIMITER_RIGHT;

	protected static final String _WHITESPACE_DELIMITERS = "\r\n\t ";
	protected static final String _DELIMITERS = _WHITESPACE_DELIMITERS
			+ _STRUCTURE_DELIMITERS;

	protected static final String _AND_BOOLEAN_TOKEN = "ET";
	protected static final String _NOT_BOOLEAN_TOKEN = "SAUF";
	protected static final String _OR_BOOLEAN_TOKEN = "OU";
	protected static final String _DISTANCE_TOKEN = "P/";

	protected static final String _REQUIRED_MODIFIER = "+";
	protected static final String _PROHIBITED_MODIFIER = "-";

	private static final Category _LOG = Category
			.getInstance(EuTFCQueryParser.class);
	private DecimalFormat _formatter = null;

	private SearchConfigurator _config;

	/**
	 * @param configurator search configuration information
	 * @param analyzer the text analyzer used to build the index and used by the
	 * 	query parser.
	 */
	public EuTFCQueryParser(SearchConfigurator configurator, Analyzer analyzer) {
		super(null, analyzer);
		setConfigurator(configurator);
		// Two-digit pattern used to pad month numbers for range terms.
		_formatter = new DecimalFormat("00");
	}

	/**
	 * Set searchfield configuration.
	 *
	 * @param configurator new configurator for this query parser
	 */
	public void setConfigurator(SearchConfigurator configurator) {
		_config = configurator;
	}

	/**
	 * Returns the configurator for this query parser.
	 *
	 * @return the SearchConfigurator set for this query parser
	 */
	public SearchConfigurator getConfigurator() {
		return _config;
	}

	/**
	 * Returns true if the QueryDescriptor given contains boolean
	 * operand(s).
	 *
	 * @param qd the QueryDescriptor to examine
	 * @return true if the QueryDescriptor given contains boolean
	 * 	operand(s)
	 */
	public boolean accept(QueryDescriptor qd) {
		// Any descriptor that is not an EuTFCQueryDescription is not accepted.
		return qd instanceof EuTFCQueryDescription
				&& isBooleanQuery((EuTFCQueryDescription) qd);
	}

	/**
	 * Returns true if the SimpleQuery given contains boolean operand(s).
	 *
	 * @param qd the SimpleQuery to examine
	 * @return true if the SimpleQuery given contains boolean operand(s)
	 */
	public static boolean isBooleanQuery(EuTFCQueryDescription qd) {
		boolean isBoolean = false;
		StringTokenizer st = new StringTokenizer(qd.getQuery(), _DELIMITERS,
				true);

		String token = null;
		while (!isBoolean && st.hasMoreTokens()) {
			token = st.nextToken();
			// A phrase quote or any token starting with "+" or "-", including hyphenated words,
			// counts as boolean syntax as much as ET, OU or SAUF do.
			isBoolean = token.startsWith(_PROHIBITED_MODIFIER)
				|| token.startsWith(_REQUIRED_MODIFIER)
				|| token.equalsIgnoreCase(_NOT_BOOLEAN_TOKEN)
				|| token.equalsIgnoreCase(_OR_BOOLEAN_TOKEN)
				|| token.equalsIgnoreCase(_AND_BOOLEAN_TOKEN)
				|| token.equals(_PHRASE_DELIMITER);
		}

		return isBoolean;
	}

	/**
	 * @see QueryParser#parse
	 */
	public Query parse(QueryDescription qd) throws IOException {
		EuTFCQueryDescription eqd = (EuTFCQueryDescription) qd;

		if (_LOG.isDebugEnabled()) {
			_LOG.debug("building query for: " + qd);
		}

		BooleanQuery root = new BooleanQuery();
		parseQuery(eqd, root);
		EuQueryParser.matchAllInOrNot(root);
		// An input that yields no clauses gives null, and the location and date filters below then
		// add nothing, so a filter-only search returns null.
		root = (root.getClauses().length > 0)? root : null;
		if (root != null) {
			// The parsed clauses stay one required clause, so the filters below cannot make them
			// optional.
			BooleanQuery filtered = new BooleanQuery();
			filtered.add(root, true, false);
			root = filtered;
		}

		filterByLocationId(eqd, root);
		filterByDateRange(eqd, root);

		if (_LOG.isDebugEnabled()) {
			_LOG.debug("built query: " + root);
		}
		return root;
	}

	/**
	 * Applies a filter to the query based on the location ID.
	 *
	 * @param	qd
	 * @param	parent
	 */
	protected void filterByLocationId(EuTFCQueryDescription qd, BooleanQuery parent) {
		int locationId = qd.getLocationId();
		if (locationId != -1) {
			TermQuery q = new TermQuery(
					new Term(
						Constants.TC_LOCATION_ID_FIELD_NAME,
						new Integer(locationId).toString()));
			if (parent != null) {
				// The location filter is added as required, so it narrows every result; with a
				// null root there is nothing to attach it to.
				parent.add(q, true, false);
			}
		}
	}

	/**
	 * Applies a filter to the query based on the date range.
	 *
	 * @param	qd
	 * @param	parent
	 */
	protected void filterByDateRange(EuTFCQueryDescription qd, BooleanQuery parent) {
		String year = new DecimalFormat("0000").format(qd.getYear());
		int month = qd.getMonth();
		// The month is zero-padded to two digits, e.g. 3 gives "03", so text range comparison
		// against "01".."12" follows numeric order; without padding, "3" would sort after "12".
		String paddedMonth = _formatter.format(month);

		// Year -1 means no year filter. Start years are matched against "0000".."year" and end
		// years against "year".."5000", so a date span covering the year matches. The comparison
		// is by term text, so the year is padded to the four digits the years are indexed with.
		if (parent != null && qd.getYear() != -1) {
			Term yearLowerTerm = new Term(Constants.TC_STARTYEAR_FIELD_NAME, "0000");
			Term yearUpperTerm = new Term(Constants.TC_STARTYEAR_FIELD_NAME, year);
			RangeQuery rangeQuery = new RangeQuery(yearLowerTerm, yearUpperTerm, true);
			parent.add(rangeQuery, true, false);

			yearLowerTerm = new Term(Constants.TC_ENDYEAR_FIELD_NAME, year);
			yearUpperTerm = new Term(Constants.TC_ENDYEAR_FIELD_NAME, "5000");
			rangeQuery = new RangeQuery(yearLowerTerm, yearUpperTerm, true);
			parent.add(rangeQuery, true, false);
		}

		// An item matches when its start month is at or before the month and its end month at or
		// after it; with a year, a start in an earlier year or an end in a later one also matches.
		if (parent != null && month != -1) {
			Term monthLowerTerm = new Term(Constants.TC_STARTMONTH_FIELD_NAME, "01");
			Term monthUpperTerm = new Term(Constants.TC_STARTMONTH_FIELD_NAME, paddedMonth);
			BooleanQuery monthQuery = new BooleanQuery();
			monthQuery.add(new RangeQuery(monthLowerTerm, monthUpperTerm, true), false, false);
			if (qd.getYear() != -1) {
				monthQuery.add(new RangeQuery(null, new Term(Constants.TC_STARTYEAR_FIELD_NAME, year), false), false, false);
			}
			parent.add(monthQuery, true, false);

			monthLowerTerm = new Term(Constants.TC_ENDMONTH_FIELD_NAME, paddedMonth);
			monthUpperTerm = new Term(Constants.TC_ENDMONTH_FIELD_NAME, "12");
			monthQuery = new BooleanQuery();
			monthQuery.add(new RangeQuery(monthLowerTerm, monthUpperTerm, true), false, false);
			if (qd.getYear() != -1) {
				monthQuery.add(new RangeQuery(new Term(Constants.TC_ENDYEAR_FIELD_NAME, year), null, false), false, false);
			}
			parent.add(monthQuery, true, false);
		}
	}

	/**
	 * Iterates through the query.  Adds clauses to the parent.
	 *
	 * @param qd the QueryDescription containing the query to process
	 * @param parent the BooleanQuery that will be constructed
	 * @throws IOException if there is a lower-level IO error
	 */
	protected void parseQuery(EuTFCQueryDescription qd, BooleanQuery parent)
			throws IOException {
		StringTokenizer st = new StringTokenizer(qd.getQuery(), _DELIMITERS,
				true);

		String token = null;
		BooleanQuery subquery = null;
		boolean required = qd.isImplicitAnd();
		boolean prohibited = false;

		while (st.hasMoreTokens()) {
			token = st.nextToken();

			// The tokenizer returns delimiters too, so each whitespace character arrives as its
			// own one-character token.
			if (_WHITESPACE_DELIMITERS.indexOf(token) != -1) {
				//ignore all spaces
				;

			} else if (token.equalsIgnoreCase(_PHRASE_DELIMITER)) { //process phrases
				handlePhrase(
						st,
						qd,
						(subquery == null) ? parent : subquery,
						required,
						prohibited);
				// After any clause is added, the flags go back to the query default so a modifier
				// applies only to the one following term, phrase or group.
				subquery = null;
				required = qd.isImplicitAnd();
				prohibited = false;

			} else if (token.equals(_EXPRESSION_DELIMITER_LEFT)) { //process subexpressions
				handleExpression(
						st,
						qd,
						(subquery == null) ? parent : subquery,
						required,
						prohibited);
				subquery = null;
				required = qd.isImplicitAnd();
				prohibited = false;

			} else if (token.equalsIgnoreCase(_NOT_BOOLEAN_TOKEN)) { //create a NOT subquery
				// Under implicit AND, a SAUF that follows OU (required already false) opens a
				// fresh optional subquery, so the next term is added inside it as prohibited and
				// "a OU SAUF b" becomes an optional group rather than a bare exclusion at the top
				// level.
				if (qd.isImplicitAnd() && !required) {
					if (_LOG.isDebugEnabled()) {
						_LOG.debug("building OR NOT subquery");
					}
					subquery = new BooleanQuery();
					parent.add(subquery, false, false);
				}
				required = false;
				prohibited = true;

			} else if (token.equalsIgnoreCase(_OR_BOOLEAN_TOKEN)) { //OR only if implicitAND true
				// OU only changes anything when the default is AND, and ET only when the default
				// is OR; the other pairing is already the default and the token is skipped.
				if (qd.isImplicitAnd()) {
					required = false;
					prohibited = false;
					// Operators are written between terms, so the clause already added for the
					// left-hand term is retargeted here, and the flags set above apply to the
					// right-hand term.
					adjustPreviousClause(parent, required);
				}

			} else if (token.equalsIgnoreCase(_AND_BOOLEAN_TOKEN)) { //AND only if implicitOR true
				if (!qd.isImplicitAnd()) {
					required = true;
					prohibited = false;
					adjustPreviousClause(parent, required);
				}

			} else if (token.equals(_DISTANCE_TOKEN)) { //P/
				required = true;
				prohibited = false;
				adjustPreviousClause(parent, required);

			} else { //process single query terms
				if (token.startsWith(_REQUIRED_MODIFIER)) {
					required = true;
					prohibited = false;
					token = token.substring(1, token.length());

				} else if (token.startsWith(_PROHIBITED_MODIFIER)) {
					// Same OR-NOT grouping as for SAUF: a leading "-" after OU under implicit AND
					// puts the stripped term in its own optional subquery.
					if (qd.isImplicitAnd() && !required) {
						if (_LOG.isDebugEnabled()) {
							_LOG.debug("building OR NOT subquery");
						}
						subquery = new BooleanQuery();
						parent.add(subquery, false, false);
					}
					required = false;
					prohibited = true;
					token = token.substring(1, token.length());
				}

				// A bare "+" or "-" leaves an empty token; nothing is added then, and the pending
				// flags carry over to the next token.
				if (token.length() > 0) {
					handleTerm(
						token,
						qd,
						(subquery == null) ? parent : subquery,
						required,
						prohibited);
					subquery = null;
					required = qd.isImplicitAnd();
					prohibited = false;
				}
			}
		}
	}

	/**
	 * Builds a Query for a single query term and appends it to the BooleanQuery
	 * given.
	 *
	 * @param	token	The token to process
	 * @param	qd	The top-level description of the overall query (needed to get field information out of)
	 * @param	parent	The BooleanQuery to append the term query to
	 * @param	required	True if this query should be required to match.
	 * @param	prohibited	True if this query should be required NOT to match.
	 * @throws IOException if there is a lower-level I/O error
	 * 
	 */
	protected void handleTerm(
			String token,
			EuTFCQueryDescription qd,
			BooleanQuery parent,
			boolean required,
			boolean prohibited)
			throws IOException {

		Query subquery = null;

		// Each term gets a fresh description that keeps library, date, location and fuzzy
		// settings, and the bare token text as its query.
		subquery = buildQuery(
				new EuTFCQueryDescriptionImpl(
				token, qd.getLibrary(), qd.getYear(), qd.getMonth(), qd.getLocationId(), qd.isFuzzyQuery()));

		if (subquery != null) {
			parent.add(subquery, required, prohibited);
		}

		if (_LOG.isDebugEnabled()) {
			_LOG.debug("building subquery: " + token);
			_LOG.debug("subquery required: " + required);
			_LOG.debug("subquery prohibited: " + prohibited);
		}
	}

	/**
	 * Builds a Query for a phrase and appends it to the BooleanQuery
	 * given.
	 *
	 * @param	st	The StringTokenizer to process
	 * @param	qd	The top-level description of the overall query (needed to get field information out of)
	 * @param	parent	The BooleanQuery to append the term query to
	 * @param	required	True if this query should be required to match.
	 * @param	prohibited	True if this query should be required NOT to match.
	 * @throws IOException if there is a lower-level I/O error
	 */
	protected void handlePhrase(
			StringTokenizer st,
			EuTFCQueryDescription qd,
			BooleanQuery parent,
			boolean required,
			boolean prohibited)
			throws IOException {

		boolean balanced = false;
		// The opening quote was already consumed by the caller, so it is put back here; tokens up
		// to and including the closing quote are appended verbatim, whitespace included.
		String phrase = _PHRASE_DELIMITER;

		while (!balanced && st.hasMoreTokens()) {
			String token = st.nextToken();

			if (token.equals(_PHRASE_DELIMITER)) {
				balanced = true;
			}

			phrase += token;
		}

		// An unclosed phrase is closed here so that buildQuery, which strips the first and last
		// character, does not cut off the final real character.
		if (!balanced) {
			phrase += _PHRASE_DELIMITER;
		}

		EuTFCQueryDescription phraseQd = new EuTFCQueryDescriptionImpl(qd);
		phraseQd.setQuery(phrase);

		if (_LOG.isDebugEnabled()) {
			_LOG.debug("building phrase subquery for: " + phraseQd);
		}

		Query subquery = buildQuery(phraseQd);

		if (_LOG.isDebugEnabled()) {
			_LOG.debug("built phrase subquery: " + subquery);
		}

		if (subquery != null) {
			parent.add(subquery, required, prohibited);
		}
	}

	/**
	 * Builds a Query for an expression (or sub-expression) and appends it to the BooleanQuery
	 * given.
	 *
	 * @param	st	The StringTokenizer to process
	 * @param	qd	The top-level description of the overall query (needed to get field information out of)
	 * @param	parent	The BooleanQuery to append the term query to
	 * @param	required	True if this query should be required to match.
	 * @param	prohibited	True if this query should be required NOT to match.
	 */
	protected void handleExpression(
			StringTokenizer st,
			EuTFCQueryDescription qd,
			BooleanQuery parent,
			boolean required,
			boolean prohibited) throws IOException {

		// Starts at 1 for the "(" already consumed. Nested parentheses are kept in the text and
		// only the matching ")" is dropped, e.g. "a (b c))" yields "a (b c)". An unbalanced group
		// takes the rest of the input.
		int balance = 1;
		String subexpression = "";

		while (balance > 0 && st.hasMoreTokens()) {
			String token = st.nextToken();

			if (token.equals(_EXPRESSION_DELIMITER_RIGHT)) {
				--balance;
				if (balance > 0) {
					subexpression += token;
				}

			} else if (token.equals(_EXPRESSION_DELIMITER_LEFT)) {
				++balance;
				subexpression += token;

			} else {
				subexpression += token;
			}
		}

		BooleanQuery subquery = new BooleanQuery();
		// The group is attached before it is filled, so it sits at the current position in the
		// parent's clause order, which adjustPreviousClause relies on.
		parent.add(subquery, required, prohibited);

		if (_LOG.isDebugEnabled()) {
			_LOG.debug("handling subexpression: " + subexpression);
			_LOG.debug("subexpression required: " + required);
			_LOG.debug("subexpression prohibited: " + prohibited);
		}

		parseQuery(
				new EuTFCQueryDescriptionImpl(
					subexpression, qd.getLibrary(), qd.getYear(), qd.getMonth(), qd.getLocationId(), qd.isFuzzyQuery()),
				subquery);
	}

	/**
	 * Adjusts the previous clause of the parent clause given.  This is
	 * called if the previous clause needs to be changed as a result of a
	 * boolean operand.  The field and text (target query) of the clause
	 * referenced, whose type was changed, will look to that of the prev-
	 * ious clause, since the prior subquery was built correctly, but the
	 * boolean operand changed the required and/or prohibited info.
	 *
	 * @param parent the parent clause
	 * @param and true if the previous clause should be required
	 */
	protected void adjustPreviousClause(BooleanQuery parent, boolean and) {
		BooleanClause[] clauses = parent.getClauses();
		int index = clauses.length - 1;

		if (index >= 0) {
			if (and) {
				// A prohibited clause is left untouched by ET or P/, because marking it required
				// as well would set both flags on one clause.
				if (!clauses[index].prohibited) {
					clauses[index].required = true;
				}
			} else { //or
				// A prohibited clause turned optional by OU is wrapped as a nested BooleanQuery
				// holding the original query as prohibited, so the outer clause can be optional
				// while the inner one still excludes; simply clearing the prohibited flag would
				// turn the NOT into a plain OR term.
				if (clauses[index].prohibited) {
					//if its a NOT that has now become an OR
					//enclose it in a boolean query to avoid confusion
					//of the --not vs. the --or
					BooleanQuery subquery = new BooleanQuery();
					subquery.add(clauses[index].query, false, true);
					clauses[index].query = subquery;
					clauses[index].prohibited = false;
				} else {
					clauses[index].required = false;
				}
			}

			if (_LOG.isDebugEnabled()) {
				_LOG.debug("adjusted previous clause");
				_LOG.debug("previous clause required: " + clauses[index].required);
				_LOG.debug("previous clause prohibited: " + clauses[index].prohibited);

				if (clauses[index].query instanceof BooleanQuery) {
					BooleanClause subclause =
						((BooleanQuery) clauses[index].query).getClauses()[0];

					_LOG.debug("previous clause's subclause");
					_LOG.debug("subclause required: " + subclause.required);
					_LOG.debug("subclause prohibited: " + subclause.prohibited);
				}
			}
		}
	}

	/**
	 * Builds a Query for the current QueryDescription.  An OR query across
	 * all the searchable fields of the library is built.
	 *
	 * @param qd the QueryDescription to query
	 * @return the Query built, or null if no field produced a query
	 */
	protected Query buildQuery(EuTFCQueryDescription qd)
			throws IOException {

		boolean required = false;
		boolean prohibited = false;
		BooleanQuery root = new BooleanQuery();
		Query q = null;

		Set fieldset = getSearchableFields(qd.getLibrary());

		// Every field produces an optional clause, so a term matches if it is found in any
		// searchable field.
		if (fieldset.size() > 0) {
			Iterator fields = fieldset.iterator();
			while (fields.hasNext()) {
				SearchableField field = (SearchableField) fields.next();
				if (_LOG.isDebugEnabled()) {
					_LOG.debug("building query for field: " + field.name);
				}
				q = buildQuery(qd, field);
				if (q != null) {
					root.add(q, required, prohibited);
				}
			}
		} else {
			_LOG.warn("no searchable fields registered for library: " + qd.getLibrary());
		}

		// Null when no field produced terms, for example when the analyzer drops every word, and
		// callers then skip the clause.
		root = (root.getClauses().length > 0)? root : null;
		return root;
	}

	/**
	 * Builds a Query for the current QueryDescription on a single field.
	 * Fuzzy queries become a BooleanQuery of FuzzyQuery terms, single terms
	 * a TermQuery or WildcardQuery, and several terms a PhraseQuery.
	 *
	 * @param	qd the QueryDescription to query
	 * @param	field the field in the query
	 * @return	the Query built
	 */
	protected Query buildQuery(QueryDescription qd, SearchableField field)
		throws IOException {

		Query result = null;
		Term[] terms = null;
		String query = qd.getQuery();

		if (query.startsWith(_PHRASE_DELIMITER)) {
			// Strips the first and last character and assumes both are quotes, as handlePhrase
			// guarantees.
			query = query.substring(1, query.length() - 1);
		}

		terms =
			AnalysisUtilities.getQueryTermsForField(query,
					field.name, getAnalyzer());

		if (_LOG.isDebugEnabled()) {
			_LOG.debug("query term count: " + terms.length);
		}

		// In fuzzy mode every analyzed term is required and fuzzy, and the phrase order and slop
		// are not applied.
		if (qd.isFuzzyQuery() && terms.length > 0) {

			result = new BooleanQuery();
			for (int tj = 0; tj < terms.length; tj++) {
				FuzzyQuery fuzzQ = new FuzzyQuery(terms[tj]);
				((BooleanQuery) result).add(fuzzQ, true, false);

				if (_LOG.isDebugEnabled()) {
					_LOG.debug("query term: " + terms[tj]);
				}
			}

		} else if (terms.length == 1) {
			String term_str = terms[0].text();
			// Wildcard detection only works for "*" or "?" that the analyzer keeps in the term
			// text.
			if (term_str.indexOf("*") > -1 || term_str.indexOf("?") > -1) {
				result = new WildcardQuery(terms[0]);
			} else {
				result = new TermQuery(terms[0]);
			}
			if (_LOG.isDebugEnabled()) {
				_LOG.debug("query term: " + terms[0]);
			}

		} else if (terms.length > 1) {
			result = new PhraseQuery();
			((PhraseQuery) result).setSlop(field.slop);

			for (int tj = 0; tj < terms.length; tj++) {
				((PhraseQuery) result).add(terms[tj]);

				if (_LOG.isDebugEnabled()) {
					_LOG.debug("query term: " + terms[tj]);
				}
			}
		}

		if (result != null) {
			result.setBoost(field.boost);
		}

		return result;
	}

	/**
	*
	* @param library the name of the library of interest
	* @return a registered list of SearchableField objects
	*/
	protected Set getSearchableFields(String library) {
		return getConfigurator().getSearchableFields(library);
	}
}

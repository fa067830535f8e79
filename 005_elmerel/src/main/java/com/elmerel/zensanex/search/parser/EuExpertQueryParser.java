package com.elmerel.zensanex.search.parser;

import com.elmerel.search2.core.QueryDescription;
import com.elmerel.search2.core.QueryDescriptor;
import com.elmerel.search2.lucene.core.SearchConfigurator;
import com.elmerel.search2.lucene.core.analysis.AnalysisUtilities;
import com.elmerel.search2.lucene.core.parser.BaseQueryParser;
import com.elmerel.search2.lucene.core.parser.SearchableField;
import com.elmerel.zensanex.search.Constants;
import com.elmerel.zensanex.search.EuExpertQueryDescription;
import com.elmerel.zensanex.search.EuExpertQueryDescriptionImpl;

import java.io.IOException;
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
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.search.WildcardQuery;

/**
 * <p>Search query parser which understands boolean
 * expressions, proximity tokens and bracketed expressions.
 * </p>
 *
 */
public class EuExpertQueryParser extends BaseQueryParser {

	// query language syntax elements
	protected final static String _PHRASE_DELIMITER = "\"";
	protected final static String _EXPRESSION_DELIMITER_LEFT = "(";
	protected final static String _EXPRESSION_DELIMITER_RIGHT = ")";
	protected final static String _STRUCTURE_DELIMITERS = _PHRASE_DELIMITER
			+ _EXPRESSION_DELIMITER_LEFT + _EXPRESSION_DELIMITER_RIGHT;
	protected final static String _WHITESPACE_DELIMITERS = "\r\n\t ";
	protected final static String _DELIMITERS = _WHITESPACE_DELIMITERS
			+ _STRUCTURE_DELIMITERS;
	protected final static String _AND_BOOLEAN_TOKEN = "ET";
	protected final static String _NOT_BOOLEAN_TOKEN = "SAUF";
	protected final static String _OR_BOOLEAN_TOKEN = "OU";
	protected final static String _DISTANCE_TOKEN = "P/";
	protected final static String _REQUIRED_MODIFIER = "+";
	protected final static String _PROHIBITED_MODIFIER = "-";

	private final static Category _LOG =
			Category.getInstance(EuExpertQueryParser.class);

	// the configurator used to build this instance
	private SearchConfigurator _config;

	/**
	 * Constructs an EuExpertQueryParser without a default field name,
	 * using the given configurator and analyzer.
	 * 
	 * @param config the configurator
	 * @param analyzer the default analyzer
	 */
	public EuExpertQueryParser(SearchConfigurator config, Analyzer analyzer) {
		// No default field is given. Fields come from the configurator for each library instead.
		super(null, analyzer);
		setConfigurator(config);
	}
	
	/**
	 * Sets the configurator for this.
	 * 
	 * @param config the configurator
	 */
	public void setConfigurator(SearchConfigurator config) {
		_config = config;
	}

	/**
	 * Returns the configurator for this.
	 * 
	 * @return the configurator
	 */
	public SearchConfigurator getConfigurator() { return _config; }

	/**
	 * Returns a value indicating whether this parser can build the query
	 * for the supplied <code>QueryDescriptor</code>.
	 * 
	 * @param cid the query params to check for consideration
	 * @return whether to use this parser
	 */
	public boolean accept(QueryDescriptor cid) {
		return cid instanceof EuExpertQueryDescription &&
				isBooleanQuery((EuExpertQueryDescription) cid);
	}

	/**
	 * Returns whether the query contains boolean operators, modifiers
	 * or phrase delimiters.
	 * 
	 * @param qd the query properties
	 * @return whether the query uses boolean syntax
	 */
	public static boolean isBooleanQuery(EuExpertQueryDescription qd) {
		boolean isBoolean = false;
		StringTokenizer tokenizer =
				new StringTokenizer(qd.getQuery(), _DELIMITERS, true);

		// Stops at the first match. A parenthesis alone does not make a query boolean, but a bare
		// quote token does.
		while (!isBoolean && tokenizer.hasMoreTokens()) {
			String token = tokenizer.nextToken();
			isBoolean = token.startsWith(_PROHIBITED_MODIFIER) ||
					token.startsWith(_REQUIRED_MODIFIER) ||
					token.equalsIgnoreCase(_NOT_BOOLEAN_TOKEN) ||
					token.equalsIgnoreCase(_OR_BOOLEAN_TOKEN) ||
					token.equalsIgnoreCase(_AND_BOOLEAN_TOKEN) ||
					token.equalsIgnoreCase(_PHRASE_DELIMITER);
		}

		return isBoolean;
	}

	/**
	 * Builds a boolean grammar query for the supplied {@link QueryDescription} object.
	 * 
	 * This query might be either a single term query, boolean expression or 
	 * combination of both (with parentheses serving as grouping syntax).
	 * 
	 * @param qd the query properties
	 * @return the query object
	 */
	public Query parse(QueryDescription qd) throws IOException {
		EuExpertQueryDescription eqd = (EuExpertQueryDescription) qd;

		if (_LOG.isDebugEnabled()) {
			_LOG.debug("building query for: " + qd);
		}

		// if the boolean query result is empty, the parse returns null
		BooleanQuery root = new BooleanQuery();
		parseQuery(eqd, root);
		EuQueryParser.matchAllInOrNot(root);
		// A query that produced no clauses yields null rather than an empty BooleanQuery.
		root = root.getClauses().length > 0 ? root : null;

		if (root != null) {
			// The parsed clauses are kept together as one MUST clause, so the filters below
			// cannot make them optional.
			BooleanQuery filtered = new BooleanQuery();
			filtered.add(root, BooleanClause.Occur.MUST);
			root = filtered;
			filterCategoryId(eqd, root);
			filterResourceType(eqd, root);
		}

		// return the final clause
		if ( _LOG.isDebugEnabled()) {
			_LOG.debug("built query: " + root);
		}
		return root;
	}

	/** Adds a boolean term filter query that restricts this search to
	 * only documents within the specified category.
	 * 
	 * @param qd the query properties
	 * @param parent the parent query
	 */
	protected void filterCategoryId(EuExpertQueryDescription qd,
			BooleanQuery parent) {
		String categoryId = qd.getCategoryId();
		
		// "all" disables the category filter. Any other value adds a MUST term, so only that
		// category matches.
		if( !categoryId.equals("all") ) {
			TermQuery q = new TermQuery(
					new Term(Constants.CATEGORY_ID_FIELD_NAME, qd.getCategoryId()));
			parent.add(q, BooleanClause.Occur.MUST);
		}
	}

	/** Adds a boolean term filter query that restricts this search to
	 * only documents with the specified resource type.
	 * 
	 * @param qd the query properties
	 * @param parent the parent query
	 */
	protected void filterResourceType(EuExpertQueryDescription qd,
			BooleanQuery parent) {
		String resourceType = qd.getResourceType();
		
		// "all" disables the resource type filter in the same way.
		if( !resourceType.equals("all") ) {
			TermQuery q = new TermQuery(
					new Term(Constants.RESOURCE_TYPE_FIELD_NAME, qd.getResourceType()));
			parent.add(q, BooleanClause.Occur.MUST);
		}
	}

	
	/**
	 * Parses the query and adds <tt>Query</tt>s to the parent
	 * for each clause.
	 * 
	 * @param qd the query properties
	 * @param parent the parent query
	 */
	protected void parseQuery(EuExpertQueryDescription qd,
			BooleanQuery parent) throws IOException {

		StringTokenizer tokenizer =
				new StringTokenizer(qd.getQuery(), _DELIMITERS, true);

		BooleanQuery subquery = null;
		// Clauses default to MUST under implicit AND and to SHOULD otherwise. ET, OU, SAUF and the
		// + and - modifiers change this only for the next clause.
		boolean required = qd.isImplicitAnd();
		boolean prohibited = false;

		while (tokenizer.hasMoreTokens()) {

			String token = tokenizer.nextToken();

			// ignore white space
			if (_WHITESPACE_DELIMITERS.indexOf(token) != -1) continue;

			// handle quoted phrases
			else if (token.equals(_PHRASE_DELIMITER)) {

				// The clause goes into the OR NOT wrapper if a SAUF or "-" just opened one,
				// otherwise into parent. The wrapper is dropped afterwards so later clauses go to
				// parent again.
				handlePhrase(tokenizer, qd, (subquery = subquery == null ? parent : subquery),
						required, prohibited);

				// reset the modifier status after the clause has been assigned
				subquery = null;
				required = qd.isImplicitAnd();
				prohibited = false;
				continue;
			}

			// handle boolean expressions
			else if (token.equals(_EXPRESSION_DELIMITER_LEFT)) {

				handleExpression(tokenizer, qd, (subquery = subquery == null ? parent : subquery),
						required, prohibited);

				// reset the modifier status after the clause has been assigned
				subquery = null;
				required = qd.isImplicitAnd();
				prohibited = false;
				continue;
			}

			// handle not tokens
			else if (token.equalsIgnoreCase(_NOT_BOOLEAN_TOKEN)) {

				// for the implicit AND case, support the OR NOT case
				if (qd.isImplicitAnd() && !required) {

					if (_LOG.isDebugEnabled()) _LOG.debug("building OR NOT subquery");
					subquery = new BooleanQuery();
					parent.add(subquery, BooleanClause.Occur.SHOULD);
				}

				required = false;
				prohibited = true;
				continue;
			}

			// handle OR tokens
			else if (token.equalsIgnoreCase(_OR_BOOLEAN_TOKEN)) {

				// adjust the previous clause per boolean rule
				if (qd.isImplicitAnd()) {
					// OU only has an effect under implicit AND. It makes both the previous clause
					// and the next clause optional.
					required = false;
					prohibited = false;
					adjustPreviousClause(parent, required);
				}
				continue;
			}

			// handle AND tokens
			else if (token.equalsIgnoreCase(_AND_BOOLEAN_TOKEN)) {

				// adjust the previous clause per boolean rule
				if (!qd.isImplicitAnd()) {
					required = true;
					prohibited = false;
					adjustPreviousClause(parent, required);
				}
				continue;
			}

			// handle distance tokens
			else if (token.equals(_DISTANCE_TOKEN)) {

				// The distance token acts like ET here. The phrase slop comes from the field's
				// slop, not from the token.
				required = true;
				prohibited = false;
				adjustPreviousClause(parent, required);
				continue;
			}
		
			// handle required tokens
			else if (token.startsWith(_REQUIRED_MODIFIER)) {

				required = true;
				prohibited = false;
				// A lone "+" leaves an empty token, so no term is added. The required flag then
				// carries over to the next token, so "+ foo" behaves like "+foo".
				token = token.substring(1, token.length());
			}

			// handle prohibited tokens
			else if (token.startsWith(_PROHIBITED_MODIFIER)) {

				// for the implicit AND case, support the OR NOT case
				if (qd.isImplicitAnd() && !required) {

					if (_LOG.isDebugEnabled()) _LOG.debug("building OR NOT subquery");
					subquery = new BooleanQuery();
					parent.add(subquery, BooleanClause.Occur.SHOULD);
				}

				required = false;
				prohibited = true;
				// A lone "-" likewise carries the prohibited flag over to the next token.
				token = token.substring(1, token.length());
			}

			// default behavior is to handle the term
			if (token.length() > 0) {

				handleTerm(token, qd, (subquery = subquery == null ? parent : subquery),
						required, prohibited);

				// reset the modifier status after the clause has been assigned
				subquery = null;
				// Modifiers apply to one clause only, so they are reset once a clause has been
				// added.
				required = qd.isImplicitAnd();
				prohibited = false;
			}
		}
	}

	/**
	 * Adds the term to the parent as a <tt>Query</tt>s.
	 * 
	 * @param term the term to handle
	 * @param qd the query properties
	 * @param parent the parent query
	 * @param required is the subquery required?
	 * @param prohibited is the subquery prohibited?
	 */
	protected void handleTerm(String term, EuExpertQueryDescription qd,
			BooleanQuery parent, boolean required, boolean prohibited)
			throws IOException {

		Query subquery = null;

		// special handling for an "any field" search
		if( qd.getSearchTarget().equals("all") ) {
			subquery = 
					buildQuery(
							new EuExpertQueryDescriptionImpl(
									term,
									qd.getLibrary(),
									qd.getCategoryId(),
									qd.getResourceType(),
									qd.getSearchTarget(),
									qd.isFuzzyQuery()));
		}
		else {
			subquery =
					buildQuery(
							new EuExpertQueryDescriptionImpl(
									term,
									qd.getLibrary(),
									qd.getCategoryId(),
									qd.getResourceType(),
									qd.getSearchTarget(),
									qd.isFuzzyQuery()),
							getSearchableField(qd));
		}

		if (subquery != null) {

			if (required) {
				parent.add(subquery, BooleanClause.Occur.MUST);
			}
			else if (prohibited) {
				parent.add(subquery, BooleanClause.Occur.MUST_NOT);
			}
			else {
				parent.add(subquery, BooleanClause.Occur.SHOULD);
			}
		}

		if (_LOG.isDebugEnabled()) {
			_LOG.debug("building subquery: " + term);
			_LOG.debug("subquery required: " + required);
			_LOG.debug("subquery prohibited: " + prohibited);
		}
	}

	/**
	 * Adds a phrase to the supplied parent as a <tt>Query</tt>.
	 * Phrases must be encapsulated with quotes to demarcate where they begin 
	 * and end. If a phrase has no closing quote, this method will
	 * append one.
	 * 
	 * @param tokenizer the parser token source
	 * @param qd the query properties
	 * @param parent the parent query
	 * @param required is the subquery required?
	 * @param prohibited is the subquery prohibited?
	 */
	protected void handlePhrase(StringTokenizer tokenizer,
			EuExpertQueryDescription qd, BooleanQuery parent, boolean required, boolean prohibited)
			throws IOException {

		boolean balanced = false;
		// The phrase keeps its opening quote and every token up to and including the closing
		// quote, whitespace included. For example, "a b" stays "a b" with its quotes, and an
		// unclosed "a b gets a closing quote added below.
		String phrase = _PHRASE_DELIMITER;

		while (!balanced && tokenizer.hasMoreTokens()) {

			String token = tokenizer.nextToken();

			// the balanced condition occurs when we encounter a token
			// equal to the phrase delimiter
			if (token.equals(_PHRASE_DELIMITER)) balanced = true;

			// reassemble the phrase
			phrase += token;
		}

		// if no balance was found, add a delimiter
		if (!balanced) phrase += _PHRASE_DELIMITER;

		// finally wrap the whole phrase (delimiters included) in another
		// query against this field
		EuExpertQueryDescription phraseQd = new EuExpertQueryDescriptionImpl(qd);
		phraseQd.setQuery(phrase);

		if (_LOG.isDebugEnabled()) 
			_LOG.debug("building phrase subquery for: " + phraseQd);
		Query subquery = null;
		
		// special handling for an "any field" search
		if( qd.getSearchTarget().equals("all") ) {
			subquery = buildQuery(phraseQd);
		}
		else {
			subquery = buildQuery(phraseQd, getSearchableField(qd));
		}
		if (_LOG.isDebugEnabled()) _LOG.debug("built phrase subquery: " + subquery);

		
		if (subquery != null) {
			if (required) {
				parent.add(subquery, BooleanClause.Occur.MUST);
			}
			else if (prohibited) {
				parent.add(subquery, BooleanClause.Occur.MUST_NOT);
			}
			else {
				parent.add(subquery, BooleanClause.Occur.SHOULD);
			}
		}
	}

	/**
	 * A recursive route to boolean sub-expressions encoded within the supplied
	 * query string controlled externally by the parser loop of parseQuery.
	 * This method handles encapsulated expressions by recursively creating the
	 * nested <tt>BooleanQuery</tt> objects attached to the supplied <code>parent</code>
	 * <tt>BooleanQuery</tt>.
	 * 
	 * @param tokenizer the parser token source
	 * @param qd the query properties
	 * @param parent the parent query
	 * @param required is the subquery required?
	 * @param prohibited is the subquery prohibited?
	 */
	protected void handleExpression(StringTokenizer tokenizer,
			EuExpertQueryDescription qd, BooleanQuery parent, boolean required, boolean prohibited)
			throws IOException {

		// Starts at 1 because the opening parenthesis has already been consumed. The count is
		// decremented before appending, so the matching ")" is left out. It is incremented after
		// appending, so nested "(" are kept. For example, "(a (b) c)" yields "a (b) c". If the
		// input is unbalanced, the rest of the query becomes the subexpression.
		int balance = 1;
		String subexpression = "";

		while (balance > 0 && tokenizer.hasMoreTokens()) {

			String token = tokenizer.nextToken();

			if (token.equals(_EXPRESSION_DELIMITER_RIGHT))
				balance--;

			// don't append the final brace
			if (balance > 0) subexpression += token;

			// increase the balance on an open delimiter
			if (token.equals(_EXPRESSION_DELIMITER_LEFT)) balance++;
		}

		// recursively process the extracted subexpression
		BooleanQuery subquery = new BooleanQuery();
		
		// The group is attached before it is filled, so its occurrence follows the modifiers in
		// force when "(" was seen.
		if (required) {
			parent.add(subquery, BooleanClause.Occur.MUST);
		}
		else if (prohibited) {
			parent.add(subquery, BooleanClause.Occur.MUST_NOT);
		}
		else {
			parent.add(subquery, BooleanClause.Occur.SHOULD);
		}

		if (_LOG.isDebugEnabled()) {
			_LOG.debug("handling subexpression: " + subexpression);
			_LOG.debug("subexpression required: " + required);
			_LOG.debug("subexpression prohibited: " + prohibited);
		}

		// The nested parse gets a description built only from these fields, then fills the already
		// attached subquery.
		parseQuery(new EuExpertQueryDescriptionImpl(subexpression,
				qd.getLibrary(),
				qd.getCategoryId(),
				qd.getResourceType(),
				qd.getSearchTarget(),
				qd.isFuzzyQuery()), subquery);
	}

	/**
	 * Adjusts the state of the previous parsed <code>BooleanClause</code> of
	 * the supplied parent <tt>BooleanQuery</tt>. This method honors the set
	 * of boolean rules imposed by dominant boolean operator (ET or OU).
	 * 
	 * @param parent the parent query
	 * @param and indicates whether the current operator is AND
	 */
	protected void adjustPreviousClause(BooleanQuery parent, boolean and) {

		BooleanClause[] clauses = parent.getClauses();
		int index = clauses.length - 1;

		if( index >= 0 ) {
			if (and) {
				// adjust in the case of AND
				if (!clauses[index].isProhibited())
					clauses[index].setOccur(BooleanClause.Occur.MUST);
			}
	
			// adjust in the case of OR
			else {
	
				// adjust any prohibited clause
				if (clauses[index].isProhibited()) {
					// Under OU, a MUST_NOT clause cannot stand as an alternative. It is wrapped as
					// SHOULD(MUST_NOT x), so "SAUF a OU b" keeps the negation as one optional
					// branch.
					BooleanQuery subquery = new BooleanQuery();
					subquery.add(clauses[index].getQuery(), 
							BooleanClause.Occur.MUST_NOT);
					clauses[index].setQuery(subquery);
					clauses[index].setOccur(BooleanClause.Occur.SHOULD);
				}
				else {
					clauses[index].setOccur(BooleanClause.Occur.SHOULD);
				}
			}
	
			if (_LOG.isDebugEnabled()) {
				_LOG.debug("adjusted previous clause");
				_LOG.debug("previous clause required: " + 
						clauses[index].isRequired());
				_LOG.debug("previous clause prohibited: " + 
						clauses[index].isProhibited());
				if ( clauses[index].getQuery() instanceof BooleanQuery ) {
					BooleanClause subclause = 
						((BooleanQuery) clauses[index].getQuery()).getClauses()[0]; 
					_LOG.debug("previous clause's subclause");
					_LOG.debug("subclause required: " + subclause.isRequired());
					_LOG.debug("subclause prohibited: " + subclause.isProhibited());
				}
			}
		}
	}

	/**
	 * Builds a query for all searchable fields for the supplied library. A top-level
	 * query is returned which contains a <tt>BooleanQuery</tt> for all
	 * searchable fields registered with the configurator. Subclasses can override
	 * this method to change the method fields are searched.
	 * 
	 * @param qd the query properties
	 * @return the built query
	 */
	protected Query buildQuery(EuExpertQueryDescription qd) throws IOException {

		// Both flags stay false, so each field clause is SHOULD. A match in any searchable field
		// is enough.
		boolean required = false;
		boolean prohibited = false;

		// if this query fails to produce a subquery, we return null
		BooleanQuery root = new BooleanQuery();

		Set fieldset = getSearchableFields(qd.getLibrary());

		if( fieldset.size() > 0 ) {
			Iterator fields = fieldset.iterator();

			while (fields.hasNext()) {

				SearchableField field = (SearchableField) fields.next();

				if (_LOG.isDebugEnabled()) _LOG.debug("building query for field: " + field.name);

				Query q = buildQuery(qd, field);

				if (q != null) {
					if (required) 
						root.add(q, BooleanClause.Occur.MUST);
					else if(prohibited)
						root.add(q, BooleanClause.Occur.MUST_NOT);
					else
						root.add(q, BooleanClause.Occur.SHOULD);
				}
			}
		}
		else { 
			_LOG.warn(
					"no searchable fields registered for library: " +
					qd.getLibrary());
		}

		// Returns null when no field produced a query, for example when the analyzer left no terms
		// for any field.
		return root.getClauses().length > 0 ? root : null;		
	}

	/**
	 * Returns the <code>SearchableField</code> instance
	 * referenced by the constraints of the supplied query description.
	 * 
	 * @param qd the query properties
	 * @return a reference to the searchable field
	 */
	protected SearchableField getSearchableField(EuExpertQueryDescription qd) throws IOException {

		SearchableField foundField = null;
		
		Set fieldset = getSearchableFields(qd.getLibrary());
		if( fieldset.size() > 0 ) {
			Iterator fields = fieldset.iterator();

	
			while (fields.hasNext()) {
				SearchableField field = (SearchableField) fields.next();
				// The field is matched by exact name against the search target. If no field has
				// that name, null is returned.
				if( field.name.equals(qd.getSearchTarget()) ) {
					foundField =  field;
					break;
				}
			}
		}
		
		return foundField;
	}
	
	/**
	 * Builds a query from the supplied description against an individual
	 * field (wrapped by the <code>SearchableField</code> reference).
	 * 
	 * @param qd the query properties
	 * @param field the field to search
	 * @return the built query, or null if the query yields no terms
	 */
	protected Query buildQuery(EuExpertQueryDescription qd, SearchableField field) throws IOException {

		Object result = null;
		String query = qd.getQuery();

		// this query may be a phrase...we need to treat phrases specially
		// for the singleton case because we know what subtypes of
		// queries this may result in
		if (query.startsWith(_PHRASE_DELIMITER))
			query = query.substring(1, query.length() - 1);

		Term[] terms = AnalysisUtilities
				.getQueryTermsForField(query, field.name,
						getAnalyzer());

		if (_LOG.isDebugEnabled()) _LOG.debug("query term count: " + terms.length);

		// In fuzzy mode every analyzed term becomes a MUST FuzzyQuery. Word order and slop are
		// ignored, even for quoted phrases.
		if( qd.isFuzzyQuery() && terms.length > 0 ) {
			result = new BooleanQuery();
			
			for( int i = 0; i < terms.length; i++ ) {
				FuzzyQuery fuzzQ = new FuzzyQuery(terms[i]);
				((BooleanQuery) result).add(fuzzQ, BooleanClause.Occur.MUST);
	
				if (_LOG.isDebugEnabled()) _LOG.debug("query term: " + terms[i]);
			}
		}
		else if (terms.length == 1) {
			String term_str = terms[0].text();
			
			// The wildcard check runs on the analyzed term text, so it depends on the analyzer
			// keeping "*" and "?".
			if (term_str.indexOf("*") > -1 ||
					term_str.indexOf("?") > -1) {
				result = new WildcardQuery(terms[0]);
			}
			else {
				result = new TermQuery(terms[0]);
			}
			if (_LOG.isDebugEnabled()) _LOG.debug("query term: " + terms[0]);
		}
		else if (terms.length > 1) {
			// Any input that analyzes to several terms becomes a PhraseQuery, quoted or not, with
			// the field's slop. For example, a hyphenated word split into two terms becomes a
			// phrase.
			result = new PhraseQuery();
			((PhraseQuery) result).setSlop(field.slop);

			for (int i = 0; i < terms.length; i++) {
				((PhraseQuery) result).add(terms[i]);

				if (_LOG.isDebugEnabled()) _LOG.debug("query term: " + terms[i]);
			}
		}

		// The boost is set per field, so matches in heavier fields score higher under the SHOULD
		// combination.
		if (result != null) ((Query) result).setBoost(field.boost);

		return (Query) result;
	}

	/**
	 * Returns the set of searchable fields registered with the configurator
	 * for the supplied library.
	 * 
	 * @param library the deployed library key
	 * @return a set of searchable fields
	 */
	protected Set getSearchableFields(String library) {
		return getConfigurator().getSearchableFields(library);
	}
}

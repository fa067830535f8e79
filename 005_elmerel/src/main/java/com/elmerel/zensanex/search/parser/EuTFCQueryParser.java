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
 *
 * The EuTFCQueryParser class supports the Encyclop&aelig;dia Zensanex (EU) Thesaurus, Factbook
 * and Citations (TFC) syntax. The basic query terms include:<br/>
 * <b>ET</b>: (case-insensitive) stands for "And" and is used to indicate that all its criteria
 * are to be matched.<br/>
 * <b>OU</b>: (case-insensitive) stands for "Or" meaning that any specified criterion may be matched.<br/>
 * <b>SAUF</b>: (case-insensitive) stands for "Except" and is used to exclude the matches a query's
 * subsequent criteria.<br/>
 * <b>P/</b>: (case-sensitive) stands for "in Proximity"; the preceding criterion and the
 * following criterion are both made required.<br/>
 * <b>+</b>: stands for "Plus" or "And" and is used to indicate that a query critierion is required
 * to be met.<br/>
 * <b>-</b>: stands for "Minus" or "Except" and is used to indicate that a query critierion must not be met.<br/>
 * <br/>
 * Allowable parentheticals and quotations are also included in the parsing.
 */
public class EuTFCQueryParser extends BaseQueryParser {

	/**
	 * Constant for the phrase delimiter, <i>i.e.</i>,
	 * <code>"</code>.
	 */
	protected final static String _PHRASE_DELIMITER = "\"";

	/**
	 * Constant for the left expression delimiter, <i>i.e.</i>,
	 * <code>(</code>.
	 */
	protected final static String _EXPRESSION_DELIMITER_LEFT = "(";

	/**
	 * Constant for the right expression delimiter, <i>i.e.</i>,
	 * <code>)</code>.
	 */
	protected static final String _EXPRESSION_DELIMITER_RIGHT = ")";

	/**
	 * Defines the query structuring delimiters.
	 */
	protected final static String _STRUCTURE_DELIMITERS = _PHRASE_DELIMITER +
														  _EXPRESSION_DELIMITER_LEFT +
														  _EXPRESSION_DELIMITER_RIGHT;

	/**
	 * Defines the query delimiters, whitespace.
	 */
	protected final static String _WHITESPACE_DELIMITERS = "\r\n\t ";

	/**
	 * Defines the query delimiters.
	 */
	protected final static String _DELIMITERS = _WHITESPACE_DELIMITERS +
												_STRUCTURE_DELIMITERS;

	protected final static String _AND_BOOLEAN_TOKEN = "ET";
	protected final static String _NOT_BOOLEAN_TOKEN = "SAUF";
	protected final static String _OR_BOOLEAN_TOKEN = "OU";
	protected final static String _DISTANCE_TOKEN = "P/";
	protected final static String _REQUIRED_MODIFIER = "+";
	protected final static String _PROHIBITED_MODIFIER = "-";

	private static final Category _LOG =
		Category.getInstance(EuTFCQueryParser.class);

	private DecimalFormat _formatter = null;

        /**
         * The <code>_config</code> property contains the instance of SearchConfigurator that's been
         * configured for the client application.
         */
	private SearchConfigurator _config;

	/**
	 * Creates a parser for the specified configurator and analyzer.
	 *
	 * @param config   The SearchConfigurator that's been set for the client application.
	 * @param analyzer The analyzer used to extract query terms.
	 */
	public EuTFCQueryParser( SearchConfigurator config, Analyzer analyzer ) {
		// The first argument passed to the superclass is null. Field selection comes from the
		// configurator's searchable fields instead.
		super( null, analyzer );
		this.setConfigurator( config );
		// Two-digit pattern, so month 7 is formatted as "07", matching the padded month bounds in
		// filterByDateRange.
		this._formatter = new DecimalFormat( "00" );
	}

        /**
         * Sets the parser's configurator to the specified implementation of SearchConfigurator.
         *
         * @param config   The SearchConfigurator to set.
         */
	public void setConfigurator( SearchConfigurator config ) {
		this._config = config;
	}

        /**
         * Returns the parser's configurator.
         *
         * @return Returns the parser's configurator.
         */
	public SearchConfigurator getConfigurator() {
		return this._config;
	}

	/**
	 * A descriptor that is not an EuTFCQueryDescription is not accepted.
	 */
	public boolean accept( QueryDescriptor cid ) {
		return ( cid instanceof EuTFCQueryDescription &&
				 isBooleanQuery((EuTFCQueryDescription) cid) );
	}

	/**
	 * Searches the specified query for boolean criteria.
	 *
	 * @param qd  The query to parse.
	 * @return If the query seems to be a boolean query, <code>true</code>, otherwise
	 * 		   <code>false</code>.
	 */
	public static boolean isBooleanQuery( EuTFCQueryDescription qd ) {
		boolean isBoolean = false;
		StringTokenizer tokenizer =
			new StringTokenizer( qd.getQuery(), _DELIMITERS, true );
		String token;
		while ( !isBoolean && tokenizer.hasMoreTokens() ) {
			token = tokenizer.nextToken();
			isBoolean = ( token.startsWith( _PROHIBITED_MODIFIER ) ||
						  token.startsWith( _REQUIRED_MODIFIER ) ||
						  token.equalsIgnoreCase( _NOT_BOOLEAN_TOKEN ) ||
						  token.equalsIgnoreCase( _OR_BOOLEAN_TOKEN ) ||
						  token.equalsIgnoreCase( _AND_BOOLEAN_TOKEN ) ||
						  token.equals(_PHRASE_DELIMITER));
		}
		return isBoolean;
	}

	/**
	 * Parses and generates a query for the specified query descriptor.
	 *
	 * @param qd    The descriptor of the query to parse.
	 * @return The parsed and generated query.
	 */
	public Query parse( QueryDescription qd ) throws IOException {
		EuTFCQueryDescription eqd = (EuTFCQueryDescription)qd;
		if ( _LOG.isDebugEnabled() ) _LOG.debug( "building query for: " + eqd );
		BooleanQuery root = new BooleanQuery();
		this.parseQuery( eqd, root );
		EuQueryParser.matchAllInOrNot( root );
		// An empty root becomes null, so a query with no usable terms returns null, and the
		// location and date filters below are skipped because both check for a null parent.
		root = ( root.getClauses().length > 0 ? root : null );
		if ( root != null ) {
			// The parsed clauses stay one MUST clause, so the filters below cannot make them optional.
			BooleanQuery filtered = new BooleanQuery();
			filtered.add( root, BooleanClause.Occur.MUST );
			root = filtered;
		}
		this.filterByLocationId(eqd, root);
		this.filterByDateRange( eqd, root );
		if ( _LOG.isDebugEnabled() ) _LOG.debug( "built query: " + root );
		return root;
	}

	protected void filterByLocationId(EuTFCQueryDescription qd, BooleanQuery parent) {
	    int locationId = qd.getLocationId();
		// -1 means no location filter. The id is matched as an exact term in its decimal string
		// form.
		if (locationId != -1) {
		    TermQuery q = new TermQuery(new Term(Constants.TC_LOCATION_ID_FIELD_NAME, new Integer(locationId).toString()));
		    if (parent != null)
				parent.add(q, BooleanClause.Occur.MUST);
		}
	}

	/**
	 * Restricts matches to documents whose span covers the requested year and month. A year of -1
	 * or a month of -1 disables that part. The range bounds are compared as strings, so they rely
	 * on zero-padded field values: month 3 becomes "03", which gives start month "01".."03" and
	 * end month "03".."12". The year is padded to four digits the same way, so year 800 yields
	 * the bound "0800".
	 */
	protected void filterByDateRange( EuTFCQueryDescription qd, BooleanQuery parent ) {
		String year = new DecimalFormat( "0000" ).format( qd.getYear() );
		int month = qd.getMonth();
		String paddedMonth = this._formatter.format( month );
		// year range
		if ( parent != null && qd.getYear() != -1 ) {
			// Put start date criteria
			Term startYearLowerTerm = new Term( Constants.TC_STARTYEAR_FIELD_NAME, "0000" );
			Term startYearUpperTerm = new Term( Constants.TC_STARTYEAR_FIELD_NAME, year );
			RangeQuery startYearRange = new RangeQuery( startYearLowerTerm, startYearUpperTerm, true );
			parent.add(startYearRange, BooleanClause.Occur.MUST);
			// Put end date criteria.
			Term endYearLowerTerm = new Term(Constants.TC_ENDYEAR_FIELD_NAME, year);
			Term endYearUpperTerm = new Term(Constants.TC_ENDYEAR_FIELD_NAME, "5000");
			RangeQuery endYearRange = new RangeQuery(endYearLowerTerm, endYearUpperTerm, true);
			parent.add(endYearRange, BooleanClause.Occur.MUST);
		}
		// month range: with a year, a span that starts in an earlier year or ends in a later one
		// covers the month whatever its start or end month.
		if ( parent != null && month != -1 ) {
			// Put start date criteria
			Term startMonthLowerTerm = new Term(Constants.TC_STARTMONTH_FIELD_NAME, "01");
			Term startMonthUpperTerm = new Term( Constants.TC_STARTMONTH_FIELD_NAME, paddedMonth);
			BooleanQuery startMonthRange = new BooleanQuery();
			startMonthRange.add(new RangeQuery(startMonthLowerTerm, startMonthUpperTerm, true), BooleanClause.Occur.SHOULD);
			if ( qd.getYear() != -1 ) startMonthRange.add(new RangeQuery(null, new Term(Constants.TC_STARTYEAR_FIELD_NAME, year), false), BooleanClause.Occur.SHOULD);
			parent.add(startMonthRange, BooleanClause.Occur.MUST);
			// Put end date criteria.
			Term endMonthLowerTerm = new Term(Constants.TC_ENDMONTH_FIELD_NAME, paddedMonth);
			Term endMonthUpperTerm = new Term(Constants.TC_ENDMONTH_FIELD_NAME, "12");
			BooleanQuery endMonthRange = new BooleanQuery();
			endMonthRange.add(new RangeQuery(endMonthLowerTerm, endMonthUpperTerm, true), BooleanClause.Occur.SHOULD);
			if ( qd.getYear() != -1 ) endMonthRange.add(new RangeQuery(new Term(Constants.TC_ENDYEAR_FIELD_NAME, year), null, false), BooleanClause.Occur.SHOULD);
			parent.add(endMonthRange, BooleanClause.Occur.MUST);
		}
	}

	/**
	 * Walks the query token by token and adds clauses to parent. required and prohibited describe
	 * how the next term, phrase or parenthetical is added; after each one is added they reset to
	 * the implicit-and default. subquery, when not null, takes the next clause in place of parent
	 * and is then cleared.
	 */
	protected void parseQuery( EuTFCQueryDescription qd, BooleanQuery parent ) throws IOException {
		StringTokenizer tokenizer =
			new StringTokenizer( qd.getQuery(), _DELIMITERS, true );
		String token;
		BooleanQuery subquery = null;
		boolean required = qd.isImplicitAnd();
		boolean prohibited = false;
		// let's build the query tree
		while ( tokenizer.hasMoreTokens() ) {
			token = tokenizer.nextToken();
			// let's skip whitespace
			if ( _WHITESPACE_DELIMITERS.indexOf( token ) != -1 ) {
				continue;
			}
			if ( token.equalsIgnoreCase( _PHRASE_DELIMITER ) ) {
				// let's handle a quoted phrase
				this.handlePhrase( tokenizer, qd,
							 	   (subquery == null ? parent : subquery),
								   required, prohibited );
				subquery = null;
				required = qd.isImplicitAnd();
				prohibited = false;
			} else if ( token.equals( _EXPRESSION_DELIMITER_LEFT ) ) {
				// let's interpret a parenthetical as a subexpression
				this.handleExpression( tokenizer, qd,
								 	   (subquery == null ? parent : subquery),
									   required, prohibited );
				subquery = null;
				required = qd.isImplicitAnd();
				prohibited = false;
			} else if ( token.equalsIgnoreCase( _NOT_BOOLEAN_TOKEN ) ) {
				// let's identify that a NOT boolean term will follow
				if ( qd.isImplicitAnd() && !required ) {
					// if we still haven't identified a new (sub?)query, let's
					//	start one for "OR NOT"
					if ( _LOG.isDebugEnabled() ) _LOG.debug( "building OR NOT subquery" );
					subquery = new BooleanQuery();
					parent.add(subquery, BooleanClause.Occur.SHOULD);
				}
				required = false;
				prohibited = true;
			} else if ( token.equalsIgnoreCase( _OR_BOOLEAN_TOKEN ) ) {
				// let's identify that an OR boolean term will follow
				if ( qd.isImplicitAnd() ) {
					required = false;
					prohibited = false;
 					this.adjustPreviousClause( parent, required );
				}
			} else if ( token.equalsIgnoreCase( _AND_BOOLEAN_TOKEN ) ) {
				// let's identify that an AND boolean term will follow
				if ( !qd.isImplicitAnd() ) {
					required = true;
					prohibited = false;
					this.adjustPreviousClause( parent, required );
				}
			} else if ( token.equals( _DISTANCE_TOKEN ) ) {
				// let's identify that an Distance marker (P/) will follow
				required = true;
				prohibited = false;
				this.adjustPreviousClause( parent, required );
			} else {
				// that leaves tokens preceded either implicitly (no sign),
				//	or explicitly with a plus or minus sign.
				if ( token.startsWith( _REQUIRED_MODIFIER ) ) {
					// handle required clause
					required = true;
					prohibited = false;
					// Strips the sign. A bare "+" or "-" leaves an empty token, so only the flags
					// carry over to the next term.
					token = token.substring( 1, token.length() );
				} else if ( token.startsWith( _PROHIBITED_MODIFIER ) ) {
					// handle prohibited clause
					if ( qd.isImplicitAnd() && !required ) {
						// if we still haven't identified a new (sub?)query, let's
						//	start one for "OR NOT"
						if ( _LOG.isDebugEnabled() ) _LOG.debug( "building OR NOT subquery" );
						subquery = new BooleanQuery();
						parent.add(subquery, BooleanClause.Occur.SHOULD);
					}
					required = false;
					prohibited = true;
					token = token.substring( 1, token.length() );
				}
				// common clause handling for tokens preceded with required and
				//	prohibited clause flags
				if ( token.length() > 0 ) {
					this.handleTerm( token, qd,
							 		 (subquery == null ? parent : subquery),
							 		 required, prohibited );
					subquery = null;
					required = qd.isImplicitAnd();
					prohibited = false;
				}
			}
		}
	}

	protected void handleTerm( String term, EuTFCQueryDescription qd, BooleanQuery parent,
								boolean required, boolean prohibited ) throws IOException {
		Query subquery = null;
		subquery = this.buildQuery( new EuTFCQueryDescriptionImpl( term, qd.getLibrary(), qd.getYear(), qd.getMonth(), qd.getLocationId(), qd.isFuzzyQuery() ) );
		if ( subquery != null ) {
			if ( required ) {
				parent.add(subquery, BooleanClause.Occur.MUST);
			} else if ( prohibited ){
				parent.add(subquery, BooleanClause.Occur.MUST_NOT);
			} else {
				parent.add(subquery, BooleanClause.Occur.SHOULD);
			}
		}
		if ( _LOG.isDebugEnabled() ) _LOG.debug( "building subquery: " + term );
		if ( _LOG.isDebugEnabled() ) _LOG.debug( "subquery required: " + required );
		if ( _LOG.isDebugEnabled() ) _LOG.debug( "subquery prohibited: " + prohibited );
	}

	/**
	 * Collects tokens up to the next double quote and rebuilds the phrase with both quotes,
	 * because the single-field buildQuery strips the first and last characters of a query that
	 * starts with a quote. An unterminated phrase gets a closing quote added, so input "a b with
	 * no closing quote still becomes "a b".
	 */
	protected void handlePhrase( StringTokenizer tokenizer, EuTFCQueryDescription qd,
								 BooleanQuery parent, boolean required, boolean prohibited )
		throws IOException {
		boolean balanced = false;
		String phrase = _PHRASE_DELIMITER;
		String token;
		while ( !balanced && tokenizer.hasMoreTokens() ) {
			token = tokenizer.nextToken();
			if ( token.equals( _PHRASE_DELIMITER ) ) {
				balanced = true;
			}
			phrase += token;
		}
		if ( !balanced ) {
			phrase += _PHRASE_DELIMITER;
		}
		EuTFCQueryDescription phraseQd =
			new EuTFCQueryDescriptionImpl( qd );
		phraseQd.setQuery( phrase );
		if ( _LOG.isDebugEnabled() ) _LOG.debug( "building phrase subquery for: " + phraseQd );
		Query subquery = this.buildQuery( phraseQd );
		if ( _LOG.isDebugEnabled() ) _LOG.debug( "built phrase subquery: " + subquery );
		if ( subquery != null ) {
			if ( required ) {
				parent.add(subquery, BooleanClause.Occur.MUST);
			} else if ( prohibited ){
				parent.add(subquery, BooleanClause.Occur.MUST_NOT);
			} else {
				parent.add(subquery, BooleanClause.Occur.SHOULD);
			}
		}
	}

	/**
	 * Gathers the tokens up to the matching right parenthesis, counting nested pairs, and drops
	 * only that outer closing parenthesis. For "(a (b c)) d" the subexpression is "a (b c)". An
	 * unbalanced parenthetical takes the rest of the input. The empty subquery is attached to
	 * parent before the recursive parse fills it, so its position among the clauses is the
	 * position of the opening parenthesis.
	 */
	protected void handleExpression( StringTokenizer tokenizer, EuTFCQueryDescription qd,
									 BooleanQuery parent, boolean required, boolean prohibited )
		throws IOException {
		int balance = 1;
		String subexpression = "";
		String token;
		while ( balance > 0 && tokenizer.hasMoreTokens() ) {
			token = tokenizer.nextToken();
			if ( token.equals( _EXPRESSION_DELIMITER_RIGHT ) ) {
				balance--;
				if ( balance > 0 ) {
					subexpression += token;
				}
			} else if ( token.equals( _EXPRESSION_DELIMITER_LEFT ) ) {
				balance++;
				subexpression += token;
			} else {
				subexpression += token;
			}
		}
		BooleanQuery subquery = new BooleanQuery();
		if ( required ) {
			parent.add(subquery, BooleanClause.Occur.MUST);
		} else if ( prohibited ){
			parent.add(subquery, BooleanClause.Occur.MUST_NOT);
		} else {
			parent.add(subquery, BooleanClause.Occur.SHOULD);
		}
		if ( _LOG.isDebugEnabled() ) _LOG.debug( "handling subexpression: " + subexpression );
		if ( _LOG.isDebugEnabled() ) _LOG.debug( "subexpression required: " + required );
		if ( _LOG.isDebugEnabled() ) _LOG.debug( "subexpression prohibited: " + prohibited );
		this.parseQuery( new EuTFCQueryDescriptionImpl( subexpression, qd.getLibrary(), qd.getYear(), qd.getMonth(), qd.getLocationId(), qd.isFuzzyQuery() ), subquery );
	}

	/**
	 * Rewrites the most recent clause of parent so that a binary operator (OU, ET, P/) also
	 * applies to the term before it. With and set, a prohibited clause is left prohibited. With
	 * and clear, a prohibited clause is wrapped in a new BooleanQuery holding it as MUST_NOT, and
	 * that wrapper is added as SHOULD, so "a OU -b" keeps b's exclusion inside an optional branch.
	 * Does nothing when parent has no clauses yet.
	 */
	protected void adjustPreviousClause( BooleanQuery parent, boolean and ) {
		BooleanClause[] clauses = parent.getClauses();
		int index = clauses.length - 1;
		if ( index >= 0 ) {
			if ( and ) {
				if ( !clauses[index].isProhibited() ) {
					clauses[index].setOccur(BooleanClause.Occur.MUST);
				}
			} else {
				if ( clauses[index].isProhibited() ) {
					BooleanQuery subquery = new BooleanQuery();
					subquery.add( clauses[index].getQuery(), BooleanClause.Occur.MUST_NOT );
					clauses[index].setQuery( subquery );
					clauses[index].setOccur( BooleanClause.Occur.SHOULD);
				} else {
					clauses[index].setOccur( BooleanClause.Occur.SHOULD);
				}
			}
			if ( _LOG.isDebugEnabled() ) {
				_LOG.debug( "adjusted previous clause" );
				_LOG.debug( "previous clause required: " + clauses[index].isRequired() );
				_LOG.debug( "previous clause prohibited: " + clauses[index].isProhibited() );
				if ( clauses[index].getQuery() instanceof BooleanQuery ) {
					BooleanClause subclause =
						((BooleanQuery)clauses[index].getQuery()).getClauses()[0];
					_LOG.debug( "previous clause's subclause" );
					_LOG.debug( "subclause required: " + subclause.isRequired() );
					_LOG.debug( "subclause prohibited: " + subclause.isProhibited() );
				}
			}
		}
	}

	/**
	 * Builds one clause per searchable field of the library, each added as SHOULD because required
	 * and prohibited are never set here, so a term matches if any field matches. Returns null when
	 * no field yields a query or when the library has no fields.
	 */
	protected Query buildQuery( EuTFCQueryDescription qd ) throws IOException {
		boolean required = false;
		boolean prohibited = false;
		BooleanQuery root = new BooleanQuery();
		Set fieldset = this.getSearchableFields( qd.getLibrary() );
		if ( fieldset.size() > 0 ) {
			Iterator fields = fieldset.iterator();
			SearchableField field;
			Query q;
			while ( fields.hasNext() ) {
				field = (SearchableField)fields.next();
				if ( _LOG.isDebugEnabled() ) _LOG.debug( "building query for field: " + field.name );
				q = this.buildQuery( qd, field );
				if ( q != null ) {
					if ( required ) {
						root.add(q, BooleanClause.Occur.MUST);
					} else if ( prohibited ){
						root.add(q, BooleanClause.Occur.MUST_NOT);
					} else {
						root.add(q, BooleanClause.Occur.SHOULD);
					}
				}
			}
		} else {
			_LOG.warn("no searchable fields registered for library: "
				+ qd.getLibrary());
		}
		return ( root.getClauses().length > 0 ? root : null );
	}

	/**
	 * The analyzer output decides the query type. With fuzzy set, every term becomes a required
	 * FuzzyQuery. Otherwise a single term becomes a WildcardQuery if it contains * or ?, else a
	 * TermQuery, and several terms become a PhraseQuery with the field's slop. No terms gives
	 * null. The field's boost is applied to whatever is built.
	 */
	protected Query buildQuery( QueryDescription qd, SearchableField field )
		throws IOException {
		Query result = null;
		String query = qd.getQuery();
		if ( query.startsWith( _PHRASE_DELIMITER ) ) {
			// Removes the first and last characters, which handlePhrase guarantees are quotes.
			query = query.substring( 1, query.length()-1 );
		}
		Term[] terms =
			AnalysisUtilities.getQueryTermsForField( query, field.name, this.getAnalyzer() );
		if ( _LOG.isDebugEnabled() ) _LOG.debug( "query term count: " + terms.length );
		if ( qd.isFuzzyQuery() && terms.length > 0 ) {
			result = new BooleanQuery();
			FuzzyQuery fuzzQ;
			for ( int i = 0; i < terms.length; i++ ) {
				fuzzQ = new FuzzyQuery( terms[i] );
                                ((BooleanQuery)result).add(fuzzQ, BooleanClause.Occur.MUST);
				if ( _LOG.isDebugEnabled() ) _LOG.debug( "query term: " + terms[i] );
			}
		} else if ( terms.length == 1 ) {
			// decide if TermQuery or WildcardQuery (if its * or ?)
			String term_str = terms[0].text();
			if ((term_str.indexOf("*") > -1) || (term_str.indexOf("?") > -1)) {
				result = new WildcardQuery(terms[0]);
			}
			else
			    result = new TermQuery(terms[0]);

			if ( _LOG.isDebugEnabled() ) _LOG.debug( "query term: " + terms[0] );
		} else if ( terms.length > 1 ) {
			result = new PhraseQuery();
			((PhraseQuery)result).setSlop(field.slop);

			for ( int i = 0; i < terms.length; i++ ) {
				((PhraseQuery)result).add(terms[i]);
				if ( _LOG.isDebugEnabled() ) _LOG.debug( "query term: " + terms[i] );
			}
		}
		if ( result != null ) {
			result.setBoost( field.boost );
		}
		return result;
	}

        /**
         * Returns the Set of SearchableField objects the configurator associates with the
         * specified library.
         *
         * @param library   The library whose searchable fields should be retrieved.
         * @return Returns the Set of SearchableField objects associated with the specified library.
         */
	protected Set getSearchableFields( String library ) {
		return this.getConfigurator().getSearchableFields( library );
	}
}

/*
 * Turns a user search string with boolean syntax into a Lucene query that is spread over the
 * searchable fields configured for the query's library. parse drives it: parseQuery walks the
 * tokens, keeping required and prohibited flags plus an optional "OR NOT" holder query, and sends
 * quoted phrases to handlePhrase, parenthesised groups to handleExpression (which recurses into
 * parseQuery) and plain words to handleTerm. Those three call buildQuery, which asks the
 * SearchConfigurator for the library's fields and builds one term, wildcard, phrase or fuzzy query
 * per field through the analyzer. The OU and ET tokens rewrite the clause added just before them
 * through adjustPreviousClause, and matchAllInOrNot completes pure-exclusion branches once the
 * whole tree is built.
 */
package com.elmerel.zensanex.search.parser;

import com.elmerel.search2.core.QueryDescription;
import com.elmerel.search2.core.QueryDescriptionImpl;
import com.elmerel.search2.core.QueryDescriptor;
import com.elmerel.search2.lucene.core.SearchConfigurator;
import com.elmerel.search2.lucene.core.analysis.AnalysisUtilities;
import com.elmerel.search2.lucene.core.parser.BaseQueryParser;
import com.elmerel.search2.lucene.core.parser.SearchableField;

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
import org.apache.lucene.search.MatchAllDocsQuery;
import org.apache.lucene.search.PhraseQuery;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.search.WildcardQuery;

/**
 * Requires access to a <code>com.elmerel.search2.lucene.core.SearchConfigurator</code> object
 * at runtime for libary configurations.
 */
public class EuQueryParser
    extends BaseQueryParser
{

    // default query tokens
    protected static final String _PHRASE_DELIMITER = "\"";
    protected static final String _EXPRESSION_DELIMITER_LEFT = "(";
    protected static final String _EXPRESSION_DELIMITER_RIGHT = ")";
    /**
     * Structure delimiters come back as their own tokens, so quotes and parentheses are seen even
     * when glued to a word: "(a" yields "(" and "a".
     */
    protected static final String _STRUCTURE_DELIMITERS = "\"()";
    protected static final String _WHITESPACE_DELIMITERS = "\r\n\t ";
    protected static final String _DELIMITERS = _WHITESPACE_DELIMITERS +_STRUCTURE_DELIMITERS;
    /**
     * The operator words are compared with equalsIgnoreCase, so "ou" counts as OU; the + and -
     * modifiers only need to lead a token.
     */
    protected static final String _AND_BOOLEAN_TOKEN = "ET";
    protected static final String _NOT_BOOLEAN_TOKEN = "SAUF";
    protected static final String _OR_BOOLEAN_TOKEN = "OU";
    protected static final String _DISTANCE_TOKEN = "P/";
    protected static final String _REQUIRED_MODIFIER = "+";
    protected static final String _PROHIBITED_MODIFIER = "-";

    private static final Category _LOG = Category.getInstance(EuQueryParser.class);
    /**
     * Source of the searchable fields per library; getSearchableFields calls it directly, so it
     * must be non-null before parse runs.
     */
    private SearchConfigurator _config;

    /**
      * Public constructor.
      */
    public EuQueryParser(SearchConfigurator config, Analyzer analyzer)
    {
        super(null, analyzer);
        setConfigurator(config);
    }

    public void setConfigurator(SearchConfigurator config)
    {
        _config = config;
    }

    public SearchConfigurator getConfigurator()
    {
        return _config;
    }

    public boolean accept(QueryDescriptor cid)
    {
        // instanceof is false for null, so a null descriptor is rejected before isBooleanQuery is
        // reached; otherwise the answer depends only on the query text.
        return cid instanceof QueryDescriptor && isBooleanQuery(cid);
    }

    /**
      * Tests whether a <code>QueryDescription</code> is a boolean query.
      * This means that it contains boolean operator tokens, <code>+</code> or <code>-</code>
      * modifiers, or quotation marks.
      * @return true if contains such tokens, false otherwise.
      */
    public static boolean isBooleanQuery(QueryDescription qd)
    {
        boolean isBoolean = false;

        // Delimiters are returned as tokens so a lone quote is visible. Parentheses alone do not
        // count: "(a b)" gives false, while "a OU b", "-a" or "\"a\"" give true, and the loop
        // stops at the first hit.
        StringTokenizer tokenizer = new StringTokenizer(qd.getQuery(), _DELIMITERS, true);

        while (!isBoolean && tokenizer.hasMoreTokens())
        {
            String token = tokenizer.nextToken();

            isBoolean = token.startsWith(_PROHIBITED_MODIFIER) ||
                        token.startsWith(_REQUIRED_MODIFIER) ||
                        token.equalsIgnoreCase(_NOT_BOOLEAN_TOKEN) ||
                        token.equalsIgnoreCase(_OR_BOOLEAN_TOKEN) ||
                        token.equalsIgnoreCase(_AND_BOOLEAN_TOKEN) ||
                        token.equals(_PHRASE_DELIMITER);
        }

        return isBoolean;
    }

    public Query parse(QueryDescription qd)
        throws IOException
    {
        if (_LOG.isDebugEnabled())
        {
            _LOG.debug("building query for: " + qd);
        }

        BooleanQuery root = new BooleanQuery();

        parseQuery(qd, root);
        // Runs only after the whole tree exists, because an exclusion branch becomes final only
        // once later OU tokens have rewritten earlier clauses.
        matchAllInOrNot(root);

        // An empty or all-whitespace query, or one whose words give no field queries, leaves root
        // without clauses and returns null instead of an empty BooleanQuery.
        root = root.getClauses().length > 0 ? root : null;

        if (_LOG.isDebugEnabled())
        {
            _LOG.debug("built query: " + root);
        }

        return root;
    }

    /**
      * Top level parsing access.
      */
    protected void parseQuery(QueryDescription qd, BooleanQuery parent)
        throws IOException
    {
        StringTokenizer tokenizer = new StringTokenizer(qd.getQuery(), _STRUCTURE_DELIMITERS +_WHITESPACE_DELIMITERS, true);
        String token;
        // subquery is set only while an exclusion after an OR is pending, and the next clause then
        // goes into it instead of parent. required starts from the implicit-AND mode: true makes
        // bare words MUST, false makes them SHOULD.
        BooleanQuery subquery = null;
        boolean required = qd.isImplicitAnd();
        boolean prohibited = false;

        while (tokenizer.hasMoreTokens())
        {
            token = tokenizer.nextToken();

            // Delimiters arrive as one-character tokens and other tokens hold no whitespace, so
            // this matches only whitespace tokens.
            if (_WHITESPACE_DELIMITERS.indexOf(token) != -1)
            {
                // disregard
                continue;
            }
            else
            if (token.equals(_PHRASE_DELIMITER))
            {
                // handling of quoted phrase
                handlePhrase(tokenizer, qd, (subquery == null) ? parent : subquery, required, prohibited);
                // reset manager variables
                subquery = null;
                required = qd.isImplicitAnd();  // default (modifiers override)
                prohibited = false;
                continue;
            }
            else
            if (token.equals(_EXPRESSION_DELIMITER_LEFT))
            {
                // recursive handling of sub query
                handleExpression(tokenizer, qd, (subquery == null) ? parent : subquery, required, prohibited);
                // reset manager variables
                subquery = null;
                required = qd.isImplicitAnd();  // default (modifiers override)
                prohibited = false;
                continue;
            }
            else
            if (token.equalsIgnoreCase(_NOT_BOOLEAN_TOKEN))
            {
                // In implicit-AND mode required is false here only right after OU, so "a OU SAUF
                // b" puts b as MUST_NOT into a new SHOULD subquery that later receives all
                // documents, meaning a or not b. Without OU, "a SAUF b" adds b as MUST_NOT
                // straight to parent.
                if (qd.isImplicitAnd())
                {
                    if (!required)
                    {
                        if (_LOG.isDebugEnabled())
                        {
                            _LOG.debug("building OR NOT subquery");
                        }

                        subquery = new BooleanQuery();                      // build subquery
                        parent.add(subquery, BooleanClause.Occur.SHOULD);          // add subquery
                    }
                }

                required = false;       // don't have to reset required, this is new
                prohibited = true;
                continue;
            }
            else
            if (token.equalsIgnoreCase(_OR_BOOLEAN_TOKEN))
            {
                // OU matters only in implicit-AND mode, where it makes the previous and the next
                // clause SHOULD; "a OU b c" gives a SHOULD, b SHOULD and c MUST, since required
                // resets after b. In the other mode clauses are SHOULD already.
                if (qd.isImplicitAnd())
                {
                    required = false;
                    prohibited = false;
                    adjustPreviousClause(parent, required);
                }
                continue;
            }
            else
            if (token.equalsIgnoreCase(_AND_BOOLEAN_TOKEN))
            {
                // ET mirrors OU for the other mode: "a ET b" makes both MUST, while a prohibited
                // previous clause keeps MUST_NOT.
                if (!qd.isImplicitAnd())
                {
                    required = true;
                    prohibited = false;
                    adjustPreviousClause(parent, required);
                }
                continue;
            }
            else
            if (token.startsWith(_REQUIRED_MODIFIER))
            {
                required = true;
                prohibited = false;
                // Only the first character is stripped, so "+-a" passes "-a" on as the term text.
                token = token.substring(1, token.length());
            }
            else
            if (token.startsWith(_PROHIBITED_MODIFIER))
            {
                // Same OR NOT handling as for SAUF, triggered by a leading minus.
                if (qd.isImplicitAnd())
                {
                    if (!required)
                    {
                        if (_LOG.isDebugEnabled())
                        {
                            _LOG.debug("building OR NOT subquery");
                        }

                        subquery = new BooleanQuery();                      // build subquery
                        parent.add(subquery, BooleanClause.Occur.SHOULD);          // add subquery
                    }
                }

                required = false;       // don't have to reset required, this is new
                prohibited = true;
                token = token.substring(1, token.length());
            }

            // A bare "+" or "-" leaves an empty token; no term is built and the reset below is
            // skipped, so its flags carry over and "+ a" acts like "+a".
            if (token.length() > 0)
            {
                // build term
                handleTerm(token, qd, (subquery == null) ? parent : subquery, required, prohibited);
                // reset manager variables
                subquery = null;
                required = qd.isImplicitAnd();  // default (modifiers override)
                prohibited = false;
            }
        } // end while
    } // end parseQuery()

    protected void handleTerm(String term, QueryDescription qd, BooleanQuery parent, boolean required, boolean prohibited)
        throws IOException
    {
        Query subquery = null;

        // The word is rebuilt as a description carrying only its text, the library and the fuzzy
        // flag.
        subquery = buildQuery(new QueryDescriptionImpl(term,
                                                       qd.getLibrary(),
                                                       qd.isFuzzyQuery()));

        // buildQuery returns null when no field yields a query, for example a word the analyzer
        // drops, and then nothing is added. required is checked first, though parseQuery never
        // sets both flags.
        if (subquery != null)
        {
            if (required)
            {
                parent.add(subquery, BooleanClause.Occur.MUST);
            }
            else
            if (prohibited)
            {
                parent.add(subquery, BooleanClause.Occur.MUST_NOT);
            }
            else
            {
                parent.add(subquery, BooleanClause.Occur.SHOULD);
            }
        }

        if (_LOG.isDebugEnabled())
        {
            _LOG.debug("building subquery: " + term);
            _LOG.debug("subquery required: " + required);
            _LOG.debug("subquery prohibited: " + prohibited);
        }
    }

    protected void handlePhrase(StringTokenizer tokenizer, QueryDescription qd, BooleanQuery parent, boolean required, boolean prohibited)
        throws IOException
    {
        QueryDescription phraseQd;
        Query subquery;
        String token;
        String phrase;
        boolean balanced;

        // phrase starts with the opening quote, and the loop appends every token, whitespace and
        // parentheses included, up to and including the closing quote, so spacing is kept.
        phrase = _PHRASE_DELIMITER;
        balanced = false;
        while (!balanced && tokenizer.hasMoreTokens())
        {
            token = tokenizer.nextToken();
            if (token.equals(_PHRASE_DELIMITER))
            {
                balanced = true;
            }
            // accommodates required and prohibited phrasal matching
            phrase += token;
        }

        // At end of input without a closing quote one is appended, because buildQuery(qd, field)
        // drops the first and last character: "\"red car" becomes "\"red car\"" and then "red
        // car".
        if (!balanced)
        {
            phrase += _PHRASE_DELIMITER;
        }

        // A copy of qd keeps its other settings; only the text is replaced.
        phraseQd = new QueryDescriptionImpl(qd);
        phraseQd.setQuery(phrase);

        if (_LOG.isDebugEnabled())
        {
            _LOG.debug("building phrase subquery for: " + phraseQd);
        }

        subquery = buildQuery(phraseQd);

        if (_LOG.isDebugEnabled())
        {
            _LOG.debug("built phrase subquery: " + subquery);
        }

        if (subquery != null)
        {
            if (required)
            {
                parent.add(subquery, BooleanClause.Occur.MUST);
            }
            else
            if (prohibited)
            {
                parent.add(subquery, BooleanClause.Occur.MUST_NOT);
            }
            else
            {
                parent.add(subquery, BooleanClause.Occur.SHOULD);
            }
        }
    }

    protected void handleExpression(StringTokenizer tokenizer, QueryDescription qd, BooleanQuery parent, boolean required, boolean prohibited)
        throws IOException
    {
        String token = "", subexpression;
        // balance counts open parentheses and starts at 1 for the one parseQuery already consumed.
        // Inner parentheses stay in the text and only the matching closing one is dropped: "(a (b
        // c)) d" collects "a (b c)" and leaves " d" to the caller. Without a match the rest of the
        // input is taken.
        int balance = 1;
        BooleanQuery subquery;

        subexpression = "";
        while (balance > 0 && tokenizer.hasMoreTokens())
        {
            token = tokenizer.nextToken();
            if (token.equals(_EXPRESSION_DELIMITER_RIGHT))
            {
                if (--balance > 0) subexpression += token;
            }
            else
            if (token.equals(_EXPRESSION_DELIMITER_LEFT))
            {
                balance++;
                subexpression += token;
            }
            else
            {
                subexpression += token;
            }
        }

        // The group is added to parent before it is filled, so an empty "()" still leaves an empty
        // BooleanQuery clause.
        subquery = new BooleanQuery();
        if (required)
        {
            parent.add(subquery, BooleanClause.Occur.MUST);
        }
        else
        if (prohibited)
        {
            parent.add(subquery, BooleanClause.Occur.MUST_NOT);
        }
        else
        {
            parent.add(subquery, BooleanClause.Occur.SHOULD);
        }

        if (_LOG.isDebugEnabled())
        {
            _LOG.debug("handling subexpression: " + subexpression);
            _LOG.debug("subexpression required: " + required);
            _LOG.debug("subexpression prohibited: " + prohibited);
        }

        // The group text is parsed recursively under a fresh description holding only text,
        // library and fuzzy flag.
        parseQuery(new QueryDescriptionImpl(subexpression,
                                            qd.getLibrary(),
                                            qd.isFuzzyQuery()),
                   subquery);
    }

    /**
     * Only the last clause of parent, the one added just before OU or ET, is rewritten; if parent
     * is still empty because the operator came first, nothing happens.
     */
    protected void adjustPreviousClause(BooleanQuery parent, boolean and)
    {
        BooleanClause clauses[] = parent.getClauses();
        int index = clauses.length - 1;

        if (index >= 0)
        {
            if (and)
            {
                if (!clauses[index].isProhibited())
                {
                    clauses[index].setOccur(BooleanClause.Occur.MUST);
                }
            }
            else
            {
                // A MUST_NOT clause cannot simply turn SHOULD, so for "-b OU a" b is wrapped as
                // MUST_NOT in a new BooleanQuery that becomes SHOULD, which matchAllInOrNot later
                // completes.
                if (clauses[index].isProhibited())
                {
                    BooleanQuery subquery = new BooleanQuery();
                    subquery.add(clauses[index].getQuery(), BooleanClause.Occur.MUST_NOT);
                    clauses[index].setQuery(subquery);
                    clauses[index].setOccur(BooleanClause.Occur.SHOULD);
                }
                else
                {
                    clauses[index].setOccur(BooleanClause.Occur.SHOULD);
                }
            }

            if (_LOG.isDebugEnabled())
            {
                _LOG.debug("adjusted previous clause");
                _LOG.debug("previous clause required: " + clauses[index].isRequired());
                _LOG.debug("previous clause prohibited: " + clauses[index].isProhibited());

                if (clauses[index].getQuery() instanceof BooleanQuery)
                {
                    BooleanClause subclause = ((BooleanQuery)clauses[index].getQuery()).getClauses()[0];
                    _LOG.debug("previous clause's subclause");
                    _LOG.debug("subclause required: " + subclause.isRequired());
                    _LOG.debug("subclause prohibited: " + subclause.isProhibited());
                }
            }
        }
    }

    /**
      * Lucene matches no document with a query of MUST_NOT clauses alone, so each optional
      * clause made only of exclusions (an "OR NOT" branch, as in "a OU -b" or "-b OU a") is given
      * all documents to exclude from. A branch left empty stays empty.
      */
    static void matchAllInOrNot(BooleanQuery parent)
    {
        BooleanClause clauses[] = parent.getClauses();
        for (int i = 0; i < clauses.length; i++)
        {
            if (clauses[i].getQuery() instanceof BooleanQuery)
            {
                BooleanQuery sub = (BooleanQuery)clauses[i].getQuery();
                BooleanClause subclauses[] = sub.getClauses();
                // Starting from the length check makes an empty child count as not
                // only-prohibited.
                boolean onlyProhibited = subclauses.length > 0;
                for (int j = 0; j < subclauses.length; j++)
                {
                    onlyProhibited &= subclauses[j].isProhibited();
                }
                // Recursion reaches nested groups at any depth, including the per-field queries
                // below each clause.
                matchAllInOrNot(sub);
                // Only SHOULD branches are filled; a MUST or MUST_NOT branch of pure exclusions is
                // left as it is, and the root itself is never checked.
                if (onlyProhibited && clauses[i].getOccur() == BooleanClause.Occur.SHOULD)
                {
                    sub.add(new MatchAllDocsQuery(), BooleanClause.Occur.MUST);
                }
            }
        }
    }

    protected Query buildQuery(QueryDescription qd)
        throws IOException
    {
        boolean required = false;
        boolean prohibited = false;
        BooleanQuery root = new BooleanQuery();
        Iterator fields;
        SearchableField field;
        Query q;
        Set fieldset;

        // The field set comes from the configurator for the description's library.
        fieldset = getSearchableFields(qd.getLibrary());
        if (fieldset.size() > 0)
        {
            fields = fieldset.iterator();
            while (fields.hasNext())
            {
                field = (SearchableField)fields.next();

                if (_LOG.isDebugEnabled())
                {
                    _LOG.debug("building query for field: " + field.name);
                }

                // Each field's query is added as SHOULD, since both flags stay false, so a word
                // matches if it matches in any one field; fields that give null are skipped.
                if ((q = buildQuery(qd, field)) != null)
                {
                    // add this to encompassing BooleanQuery
                    if (required)
                    {
                        root.add(q, BooleanClause.Occur.MUST);
                    }
                    else
                    if (prohibited)
                    {
                        root.add(q, BooleanClause.Occur.MUST_NOT);
                    }
                    else
                    {
                        root.add(q, BooleanClause.Occur.SHOULD);
                    }
                }
            }
        }
        else
        {
            _LOG.warn("no searchable fields registered for library: " + qd.getLibrary());
        }

        // null when the library has no fields or no field produced a query.
        return root.getClauses().length > 0 ? root : null;
    }

    /**
      * Builds a sub query for a particular field.
      */
    protected Query buildQuery(QueryDescription qd, SearchableField field)
        throws IOException
    {
        Object result = null;
        Term terms[];
        String query = qd.getQuery();

        // strip terminal quotations
        if (query.startsWith(_PHRASE_DELIMITER))
        {
            // Text from handlePhrase always ends in a quote, so both ends are removed here.
            query = query.substring(1, query.length()-1);
        }

        // The analyzer decides the terms per field, so the same text can give different term
        // counts in different fields.
        terms = AnalysisUtilities.getQueryTermsForField(query, field.name, getAnalyzer());

        if (_LOG.isDebugEnabled())
        {
            _LOG.debug("query term count: " + terms.length);
        }

        // Every term must match approximately: two terms give two fuzzy MUST clauses, with no word
        // order enforced, unlike the phrase branch below.
        if (qd.isFuzzyQuery() && terms.length > 0)
        {
            // build conjunctive boolean query
            result = new BooleanQuery();
            for (int i = 0; i < terms.length; i++)
            {
                FuzzyQuery fuzzQ = new FuzzyQuery(terms[i]);
                ((BooleanQuery)result).add(fuzzQ, BooleanClause.Occur.MUST);

                if (_LOG.isDebugEnabled())
                {
                    _LOG.debug("query term: " + terms[i]);
                }
            }
        }
        else
        if (terms.length == 1)
        {
            String term_str = terms[0].text();

            // The wildcard check looks at analyzed text, so * or ? count only if the analyzer
            // keeps them.
            if (term_str.indexOf("*") > -1 || term_str.indexOf("?") > -1)
			{
				result = new WildcardQuery( terms[0] );
			}
			else
			{
				result = new TermQuery( terms[0] );
			}
            if (_LOG.isDebugEnabled())
            {
                _LOG.debug("query term: " + terms[0]);
            }
        }
        else
        if (terms.length > 1)
        {
            // Two or more terms, even from an unquoted word the analyzer splits, become a phrase
            // with the field's slop.
            result = new PhraseQuery();
            ((PhraseQuery)result).setSlop(field.slop);
            for (int i = 0; i < terms.length; i++)
            {
                ((PhraseQuery)result).add(terms[i]);

                if (_LOG.isDebugEnabled())
                {
                    _LOG.debug("query term: " + terms[i]);
                }
            }
        }

        // Zero terms leave result null and the caller skips this field; otherwise the field's
        // boost is applied.
        if (result != null)
        {
            ((Query)result).setBoost(field.boost);
        }

        return (Query)result;
    }

    /**
      * Returns the searchable fields configured for the library.
      */
    protected Set getSearchableFields(String library)
    {
        // Goes through getConfigurator, so a configurator swapped in by setConfigurator takes
        // effect on the next parse.
        return getConfigurator().getSearchableFields(library);
    }

} // end class

/*
 * Shared string constants for the search code: the names of the four libraries, a character set
 * name, title XPaths and a title DOCTYPE, and the stored field names that documents in each
 * library carry. The hit collectors and content factories in this package pass these names to
 * Lucene's Document.get. Each value here must therefore match the field name actually stored in
 * the index, or Document.get returns null for that field. Column constants repeat some field-name
 * values but are separate constants, so changing one leaves the other as it was.
 */
package com.elmerel.zensanex.search;

public class Constants
{
	/**
	 * Names of the four libraries whose field-name groups follow below.
	 */
	public static String EU_INDEX_LIB				= "EUIndex";
	public static String EU_FULL_TEXT_LIB		= "EUFullText";
	public static String EU_TFC_LIB				= "EUTwentyFirstCentury";
	public static String EU_ALMANAC_LIB			= "EUAlmanac";
	
	/**
	 * Standard Java charset name for ISO Latin-1, a single-byte encoding.
	 */
	public static String CHARSET = "ISO-8859-1";
	//
	// Title XPaths.
	//
	public static String TITLE_RG_XPATH		= "/ROOT/RG";
	/**
	 * Absolute XPaths, each selecting a direct child element of the ROOT element of a parsed
	 * title.
	 */
	public static String TITLE_RM_XPATH 		= "/ROOT/RM";
	public static String TITLE_PC_XPATH 		= "/ROOT/PC";
	public static String TITLE_IT_XPATH 		= "/ROOT/IT";
	
	/**
	 * Matches a string that contains, anywhere, a parenthesised run of ASCII letters and
	 * whitespace: "Paris (France)" matches, while "Paris (1900)" and "Paris" do not. The leading
	 * and trailing .* let it succeed under a whole-string match.
	 */
	public static String LEVEL_THREE_REGEX  = ".*\\([A-Za-z\\s]+\\).*";
	
	/**
	 * XML declaration plus an internal DOCTYPE that declares named entities beyond XML's five
	 * built-in ones. Prepended to a title fragment, it lets references such as &nbsp; parse
	 * instead of failing as undeclared. Several of the entities are defined as &nbsp;, so they
	 * expand to the same text.
	 */
	public static String TITLE_DOCTYPE	=	"<?xml version=\"1.0\"?>\n" + 
	"<!DOCTYPE title [<!ENTITY nbsp \"&#160;\">" + 
	"<!ENTITY EUpercent \"&#37;\">" + 
	"<!ENTITY EUpermil \"&#8240;\">" + 
	"<!ENTITY EUperdixmil \"&nbsp;\">" + 
	"<!ENTITY psiinv \"&nbsp;\">" + 
	"<!ENTITY fdebo \"&nbsp;\">" + 
	"<!ENTITY oelig \"&#x0153;\">" + 
	"<!ENTITY laquo \"&#171;\">" + 
	"<!ENTITY ocirc \"&#x00f4;\">" + 
	"<!ENTITY acirc \"&#x00e2;\">]>";
	//
	// EuIndex fields
	//
	public static String NAPP_FIELD_NAME = "napp";
	/**
	 * Also read from full-text documents by EuFullTextSearchContentFactory.makeHit.
	 */
	public static String TYPE_FIELD_NAME = "type";
	public static String STORED_TITLE_FIELD_NAME = "stored_title";
	public static String PRIMARY_TITLE_FIELD_NAME = "primary_title";
	public static String STRIPPED_TITLE_FIELD_NAME = "stripped_title";
	public static String LEVEL_ONE_FIELD_NAME = "level_one";
	public static String LEVEL_TWO_FIELD_NAME = "level_two";
	public static String LEVEL_THREE_FIELD_NAME = "level_three";
	public static String LEVEL_FOUR_FIELD_NAME = "level_four";
	public static String LEVEL_FIVE_FIELD_NAME = "level_five";
	public static String LEVEL_SIX_FIELD_NAME = "level_six";
	public static String LEVEL_SEVEN_FIELD_NAME = "level_seven";
	public static String CATSENS_FIELD_NAME = "catsens";
	public static String REF_COUNT_FIELD_NAME = "reference_count";
	public static String START_DATE_FIELD_NAME = "start_date";
	public static String END_DATE_FIELD_NAME = "end_date";
	
	/**
	 * Column constants repeat the values of the matching field-name constants above.
	 */
	public static String NAPP_COLUMN = "napp";
	public static String TYPE_COLUMN	= "type";
	
	public static String INDEX_ENTRY_COUNT = "rollup_count";
	
	public static String PRIMARY_TITLE_COLUMN = "primary_title";
	
	public static String CATSENS_COLUMN = "catsens";
	
	public static String REF_COUNT_COLUMN = "reference_count";
	
	//
	// EuFullText
	//

	public static String GENERIC_ID_FIELD_NAME = "id";
	/**
	 * EuFullTextSearchContentFactory.makeHit reads this field and the next two, together with the
	 * id and type fields, into an EuFullTextIdentifier.
	 */
	public static String RESOURCE_TYPE_FIELD_NAME = "resource_type";
	public static String TITLE_FIELD_NAME = "title";
	public static String SORT_TITLE_FIELD_NAME = "sort_title";
	public static String ARTICLE_XML_FIELD_NAME = "article_xml";
	public static String ARTICLE_CONTENT_FIELD_NAME = "article_content";
	public static String SRC_FIELD_NAME = "src";
	public static String CATEGORY_ID_FIELD_NAME = "category_id";

	
	//
	// EuTwentyFirstCentury
	//

	public static String TC_ENTRY_ID_FIELD_NAME = "entry_id";
	/**
	 * Same value as TITLE_FIELD_NAME, so both libraries store their title under one field name.
	 */
	public static String TC_TITLE_FIELD_NAME = "title";
	public static String TC_BODY_FIELD_NAME = "body";
	public static String TC_STARTYEAR_FIELD_NAME = "start_year";
	public static String TC_STARTMONTH_FIELD_NAME = "start_month";
	public static String TC_ENDYEAR_FIELD_NAME = "end_year";
	public static String TC_ENDMONTH_FIELD_NAME = "end_month";
	public static String TC_LOCATION_ID_FIELD_NAME = "location_id";

	
	//
	// EUAlmanac
	//

	public static String ALMANAC_ID_FIELD_NAME			= "almanac_id";
	/**
	 * EuAlmanacSearchContentFactory.makeHit returns the almanac id field declared just above as
	 * each hit.
	 */
	public static String ALMANAC_YEAR_FIELD_NAME		= "year_title";
	public static String ALMANAC_SORT_FIELD_NAME		= "sort_order";
	public static String ALMANAC_CENTURY_FIELD_NAME = "century";
	public static String ALMANAC_XML_FIELD_NAME			= "xml";
	public static String ALMANAC_CONTENT_FIELD_NAME			= "xml_content";

	public static String FLEX_RESOURCE = "/flexion.txt";
	
	public static String EU_ENTITY_ID = "http://www.elmerel.com/entities/eu/default";
}

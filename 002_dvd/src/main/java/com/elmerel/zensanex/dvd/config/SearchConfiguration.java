/*
 * Builds four parallel search stacks and two standalone search engines as Spring beans. Each stack
 * runs one chain: SearchableField beans and weighted SearchRules go into a SearchLibraryFactory,
 * which creates a SearchLibrary. That library is wrapped alone in a SearchLibraryConfigurator,
 * which backs a SearcherFactory and then a SearcherPool. A content factory receives both the
 * configurator and the pool. Spring builds each link when the next one asks for it. Many beans
 * share a type, so injected parameters are matched to beans by name, and each parameter name must
 * equal the bean method name it wants.
 */
package com.elmerel.zensanex.dvd.config;

import com.elmerel.search2.lucene.core.SearchRule;
import com.elmerel.search2.lucene.core.config.SearchLibrary;
import com.elmerel.search2.lucene.core.config.SearchLibraryConfigurator;
import com.elmerel.search2.lucene.core.config.SearchLibraryFactory;
import com.elmerel.search2.lucene.core.parser.SearchableField;
import com.elmerel.search2.lucene.core.search.SearcherFactory;
import com.elmerel.search2.lucene.core.search.SearcherPool;
import com.elmerel.zensanex.dvd.app3.Application;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen.ProgressBar;
import com.elmerel.zensanex.search.EuAlmanacSearchContentFactory;
import com.elmerel.zensanex.search.EuFullTextSearchContentFactory;
import com.elmerel.zensanex.search.EuIndexSearchContentFactory;
import com.elmerel.zensanex.search.EuTFCSearchContentFactory;
import com.zensanex.recherche.FullTextSearch;
import com.zensanex.recherche.IndexSearch;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Singleton;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * SearchConfiguration is a set of Spring Beans for search components
 */
@Configuration
public class SearchConfiguration {

	// Search for Encyclopaedia (Index)
	@Bean
	@Singleton
	public SearchableField napp() {
		// Set below as the id field of the first library, but not added to its searchable set,
		// unlike genericId in the full-text library.
		return new SearchableField("napp");
	}

	@Bean
	@Singleton
	public SearchableField strippedTitle() {
		// Among this library's fields, stripped_title gets the largest float, 15.0. level_one
		// follows with 10.0, and the rest step down to 0.1 for level_seven and the two dates.
		return new SearchableField("stripped_title", 15.0f, 0);
	}

	@Bean
	@Singleton
	public SearchableField levelOne() {
		return new SearchableField("level_one", 10.0f, 0);
	}

	@Bean
	@Singleton
	public SearchableField levelTwo() {
		return new SearchableField("level_two", 1.0f, 1);
	}

	@Bean
	@Singleton
	public SearchableField levelThree() {
		return new SearchableField("level_three", 0.5f, 1);
	}

	@Bean
	@Singleton
	public SearchableField levelFour() {
		return new SearchableField("level_four", 0.4f, 1);
	}

	@Bean
	@Singleton
	public SearchableField levelFive() {
		return new SearchableField("level_five", 0.3f, 0);
	}

	@Bean
	@Singleton
	public SearchableField levelSix() {
		return new SearchableField("level_six", 0.2f, 0);
	}

	@Bean
	@Singleton
	public SearchableField levelSeven() {
		return new SearchableField("level_seven", 0.1f, 0);
	}

	@Bean
	@Singleton
	public SearchableField startDate() {
		return new SearchableField("start_date", 0.1f, 0);
	}

	@Bean
	@Singleton
	public SearchableField endDate() {
		return new SearchableField("end_date", 0.1f, 0);
	}

	/**
	 * Each parameter such as levelOne or startDate resolves to the same-named bean method above.
	 * Renaming either side leaves Spring with twenty SearchableField candidates in this class and
	 * no way to choose, so startup fails.
	 */
	@Bean
	@Singleton
	public SearchLibraryFactory searchLibraryFactory(@Value("${indexDirectoryPath}") String indexDirectoryPath,
			SearchableField napp, SearchableField levelOne, SearchableField strippedTitle, SearchableField levelTwo, SearchableField levelThree,
			SearchableField levelFour, SearchableField levelFive, SearchableField levelSix, SearchableField levelSeven, SearchableField startDate,
			SearchableField endDate) {
		// The index directory comes from the indexDirectoryPath property and is handed to the
		// factory unchanged.
		SearchLibraryFactory searchLibraryFactory = new SearchLibraryFactory("EUIndex", indexDirectoryPath);
		searchLibraryFactory.setIdField(napp);
		// level_one serves as the advanced-title field and is also a searchable field, so it
		// appears in the set built next as well.
		searchLibraryFactory.setAdvancedTitleField(levelOne);
		Set<SearchableField> searchableFields = new HashSet<>();
		searchableFields.add(strippedTitle);
		searchableFields.add(levelOne);
		searchableFields.add(levelTwo);
		searchableFields.add(levelThree);
		searchableFields.add(levelFour);
		searchableFields.add(levelFive);
		searchableFields.add(levelSix);
		searchableFields.add(levelSeven);
		searchableFields.add(startDate);
		searchableFields.add(endDate);
		searchLibraryFactory.setSearchableFields(searchableFields);
		// Every field gets a "phrase" rule and an "all" rule. The phrase value is five times the
		// all value, and each level sits ten times above the next: level_one has
		// 500000000/100000000, level_two 50000000/10000000, and so on down to level_seven at
		// 500/100. The two date fields reuse level_seven's 500/100. Only the level_one phrase rule
		// has 1 as its last argument.
		Set<SearchRule> searchRules = new HashSet<>();
		searchRules.add(new SearchRule("level_one", "phrase", 500000000.0f, 1));
		searchRules.add(new SearchRule("level_one", "all", 100000000.0f, 0));
		searchRules.add(new SearchRule("level_two", "phrase", 50000000.0f, 0));
		searchRules.add(new SearchRule("level_two", "all", 10000000.0f, 0));
		searchRules.add(new SearchRule("level_three", "phrase", 5000000.0f, 0));
		searchRules.add(new SearchRule("level_three", "all", 1000000.0f, 0));
		searchRules.add(new SearchRule("level_four", "phrase", 500000.0f, 0));
		searchRules.add(new SearchRule("level_four", "all", 100000.0f, 0));
		searchRules.add(new SearchRule("level_five", "phrase", 50000.0f, 0));
		searchRules.add(new SearchRule("level_five", "all", 10000.0f, 0));
		searchRules.add(new SearchRule("level_six", "phrase", 5000.0f, 0));
		searchRules.add(new SearchRule("level_six", "all", 1000.0f, 0));
		searchRules.add(new SearchRule("level_seven", "phrase", 500.0f, 0));
		searchRules.add(new SearchRule("level_seven", "all", 100.0f, 0));
		searchRules.add(new SearchRule("start_date", "phrase", 500.0f, 0));
		searchRules.add(new SearchRule("start_date", "all", 100.0f, 0));
		searchRules.add(new SearchRule("end_date", "phrase", 500.0f, 0));
		searchRules.add(new SearchRule("end_date", "all", 100.0f, 0));
		searchLibraryFactory.setSearchRules(searchRules);
		// Each of the four library factories in this class adds 10 to the splash progress bar
		// under the same label, so building all four adds 40. Their order follows Spring's
		// creation order.
		ProgressBar.instance().incrementProgress("Chargement des composants de base", 10);
		return searchLibraryFactory;
	}

	@Bean
	@Singleton
	public SearchLibrary euSearchLibrary(SearchLibraryFactory searchLibraryFactory) throws IOException {
		// An IOException from createSearchLibrary leaves the bean method, so Spring fails to
		// create this bean and every bean that depends on it.
		return searchLibraryFactory.createSearchLibrary();
	}

	@Bean
	@Singleton
	public SearchLibraryConfigurator searchProperties(SearchLibrary euSearchLibrary) {
		// The configurator holds a one-element set, so each stack's searchers see only their own
		// library.
		Set<SearchLibrary> searchLibraries = new HashSet<>();
		searchLibraries.add(euSearchLibrary);
		return new SearchLibraryConfigurator(searchLibraries);
	}

	@Bean
	@Singleton
	public SearcherFactory searcherFactory(SearchLibraryConfigurator searchProperties) {
		return new SearcherFactory(searchProperties);
	}

	@Bean
	@Singleton
	public SearcherPool searcherPool(SearcherFactory searcherFactory) {
		// Built over this stack's SearcherFactory. Through the searcherPool name it reaches only
		// euIndexSearchContentFactory, not the other stacks.
		return new SearcherPool(searcherFactory);
	}

	@Bean
	@Singleton
	public EuIndexSearchContentFactory euIndexSearchContentFactory(SearchLibraryConfigurator searchProperties, SearcherPool searcherPool) {
		// Gets the same configurator singleton the SearcherFactory was built on, so both share one
		// view of the library.
		return new EuIndexSearchContentFactory(searchProperties, searcherPool);
	}

	// Full Text Search for Encyclopaedia

	@Bean
	@Singleton
	public SearchableField genericId() {
		// Unlike napp, this id field is also placed in the searchable set.
		return new SearchableField("id");
	}

	@Bean
	@Singleton
	public SearchableField title() {
		return new SearchableField("title", 5.0f, 1);
	}

	@Bean
	@Singleton
	public SearchableField articleContent() {
		return new SearchableField("article_content", 0.5f, 1);
	}

	@Bean
	@Singleton
	public SearchableField articleSrc() {
		return new SearchableField("src", 0.5f, 1);
	}

	/**
	 * The parameter title binds to title() and not to tfcTitle(), which builds a field with the
	 * same name and values. Binding is by parameter name only.
	 */
	@Bean
	@Singleton
	public SearchLibraryFactory fullTextSearchLibraryFactory(@Value("${fullTextIndexDirectoryPath}") String fullTextIndexDirectoryPath,
			SearchableField genericId, SearchableField title, SearchableField articleContent, SearchableField articleSrc) {
		SearchLibraryFactory searchLibraryFactory = new SearchLibraryFactory("EUFullText", fullTextIndexDirectoryPath);
		searchLibraryFactory.setIdField(genericId);
		searchLibraryFactory.setAdvancedTitleField(title);
		Set<SearchableField> searchableFields = new HashSet<>();
		searchableFields.add(genericId);
		searchableFields.add(title);
		searchableFields.add(articleContent);
		searchableFields.add(articleSrc);
		searchLibraryFactory.setSearchableFields(searchableFields);
		Set<SearchRule> searchRules = new HashSet<>();
		// title uses the same rule values as level_one in the index library, and article_content
		// and src share 5000/1000. A title match therefore outranks content by the same
		// five-to-one and ten-to-one pattern.
		searchRules.add(new SearchRule("title", "phrase", 500000000.0f, 1));
		searchRules.add(new SearchRule("title", "all", 100000000.0f, 0));
		searchRules.add(new SearchRule("article_content", "phrase", 5000.0f, 0));
		searchRules.add(new SearchRule("article_content", "all", 1000.0f, 0));
		searchRules.add(new SearchRule("src", "phrase", 5000.0f, 0));
		searchRules.add(new SearchRule("src", "all", 1000.0f, 0));
		searchLibraryFactory.setSearchRules(searchRules);
		ProgressBar.instance().incrementProgress("Chargement des composants de base", 10);
		return searchLibraryFactory;
	}

	@Bean
	@Singleton
	public SearchLibrary euFullTextSearchLibrary(SearchLibraryFactory fullTextSearchLibraryFactory) throws IOException {
		return fullTextSearchLibraryFactory.createSearchLibrary();
	}

	@Bean
	@Singleton
	public SearchLibraryConfigurator fullTextSearchProperties(SearchLibrary euFullTextSearchLibrary) {
		Set<SearchLibrary> searchLibraries = new HashSet<>();
		searchLibraries.add(euFullTextSearchLibrary);
		return new SearchLibraryConfigurator(searchLibraries);
	}

	@Bean
	@Singleton
	public SearcherFactory fullTextSearcherFactory(SearchLibraryConfigurator fullTextSearchProperties) {
		return new SearcherFactory(fullTextSearchProperties);
	}

	@Bean
	@Singleton
	public SearcherPool fullTextSearcherPool(SearcherFactory fullTextSearcherFactory) {
		return new SearcherPool(fullTextSearcherFactory);
	}

	@Bean
	@Singleton
	public EuFullTextSearchContentFactory euFullTextSearchContentFactory(SearchLibraryConfigurator fullTextSearchProperties, SearcherPool fullTextSearcherPool) {
		return new EuFullTextSearchContentFactory(fullTextSearchProperties, fullTextSearcherPool);
	}

	// Search for 21st Century Encyclopaedia (Index)
	@Bean
	@Singleton
	public SearchableField tfcEntryId() {
		// As in the index library, this id field is set as id but kept out of the searchable set.
		return new SearchableField("entry_id");
	}

	@Bean
	@Singleton
	public SearchableField tfcTitle() {
		return new SearchableField("title", 5.0f, 1);
	}

	@Bean
	@Singleton
	public SearchableField tfcBody() {
		return new SearchableField("body", 0.5f, 1);
	}

	@Bean
	@Singleton
	public SearchLibraryFactory tfcSearchLibraryFactory(@Value("${tfcIndexDirectoryPath}") String tfcIndexDirectoryPath, SearchableField tfcEntryId,
			SearchableField tfcTitle, SearchableField tfcBody) {
		// The library name passed here sets this factory apart from the three others of the same
		// type, which Spring tells apart by bean name.
		SearchLibraryFactory searchLibraryFactory = new SearchLibraryFactory("EUTwentyFirstCentury", tfcIndexDirectoryPath);
		searchLibraryFactory.setIdField(tfcEntryId);
		searchLibraryFactory.setAdvancedTitleField(tfcTitle);
		Set<SearchableField> searchableFields = new HashSet<>();
		searchableFields.add(tfcTitle);
		searchableFields.add(tfcBody);
		searchLibraryFactory.setSearchableFields(searchableFields);
		Set<SearchRule> searchRules = new HashSet<>();
		// Same values as the full-text library: title 500000000/100000000 and body 5000/1000.
		searchRules.add(new SearchRule("title", "phrase", 500000000.0f, 1));
		searchRules.add(new SearchRule("title", "all", 100000000.0f, 0));
		searchRules.add(new SearchRule("body", "phrase", 5000.0f, 0));
		searchRules.add(new SearchRule("body", "all", 1000.0f, 0));
		searchLibraryFactory.setSearchRules(searchRules);
		ProgressBar.instance().incrementProgress("Chargement des composants de base", 10);
		return searchLibraryFactory;
	}

	@Bean
	@Singleton
	public SearchLibrary euTFCSearchLibrary(SearchLibraryFactory tfcSearchLibraryFactory) throws IOException {
		return tfcSearchLibraryFactory.createSearchLibrary();
	}

	@Bean
	@Singleton
	public SearchLibraryConfigurator tfcSearchProperties(SearchLibrary euTFCSearchLibrary) {
		Set<SearchLibrary> searchLibraries = new HashSet<>();
		searchLibraries.add(euTFCSearchLibrary);
		return new SearchLibraryConfigurator(searchLibraries);
	}

	@Bean
	@Singleton
	public SearcherFactory tfcSearcherFactory(SearchLibraryConfigurator tfcSearchProperties) {
		return new SearcherFactory(tfcSearchProperties);
	}

	@Bean
	@Singleton
	public SearcherPool tfcSearcherPool(SearcherFactory tfcSearcherFactory) {
		return new SearcherPool(tfcSearcherFactory);
	}

	@Bean
	@Singleton
	public EuTFCSearchContentFactory euTFCSearchContentFactory(SearchLibraryConfigurator tfcSearchProperties, SearcherPool tfcSearcherPool) {
		return new EuTFCSearchContentFactory(tfcSearchProperties, tfcSearcherPool);
	}

	// Search for Almanac (Index)
	@Bean
	@Singleton
	public SearchableField almanacId() {
		return new SearchableField("almanac_id");
	}

	@Bean
	@Singleton
	public SearchableField almanacContent() {
		// The only searchable content field of the almanac library.
		return new SearchableField("xml_content", 1.0f, 1);
	}

	/**
	 * Builds the "EUAlmanac" library. The parameter tfcEntryId is bound by name to the 21st
	 * Century entry_id bean; almanacId is set as the id field here.
	 */
	@Bean
	@Singleton
	public SearchLibraryFactory almanacSearchLibraryFactory(@Value("${almanacIndexDirectoryPath}") String almanacIndexDirectoryPath,
			SearchableField tfcEntryId, SearchableField almanacId, SearchableField almanacContent) {
		// This is the only one of the four libraries that sets no advanced-title field.
		SearchLibraryFactory searchLibraryFactory = new SearchLibraryFactory("EUAlmanac", almanacIndexDirectoryPath);
		searchLibraryFactory.setIdField(almanacId);
		Set<SearchableField> searchableFields = new HashSet<>();
		searchableFields.add(almanacId);
		searchableFields.add(almanacContent);
		searchLibraryFactory.setSearchableFields(searchableFields);
		Set<SearchRule> searchRules = new HashSet<>();
		// Phrase and all both carry 1.0 here, so they are weighted equally rather than five to one
		// as in the other libraries.
		searchRules.add(new SearchRule("xml_content", "phrase", 1.0f, 1));
		searchRules.add(new SearchRule("xml_content", "all", 1.0f, 0));
		searchLibraryFactory.setSearchRules(searchRules);
		ProgressBar.instance().incrementProgress("Chargement des composants de base", 10);
		return searchLibraryFactory;
	}

	@Bean
	@Singleton
	public SearchLibrary euAlmanacSearchLibrary(SearchLibraryFactory almanacSearchLibraryFactory) throws IOException {
		return almanacSearchLibraryFactory.createSearchLibrary();
	}

	@Bean
	@Singleton
	public SearchLibraryConfigurator almanacSearchProperties(SearchLibrary euAlmanacSearchLibrary) {
		Set<SearchLibrary> searchLibraries = new HashSet<>();
		searchLibraries.add(euAlmanacSearchLibrary);
		return new SearchLibraryConfigurator(searchLibraries);
	}

	@Bean
	@Singleton
	public SearcherFactory almanacSearcherFactory(SearchLibraryConfigurator almanacSearchProperties) {
		return new SearcherFactory(almanacSearchProperties);
	}

	@Bean
	@Singleton
	public SearcherPool almanacSearcherPool(SearcherFactory almanacSearcherFactory) {
		return new SearcherPool(almanacSearcherFactory);
	}

	@Bean
	@Singleton
	public EuAlmanacSearchContentFactory euAlmanacSearchContentFactory(SearchLibraryConfigurator almanacSearchProperties, SearcherPool almanacSearcherPool) {
		return new EuAlmanacSearchContentFactory(almanacSearchProperties, almanacSearcherPool);
	}

	@Bean
	@Singleton
	public IndexSearch indexEuSearchEngine(@Value("${indexEuSearchEngineDirectoryPath}") String indexEuSearchEngineDirectoryPath) throws IOException {
		// Application.resourceLoader is a static field read when this bean is built, so it must
		// already be set. getURL throws IOException if the resource cannot be resolved to a URL.
		// getPath keeps only the path part; for a file: URL, that is the file system path.
		return new IndexSearch(indexEuSearchEngineDirectoryPath, Application.resourceLoader.getResource("resource/flexion.txt").getURL().getPath());
	}

	@Bean
	@Singleton
	public FullTextSearch fulltextEuSearchEngine(@Value("${fulltextEuSearchEngineDirectoryPath}") String fulltextEuSearchEngineDirectoryPath) {
		// Built through the static getInstance rather than a constructor, and given the directory
		// from the fulltextEuSearchEngineDirectoryPath property.
		return FullTextSearch.getInstance(fulltextEuSearchEngineDirectoryPath);
	}
}

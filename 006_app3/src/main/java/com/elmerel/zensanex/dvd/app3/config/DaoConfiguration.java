/*
 * Declares one DAO bean per data area, each built on one of the two resource selectors from
 * ApplicationModuleConfiguration. Nineteen use the HSQLDB selector, and the user profile, user
 * note and home-data log DAOs use the SQLite selector. Because the class and every method are
 * @Lazy, a DAO is built only when something first asks for it, and at that moment its factory
 * pushes the splash-screen ProgressBar forward by 4 with the same status message. The total
 * progress shown therefore depends on how many DAOs are requested while the splash screen is up,
 * not on a fixed list.
 */
package com.elmerel.zensanex.dvd.app3.config;

import com.elmerel.zensanex.dvd.app3.dao.ArticleDao;
import com.elmerel.zensanex.dvd.app3.dao.ArticleDaoImpl;
import com.elmerel.zensanex.dvd.app3.dao.ArticleTocDao;
import com.elmerel.zensanex.dvd.app3.dao.ArticleTocDaoImpl;
import com.elmerel.zensanex.dvd.app3.dao.AuthorBrowseDao;
import com.elmerel.zensanex.dvd.app3.dao.AuthorBrowseDaoImpl;
import com.elmerel.zensanex.dvd.app3.dao.BiblioDao;
import com.elmerel.zensanex.dvd.app3.dao.BiblioDaoImpl;
import com.elmerel.zensanex.dvd.app3.dao.CarouselDao;
import com.elmerel.zensanex.dvd.app3.dao.CarouselDaoImpl;
import com.elmerel.zensanex.dvd.app3.dao.CategoryDao;
import com.elmerel.zensanex.dvd.app3.dao.CategoryDaoImpl;
import com.elmerel.zensanex.dvd.app3.dao.CulturalEventsDao;
import com.elmerel.zensanex.dvd.app3.dao.CulturalEventsDaoImpl;
import com.elmerel.zensanex.dvd.app3.dao.DayInHistoryDao;
import com.elmerel.zensanex.dvd.app3.dao.DayInHistoryDaoImpl;
import com.elmerel.zensanex.dvd.app3.dao.DictionaryDao;
import com.elmerel.zensanex.dvd.app3.dao.DictionaryDaoImpl;
import com.elmerel.zensanex.dvd.app3.dao.DocumentListDao;
import com.elmerel.zensanex.dvd.app3.dao.DocumentListDaoImpl;
import com.elmerel.zensanex.dvd.app3.dao.EnglishDictionaryDao;
import com.elmerel.zensanex.dvd.app3.dao.EnglishDictionaryDaoImpl;
import com.elmerel.zensanex.dvd.app3.dao.FormuleDao;
import com.elmerel.zensanex.dvd.app3.dao.FormuleDaoImpl;
import com.elmerel.zensanex.dvd.app3.dao.HomeDataDao;
import com.elmerel.zensanex.dvd.app3.dao.HomeDataDaoImpl;
import com.elmerel.zensanex.dvd.app3.dao.HomeDataLogDao;
import com.elmerel.zensanex.dvd.app3.dao.HomeDataLogDaoImpl;
import com.elmerel.zensanex.dvd.app3.dao.MediaBrowseDao;
import com.elmerel.zensanex.dvd.app3.dao.MediaBrowseDaoImpl;
import com.elmerel.zensanex.dvd.app3.dao.MediaDao;
import com.elmerel.zensanex.dvd.app3.dao.MediaDaoImpl;
import com.elmerel.zensanex.dvd.app3.dao.QuizDao;
import com.elmerel.zensanex.dvd.app3.dao.QuizDaoImpl;
import com.elmerel.zensanex.dvd.app3.dao.ThumbnailBrowseDao;
import com.elmerel.zensanex.dvd.app3.dao.ThumbnailBrowseDaoImpl;
import com.elmerel.zensanex.dvd.app3.dao.TopicBrowseDao;
import com.elmerel.zensanex.dvd.app3.dao.TopicBrowseDaoImpl;
import com.elmerel.zensanex.dvd.app3.dao.UserNoteDao;
import com.elmerel.zensanex.dvd.app3.dao.UserNoteDaoImpl;
import com.elmerel.zensanex.dvd.app3.dao.UserProfileDao;
import com.elmerel.zensanex.dvd.app3.dao.UserProfileDaoImpl;
import com.elmerel.zensanex.dvd.app3.dao.WorldDataDao;
import com.elmerel.zensanex.dvd.app3.dao.WorldDataDaoImpl;
import com.elmerel.zensanex.dvd.app3.ui.splashscreen.loading.ProgressBar;
import com.elmerel.zensanex.dvd.app3.util.data.HsqlDbResourceSelector;
import com.elmerel.zensanex.dvd.app3.util.data.SqlLiteDbResourceSelector;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Lazy;

@Configuration
@Lazy
public class DaoConfiguration {
	
	/**
	 * The progress call runs before the constructor, so the bar still advances if building the DAO
	 * then throws.
	 */
	@Bean
	@Lazy
	public AuthorBrowseDao authorBrowseDao(final HsqlDbResourceSelector hsqlDbResourceSelector) throws Exception {
		ProgressBar.instance().incrementProgress("Chargement des composants de base",4);
		return new AuthorBrowseDaoImpl(hsqlDbResourceSelector);
	}
	
	@Bean
	@Lazy
	public DayInHistoryDao dayInHistoryDao(final HsqlDbResourceSelector hsqlDbResourceSelector) throws Exception {
		ProgressBar.instance().incrementProgress("Chargement des composants de base",4);
		return new DayInHistoryDaoImpl(hsqlDbResourceSelector);
	}
	
	/**
	 * Spring builds each of these beans once, so the progress step of 4 is counted a single time
	 * per DAO, however many classes inject it.
	 */
	@Bean
	@Lazy
	public ArticleDao articleDao(final HsqlDbResourceSelector hsqlDbResourceSelector) throws Exception {
		ProgressBar.instance().incrementProgress("Chargement des composants de base",4);
		return new ArticleDaoImpl(hsqlDbResourceSelector);
	}
	
	@Bean
	@Lazy
	public CategoryDao categoryDao(final HsqlDbResourceSelector hsqlDbResourceSelector) throws Exception {
		ProgressBar.instance().incrementProgress("Chargement des composants de base",4);
		return new CategoryDaoImpl(hsqlDbResourceSelector);
	}
	
	/**
	 * The table-of-contents DAO is a separate bean from ArticleDao above, although both use the
	 * same HSQLDB selector instance.
	 */
	@Bean
	@Lazy
	public ArticleTocDao articleTocDao(final HsqlDbResourceSelector hsqlDbResourceSelector) throws Exception {
		ProgressBar.instance().incrementProgress("Chargement des composants de base",4);
		return new ArticleTocDaoImpl(hsqlDbResourceSelector);
	}
	
	/**
	 * The dictionary and English dictionary DAOs are separate beans, so each one adds its own
	 * progress step when first requested.
	 */
	@Bean
	@Lazy
	public DictionaryDao dictionaryDao(final HsqlDbResourceSelector hsqlDbResourceSelector) throws Exception {
		ProgressBar.instance().incrementProgress("Chargement des composants de base",4);
		return new DictionaryDaoImpl(hsqlDbResourceSelector);
	}
	
	@Bean
	@Lazy
	public EnglishDictionaryDao englishDictionaryDao(final HsqlDbResourceSelector hsqlDbResourceSelector) throws Exception {
		ProgressBar.instance().incrementProgress("Chargement des composants de base",4);
		return new EnglishDictionaryDaoImpl(hsqlDbResourceSelector);
	}
	
	/**
	 * All HSQLDB-backed DAOs receive the same singleton selector bean, so any change to its URL or
	 * credentials affects every one of them.
	 */
	@Bean
	@Lazy
	public DocumentListDao documentListDao(final HsqlDbResourceSelector hsqlDbResourceSelector) throws Exception {
		ProgressBar.instance().incrementProgress("Chargement des composants de base",4);
		return new DocumentListDaoImpl(hsqlDbResourceSelector);
	}
	
	/**
	 * The thumbnail and topic browse DAOs below follow the same pattern: advance the progress bar,
	 * then construct over the HSQLDB selector.
	 */
	@Bean
	@Lazy
	public ThumbnailBrowseDao thumbnailBrowseDao(final HsqlDbResourceSelector hsqlDbResourceSelector) throws Exception {
		ProgressBar.instance().incrementProgress("Chargement des composants de base",4);
		return new ThumbnailBrowseDaoImpl(hsqlDbResourceSelector);
	}
	
	@Bean
	@Lazy
	public TopicBrowseDao topicBrowseDao(final HsqlDbResourceSelector hsqlDbResourceSelector) throws Exception {
		ProgressBar.instance().incrementProgress("Chargement des composants de base",4);
		return new TopicBrowseDaoImpl(hsqlDbResourceSelector);
	}
	
	/**
	 * MediaDao and MediaBrowseDao are distinct beans, so requesting both adds 8 to the progress
	 * bar.
	 */
	@Bean
	@Lazy
	public MediaDao mediaDao(final HsqlDbResourceSelector hsqlDbResourceSelector) throws Exception {
		ProgressBar.instance().incrementProgress("Chargement des composants de base",4);
		return new MediaDaoImpl(hsqlDbResourceSelector);
	}
	
	@Bean
	@Lazy
	public FormuleDao formuleDao(final HsqlDbResourceSelector hsqlDbResourceSelector) throws Exception {
		ProgressBar.instance().incrementProgress("Chargement des composants de base",4);
		return new FormuleDaoImpl(hsqlDbResourceSelector);
	}
	@Bean
	@Lazy
	public MediaBrowseDao mediaBrowseDao(final HsqlDbResourceSelector hsqlDbResourceSelector) throws Exception {
		ProgressBar.instance().incrementProgress("Chargement des composants de base",4);
		return new MediaBrowseDaoImpl(hsqlDbResourceSelector);
	}
	
	/**
	 * Unlike most factories here, this one and the quiz, biblio and world-data factories declare
	 * no checked exception.
	 */
	@Bean
	@Lazy
	public CulturalEventsDao culturalEventsDao(final HsqlDbResourceSelector hsqlDbResourceSelector) {
		ProgressBar.instance().incrementProgress("Chargement des composants de base",4);
		return new CulturalEventsDaoImpl(hsqlDbResourceSelector);
	}
	@Bean
	@Lazy
	public QuizDao quizDao(final HsqlDbResourceSelector hsqlDbResourceSelector) {
		ProgressBar.instance().incrementProgress("Chargement des composants de base",4);
		return new QuizDaoImpl(hsqlDbResourceSelector);
	}
	
	/**
	 * If this factory is never requested during startup, its progress step is never added.
	 */
	@Bean
	@Lazy
	public BiblioDao biblioDao(final HsqlDbResourceSelector hsqlDbResourceSelector) {
		ProgressBar.instance().incrementProgress("Chargement des composants de base",4);
		return new BiblioDaoImpl(hsqlDbResourceSelector);
	}
	
	@Bean
	@Lazy
	public WorldDataDao worldDataDao(final HsqlDbResourceSelector hsqlDbResourceSelector) {
		ProgressBar.instance().incrementProgress("Chargement des composants de base",4);
		return new WorldDataDaoImpl(hsqlDbResourceSelector);
	}
	
	/**
	 * The carousel and home-data DAOs are the last ones built on the HSQLDB selector.
	 */
	@Bean
	@Lazy
	public CarouselDao carouselDao(final HsqlDbResourceSelector hsqlDbResourceSelector) throws Exception {
		ProgressBar.instance().incrementProgress("Chargement des composants de base",4);
		return new CarouselDaoImpl(hsqlDbResourceSelector);
	}
	
	/**
	 * HomeDataDao reads through HSQLDB, while HomeDataLogDao further down goes through the SQLite
	 * selector, so the two use different database files.
	 */
	@Bean
	@Lazy
	public HomeDataDao homeDataDao(final HsqlDbResourceSelector hsqlDbResourceSelector) throws Exception {
		ProgressBar.instance().incrementProgress("Chargement des composants de base",4);
		return new HomeDataDaoImpl(hsqlDbResourceSelector);
	}

	
	
	/**
	 * From here on, the DAOs get the SQLite selector, whose database file name includes the
	 * application version and is prepared by that selector's factory.
	 */
	@Bean
	@Lazy
	public UserProfileDao userProfileDao(final SqlLiteDbResourceSelector sqlLiteDbResourceSelector) throws Exception {
		ProgressBar.instance().incrementProgress("Chargement des composants de base",4);
		return new UserProfileDaoImpl(sqlLiteDbResourceSelector);
	}	
	
	/**
	 * Shares the single SQLite selector bean, and so the same versioned database file, with the
	 * profile and log DAOs.
	 */
	@Bean
	@Lazy
	public UserNoteDao userNoteDao(final SqlLiteDbResourceSelector sqlLiteDbResourceSelector) throws Exception {
		ProgressBar.instance().incrementProgress("Chargement des composants de base",4);
		return new UserNoteDaoImpl(sqlLiteDbResourceSelector);
	}
	
	/**
	 * This is the last of the factory methods, and it adds its progress step like all the others.
	 */
	@Bean
	@Lazy
	public HomeDataLogDao homeDataLogDao(final SqlLiteDbResourceSelector sqlLiteDbResourceSelector) throws Exception {
		ProgressBar.instance().incrementProgress("Chargement des composants de base",4);
		return new HomeDataLogDaoImpl(sqlLiteDbResourceSelector);
	}


}

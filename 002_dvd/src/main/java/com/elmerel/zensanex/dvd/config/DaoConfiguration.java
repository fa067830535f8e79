/*
 * Registers one Spring singleton bean per data-access interface, each built as its Axion
 * implementation around the DatabaseResourceSelector bean that ApplicationModuleConfiguration
 * builds from the media paths and volume names. Spring resolves that selector by type and passes
 * the same instance to every method here, so all the DAOs share its database map, volume map and
 * connection-caching setting. Each method first advances the splash-screen ProgressBar by 4, under
 * the same message the property configurer bean uses, and then constructs its DAO. The container
 * chooses the order in which it calls these methods.
 */
package com.elmerel.zensanex.dvd.config;

import com.elmerel.zensanex.dao.AlmanacDAO;
import com.elmerel.zensanex.dao.AlmanacDAOImplAxion;
import com.elmerel.zensanex.dao.AlphaBrowseDAO;
import com.elmerel.zensanex.dao.AlphaBrowseDAOImplAxion;
import com.elmerel.zensanex.dao.ArticleDAO;
import com.elmerel.zensanex.dao.ArticleDAOImplAxion;
import com.elmerel.zensanex.dao.ArticleTocDAO;
import com.elmerel.zensanex.dao.ArticleTocDAOImplAxion;
import com.elmerel.zensanex.dao.AtlasDAO;
import com.elmerel.zensanex.dao.AtlasDAOImplAxion;
import com.elmerel.zensanex.dao.AuthorBrowseDAO;
import com.elmerel.zensanex.dao.AuthorBrowseDAOImplAxion;
import com.elmerel.zensanex.dao.CategoryDAO;
import com.elmerel.zensanex.dao.CategoryDAOImplAxion;
import com.elmerel.zensanex.dao.ChronologyDAO;
import com.elmerel.zensanex.dao.ChronologyDAOImplAxion;
import com.elmerel.zensanex.dao.ComplementDAO;
import com.elmerel.zensanex.dao.ComplementDAOImplAxion;
import com.elmerel.zensanex.dao.DayInHistoryDAO;
import com.elmerel.zensanex.dao.DayInHistoryDAOImplAxion;
import com.elmerel.zensanex.dao.DictionaryDAO;
import com.elmerel.zensanex.dao.DictionaryDAOImplAxion;
import com.elmerel.zensanex.dao.DocumentListDAO;
import com.elmerel.zensanex.dao.DocumentListDAOImplAxion;
import com.elmerel.zensanex.dao.DossiersDAO;
import com.elmerel.zensanex.dao.DossiersDAOImplAxion;
import com.elmerel.zensanex.dao.FormuleDAO;
import com.elmerel.zensanex.dao.FormuleDAOImplAxion;
import com.elmerel.zensanex.dao.HeritageDAO;
import com.elmerel.zensanex.dao.HeritageDAOImplAxion;
import com.elmerel.zensanex.dao.HotSpotDAO;
import com.elmerel.zensanex.dao.HotSpotDAOImplAxion;
import com.elmerel.zensanex.dao.IndexEntryDAO;
import com.elmerel.zensanex.dao.IndexEntryDAOImplAxion;
import com.elmerel.zensanex.dao.MediaBrowseDAO;
import com.elmerel.zensanex.dao.MediaBrowseDAOImplAxion;
import com.elmerel.zensanex.dao.MediaDAO;
import com.elmerel.zensanex.dao.MediaDAOImplAxion;
import com.elmerel.zensanex.dao.MyDocumentsDAO;
import com.elmerel.zensanex.dao.MyDocumentsDAOImplAxion;
import com.elmerel.zensanex.dao.ThumbnailBrowseDAO;
import com.elmerel.zensanex.dao.ThumbnailBrowseDAOImplAxion;
import com.elmerel.zensanex.dao.TopicBrowseDAO;
import com.elmerel.zensanex.dao.TopicBrowseDAOImplAxion;
import com.elmerel.zensanex.dao.TwentyFirstCenturyDAO;
import com.elmerel.zensanex.dao.TwentyFirstCenturyDAOImplAxion;
import com.elmerel.zensanex.dao.WorldDataDao;
import com.elmerel.zensanex.dao.WorldDataDaoImplAxion;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen.ProgressBar;
import com.elmerel.zensanex.util.DatabaseResourceSelector;

import javax.inject.Singleton;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * The class holds no fields, and every bean comes from a factory method whose only input is the
 * selector. Adding a DAO therefore means adding one more method of the same shape, including its
 * own progress step.
 */
@Configuration
public class DaoConfiguration {

	/**
	 * Spring calls this method once per container because the bean is a singleton and the
	 * configuration class is proxied. Later lookups and injections reuse the DAO returned by that
	 * first call.
	 */
	@Bean
	@Singleton
    public AuthorBrowseDAO authorBrowseDAO(DatabaseResourceSelector databaseResourceSelector) throws Exception {
        // The increment runs before the constructor, so a DAO whose construction throws has still
        // advanced the bar. The 24 methods here pass 24 × 4 = 96 in all, on top of the 10 added
        // when the property configurer is built.
        ProgressBar.instance().incrementProgress( "Chargement des composants de base", 4);

		// Any exception from the constructor propagates out of the bean method. Spring then fails
		// the creation of this bean and of every bean that depends on it.
		return new AuthorBrowseDAOImplAxion(databaseResourceSelector);
    }

	@Bean
    @Singleton
    public DayInHistoryDAO dayInHistoryDAO(DatabaseResourceSelector databaseResourceSelector) throws Exception {
        ProgressBar.instance().incrementProgress( "Chargement des composants de base", 4);

		// Injection points match this bean by the declared DayInHistoryDAO type, so the Axion
		// class is only named inside this method.
		return new DayInHistoryDAOImplAxion(databaseResourceSelector);
    }

	@Bean
    @Singleton
    public IndexEntryDAO indexEntryDAO(DatabaseResourceSelector databaseResourceSelector) throws Exception {
        ProgressBar.instance().incrementProgress( "Chargement des composants de base", 4);

		return new IndexEntryDAOImplAxion(databaseResourceSelector);
    }

	@Bean
    @Singleton
	public ArticleDAO articleDAO(DatabaseResourceSelector databaseResourceSelector) throws Exception {
        ProgressBar.instance().incrementProgress( "Chargement des composants de base", 4);

		// The DAO receives no URL of its own. The selector it gets carries the map from the keys
		// MEDIA1_DATA to MEDIA8_DATA to the jdbc:axiondb URLs built in
		// ApplicationModuleConfiguration, and connection caching was set to "true" there.
		return new ArticleDAOImplAxion(databaseResourceSelector);
	}

	@Bean
    @Singleton
    public AlphaBrowseDAO alphaBrowseDAO(DatabaseResourceSelector databaseResourceSelector) throws Exception {
        ProgressBar.instance().incrementProgress( "Chargement des composants de base", 4);

		return new AlphaBrowseDAOImplAxion(databaseResourceSelector);
	}

	@Bean
    @Singleton
    public CategoryDAO categoryDAO(DatabaseResourceSelector databaseResourceSelector) throws Exception {
        ProgressBar.instance().incrementProgress( "Chargement des composants de base", 4);

		return new CategoryDAOImplAxion(databaseResourceSelector);
	}

	@Bean
    @Singleton
    public ArticleTocDAO articleTocDAO(DatabaseResourceSelector databaseResourceSelector) throws Exception  {
        ProgressBar.instance().incrementProgress( "Chargement des composants de base", 4);

		return new ArticleTocDAOImplAxion(databaseResourceSelector);
	}

	@Bean
    @Singleton
    public DictionaryDAO dictionaryDAO(DatabaseResourceSelector databaseResourceSelector) throws Exception  {
        ProgressBar.instance().incrementProgress( "Chargement des composants de base", 4);

		return new DictionaryDAOImplAxion(databaseResourceSelector);
	}

    @Bean
    @Singleton
    public DocumentListDAO documentListDAO(DatabaseResourceSelector databaseResourceSelector) throws Exception  {
        ProgressBar.instance().incrementProgress( "Chargement des composants de base", 4);

		// Like every method here, this one needs exactly one DatabaseResourceSelector bean in the
		// context. If there were none, or more than one, Spring could not resolve the parameter by
		// type.
		return new DocumentListDAOImplAxion(databaseResourceSelector);
    }

	@Bean
    @Singleton
    public ThumbnailBrowseDAO thumbnailBrowseDAO(DatabaseResourceSelector databaseResourceSelector) throws Exception  {
        ProgressBar.instance().incrementProgress( "Chargement des composants de base", 4);

		return new ThumbnailBrowseDAOImplAxion(databaseResourceSelector);
	}

	@Bean
    @Singleton
    public DossiersDAO dossiersDAO(DatabaseResourceSelector databaseResourceSelector) throws Exception {
        ProgressBar.instance().incrementProgress( "Chargement des composants de base", 4);

		return new DossiersDAOImplAxion(databaseResourceSelector);
	}

	@Bean
    @Singleton
    public TopicBrowseDAO topicBrowseDAO(DatabaseResourceSelector databaseResourceSelector) throws Exception {
        ProgressBar.instance().incrementProgress( "Chargement des composants de base", 4);

		return new TopicBrowseDAOImplAxion(databaseResourceSelector);
	}

	@Bean
    @Singleton
    public TwentyFirstCenturyDAO twentyFirstCenturyDAO(DatabaseResourceSelector databaseResourceSelector) throws Exception  {
        ProgressBar.instance().incrementProgress( "Chargement des composants de base", 4);

		return new TwentyFirstCenturyDAOImplAxion(databaseResourceSelector);
	}

	@Bean
    @Singleton
	public HotSpotDAO hotSpotDAO(DatabaseResourceSelector databaseResourceSelector) throws Exception {
        ProgressBar.instance().incrementProgress( "Chargement des composants de base", 4);

		return new HotSpotDAOImplAxion(databaseResourceSelector);
	}

	@Bean
    @Singleton
    public MediaDAO mediaDAO(DatabaseResourceSelector databaseResourceSelector) throws Exception {
        ProgressBar.instance().incrementProgress( "Chargement des composants de base", 4);

		return new MediaDAOImplAxion(databaseResourceSelector);
	}

	@Bean
    @Singleton
    public FormuleDAO formuleDAO(DatabaseResourceSelector databaseResourceSelector) throws Exception {
        ProgressBar.instance().incrementProgress( "Chargement des composants de base", 4);

		return new FormuleDAOImplAxion(databaseResourceSelector);
	}

	@Bean
    @Singleton
    public AlmanacDAO almanacDAO(DatabaseResourceSelector databaseResourceSelector) throws Exception {
        ProgressBar.instance().incrementProgress( "Chargement des composants de base", 4);

		// @Bean gives no explicit name, so the bean is named after the method, almanacDAO.
		// Renaming the method changes the name that any lookup by name must use.
		return new AlmanacDAOImplAxion(databaseResourceSelector);
    }

	@Bean
    @Singleton
    public ChronologyDAO chronologyDAO(DatabaseResourceSelector databaseResourceSelector) throws Exception  {
        ProgressBar.instance().incrementProgress( "Chargement des composants de base", 4);

		return new ChronologyDAOImplAxion(databaseResourceSelector);
	}

	@Bean
    @Singleton
    public MyDocumentsDAO myDocumentsDAO(DatabaseResourceSelector databaseResourceSelector) throws Exception {
        ProgressBar.instance().incrementProgress( "Chargement des composants de base", 4);

		return new MyDocumentsDAOImplAxion(databaseResourceSelector);
	}

	@Bean
    @Singleton
    public AtlasDAO atlasDAO(DatabaseResourceSelector databaseResourceSelector) throws Exception {
        ProgressBar.instance().incrementProgress( "Chargement des composants de base", 4);

		// None of these methods takes another DAO as a parameter, so no DAO here has to wait for
		// another DAO to be built. Their only shared prerequisite is the selector, which in turn
		// needs the property placeholders resolved.
		return new AtlasDAOImplAxion(databaseResourceSelector);
	}

	@Bean
    @Singleton
    public HeritageDAO heritageDAO(DatabaseResourceSelector databaseResourceSelector) throws Exception {
        ProgressBar.instance().incrementProgress( "Chargement des composants de base", 4);

		return new HeritageDAOImplAxion(databaseResourceSelector);
	}

	@Bean
    @Singleton
    public MediaBrowseDAO mediaBrowseDAO(DatabaseResourceSelector databaseResourceSelector) throws Exception {
        ProgressBar.instance().incrementProgress( "Chargement des composants de base", 4);

		return new MediaBrowseDAOImplAxion(databaseResourceSelector);
	}

	@Bean
    @Singleton
    public ComplementDAO complementDAO(DatabaseResourceSelector databaseResourceSelector) throws Exception {
        ProgressBar.instance().incrementProgress( "Chargement des composants de base", 4);

		// The selector's media paths come from the ${media1Data} to ${media8Data} placeholders. If
		// the property files under the working directory are missing those values, creating the
		// selector fails, and so does this DAO.
		return new ComplementDAOImplAxion(databaseResourceSelector);
	}

	@Bean
    @Singleton
	public WorldDataDao worldDataDao(DatabaseResourceSelector databaseResourceSelector) throws Exception {
        ProgressBar.instance().incrementProgress( "Chargement des composants de base", 4);

		// The method name uses Dao rather than DAO, so this bean is named worldDataDao. Any lookup
		// by name must match that spelling exactly.
		return new WorldDataDaoImplAxion(databaseResourceSelector);
    }
}

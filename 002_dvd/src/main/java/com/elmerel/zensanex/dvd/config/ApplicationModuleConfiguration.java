package com.elmerel.zensanex.dvd.config;

import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.network.Filter;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContextMenu;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.BrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen.ProgressBar;
import com.elmerel.zensanex.util.DatabaseResourceSelector;
import com.elmerel.zensanex.util.xml.SimpleResourceTransformer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Singleton;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.beans.factory.config.PropertyPlaceholderConfigurer;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.Resource;

/**
 * Application Module Configuration for Spring DI Framework
 */
@Configuration
public class ApplicationModuleConfiguration {

	/**
	 * This bean aids in the property replacement in the Spring DI Framework
	 * @return PropertyPlaceholderConfigurer Spring property placeholder configurer
	 */
	@Bean
	@Singleton
	public PropertyPlaceholderConfigurer getPropertyConfigurer() throws IOException {
		// Placeholders such as ${media1Data} in the other beans are resolved through this
		// configurer. The two property files are read from the working directory's resource
		// folder, not the classpath.
		PropertyPlaceholderConfigurer props = new PropertyPlaceholderConfigurer();
		// With OVERRIDE mode, a JVM system property with the same key takes precedence over the
		// value in the properties files.
		props.setSystemPropertiesMode(PropertyPlaceholderConfigurer.SYSTEM_PROPERTIES_MODE_OVERRIDE);
		props.setOrder(1);
		// The base path is built from user.dir. This means the application must be started from
		// its install directory, or both property files will not be found.
		final String basePath = System.getProperty("user.dir") + "/resource/com/elmerel/zensanex/dvd/app3/";
		props.setLocations(new Resource[] { new FileSystemResource(basePath + "database.properties"),
		                                    new FileSystemResource(basePath + "search.properties")});
	
		// This adds 10 to the splash-screen progress bar, under the same label that the DAO beans
		// use.
		ProgressBar.instance().incrementProgress( "Chargement des composants de base", 10);
		return props;
	}

	/**
	 * DatabaseResourceSelector class handles the mapping between a database
	 * name and a resource url required to access that database.
	 * @param media1Path    String
	 * @param media2Path    String
	 * @param media3Path    String
	 * @param media4Path    String
	 * @param media5Path    String
	 * @param media6Path    String
	 * @param media7Path    String
	 * @param media8Path    String
	 * @param media1data    String
	 * @param media2data    String
	 * @param media3data    String
	 * @param media4data    String
	 * @param media5data    String
	 * @param media6data    String
	 * @param media7data    String
	 * @param media8data    String
	 * @param isMediaOnCd   String
	 * @param shouldCacheConnections Boolean
	 * @return DatabaseResourceSelector
	 */
	@Bean
	@Singleton
	public DatabaseResourceSelector getDatabaseResourceSelector(@Value("${media1Data}") String media1Path,
																@Value("${media2Data}")  String media2Path,
																@Value("${media3Data}")  String media3Path,
																@Value("${media4Data}")  String media4Path,
																@Value("${media5Data}")  String media5Path,
																@Value("${media6Data}")  String media6Path,
																@Value("${media7Data}")  String media7Path,
																@Value("${media8Data}")  String media8Path,
																@Value("${MEDIA1_DATA}")  String media1data,
																@Value("${MEDIA2_DATA}")  String media2data,
																@Value("${MEDIA3_DATA}")  String media3data,
																@Value("${MEDIA4_DATA}")  String media4data,
																@Value("${MEDIA5_DATA}")  String media5data,
																@Value("${MEDIA6_DATA}")  String media6data,
																@Value("${MEDIA7_DATA}")  String media7data,
																@Value("${MEDIA8_DATA}")  String media8data,
																@Value("${isMediaOnCd}")   String isMediaOnCd,
																@Value("${shouldCacheConnections}") Boolean shouldCacheConnections)  throws Exception {

		// Each URL keeps the literal "{0}" placeholder before the configured path. It is
		// presumably filled in later by DatabaseResourceSelector.
		Map<String, String> databaseMap = new HashMap<String, String>();
		// The keys "MEDIA1_DATA" through "MEDIA8_DATA" must match between databaseMap and
		// volumeMap, because the selector pairs entries by these names.
		databaseMap.put( "MEDIA1_DATA", "jdbc:axiondb:media1db:{0}" + media1Path);
		databaseMap.put( "MEDIA2_DATA", "jdbc:axiondb:media2db:{0}" + media2Path);
		databaseMap.put( "MEDIA3_DATA", "jdbc:axiondb:media3db:{0}" + media3Path);
		databaseMap.put( "MEDIA4_DATA", "jdbc:axiondb:media4db:{0}" + media4Path);
		databaseMap.put( "MEDIA5_DATA", "jdbc:axiondb:media5db:{0}" + media5Path);
		databaseMap.put( "MEDIA6_DATA", "jdbc:axiondb:media6db:{0}" + media6Path);
		databaseMap.put( "MEDIA7_DATA", "jdbc:axiondb:media7db:{0}" + media7Path);
		databaseMap.put( "MEDIA8_DATA", "jdbc:axiondb:media8db:{0}" + media8Path);

		// This map holds the values of the upper-case MEDIAn_DATA properties, keyed the same way
		// as databaseMap.
		Map<String, String> volumeMap = new HashMap<String, String>();
		volumeMap.put( "MEDIA1_DATA", media1data);
		volumeMap.put( "MEDIA2_DATA", media2data);
		volumeMap.put( "MEDIA3_DATA", media3data);
		volumeMap.put( "MEDIA4_DATA", media4data);
		volumeMap.put( "MEDIA5_DATA", media5data);
		volumeMap.put( "MEDIA6_DATA", media6data);
		volumeMap.put( "MEDIA7_DATA", media7data);
		volumeMap.put( "MEDIA8_DATA", media8data);

		DatabaseResourceSelector databaseResourceSelector = new DatabaseResourceSelector( databaseMap, volumeMap);
		databaseResourceSelector.setUseMediaOnCd( isMediaOnCd);
		// Connection caching is set to true here as a literal.
		databaseResourceSelector.setCacheDbConnections( "true");

		return databaseResourceSelector;
	}

	/**
	 * Spring Configuration Bean for the Filter
	 * @return Filter The filter
	 */
	@Bean
	@Singleton
	public Filter filter() {
		return new Filter();
	}

	/**
	 * Spring configuration bean for a simple xml resource transformer
	 * @return SimpleResourceTransformer simple xml resource transformer
	 */
	@Bean
	@Singleton
	public SimpleResourceTransformer simpleResourceTransformer() {
		// The transformer starts with an empty default model map.
		SimpleResourceTransformer simpleResourceTransformer = new SimpleResourceTransformer( false);
		simpleResourceTransformer.setDefaultModel( new HashMap<String, Object>( ));
		return simpleResourceTransformer;
	}

	/**
	 * Spring Configuration Bean for ControlPanels
	 *
	 * @return Map<String, AbstractControlPanel>
	 */
	@Bean(name = "controlPanels")
	@Singleton
	public Map<String, AbstractControlPanel> controlPanels() {
		// This map starts empty. Control panels must be registered into it by other beans at run
		// time.
		return new HashMap<String, AbstractControlPanel>();
	}

	/**
	 * Spring Configuration Bean for BrowserPanels
	 *
	 * @return Map<String, BrowserPanel>
	 */
	@Bean
	@Singleton
	public Map<String, BrowserPanel> browserPanels() {
		// This is an empty map for browser panels, shared as a singleton and filled elsewhere.
		return new HashMap<String, BrowserPanel>();
	}

    /**
     * Spring DI Configuration Bean for ContextMenu
     * @return ContextMenu
     */
    @Bean
	public ContextMenu contextMenu() {
		return new ContextMenu();
	}

	/**
	 * Encyclopedia Zensanex Article Browser
 	 * @param contextMenu ContextMenu
	 * @param filter Filter
	 * @return article browser
	 */
	@Bean(name = "articleBrowser" )
	public EuBrowser articleBrowser( ContextMenu contextMenu, Filter filter) {
        // The progress step is taken before the browser is constructed.
        ProgressBar.instance().incrementProgress( "Initialisation des panneaux de navigation", 3);

		return new EuBrowser(contextMenu, filter);
	}

	/**
	 * Encyclopedia Zensanex Complement Browser
	 *  @param contextMenu ContextMenu
	 * @param filter Filter
	 * @return complement browser
	 */
	@Bean(name = "complementBrowser" )
	public EuBrowser complementBrowser( ContextMenu contextMenu, Filter filter) {
        ProgressBar.instance().incrementProgress( "Initialisation des panneaux de navigation", 3);

		return new EuBrowser(contextMenu, filter);
	}

	/**
	 * Encyclopedia Zensanex Main Browser
  	 * @param contextMenu ContextMenu
	 * @param filter Filter
	 * @return main browser
	 */
	@Bean(name = "mainBrowser" )
	public EuBrowser mainBrowser( ContextMenu contextMenu, Filter filter) {
        ProgressBar.instance().incrementProgress( "Initialisation des panneaux de navigation", 3);

		return new EuBrowser(contextMenu, filter);
	}

	/**
	 * Encyclopedia Zensanex Alpha Browser
  	 * @param contextMenu ContextMenu
	 * @param filter Filter
	 * @return alpha browser
	 */
	@Bean(name = "alphaBrowser" )
	public EuBrowser alphaBrowser( ContextMenu contextMenu, Filter filter) {
        ProgressBar.instance().incrementProgress( "Initialisation des panneaux de navigation", 3);

		return new EuBrowser(contextMenu, filter);
	}

	/**
	 * Encyclopedia Zensanex Thematic Browser
 	 * @param contextMenu ContextMenu
	 * @param filter Filter
	 * @return thematic browser
	 */
	@Bean(name = "thematicBrowser" )
	public EuBrowser thematicBrowser( ContextMenu contextMenu, Filter filter) {
        ProgressBar.instance().incrementProgress( "Initialisation des panneaux de navigation", 3);

		return new EuBrowser(contextMenu, filter);
	}

	/**
	 * Encyclopedia Zensanex Tabbed Browser
  	 * @param contextMenu ContextMenu
	 * @param filter Filter
	 * @return tabbed browser
	 */
	@Bean(name = "tabbedBrowser" )
	public EuBrowser tabbedBrowser( ContextMenu contextMenu, Filter filter) {
        ProgressBar.instance().incrementProgress( "Initialisation des panneaux de navigation", 3);

		// The tabbed browser gets the same injected ContextMenu and Filter as the other browsers.
		return new EuBrowser( contextMenu, filter);
	}

	/**
	 * Encyclopedia Zensanex Result Browser
   	 * @param contextMenu ContextMenu
	 * @param filter Filter
	 * @return result browser
	 */
	@Bean(name = "resultBrowser" )
	public EuBrowser resultBrowser( ContextMenu contextMenu, Filter filter) {
        ProgressBar.instance().incrementProgress( "Initialisation des panneaux de navigation", 3);

		return new EuBrowser(contextMenu, filter);
	}

	/**
	 * Encyclopedia Zensanex History Browser
   	 * @param contextMenu ContextMenu
	 * @param filter Filter
	 * @return history browser
	 */
	@Bean(name = "historyBrowser" )
	public EuBrowser historyBrowser( ContextMenu contextMenu, Filter filter) {
        ProgressBar.instance().incrementProgress( "Initialisation des panneaux de navigation", 3);

		// The history browser is built the same way as the other seven, with its own progress step
		// of 3.
		return new EuBrowser( contextMenu, filter);
	}
}

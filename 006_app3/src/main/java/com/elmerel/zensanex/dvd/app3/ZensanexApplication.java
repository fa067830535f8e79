package com.elmerel.zensanex.dvd.app3;

import com.elmerel.zensanex.dvd.app3.config.ApplicationModuleConfiguration;
import com.elmerel.zensanex.dvd.app3.config.DaoConfiguration;
import com.elmerel.zensanex.dvd.app3.config.PreferencesConfig;
import com.elmerel.zensanex.dvd.app3.config.StaticContextAccessor;
import com.elmerel.zensanex.dvd.app3.ui.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.ui.HistoryManager;
import com.elmerel.zensanex.dvd.app3.util.data.xml.SimpleResourceTransformer;

import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Import;

/**
 * Start of the Spring Boot generation: the embedded server with the web controllers, then the
 * main window, which AppInitListener opens once the context is ready.
 */
@SpringBootApplication(scanBasePackages = {
	"com.elmerel.zensanex.dvd.app3.controllers",
	"com.elmerel.zensanex.dvd.app3.service",
	"com.elmerel.zensanex.dvd.app3.chrome",
	"com.elmerel.zensanex.dvd.app3.network"
})
@Import({ AppInitListener.class, ServletContainerConfig.class, ApplicationModuleConfiguration.class,
	DaoConfiguration.class, PreferencesConfig.class, StaticContextAccessor.class, SimpleResourceTransformer.class,
	ApplicationFrame.class, HistoryManager.class })
public class ZensanexApplication {

	private static ConfigurableApplicationContext context;

	public static void main(String[] args) {
		// Swing needs a display, which Spring Boot turns off by default.
		context = new SpringApplicationBuilder(ZensanexApplication.class).headless(false).run(args);
	}

	public static void shutdown() {
		context.close();
	}
}

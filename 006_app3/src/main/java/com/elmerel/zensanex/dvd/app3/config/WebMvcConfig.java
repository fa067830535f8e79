/*
 * Registers a JSON converter built on the mapper named commonObjectMapper, so request and response
 * bodies follow that mapper's settings.
 */
package com.elmerel.zensanex.dvd.app3.config;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * Spring MVC setup of the dispatcher servlet: JSON bodies are read and written with the
 * application's shared mapper.
 */
@Configuration
@EnableWebMvc
public class WebMvcConfig implements WebMvcConfigurer {

	@Autowired
	@Qualifier("commonObjectMapper")
	private ObjectMapper commonObjectMapper;

	@Override
	public void extendMessageConverters(List<HttpMessageConverter<?>> converters) {
		// Index 0 puts this converter ahead of the default Jackson converter; converters are tried
		// in order, so the default one, with its own mapper, would otherwise handle JSON first.
		converters.add(0, new MappingJackson2HttpMessageConverter(commonObjectMapper));
	}
}

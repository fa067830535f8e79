package com.elmerel.zensanex.dvd.app3.ui.appcomponent.resultsnippet;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;

/**
 * List element for snippet results
 *
 */
@SuppressWarnings("serial")
public class ExResultSnippetListEntity extends EuListEntity {
	/**
	 * Adds snippet, styled title and authors to the base id, type and title; values are stored as
	 * given, including null.
	 */
	private String _snippet;	
	private String _stit_xml;
	private String _authors;
	
	/**
	 * Constructor
	 * @param id entity id
	 * @param type entity type
	 * @param title entitiy displayed title
	 * @param stit_xml displayed title, in xml format (with formating tags)
	 * @param snippet entry snippet
	 * @param authors entry autors
	 */
	public ExResultSnippetListEntity(String id, String type, String title, String stit_xml, String snippet, String authors){
		super(id, type, title);
		
		_stit_xml = stit_xml;
		_snippet = snippet;
		_authors = authors;
	}
	
	/**
	 * Getter on the styled title
	 * @return tag text
	 */
	public String getStitXML(){
		return _stit_xml;
	}
	
	/**
	 * Getter on the entry snippet
	 * @return snippet
	 */
	public String getSnippet(){
		return _snippet;
	}
	/**
	 * Getter on the authors
	 * @return authors
	 */
	public String getAuthors(){
		return _authors;
	}
}

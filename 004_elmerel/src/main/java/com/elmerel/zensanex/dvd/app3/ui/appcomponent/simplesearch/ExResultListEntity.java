/*
 * List entry for result lists that adds a sort string to the id, type and name handled by
 * EuListEntity.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.simplesearch;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;

public class ExResultListEntity extends EuListEntity {
	
	  /********************************************************************************************************
	  *
	  * PROPRIETES
	  *
	  *********************************************************************************************************/
	  private String _sort;
	  /********************************************************************************************************
	  *
	  * CONSTRUCTEURS
	  *
	  *********************************************************************************************************/
	  /**
	   * Constructeur.
	   */
	  
	  public ExResultListEntity(String id,String type, String name, String sort) {
		super(id,type,name);
		// The sort value is stored as given, null included, and the class offers no setter, so it
		// is fixed for the entity's lifetime.
		_sort = sort;
	  }
	  /********************************************************************************************************
	  *
	  * Getter's
	  *
	  *********************************************************************************************************/
	  public String getSort() {
		return _sort;
	  }

}

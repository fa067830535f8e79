/*
 * Contract for browsing media: the child categories of a parent, and the raw rows of one category.
 */
package com.elmerel.zensanex.dvd.app3.dao;

import com.elmerel.zensanex.dvd.app3.dto.MediaCategoryDto;

import java.util.List;
import java.util.Map;

public interface MediaBrowseDao {

	List<MediaCategoryDto> getMediaCategoriesByParent(int parentId);

	List<Map<String,Object>> getMediasByCategory(int categoryId);
}

/*
 * Reads the category hierarchy and the media filed under a category, each time by formatting an
 * integer id into a SQL template and running it through the inherited getListMap. Category rows
 * are turned into MediaCategoryDto objects, while media rows are handed back as the raw column
 * maps.
 */
package com.elmerel.zensanex.dvd.app3.dao;

import com.elmerel.zensanex.dvd.app3.dto.MediaCategoryDto;
import com.elmerel.zensanex.dvd.app3.util.data.HsqlDbResourceSelector;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MediaBrowseDaoImpl extends BaseDao implements MediaBrowseDao {

  /**
   * The filter on catd.MEDIA_COUNT also drops hierarchy rows with no matching CATEGORY row, since
   * a null count fails the comparison, so only categories that hold media are listed, sorted by
   * name. The pattern {0,number,#} prints the id without grouping, so 1234 is written as 1234
   * rather than 1,234.
   */
  private static final String MEDIA_CATEGORY_ROOT = "select distinct cath.CATEGORY_ID, cath.PARENT_CATEGORY_ID, catd.NAME from CATEGORY_HIERARCHY cath LEFT JOIN CATEGORY catd ON cath.CATEGORY_ID = catd.CATEGORY_ID where cath.PARENT_CATEGORY_ID={0,number,#} and catd.MEDIA_COUNT > 0 ORDER BY name";
  private static final String GET_MEDIA_BY_CATEGORY = "SELECT distinct catm.IDMED as id, m.MEDIA_TYPE as type, m.TYPE_SEMANTIQUE as content_type, m.CAPTION as caption, m.title as title FROM MEDIATHEQUE catm LEFT JOIN MEDIA m on m.MEDIA_ID = catm.IDMED WHERE catm.CATEGORY_ID = {0,number,#} order by m.title";
  private static final String GET_ALL_MEDIAS = "SELECT distinct catm.IDMED as id, m.MEDIA_TYPE as type, m.TYPE_SEMANTIQUE as content_type, m.CAPTION as caption, m.title as title FROM MEDIATHEQUE catm LEFT JOIN MEDIA m on m.MEDIA_ID = catm.IDMED order by m.title";

  public MediaBrowseDaoImpl(final HsqlDbResourceSelector resourceSelector) throws Exception {
    super(resourceSelector);
  }

  /**
   * @see MediaBrowseDao#getMediaCategoriesByParent(int)
   */
  public List<MediaCategoryDto> getMediaCategoriesByParent(int parentId) {
    List<MediaCategoryDto> mediaCategoryDtoList = new ArrayList<>();
    List<Map<String, Object>>categories = getListMap(MessageFormat.format(MEDIA_CATEGORY_ROOT, parentId));

    for (Map<String, Object> category : categories) {
      MediaCategoryDto mediaCategory = new MediaCategoryDto();
      mediaCategory.setCategoryId((Integer) category.get("category_id"));
      mediaCategory.setParentCategoryId((Integer) category.get("parent_category_id"));
      mediaCategory.setCategoryName(category.get("name").toString());
      mediaCategoryDtoList.add(mediaCategory);
    }
    return mediaCategoryDtoList;
  }

  /**
   * @see MediaBrowseDao#getMediasByCategory(int)
   */
  public List<Map<String, Object>> getMediasByCategory(int categoryId) {
    // A category id of 0 selects every media rather than those of category 0; any other id, such
    // as 7, fills the CATEGORY_ID = 7 condition.
    if (categoryId == 0) {
      return getListMap(GET_ALL_MEDIAS);
    } else {
      return getListMap(MessageFormat.format(GET_MEDIA_BY_CATEGORY, categoryId));
    }
  }
}

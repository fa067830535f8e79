package com.elmerel.zensanex.dvd.app3.dao;

import java.util.List;
import java.util.Map;

public interface CategoryDao {

   /**
    * Get a category by its id.
    *
    * @param categoryId the category id
    * @return category if it exists
    */
   String getCategoryById(final int categoryId);

   /**
    * Get parent category id of a category.
    *
    * @param categoryId The category id
    * @return Parent id
    */
   int getParentCategoryId(final int categoryId);

   /**
    * Get only one parent category id of a category.
    *
    * @param categoryId The category id
    * @return Parent id
    */
   int getOneParentCategoryId(final int categoryId);

   /**
    * Get the list of child categories.
    *
    * @param categoryId The category id
    * @return the list of categories
    */
   List<Map<String, Object>> getChildCategories(final int categoryId);

   /**
    * Get the articles of a given category.
    *
    * @param categoryId the category id
    * @return the list of articles
    */
   List<Map<String, Object>> getArticles(final int categoryId);

   /**
    * Get the list of medias in a given category.
    *
    * @param categoryId the category ID
    * @return the list of medias
    */
   List<Map<String, Object>> getMedias(final int categoryId);

   /**
    * Get the root categories list.
    *
    * @return the root categories
    */
   List<Map<String, Object>> getRootCategories();

   /**
    * Get category's level.
    *
    * @param categoryId the category id
    * @return the category level
    */
   int getLevel(final int categoryId);

   /**
    * Get the article level.
    *
    * @param nref the article's nref
    * @param grandparentId the grand parent id of categories
    * @return the article level
    */
   int getNivByArticleId(final String nref, final Integer grandparentId);

}

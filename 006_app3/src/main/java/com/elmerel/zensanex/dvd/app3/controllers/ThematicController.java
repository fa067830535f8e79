/*
 * Answers the thematic browse view from CategoryDao. Its endpoints return a category's ancestor
 * chain, child categories sorted for French, and the articles and media of a category with tags
 * removed. A credits list is read from a classpath JSON file once after injection and served
 * unchanged. Except for that list, each request queries the DAO again and holds no state between
 * calls.
 */
package com.elmerel.zensanex.dvd.app3.controllers;

import com.elmerel.zensanex.dvd.app3.dao.CategoryDao;
import com.elmerel.zensanex.dvd.app3.dto.CarouselCreditDto;
import com.elmerel.zensanex.dvd.app3.dto.ThematicArticleDto;
import com.elmerel.zensanex.dvd.app3.dto.ThematicCategoryDto;
import com.elmerel.zensanex.dvd.app3.dto.ThematicCreditDto;
import com.elmerel.zensanex.dvd.app3.dto.ThematicMediaDto;
import com.elmerel.zensanex.dvd.app3.util.data.Utils;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import javax.annotation.PostConstruct;

import java.io.IOException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.jsoup.Jsoup;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@Lazy
@RequestMapping("/spring")
public class ThematicController {

	private static final Logger logger = LoggerFactory.getLogger(ThematicController.class);

	@Autowired
	private CategoryDao categoryDao;
	
	@Autowired
	private ObjectMapper commonObjectMapper;
	
	private List<ThematicCreditDto> thematicCreditList = new ArrayList<>();
	
	private final List<Integer> rootCategories = new ArrayList<>();

	@PostConstruct
	public void init() {
		try {
			// If the file can't be read, the error is logged and the list stays empty, so
			// getCredits then returns [].
			thematicCreditList = (List) commonObjectMapper.readValue(new ClassPathResource("/carousel/credits_thematic.json").getInputStream(), new TypeReference<List<CarouselCreditDto>>(){});
		} catch (IOException e) {
			logger.error("Failed to read credits_thematic.json");
		}
	}
	
	@ResponseBody
	@RequestMapping("/thematic/categories/chain/{categoryId}")
	public List<Integer> getCategoriesChain(@PathVariable Integer categoryId) {
		List<Integer> categoriesChain = new ArrayList<Integer>();
		
		// The level caps the walk below at level + 1 steps.
		int level = categoryDao.getLevel(categoryId);
		
		int currentCategoryId = categoryId;
		// Each step appends the parent of the current id and moves up to it. The starting id is
		// added only when its own parent id is 0, so a top-level category yields just
		// [categoryId].
		for(int i=level; i>-1; i--) {
			int parentCategory = categoryDao.getOneParentCategoryId(currentCategoryId);
			
			if(parentCategory == 0) { //stop when there is no parent category
				categoriesChain.add(currentCategoryId);
				break;
			} else {
				currentCategoryId = parentCategory;
				categoriesChain.add(currentCategoryId);
			}
		}
		return categoriesChain;	
	}
	
	@ResponseBody
	@RequestMapping("/thematic/categories/{categoryId}")
	public List<ThematicCategoryDto> getCategories(@PathVariable Integer categoryId) {
		List<Map<String, Object>> categories = null;
        
		// Id 0 stands for the top of the tree and lists the root categories.
		if(categoryId == 0) {
			categories = categoryDao.getRootCategories();
     	} else {
     		categories = categoryDao.getChildCategories(categoryId);
     	}
        		
		List<ThematicCategoryDto> thematicCategoryList = new ArrayList<>();
        for (Map<String, Object> category : categories) {
        	ThematicCategoryDto thematicCategory = new ThematicCategoryDto();
            thematicCategory.setParentCategoryId(categoryId);
        	Integer id = (Integer) category.get("category_id");        	
        	thematicCategory.setCategoryId(id);
        	// The name is looked up separately for each id, one DAO call per child.
        	thematicCategory.setCategoryName(categoryDao.getCategoryById(id));
        
            thematicCategoryList.add(thematicCategory);
        }
               
        // PRIMARY strength ignores case and accents. After Jsoup strips any HTML from the names,
        // "Zoo", "<i>été</i>" and "Arbre" sort as Arbre, été, Zoo.
        Collator collator = Collator.getInstance(Locale.FRANCE);
		collator.setStrength(Collator.PRIMARY);
		Collections.sort(thematicCategoryList, (category1, category2) -> collator.compare(Jsoup.parse(category1.getCategoryName()).text(), Jsoup.parse(category2.getCategoryName()).text()));	
	
        return thematicCategoryList;
	}

	@ResponseBody
	@RequestMapping("/thematic/articles/{categoryId}")
	public List<ThematicArticleDto> getArticles(@PathVariable Integer categoryId) {
		// Rows are maps whose "id" and "name" values are cast to String.
		List<Map<String, Object>> assets = categoryDao.getArticles(categoryId);
        List<ThematicArticleDto> thematicArticlesList = new ArrayList<>();
        for (Map<String, Object> asset : assets) {
        	ThematicArticleDto thematicArticle = new ThematicArticleDto();
        	
        	String id = (String) asset.get("id");
        	String name = (String) asset.get("name");//Article Name        	
           	name = Utils.removeTags(name);
        	thematicArticle.setArticleId(id);
        	thematicArticle.setName(name);
        	thematicArticlesList.add(thematicArticle);
        }
		return thematicArticlesList;
	}
	
	@ResponseBody
	@RequestMapping("/thematic/media/{categoryId}")
	public List<ThematicMediaDto> getMedias(@PathVariable Integer categoryId) {
		// Rows use the keys "media_id" and "title", cast to String.
		List<Map<String, Object>> assets = categoryDao.getMedias(categoryId);

        List<ThematicMediaDto> thematicMediaList = new ArrayList<>();
        for (Map<String, Object> asset : assets) {
        	ThematicMediaDto thematicMediaDto = new ThematicMediaDto();
        	
        	String id = (String) asset.get("media_id");
        	String title = (String) asset.get("title");//Title

        	title = Utils.removeTags(title);
        	
        	thematicMediaDto.setId(id);
        	thematicMediaDto.setTitle(title);
            thematicMediaList.add(thematicMediaDto);
        }
		return thematicMediaList;
	}
	
	@ResponseBody
	@RequestMapping("/thematic/niv/{nref}/{categoryId}")
	public int getNivByArticleId(@PathVariable String nref, @PathVariable Integer categoryId) {
		// Returns the DAO value as given for this article and category pair.
		return categoryDao.getNivByArticleId(nref, categoryId);
	}

	/** Returns the Carousel list of credits */
    @ResponseBody
    @RequestMapping("/thematic/credits")
    public List<ThematicCreditDto> getCredits()
    {        
        // Returns the same list instance on every call, filled once in init.
        return thematicCreditList;
    }
}

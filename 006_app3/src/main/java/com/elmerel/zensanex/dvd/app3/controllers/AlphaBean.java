/*
 * Builds an index of articles grouped by the first letter or digit of their sort title, and serves
 * that index as paged JSON lists. At startup, initList either builds the map from the article DAO
 * and writes it to alphamap.json under the working directory's resource folder, or reads that JSON
 * from the classpath. After startup the two endpoints only read the map. getPagesForKey tells a
 * client how many 100-item pages a key has, and getAlphaList returns one page with each item
 * flagged for its read-later state.
 */
package com.elmerel.zensanex.dvd.app3.controllers;

import com.elmerel.zensanex.dvd.app3.config.StaticApplicationEnvironmentConfig;
import com.elmerel.zensanex.dvd.app3.config.StaticContextAccessor;
import com.elmerel.zensanex.dvd.app3.dao.ArticleDao;
import com.elmerel.zensanex.dvd.app3.dto.CommonDto;
import com.elmerel.zensanex.dvd.app3.service.ArticleContentService;
import com.elmerel.zensanex.dvd.app3.ui.utils.StringUtils;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import javax.annotation.PostConstruct;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Lazy
@Controller
@RequestMapping("/spring")
public class AlphaBean extends EuBaseController {
    private static final Logger logger =LoggerFactory.getLogger(AlphaBean.class);
    /**
     * Page size used both for the page count and for the slice bounds.
     */
    private final int itemsInList = 100;
    /**
     * Each key is a single uppercase character or "0-9", and each list keeps the DAO's row order.
     * Loading from JSON replaces the whole map.
     */
    private Map<String, List<CommonDto>> byLettersMap= new HashMap<String, List<CommonDto>>();
    @Autowired
    private ArticleContentService articleContentService;
    @Autowired
    private ObjectMapper commonObjectMapper;

    /**
     * Runs once, when the lazy bean is first created, so the first request that needs it waits for
     * the build or the load.
     */
    @PostConstruct
    private void initList() {
        ZonedDateTime startTime=ZonedDateTime.now();
        // Generate mode rebuilds the map from the database; otherwise the prebuilt JSON is the
        // only source. If that JSON can't be read, the map stays empty, so every key reports 0
        // pages and an empty list.
        if (StaticApplicationEnvironmentConfig.generateAlphamapJson()) {
            ArticleDao articleDao = StaticContextAccessor.getBean(ArticleDao.class);
            List<Map<String, Object>> alphaList =articleDao.getAllArticleEntriesForAlpha();
            for (Map<String, Object> articleEntry : alphaList) {
                CommonDto commonDto = new CommonDto();
                commonDto.setId(articleEntry.get("nref").toString());
                commonDto.setTitle(articleEntry.get("referentiel_web_title_m").toString());
                if (articleEntry.get("type") != null)
                    commonDto.setType(articleEntry.get("type").toString());
                // Grouping uses sort_title, while the DTO's displayed title comes from
                // referentiel_web_title_m.
                String title = articleEntry.get("sort_title").toString();
                // Skips leading punctuation and spaces to reach the first letter or digit; for
                // example, "(3) Rivers" gives '3' and lands in "0-9". If no letter or digit is
                // found, firstChar stays 0, which is not a digit, so the row goes through the
                // letter branch.
                char firstChar = 0;
                for (char ch : title.toCharArray()) {
                    if (Character.isLetterOrDigit(ch)) {
                        firstChar = ch;
                        break;
                    }
                }
                if (Character.isDigit(firstChar)) {
                    List<CommonDto> list = byLettersMap.computeIfAbsent("0-9", k -> new ArrayList<>());
                    list.add(commonDto);
                } else {
                    // The normalized, uppercased result is cut to one character, so a key stays a
                    // single character even when normalization or uppercasing returns more than
                    // one.
                    String key = StringUtils.fullNormalization(String.valueOf(firstChar)).toUpperCase();
                    if (key.length() > 1)
                        key = key.substring(0, 1);

                    // Characters in these two classes are folded to plain L and O, so their
                    // articles share the L and O buckets.
                    key = key.replaceAll("[\u0142\u0141]", "L");
                    key = key.replaceAll("[\u00f8\u00d8]", "O");
                    List<CommonDto> list = byLettersMap.computeIfAbsent(key, k -> new ArrayList<>());
                    list.add(commonDto);
                }
            }
            // Logs the elapsed time in whole seconds, at error level.
            logger.error("AlphaBean time: "+ Duration.between(startTime,ZonedDateTime.now()).getSeconds());
            try {
                // The path points into the project sources relative to the JVM working directory,
                // not into the running classpath.
                Path path = Paths.get(System.getProperty("user.dir")+"/src/main/resources/json/alphamap.json");
                // Deleting and then recreating drops stale content. A failure here or during
                // writing is only logged, and the in-memory map is still used.
                Files.deleteIfExists(path);
                Files.createFile(path);
                commonObjectMapper.writeValue(new FileOutputStream(path.toFile()), byLettersMap);
            }catch (IOException e){
                logger.error("can't save alphamap state");
            }
        }else{
            try {
                byLettersMap = commonObjectMapper.readValue(new ClassPathResource("/json/alphamap.json").getInputStream(), new TypeReference<Map<String, List<CommonDto>>>(){});
            } catch (IOException e) {
                logger.error("Failed to read alphamap.json");
            }
            logger.error("AlphaBean time: "+Duration.between(startTime,ZonedDateTime.now()).getSeconds());
        }
    }

    @ResponseBody
    @RequestMapping("/alpha/list/pages/{key}")
    public Integer getPagesForKey(@PathVariable String key) {
        // Keys must match exactly, for example "A" or "0-9"; an unknown key gives 0.
        List<CommonDto> listEntities = byLettersMap.get(key);
        if (listEntities == null || listEntities.isEmpty())
            return 0;
        // Float division followed by a ceiling: 250 items gives 2.5, so 3 pages, while exactly 200
        // items gives 2.
        return (int) Math.ceil(listEntities.size() / (float) itemsInList);
    }

    @ResponseBody
    @RequestMapping("/alpha/list/{key}/{page}")
    public List<CommonDto> getAlphaList(@PathVariable String key, @PathVariable Integer page) {
        List<CommonDto> listEntities = byLettersMap.get(key);
        if (listEntities == null || listEntities.isEmpty())
            return new ArrayList<>();
        // Clients use 1-based pages, which are converted here to the 0-based index that
        // getElementsByPage expects.
        List<CommonDto> response = getElementsByPage(listEntities, page-1);
        // Read-later flags are set on the cached DTOs themselves and are refreshed on every
        // request.
        response.forEach(item->item.setReadLater(articleContentService.isArticleInReadLater(item.getId())));
        return response;
    }

    /**
     * Example: page index 2 with 250 items gives start 200 and end 300, clamped to 250, so the
     * result is subList(200, 250). The returned view is backed by the cached list.
     */
    private List<CommonDto> getElementsByPage(List<CommonDto> list, int page) {
        int startIndex = page * itemsInList;
        int lastIndex = startIndex + itemsInList;
        if (lastIndex >= list.size())
            lastIndex = list.size();
        return list.subList(startIndex, lastIndex);
    }

}

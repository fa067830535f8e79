/*
 * Loads the author directory once at startup and serves it as two parallel JSON lists of ids and
 * display names. It also serves HTML pages for the author home and for each author's article list.
 * In generate mode, loadAuthors reads authors from the DAO, drops the "E.U." entry, replaces null
 * names with empty strings and writes the result to authors.json under the working directory;
 * otherwise it reads that JSON from the classpath. Both paths fill the id and name lists in the
 * same order, so index i in one list matches index i in the other. Article list pages are rendered
 * by the result content service from a parameter map built here.
 */
package com.elmerel.zensanex.dvd.app3.controllers;

import com.elmerel.zensanex.dvd.app3.config.StaticApplicationEnvironmentConfig;
import com.elmerel.zensanex.dvd.app3.config.StaticContextAccessor;
import com.elmerel.zensanex.dvd.app3.dao.AuthorBrowseDao;
import com.elmerel.zensanex.dvd.app3.dto.AuthorDto;
import com.elmerel.zensanex.dvd.app3.service.ResultContentService;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import javax.annotation.PostConstruct;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.core.io.ClassPathResource;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@Lazy
@RequestMapping("/spring")
public class AuthorBrowseBean extends EuBaseController {

    private static final Logger logger = LoggerFactory.getLogger(AuthorBrowseBean.class);

    @Autowired
    private ObjectMapper commonObjectMapper;

    @Autowired
    private ResultContentService resultContentService;

    /**
     * Parallel to authorIds: the same index refers to the same author. Both lists are appended to
     * only in loadAuthors.
     */
    private final List<String> authorNames = new ArrayList<>();
    private final List<String> authorIds = new ArrayList<>();

    /**
     * Runs once, when the lazy bean is first created.
     */
    @PostConstruct
    public void loadAuthors() {
        if (StaticApplicationEnvironmentConfig.generateAuthorsJson()) {

            AuthorBrowseDao authorBrowseDao = StaticContextAccessor.getBean(AuthorBrowseDao.class);

            List<Map<String, Object>> authorMapList = authorBrowseDao.getAllAuthors();
            List<AuthorDto> authorDtoList = new ArrayList<>();
            for (Map<String, Object> map : authorMapList) {
                String id = (String) map.get("id");
                // The "E.U." id is excluded regardless of case.
                if (!id.equalsIgnoreCase("E.U.")) {
                    String lastName = (String) map.get("last_name");
                    String firstName = (String) map.get("first_name");
                    // Null name parts become empty strings before the DTO is built, so the saved
                    // JSON holds no null first or last names.
                    firstName = (firstName == null) ? "" : firstName;
                    lastName = (lastName == null) ? "" : lastName;
                    AuthorDto author = new AuthorDto(id, firstName, lastName);
                    authorDtoList.add(author);

                }
            }
            // The lists are filled only after filtering, so excluded authors appear in neither
            // list nor in the JSON.
            authorDtoList.forEach(authorDto -> {
                authorIds.add(authorDto.getId());
                authorNames.add(authorDto.getTitle());
            });
            try {
                // Written into the project sources relative to the JVM working directory. A
                // failure is logged, and the in-memory lists are kept.
                Path path = Paths.get(System.getProperty("user.dir") + "/src/main/resources/json/authors.json");
                Files.deleteIfExists(path);
                Files.createFile(path);
                commonObjectMapper.writeValue(new FileOutputStream(path.toFile()), authorDtoList);
            } catch (IOException e) {
                logger.error("can't save authors.json");
            }
        } else {
            try {
                // If reading or parsing fails, nothing is added, so both lists stay empty and the
                // name and id endpoints return empty lists.
                List<AuthorDto> authorDtoList = commonObjectMapper.readValue(new ClassPathResource("/json/authors.json").getInputStream(),
                        new TypeReference<List<AuthorDto>>() {
                        });
                authorDtoList.forEach(authorDto -> {
                    authorIds.add(authorDto.getId());
                    authorNames.add(authorDto.getTitle());
                });
            } catch (IOException e) {
                logger.error("Failed to read authors.json");
            }


        }
    }

    @ResponseBody
    @RequestMapping(value = {"/author/home"}, method = {RequestMethod.GET})
    public ResponseEntity<byte[]> onOpenAuthors() throws UnsupportedEncodingException {
        // The static page comes from the inherited getStaticView and is sent as UTF-8 HTML with
        // status 201.
        String html = getStaticView("/homepages/authorBrowseHome.html");
        byte[] data = html.getBytes(StandardCharsets.UTF_8);
        HttpHeaders responseHeaders = new HttpHeaders();
        responseHeaders.setContentType(MediaType.TEXT_HTML);
        return new ResponseEntity<byte[]>(data, responseHeaders, HttpStatus.CREATED);
    }

    @ResponseBody
    @RequestMapping(value = {"/author/articleList/{authorId}"}, method = {RequestMethod.GET})
    public ResponseEntity<byte[]> onOpen(@PathVariable String authorId, @RequestParam(required = false) String page, @RequestParam(required = false) String pagetype,
                                         @RequestParam(required = false) String nref,
                                         @RequestParam(required = false, defaultValue = "1") String displayMode) throws Exception {
        HashMap<String, String> params = new HashMap();
        // A missing page defaults to "1", and displayMode is forced to "1" when empty, so the
        // service always receives both values.
        if (page == null) {
            page = "1";
        }
        params.put("currentPage", page);
        params.put("authorId", authorId);
        // The fixed protocolName and pagetype values go to the service together with the author id
        // and the paging values.
        params.put("protocolName", "author/articleList");
        params.put("pagetype", "ARTICLESLIST");
        if (displayMode == null || displayMode.isEmpty()) {
            displayMode = "1";
        }
        params.put("displayMode", displayMode);

        // The rendered HTML is encoded as UTF-8 and sent with status 201, like the home page.
        String html = resultContentService.getArticleListAuthors(authorId, params);
        byte[] data = html.getBytes(StandardCharsets.UTF_8);
        HttpHeaders responseHeaders = new HttpHeaders();
        responseHeaders.setContentType(MediaType.TEXT_HTML);
        return new ResponseEntity<byte[]>(data, responseHeaders, HttpStatus.CREATED);
    }

    @ResponseBody
    @RequestMapping(value = {"/authors-names"}, method = RequestMethod.GET)
    public List<String> getAuthorNameList() {
        // Returns the controller's own list, built once at startup.
        return authorNames;
    }

    @ResponseBody
    @RequestMapping(value = {"/authors-ids"}, method = RequestMethod.GET)
    public List<String> getAuthorIdList() {
        return authorIds;
    }

}

/*
 * Implements the article service by passing article, table-of-contents and carousel lookups to
 * DAOs, and by turning stored title markup into HTML. Two pieces of per-user state live in JSON
 * files under the user directory. The read-later list is loaded once into a cached field on first
 * use and rewritten after every change. The carousel group index is read and advanced on each
 * reinitializing carousel request. Carousel entries are filled in with read-later flags, image
 * credits loaded from the classpath at startup, and local audio paths. The last reinitialized
 * carousel group is kept in a field and served again when no reinit is asked for.
 */
package com.elmerel.zensanex.dvd.app3.service.impl;

import com.elmerel.zensanex.dvd.app3.dao.ArticleDao;
import com.elmerel.zensanex.dvd.app3.dao.ArticleTocDao;
import com.elmerel.zensanex.dvd.app3.dao.CarouselDao;
import com.elmerel.zensanex.dvd.app3.dao.UserNoteDao;
import com.elmerel.zensanex.dvd.app3.dto.ArticleAudioDto;
import com.elmerel.zensanex.dvd.app3.dto.ArticleDto;
import com.elmerel.zensanex.dvd.app3.dto.ArticleMediaDto;
import com.elmerel.zensanex.dvd.app3.dto.ArticleTagDto;
import com.elmerel.zensanex.dvd.app3.dto.CarouselCreditDto;
import com.elmerel.zensanex.dvd.app3.dto.CarouselDto;
import com.elmerel.zensanex.dvd.app3.dto.CarouselOutputDto;
import com.elmerel.zensanex.dvd.app3.dto.CarouselStateDto;
import com.elmerel.zensanex.dvd.app3.dto.ReadLaterStateDto;
import com.elmerel.zensanex.dvd.app3.dto.notes.UserNoteDto;
import com.elmerel.zensanex.dvd.app3.service.ArticleContentService;
import com.elmerel.zensanex.dvd.app3.service.UserCustomizationService;
import com.elmerel.zensanex.dvd.app3.service.view.ArticleTocView;
import com.elmerel.zensanex.dvd.app3.util.data.FileUtils;
import com.elmerel.xml.transform.TransformResult;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import javax.annotation.PostConstruct;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Component;

/**
 * Spring creates this bean lazily, so the credits file is read only when the bean is first needed.
 * As a default singleton, its cached read-later and carousel fields are shared by every caller.
 */
@Component
@Lazy
public class ArticleContentServiceImpl implements ArticleContentService {

    private static final Logger logger = LoggerFactory.getLogger(ArticleContentServiceImpl.class);
    /**
     * Lower-case tags deleted from titles by the loops in getArticleTitle and getArticleMedias,
     * which run after the span and italic replacements.
     */
    private final String[] repl = {"<rm>", "</rm>", "<pc>", "</pc>", "<it>", "</it>"};
    private final ObjectMapper commonObjectMapper;
    private final ArticleDao articleDao;
    private final ArticleTocDao articleTocDao;
    private final CarouselDao carouselDao;

    private final UserNoteDao userNoteDao;
    private final UserCustomizationService userCustomizationService;
    private final ArticleTocView articleTocView;

    /**
     * Read-later list cached in memory: null until initReadLater loads it from disk, and replaced
     * by clearReadLater. All read-later methods work on this field rather than rereading the file.
     */
    private ReadLaterStateDto readLaterArticle;

    /**
     * Image credits parsed from the classpath in init; the list starts empty, so if that file
     * cannot be read every credit lookup returns null.
     */
    private List<CarouselCreditDto> carouselCreditList = new ArrayList<>();

    /**
     * Carousel group loaded by the last getCarousel(true) call and returned again by
     * getCarousel(false); null until the first reinitializing call.
     */
    private List<CarouselDto> carouselList;

    /**
     * Part of the read-later file name, so each application version keeps its own read-later list.
     */
    @Value("${zensanex-application.version}")
    private String appVersion;

    @Autowired
    public ArticleContentServiceImpl(ObjectMapper commonObjectMapper,
                                     ArticleDao articleDao,
                                     ArticleTocDao articleTocDao,
                                     CarouselDao carouselDao,
                                     UserNoteDao userNoteDao,
                                     UserCustomizationService userCustomizationService,
                                     ArticleTocView articleTocView) {
        this.commonObjectMapper = commonObjectMapper;
        this.articleDao = articleDao;
        this.articleTocDao = articleTocDao;
        this.carouselDao = carouselDao;
        this.userNoteDao = userNoteDao;
        this.userCustomizationService = userCustomizationService;
        this.articleTocView = articleTocView;
    }

    /**
     * Runs once after construction. An unreadable or malformed credits file is only logged,
     * because Jackson parse errors are IOExceptions, and the empty list stays in place.
     */
    @PostConstruct
    public void init() {
        try {
            carouselCreditList =
                    commonObjectMapper.readValue(new ClassPathResource("/carousel/credits.json").getInputStream(),
                            new TypeReference<List<CarouselCreditDto>>() {
                            });
        } catch (IOException e) {
            logger.error("Failed to read credits.json", e);
        }
    }

    @Override
    public ArticleDto getContent(String nref) {
        return articleDao.getArticleXml(nref);
    }


    /**
     * Converts stored title markup into HTML: italic tags become <i>, and pc and rm tags become
     * spans with those class names, in upper or lower case. Replacing the "IT>" suffix rewrites
     * opening and closing tags in one step, e.g. "<IT>War</IT> <RM>II</RM>" becomes "<i>War</i>
     * <span class='rm'>II</span>". A null title from the DAO is returned as null.
     */
    @Override
    public String getArticleTitle(String nref) {
        String title = articleDao.getArticleTitle(nref);

        if (title != null) {
            // Upper-case tags are handled before lower-case ones; mixed-case tags such as "<Pc>"
            // match neither and stay as they are.
            title = title.replace("IT>", "i>");
            title = title.replace("<PC>", "<span class='pc'>");
            title = title.replace("</PC>", "</span>");
            title = title.replace("<RM>", "<span class='rm'>");
            title = title.replace("</RM>", "</span>");
            title = title.replace("it>", "i>");
            title = title.replace("<pc>", "<span class='pc'>");
            title = title.replace("</pc>", "</span>");
            title = title.replace("<rm>", "<span class='rm'>");
            title = title.replace("</rm>", "</span>");
            for (String r : repl) {
                title = title.replace(r, "");
            }
            // Decodes only these two entities; "&amp;" is handled first, so "&amp;nbsp;" ends up
            // as a literal space.
            title = title.replace("&amp;", "&").replace("&nbsp;", " ");
        }
        return title;
    }


    /**
     * Renders the table of contents through the TOC view with no parameters, or returns an empty
     * string when there is nothing to render.
     */
    @Override
    public String getToc(String nref) throws Exception {
        String articleTocXml=articleTocDao.getArticleTocAsXml(nref);
        // Null XML, XML without "section", or XML where "section" appears only at index 0 all give
        // the empty-string result.
        if (articleTocXml!=null && articleTocXml.indexOf("section") > 0) {
            TransformResult result = articleTocView.transform(articleTocXml, null);
            return result.getResult();
        }
        return "";
    }


    @Override
    public String getArticleSimilarity(String nref) {
        return articleDao.getArticleAffinity(nref);
    }


    /**
     * Builds one media DTO per DAO row, in row order. Each row needs non-null "id" and "title"
     * values, since both are converted with toString. "type" is optional and left unset when
     * absent. Id and type are upper-cased.
     */
    @Override
    public List<ArticleMediaDto> getArticleMedias(String nref) {
        List<Map<String, Object>> mediaList = articleDao.getArticleMedias(nref);
        List<ArticleMediaDto> articleMediaList = new ArrayList<>();
        for (Map<String, Object> map : mediaList) {
            ArticleMediaDto articleMediaDto = new ArticleMediaDto();
            articleMediaDto.setId((map.get("id").toString()).toUpperCase());
            if (map.get("type") != null) {
                articleMediaDto.setType((map.get("type").toString()).toUpperCase());
            }
            // Same markup conversion as getArticleTitle, plus <sup> becoming a span with class
            // sup; e.g. "m<sup>2</sup>" becomes "m<span class='sup'>2</span>".
            String title = (map.get("title").toString());

            title = title.replace("IT>", "i>");
            title = title.replace("<PC>", "<span class='pc'>");
            title = title.replace("</PC>", "</span>");
            title = title.replace("<RM>", "<span class='rm'>");
            title = title.replace("</RM>", "</span>");
            title = title.replace("it>", "i>");
            title = title.replace("<pc>", "<span class='pc'>");
            title = title.replace("</pc>", "</span>");
            title = title.replace("<rm>", "<span class='rm'>");
            title = title.replace("</rm>", "</span>");
            title = title.replace("<sup>", "<span class='sup'>");
            title = title.replace("</sup>", "</span>");

            for (String r : repl) {
                title = title.replace(r, "");
            }
            title = title.replace("&amp;", "&").replace("&nbsp;", " ");

            articleMediaDto.setTitle(title);

            articleMediaList.add(articleMediaDto);
        }
        return articleMediaList;
    }

    /**
     * Loads the list from disk on first use, then returns the cached object itself, so callers
     * holding it see later changes made through this service.
     */
    @Override
    public ReadLaterStateDto getReadLater() {
        initReadLater();
        return readLaterArticle;
    }

    /**
     * Adds the article at the end of the list unless an entry with the same nref already exists;
     * the file is rewritten only when something was added.
     */
    @Override
    public ReadLaterStateDto saveIntoReadLaterList(String nref, String title) {
        initReadLater();
        if (!isArticleInReadLater(nref)) {
            readLaterArticle.getArticles().add(new ArticleTagDto(nref, title));
            saveReadLater();
        }
        return readLaterArticle;
    }

    /**
     * Removes the first entry whose nref matches and then saves; an unknown nref leaves both the
     * list and the file untouched.
     */
    @Override
    public ReadLaterStateDto deleteArticleFromReadLater(String nref) {
        initReadLater();
        ArticleTagDto articleTagDto = findArticleInReadLater(nref);
        if (articleTagDto != null) {
            readLaterArticle.getArticles().remove(articleTagDto);
            saveReadLater();
        }
        return readLaterArticle;
    }

    /**
     * A null nref is answered false before any file access; otherwise each stored nref is compared
     * with equals.
     */
    @Override
    public Boolean isArticleInReadLater(String nref) {
        if (nref == null) {
            return false;
        }
        initReadLater();
        return findArticle(readLaterArticle.getArticles(), nref) != null;
    }

    /**
     * Starts a fresh empty state without reading the old file and overwrites that file, so even a
     * list that was never loaded is discarded.
     */
    @Override
    public void clearReadLater() {
        readLaterArticle = new ReadLaterStateDto();
        saveReadLater();
    }

    /**
     * With reinit true, this reads the saved group index, loads that carousel group, and falls
     * back to group 1 when the group is null or empty. It then caches the list and saves the next
     * index. For example, a saved index of 3 loads group 3 and saves 4; if group 4 has no rows,
     * the next reinit loads group 1 and saves 2. With reinit false, the list cached by the last
     * reinit is returned. reinit must be non-null, since it is unboxed.
     */
    @Override
    public CarouselOutputDto getCarousel(Boolean reinit) {
        // The state file is read even when reinit is false; if it cannot be read, readCarousel
        // writes a fresh file with index 1.
        CarouselStateDto carouselStateDto = readCarousel();
        CarouselOutputDto carouselOutputDto = new CarouselOutputDto();
        if (reinit) { //initialization case
            Integer index = carouselStateDto.getGroupIndex();
            carouselList = carouselDao.getCarouselByGroupId(index);
            if (carouselList == null || carouselList.isEmpty()) {
                index = 1;
                carouselList = carouselDao.getCarouselByGroupId(index);
            }
            carouselOutputDto.setCarouselList(carouselList);
            saveCarousel(index + 1);
        } else {
            carouselOutputDto.setCarouselList(carouselList);
        }
        populateCarouselWithArticleData(carouselOutputDto);

        return carouselOutputDto;
    }

    /**
     * Uses a local list, so the cached carouselList served by getCarousel is left unchanged.
     */
    @Override
    public CarouselOutputDto getAllCarousel() {
        CarouselOutputDto carouselOutputDto = new CarouselOutputDto();
        List<CarouselDto> carouselList = carouselDao.getAllCarousel();
        carouselOutputDto.setCarouselList(carouselList);
        populateCarouselWithArticleData(carouselOutputDto);
        return carouselOutputDto;
    }

    /**
     * Like getAllCarousel, this neither reads nor changes the cached carouselList or the saved
     * group index.
     */
    @Override
    public CarouselOutputDto getCarouselByGroupId(int groupId) {
        CarouselOutputDto carouselOutputDto = new CarouselOutputDto();
        List<CarouselDto> carouselList = carouselDao.getCarouselByGroupId(groupId);
        carouselOutputDto.setCarouselList(carouselList);
        populateCarouselWithArticleData(carouselOutputDto);
        return carouselOutputDto;
    }

    @Override
    public List<Integer> getCarouselAllGroupIds() {
        return carouselDao.getAllGroupIds();
    }

    /**
     * Fills in each entry in place: its read-later flag (loading the read-later list if needed),
     * its image credit or null, and its audio record. When the article has audio, localUrl becomes
     * the downloaded-file path of its local file name plus ".mp3", e.g. "abc" resolves "abc.mp3".
     * A null carousel list is skipped.
     */
    private void populateCarouselWithArticleData(CarouselOutputDto carouselOutputDto) {
        if (carouselOutputDto.getCarouselList() != null) {
            carouselOutputDto.getCarouselList().forEach(carouselDto -> {
                carouselDto.setReadLater(isArticleInReadLater(carouselDto.getNref()));
                carouselDto.setCredit(findCarouselCredit(carouselDto.getImageId()));
                ArticleAudioDto articleAudioDto = articleDao.getArticleAudio(carouselDto.getNref());
                if (articleAudioDto != null) {
                    articleAudioDto.setLocalUrl(FileUtils
                            .getUserDownloadedFilePath(
                                    articleAudioDto.getLocalFileName() + ".mp3"));
                }
                carouselDto.setArticleAudio(articleAudioDto);
            });
        }
    }

    /**
     * True when a note exists for this nref under the user id currently reported by the
     * customization service, so switching profile can change the answer.
     */
    @Override
    public Boolean isArticleHasNote(String nref) {
        Integer userId = userCustomizationService.getCurrentUserId();
        UserNoteDto userNoteDto = userNoteDao.findByNrefAndUserId(nref, userId);
        return userNoteDto != null;
    }

    private ArticleTagDto findArticleInReadLater(String nref) {
        initReadLater();
        return findArticle(readLaterArticle.getArticles(), nref);
    }

    /**
     * Returns the first entry whose nref equals the given one, or null for a null or empty list or
     * when nothing matches. Stored entries need non-null nrefs, because equals is called on them.
     */
    private ArticleTagDto findArticle(final List<ArticleTagDto> list, final String nref) {
        if (list != null && !list.isEmpty()) {
            Optional<ArticleTagDto> optionalArticle =
                    list.stream().filter(c -> c.getNref().equals(nref)).findFirst();
            if (optionalArticle.isPresent()) {
                return optionalArticle.get();
            }
        }
        return null;
    }

    /**
     * Returns the first credit whose image id equals the given one, else null. A null imageId
     * matches nothing, because equals is called on each credit's id.
     */
    private String findCarouselCredit(final Integer imageId) {
        Optional<CarouselCreditDto> optionalCredit =
                carouselCreditList.stream().filter(c -> c.getImageId().equals(imageId)).findFirst();
        return optionalCredit.map(CarouselCreditDto::getCredit).orElse(null);
    }

    /**
     * Writes the cached list to the version-specific read-later file. A write failure is only
     * logged, so memory and disk can differ until the next successful save.
     */
    private void saveReadLater() {
        File readLaterArticleFile = FileUtils.openUserFile(String.format("readLater%s.json", appVersion), true);
        try {
            // the state is stored as a JSON string holding the serialized object
            commonObjectMapper.writeValue(
                    readLaterArticleFile,
                    commonObjectMapper.writeValueAsString(readLaterArticle));
        } catch (IOException e) {
            logger.error("can't save read later state");
        }
    }

    /**
     * Loads the list at most once per bean. The file holds a JSON string, which is decoded first
     * and then parsed into the state object, mirroring saveReadLater.
     */
    private void initReadLater() {
        if (readLaterArticle == null) {
            File readLaterArticleFile = FileUtils.openUserFile(String.format("readLater%s.json", appVersion), true);
            try {
                String jsonStr = commonObjectMapper.readValue(readLaterArticleFile, String.class);
                readLaterArticle = commonObjectMapper.readValue(jsonStr, ReadLaterStateDto.class);
            } catch (IOException e) {
                // A missing, empty or unparsable file resets the list to an empty state and writes
                // it, so later starts find a readable file.
                logger.error("can't restore read later state. Creating new state");
                readLaterArticle = new ReadLaterStateDto();
                saveReadLater();
            }
        }
    }

    /**
     * Reads the carousel group index with the same two-step decoding as the read-later file; on
     * failure it saves index 1 and returns a new, empty state object.
     */
    private CarouselStateDto readCarousel() {
        File carouselFile = FileUtils.openUserFile("carousel.json", true);
        try {
            String jsonStr = commonObjectMapper.readValue(carouselFile, String.class);
            return commonObjectMapper.readValue(jsonStr, CarouselStateDto.class);
        } catch (IOException e) {
            logger.error("can't restore carousel state. Creating new state");
            saveCarousel(1);
            return new CarouselStateDto();
        }
    }

    /**
     * Replaces the carousel file with a state holding only the given group index; a failure is
     * only logged.
     */
    private void saveCarousel(Integer index) {
        CarouselStateDto carouselStateDto = new CarouselStateDto();
        carouselStateDto.setGroupIndex(index);
        File carouselFile = FileUtils.openUserFile("carousel.json", true);
        try {
            commonObjectMapper.writeValue(
                    carouselFile,
                    commonObjectMapper.writeValueAsString(carouselStateDto));
        } catch (IOException e) {
            logger.error("can't save carousel state");
        }
    }

}

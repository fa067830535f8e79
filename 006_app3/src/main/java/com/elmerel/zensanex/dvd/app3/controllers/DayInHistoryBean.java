/*
 * Exposes the day-in-history endpoints: a rendered HTML article list for a day, month and year,
 * the home summary from DayInHistoryDao, a day-and-month label, and the event list for a date.
 * Both the label and the event list show a date as the day number followed by the month name from
 * Utils.getMonthName, passed through RevertEntity.revertEntityJava.
 */
package com.elmerel.zensanex.dvd.app3.controllers;

import com.elmerel.zensanex.dvd.app3.dao.DayInHistoryDao;
import com.elmerel.zensanex.dvd.app3.dto.CommonDto;
import com.elmerel.zensanex.dvd.app3.dto.HomeDayInHistoryDto;
import com.elmerel.zensanex.dvd.app3.service.ResultContentService;
import com.elmerel.zensanex.dvd.app3.util.data.RevertEntity;
import com.elmerel.zensanex.dvd.app3.util.data.Utils;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/spring")
public class DayInHistoryBean extends EuBaseController {

    private final Logger logger = LoggerFactory.getLogger(DayInHistoryBean.class);

    @Autowired
    private DayInHistoryDao dayInHistoryDao;
    @Autowired
    private ResultContentService resultContentService;

    @RequestMapping("/tdih")
    public ResponseEntity<byte[]> dayInHistory(@RequestParam(required = false) String pagetype,
                                               @RequestParam(required = false) Integer page,
                                               @RequestParam(required = false) Integer day,
                                               @RequestParam(required = false) Integer month,
                                               @RequestParam(required = false) Integer year,
                                               @RequestParam(required = false, defaultValue = "1") String displayMode) throws Exception {
        // A missing pagetype becomes DEFAULT and a missing page becomes 1, so the params map
        // always holds string values for the rendering service.
        String type = Objects.requireNonNullElse(pagetype, "DEFAULT");
        HashMap<String, String> params = new HashMap<>();
        params.put("currentPage", page == null ? "1" : String.valueOf(page));
        params.put("pagetype", type);
        // The map gets day, month and year after checkIntParameter, but the service call below
        // receives the raw values, which may be null.
        params.put("day", String.valueOf(checkIntParameter(day)));
        params.put("month", String.valueOf(checkIntParameter(month)));
        params.put("year", String.valueOf(checkIntParameter(year)));
        params.put("displayMode", displayMode);
        String html = resultContentService.getArticleListByDayMonth(day, month, year, params);
        byte[] data = html.getBytes(StandardCharsets.UTF_8);
        // Sends the UTF-8 bytes of the rendered HTML with status 201 Created.
        return new ResponseEntity<>(data, HttpStatus.CREATED);
    }

    @RequestMapping("/tdih/home")
    @ResponseBody
    public HomeDayInHistoryDto dayInHistory() throws Exception {
        return dayInHistoryDao.getFirstYearForDayInHistory();
    }

    @SuppressWarnings("unused")
    public String getHomeLabel() {
        LocalDateTime now = LocalDateTime.now();
        int month = now.getMonthValue();
        int day = now.getDayOfMonth();
        // Uses the system clock's month and day, so 14 July is passed on as month 7 and day 14.
        return getLabel(month, day);
    }

    /**
     * Takes month before day but prints the day first, so getLabel(7, 14) gives 14, a space, then
     * the month name.
     */
    private String getLabel(int month, int day) {
        String monthName = RevertEntity.revertEntityJava(Utils.getMonthName(month));
        return String.format("%d %s", day, monthName);
    }

    @RequestMapping("/tdih/label")
    @ResponseBody
    public String loadLabel(@RequestParam Integer day, @RequestParam Integer month) {
        // Passes the request parameters in getLabel's month-then-day order.
        return getLabel(month, day);
    }

    @RequestMapping("/tdih/events")
    @ResponseBody
    public List<CommonDto> getEventsList(@RequestParam int day, @RequestParam int month) {
        logger.info("loading dih events for day {} and month {}", day, month);
        String monthName = RevertEntity.revertEntityJava(Utils.getMonthName(month));
        // Each row must hold a String caption and an Integer year, because both are cast directly.
        // For day 14, month 7 and a row with year 1789, the DTO gets 1789 as text, the caption,
        // and 14, the month name and 1789 joined by spaces.
        List<Map<String, Object>> historylist = dayInHistoryDao.getDayInHistory(day, month);
        List<CommonDto> eventsList = new ArrayList<>();
        for (Map<String, Object> map : historylist) {
            String description = RevertEntity.revertEntityJava((String) map.get("caption"));
            int year = (int) map.get("year");
            CommonDto r = new CommonDto(String.valueOf(year), description, day + " " + monthName + " " + year);
            eventsList.add(r);
        }
        return eventsList;
    }

    @SuppressWarnings("unused")
    public LocalDate today() {
        // Reads the date from the system clock in the default time zone.
        return LocalDate.now();
    }

}

/*
 * Holds a single date that Jackson formats as a day-month-year string.
 */
package com.elmerel.zensanex.dvd.app3.dto;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Date;

public class QuizHistoryRecordDto {
    @JsonFormat(shape= JsonFormat.Shape.STRING, pattern="dd-MM-yyyy")
    private Date date;
}

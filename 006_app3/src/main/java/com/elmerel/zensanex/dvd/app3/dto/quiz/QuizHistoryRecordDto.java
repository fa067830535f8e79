/*
 * Holds one private Date with no accessors; @JsonFormat sets its JSON form to a dd-MM-yyyy string.
 */
package com.elmerel.zensanex.dvd.app3.dto.quiz;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Date;

public class QuizHistoryRecordDto {
    
	@JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "dd-MM-yyyy")
	private Date date;

}

package com.elmerel.zensanex.dvd.app3.dto.superquiz;

/**
 * Answer of the quiz service to a validated quiz; nothing of it is read.
 */
public class QuizValidationOutputDto {
}

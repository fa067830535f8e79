/*
 * Carries one elapsed-seconds value, which defaults to zero when it is omitted.
 */
package com.elmerel.zensanex.dvd.app3.dto;

public class QuizUpdateStatusDto {

    private int secondsElapsed = 0;

    public int getSecondsElapsed() {
        return secondsElapsed;
    }

    public void setSecondsElapsed(int secondsElapsed) {
        this.secondsElapsed = secondsElapsed;
    }
}

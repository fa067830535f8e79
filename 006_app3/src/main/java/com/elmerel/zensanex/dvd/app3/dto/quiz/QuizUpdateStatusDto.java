/*
 * Carries only an elapsed-seconds value, 0 by default, for updating a quiz's running time.
 */
package com.elmerel.zensanex.dvd.app3.dto.quiz;

public class QuizUpdateStatusDto {

    private int secondsElapsed = 0;

    public int getSecondsElapsed() {
        return secondsElapsed;
    }

    public void setSecondsElapsed(int secondsElapsed) {
        this.secondsElapsed = secondsElapsed;
    }
}

/*
 * Plain holder for an article's reference, period and topic as strings, with no validation; every
 * field starts null until set.
 */
package com.elmerel.zensanex.dvd.app3.dto.biblio;

public class BiblioDetailsDto {

    private String nref;
    private String period;
    private String topic;


    public String getNref() {
        return nref;
    }

    public void setNref(String nref) {
        this.nref = nref;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }
}

/*
 * Carries an audio item's reference, remote url, size, runtime and its local file name and url as
 * Jackson-serialized fields.
 */
package com.elmerel.zensanex.dvd.app3.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ArticleAudioDto {

    @JsonProperty
    private String nref;

    @JsonProperty
    private String url;

    @JsonProperty
    private Integer size;

    @JsonProperty
    private Integer runtime;

    @JsonProperty
    private String localFileName;

    @JsonProperty
    private String localUrl;


    public String getNref() {
        return nref;
    }

    public void setNref(String nref) {
        this.nref = nref;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The size is stored as an Integer but returned as a long; the value is unboxed, so calling
     * this before setSize, or after setting null, throws NullPointerException.
     */
    public long getSize() {
        return size.intValue();
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    /**
     * As with getSize, a null runtime throws NullPointerException here.
     */
    public long getRuntime() {
        return runtime.intValue();
    }

    public void setRuntime(Integer runtime) {
        this.runtime = runtime;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getLocalFileName() {
        return localFileName;
    }

    public void setLocalFileName(String localFileName) {
        this.localFileName = localFileName;
    }
}

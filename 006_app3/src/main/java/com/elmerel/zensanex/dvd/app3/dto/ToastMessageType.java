/*
 * Maps each warning kind to a call-style text that toString returns, e.g. SEARCH_NO_RESULTS prints
 * showWarningNotFound().
 */
package com.elmerel.zensanex.dvd.app3.dto;

public enum ToastMessageType {
    IMPOSSIBLE_TO_LOAD_DOCUMENT("showWarningImpossibleToLoadDocument()"),
    SEARCH_NO_RESULTS("showWarningNotFound()"),
    SEARCH_TERM_ERROR("showWarningSearchTermError()");
    String function;

    ToastMessageType(String function) {
        this.function = function;
    }

    @Override
    public String toString() {
        return function;
    }

}

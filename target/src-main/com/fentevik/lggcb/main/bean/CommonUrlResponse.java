package com.fentevik.lggcb.main.bean;

import java.io.Serializable;
import java.util.List;

public class CommonUrlResponse implements Serializable {

    public List<UrlItem> list;

    /**
     * A key/value pair. It is public, so callers can read list elements by their type.
     */
    public static class UrlItem implements Serializable {
        public String key;
        public String value;
    }
}

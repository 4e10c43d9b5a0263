package com.fentevik.lggcb.main.bean;

import java.io.Serializable;
import java.util.List;

public class CommonUrlBean implements Serializable {

    public List<UrlItem> list;

    /**
     * A key/value pair. The type is private, so code outside this class cannot name the element
     * type of list.
     */
    private static class UrlItem implements Serializable {
        public String key;
        public String value;
    }
}

package com.fentevik.lggcb.frgauthentic.bean;

import java.io.Serializable;
import java.util.List;

public class SelVehicleInfoItemBean implements Serializable {

    /**
     * Nested list of options. Nothing here ties its size to tabs, so code that indexes data by tab
     * position must check both lengths.
     */
    private List<List<DataBean>> data;
    private List<String> tabs;

    public List<List<DataBean>> getData() {
        return data;
    }

    public List<String> getTabs() {
        return tabs;
    }

    public void setData(List<List<DataBean>> data) {
        this.data = data;
    }

    public void setTabs(List<String> tabs) {
        this.tabs = tabs;
    }


    public static class DataBean implements Serializable {
        private String text;


        /**
         * Starts false. Only setSelect changes it.
         */
        private boolean isSelect;//默认false，未选中；true，选中

        public String getText() {
            return text;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}

/*
 * Holds a two-level list of names: each top entry has a cityName and a list of child entries that
 * carry their own cityName. Both levels implement IPickerViewData, so either level can feed a
 * picker column, and each returns its cityName as the label.
 */
package com.fentevik.lggcb.frgauthentic.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;
import java.util.List;

public class CityListBean implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable, IPickerViewData{
        private String cityName;
        /**
         * child stays null unless setChild is called, so code walking the entries sees null for
         * any entry built without it.
         */
        private List<ChildBean> child;

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        public void setChild(List<ChildBean> child) {
            this.child = child;
        }

        public static class ChildBean implements Serializable, IPickerViewData {
            private String cityName;

            public String getCityName() {
                return cityName;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }

            @Override
            public String getPickerViewText() {
                // Returns the child's own cityName, not the parent's, so a child label carries
                // nothing from its top entry.
                return this.cityName;
            }
        }

        @Override
        public String getPickerViewText() {
            return this.cityName;
        }
    }
}

/*
 * Wraps a list of bank entries and makes each entry usable as an item in the contrarywind picker,
 * whose IPickerViewData interface asks each item for its display text. The outer class only holds
 * the list, which stays null until setData is called.
 */
package com.fentevik.lggcb.frgauthentic.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;
import java.util.List;

public class BankListBean implements Serializable {


    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Each entry keeps bankName together with bankInitial, jianCheng, jianPin and pinyin; none of
     * the other four reaches the picker text.
     */
    public static class DataBean implements Serializable, IPickerViewData{
        private String bankInitial;
        private String bankName;
        private String jianCheng;
        private String jianPin;
        private String pinyin;

        public String getBankInitial() {
            return bankInitial;
        }

        public void setBankInitial(String bankInitial) {
            this.bankInitial = bankInitial;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getJianCheng() {
            return jianCheng;
        }

        public void setJianCheng(String jianCheng) {
            this.jianCheng = jianCheng;
        }

        public String getJianPin() {
            return jianPin;
        }

        public void setJianPin(String jianPin) {
            this.jianPin = jianPin;
        }

        public String getPinyin() {
            return pinyin;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }

        @Override
        public String getPickerViewText() {
            // Returns bankName as stored, so an entry whose name was never set gives the picker a
            // null label.
            return this.bankName;
        }
    }
}

package com.fentevik.lggcb.frgminewaybill.bean;

import java.io.Serializable;
import java.util.List;

public class OilPayedResultBean implements Serializable {
    /**
     * Values for the two NotPaid flags below. Both flags start as NOT_OIL, so they read "0" until
     * a setter writes something else.
     */
    public static final String IS_OIL = "1";
    public static final String NOT_OIL = "0";

    private String prepaymentsOilCardNotPaid = NOT_OIL;
    private String prepaymentsGasCardNotPaid = NOT_OIL;
    /**
     * buttonList and dzTips start null, so check buttonList before iterating it.
     */
    private List<Btn> buttonList;
    private String dzTips;

    public List<Btn> getButtonList() {
        return buttonList;
    }

    public String getDzTips() {
        return dzTips;
    }

    public String getPrepaymentsGasCardNotPaid() {
        return prepaymentsGasCardNotPaid;
    }

    public String getPrepaymentsOilCardNotPaid() {
        return prepaymentsOilCardNotPaid;
    }

    public void setButtonList(List<Btn> buttonList) {
        this.buttonList = buttonList;
    }

    public void setDzTips(String dzTips) {
        this.dzTips = dzTips;
    }

    public void setPrepaymentsGasCardNotPaid(String prepaymentsGasCardNotPaid) {
        this.prepaymentsGasCardNotPaid = prepaymentsGasCardNotPaid;
    }

    public void setPrepaymentsOilCardNotPaid(String prepaymentsOilCardNotPaid) {
        this.prepaymentsOilCardNotPaid = prepaymentsOilCardNotPaid;
    }

    public static class Btn {

        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}

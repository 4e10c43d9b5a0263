package com.fentevik.lggcb.zhhoutsourcing.bean;

import java.util.ArrayList;

public class WorkbenckMenuListBean {

    /**
     * Declared as ArrayList rather than List, so the setter accepts only that type. The list is
     * null until set.
     */
    private ArrayList<WorkbenckMenuBean> list;

    public ArrayList<WorkbenckMenuBean> getList() {
        return list;
    }

    public void setList(ArrayList<WorkbenckMenuBean> list) {
        this.list = list;
    }
}

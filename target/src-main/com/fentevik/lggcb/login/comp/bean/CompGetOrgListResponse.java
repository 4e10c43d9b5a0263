package com.fentevik.lggcb.login.comp.bean;

import com.fentevik.lggcb.main.bean.OrgListResultBean;

import java.io.Serializable;
import java.util.List;

/**
 * 多角色登录获取企业/车队列表
 */
public class CompGetOrgListResponse implements Serializable {

    public List<OrgListResultBean.OrgBean> orgInfoList;
}

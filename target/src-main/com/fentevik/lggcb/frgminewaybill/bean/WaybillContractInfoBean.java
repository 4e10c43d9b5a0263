package com.fentevik.lggcb.frgminewaybill.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 运单电子合同
 */
public class WaybillContractInfoBean  implements Serializable {
    /**
     * Starts null until set. The field is typed as ArrayList rather than List, so the setter
     * requires that concrete type.
     */
    private ArrayList<ContractBean> contractList;
    public WaybillContractInfoBean() {
    }

    public ArrayList<ContractBean> getContractList() {
        return contractList;
    }

    public void setContractList(ArrayList<ContractBean> contractList) {
        this.contractList = contractList;
    }

}

package com.pingan.pabrlib.helper;

import com.pingan.pabrlib.Constants;
import com.pingan.pabrlib.model.ModelWrapper;

public class ServerModelHelper {

    private ServerModelHelper() {
    }

    /**
     * True when the answer carries a model and one of the two success codes ("0" or "000000").
     */
    public static boolean isSuccess(ModelWrapper<?> wrapper) {
        if (wrapper == null || wrapper.model == null) {
            return false;
        }
        return Constants.NetworkCode.SUCCESS.equals(wrapper.code)
                || Constants.NetworkCode.SUCCESS_1.equals(wrapper.code);
    }
}

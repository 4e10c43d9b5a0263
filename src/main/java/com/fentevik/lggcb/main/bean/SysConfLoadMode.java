/*
 * One loading-mode option with an id and a name. It implements the picker library's
 * IPickerViewData directly rather than AbsSysConfViewData. The picker shows its name through
 * getPickerViewText.
 */
package com.fentevik.lggcb.main.bean;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * @Description: 装货方式
 */
public class SysConfLoadMode implements IPickerViewData {
    /**
     * id
     */
    private int modeId;

    /**
     * 名称
     */
    private String modeName;

    public int getModeId() {
        return modeId;
    }

    public String getModeName() {
        return modeName;
    }

    public void setModeId(int modeId) {
        this.modeId = modeId;
    }

    public void setModeName(String modeName) {
        this.modeName = modeName;
    }

    /**
     * 选择器中显示的文本
     */
    @Override
    public String getPickerViewText() {
        // Returns modeName as is; a null name is passed straight to the picker.
        return modeName;
    }
}

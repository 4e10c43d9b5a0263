package com.fentevik.lggcb.login.comp.bean;

import android.text.TextUtils;

import com.fentevik.lggcb.util.FastJson;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 获取入口信息列表
 */
public class GetEleInfoListResponse implements Serializable {

    public List<EleInfoItem> eleList;

    public static final class EleInfoItem {

        /**
         * 入口编码
         */
        public String eleCode;

        /**
         * 常用入口名称
         */
        public String eleName;

        /**
         * 跳转地址
         */
        public String eleUrl;

        /**
         * 入口logo
         */
        public String eleLogoUrl;
        /**
         * 样式JSON，可解析为 ELeAppStyle
         */
        public String eleDesc;

        /**
         * 将eleDesc解析为样式，为空或解析失败时返回null
         */
        public ELeAppStyle getELeAppStyle() {
            ELeAppStyle style = null;
            try {
                if (!TextUtils.isEmpty(eleDesc)) {
                    style = FastJson.parseObject(eleDesc, ELeAppStyle.class);
                }
            } catch (Exception e) {
            }
            return style;
        }
    }

    public static final class ELeAppStyle {

        /**
         * 选中后背景
         */
        public String selectedImage;

        /**
         * 选中后字体颜色
         */
        public String selectedTxtColor;

        /**
         * 未选中背景
         */
        public String unSelectImage;

        /**
         * 未选中字体颜色
         */
        public String unSelectedTxtColor;
    }
}

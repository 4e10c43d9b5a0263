/*
 * Copies values by reflection from a bean carried in an event onto another object. For each field
 * declared directly in the source bean's class, the code looks up a declared field with the same
 * name on the target and assigns the value when it is non-null, so null source values leave the
 * target unchanged.
 */
package com.fentevik.lggcb.util.zutil;

import com.fentevik.lggcb.frgminewaybill.bean.WaybillResultBean;
import com.fentevik.lggcb.webview.js.event.RefreshWaybillSingleEvent;
import com.fentevik.lggcb.zhhenterprise.eventbean.EntOutModifyEvent;
import com.fentevik.lggcb.zhhoutsourcing.bean.SourcingListBean;

import java.lang.reflect.Field;

public class CopyUtils {

    public static void objectClone(Object object, EntOutModifyEvent event){
        SourcingListBean bean = event.getData();
        Class<?> clazz = bean.getClass();
        // getDeclaredFields skips inherited fields, so fields from the source's superclasses are
        // not copied.
        Field[] fields = clazz.getDeclaredFields();

        for (Field field : fields) {
            //获取属性访问权限
            field.setAccessible(true);
            try {
                Class<?> objClass = object.getClass();
                // A target without a matching name throws NoSuchFieldException. It is printed and
                // the loop moves on to the next field.
                Field field1 = objClass.getDeclaredField(field.getName());
                field1.setAccessible(true);
                Object value = field.get(bean);
                if (value != null) {
                    // The value must be assignable to the target field's type. Otherwise set
                    // throws IllegalArgumentException, which is not caught here.
                    field1.set(object, value);
                }
            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }


    public static void objectClone3113(Object object, RefreshWaybillSingleEvent event){
        WaybillResultBean.ListBean bean = event.getListBean();
        SourcingListBean sourcingListBean = event.getSourcingListBean();
        Class<?> clazz;
        // With neither bean present there is nothing to copy. When both are present, the waybill
        // list bean wins.
        if (bean == null && sourcingListBean == null) {
            return;
        }
        Field[] fields;
        //是否是订单列表
        boolean isOrder = false;
        if (bean != null) {
            clazz = bean.getClass();
            fields = clazz.getDeclaredFields();
            isOrder = true;
        }else {
            clazz = sourcingListBean.getClass();
            fields = clazz.getDeclaredFields();
        }

        for (Field field : fields) {
            //获取属性访问权限
            field.setAccessible(true);
            try {
                Class<?> objClass = object.getClass();
                Field field1;
                //ErrorBean 的字段声明在父类中，需要获取父类
                if (object.getClass().getName().equals(WaybillResultBean.ErrorBean.class.getName())) {
                    field1 = object.getClass().getSuperclass().getDeclaredField(field.getName());
                }else {
                    field1 = objClass.getDeclaredField(field.getName());
                }
                field1.setAccessible(true);
                Object value;
                // isOrder decides which bean the value is read from, matching the bean whose class
                // supplied the fields.
                if (isOrder) {
                    value = field.get(bean);
                }else {
                    value = field.get(sourcingListBean);
                }
                if (value != null) {
                    field1.set(object, value);
                }
            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

}

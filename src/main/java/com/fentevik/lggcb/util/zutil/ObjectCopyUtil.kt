/*
 * Copies field values by reflection from modifyObject onto targetObject, matching fields by name.
 * A field is copied only when it is declared directly on modifyObject's class and its value is
 * non-null. For a WaybillResultBean.ErrorBean target, the matching field is looked up on its
 * superclass instead of its own class.
 */
package com.fentevik.lggcb.util.zutil

import com.fentevik.lggcb.frgminewaybill.bean.WaybillResultBean
import java.lang.reflect.Field

class ObjectCopyUtil {


    companion object {
        fun objectCopy(targetObject: Any, modifyObject: Any) {
            val cls = modifyObject.javaClass
            // declaredFields leaves out inherited fields, so values held in superclasses of
            // modifyObject are never copied.
            val fields = cls.declaredFields
            var targetField: Field? = null
            for (modifyField in fields) {
                modifyField.isAccessible = true
                if (targetObject is WaybillResultBean.ErrorBean) {
                    val clazz = targetObject.javaClass.superclass as Class<*>
                    try {
                        // If the name is missing on the target or set throws, for example on a
                        // type mismatch, the exception is swallowed and the loop moves on to the
                        // next field.
                        targetField = clazz.getDeclaredField(modifyField.name)
                        targetField.isAccessible = true
                        val value = modifyField.get(modifyObject)
                        // A null source value is skipped, so the target keeps its existing value
                        // for that field.
                        if (null != value) {
                            targetField.set(targetObject, value)
                        }
                    } catch (e: Exception) {
                        // 目标对象没有对应字段时忽略
                    }
                } else {
                    try {
                        targetField = targetObject.javaClass.getDeclaredField(modifyField.name)
                        targetField.isAccessible = true
                        val value = modifyField.get(modifyObject)
                        if (null != value) {
                            targetField.set(targetObject, value)
                        }
                    } catch (e: Exception) {
                        // 目标对象没有对应字段时忽略
                    }
                }
            }
        }

    }

}

package com.ms.analytics.android.sdk.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtil {
    /**
     * Only fields declared on cls itself are searched. Any lookup or access failure gives null.
     * The cast is unchecked, so a wrong T fails at the caller.
     */
    static <T> T readField(Class<?> cls, Object obj, String... strArr) {
        Field findFirstField = findFirstField(cls, strArr);
        if (findFirstField == null) {
            return null;
        }
        try {
            return (T) findFirstField.get(obj);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Only public methods are found, including inherited ones. null if there is no exact match.
     */
    static Method getMethod(Class<?> cls, String str, Class<?>... clsArr) {
        try {
            return cls.getMethod(str, clsArr);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    public static <T> T callMethod(Object obj, String str, Object... objArr) {
        // Parameter types come from each argument's runtime class. No argument may be null, and
        // the target must declare exactly those classes: a boxed Integer does not match int.
        Class[] clsArr = new Class[objArr.length];
        for (int i = 0; i < objArr.length; i++) {
            clsArr[i] = objArr[i].getClass();
        }
        Method method = getMethod(obj.getClass(), str, clsArr);
        if (method != null) {
            try {
                return (T) method.invoke(obj, objArr);
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    public static <T> T callStaticMethod(Class<?> cls, String str, Object... objArr) {
        Class[] clsArr = new Class[objArr.length];
        for (int i = 0; i < objArr.length; i++) {
            clsArr[i] = objArr[i].getClass();
        }
        // Checked after the type array is built, so arguments must be non-null even when cls is
        // null.
        if (cls == null) {
            return null;
        }
        Method method = getMethod(cls, str, clsArr);
        if (method != null) {
            try {
                return (T) method.invoke(null, objArr);
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Returns the first name that loads, in array order, or null if none does.
     */
    public static Class<?> getCurrentClass(String[] strArr) {
        if (strArr == null || strArr.length == 0) {
            return null;
        }
        Class<?> cls = null;
        for (int i = 0; i < strArr.length; i++) {
            cls = null;
            try {
                cls = Class.forName(strArr[i]);
            } catch (Exception e) {
            }
            if (cls != null) {
                break;
            }
        }
        return cls;
    }

    static <T> T readFieldFromClasses(String[] strArr, Object obj, String... strArr2) {
        Class<?> currentClass = getCurrentClass(strArr);
        if (currentClass != null) {
            return (T) readField(currentClass, obj, strArr2);
        }
        return null;
    }

    static boolean isInstanceOfAny(Object obj, String... strArr) {
        boolean matched = false;
        if (strArr == null || strArr.length == 0) {
            return false;
        }
        for (String str : strArr) {
            try {
                // Names that fail to load count as no match.
                matched = Class.forName(str).isInstance(obj);
            } catch (Exception e) {
            }
            if (matched) {
                break;
            }
        }
        return matched;
    }

    /**
     * Walks up superclasses, so private and inherited methods are found. Object's own methods are
     * never searched.
     */
    static Method findMethod(Class<?> cls, String str, Class<?>... clsArr) {
        while (cls != Object.class) {
            try {
                Method declaredMethod = cls.getDeclaredMethod(str, clsArr);
                if (declaredMethod != null) {
                    return declaredMethod;
                }
            } catch (NoSuchMethodException e) {
                cls = cls.getSuperclass();
            }
        }
        return null;
    }

    /**
     * The first listed name wins. The field is made accessible before it is returned. A null or
     * empty list, or no match, gives null.
     */
    static Field findFirstField(Class<?> cls, String... strArr) {
        Field field = null;
        try {
            if (strArr != null) {
                if (strArr.length != 0) {
                    for (int i = 0; i < strArr.length; i++) {
                        field = null;
                        try {
                            field = cls.getDeclaredField(strArr[i]);
                        } catch (NoSuchFieldException e) {
                        }
                        if (field != null) {
                            break;
                        }
                    }
                    if (field == null) {
                        return null;
                    }
                    field.setAccessible(true);
                    return field;
                }
            }
            return field;
        } catch (Exception e2) {
            return null;
        }
    }

    /**
     * Searches cls and its superclasses, never Object itself.
     */
    static Field findField(Class<?> cls, String str) {
        while (cls != Object.class) {
            try {
                Field declaredField = cls.getDeclaredField(str);
                declaredField.setAccessible(true);
                return declaredField;
            } catch (NoSuchFieldException e) {
                cls = cls.getSuperclass();
            }
        }
        return null;
    }

    static <T> T readFieldOf(Object obj, String str) {
        Field findField = findField(obj.getClass(), str);
        if (findField != null) {
            try {
                return (T) findField.get(obj);
            } catch (IllegalAccessException e) {
                return null;
            }
        } else {
            return null;
        }
    }
}

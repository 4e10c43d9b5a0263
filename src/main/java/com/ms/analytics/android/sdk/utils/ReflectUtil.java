/*
 * Reflection helpers that look up classes, methods and fields by name and turn lookup or access
 * failures into null or false instead of exceptions. The field helpers make the found field
 * accessible before reading it, so private fields can be read. Class-name arrays are tried in
 * order and the first loadable class wins, which lets callers list alternative names.
 */
package com.ms.analytics.android.sdk.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtil {
    static <T> T readField(Class<?> cls, Object target, String... fieldNames) {
        // Searches only the fields declared on cls itself, not inherited ones.
        Field field = findFirstField(cls, fieldNames);
        if (field == null) {
            return null;
        }
        try {
            return (T) field.get(target);
        } catch (Exception e) {
            return null;
        }
    }

    static Method getMethod(Class<?> cls, String name, Class<?>... paramTypes) {
        try {
            // Finds public methods, inherited ones included, but only those with exactly these
            // parameter types.
            return cls.getMethod(name, paramTypes);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    public static <T> T callMethod(Object target, String methodName, Object... args) {
        // Parameter types are the arguments' runtime classes, so a method declared with int or
        // Object does not match an Integer or String argument and the call returns null; for
        // example, passing 5 looks for a method taking Integer.
        Class[] paramTypes = new Class[args.length];
        for (int i = 0; i < args.length; i++) {
            paramTypes[i] = args[i].getClass();
        }
        Method method = getMethod(target.getClass(), methodName, paramTypes);
        if (method != null) {
            try {
                return (T) method.invoke(target, args);
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    public static <T> T callStaticMethod(Class<?> cls, String methodName, Object... args) {
        Class[] paramTypes = new Class[args.length];
        for (int i = 0; i < args.length; i++) {
            paramTypes[i] = args[i].getClass();
        }
        // Checked only after the argument types are built; a null class yields null.
        if (cls == null) {
            return null;
        }
        Method method = getMethod(cls, methodName, paramTypes);
        if (method != null) {
            try {
                return (T) method.invoke(null, args);
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    public static Class<?> getCurrentClass(String[] classNames) {
        if (classNames == null || classNames.length == 0) {
            return null;
        }
        Class<?> cls = null;
        // Unloadable names are skipped; the loop stops at the first name Class.forName resolves,
        // and null is returned if none resolves.
        for (int i = 0; i < classNames.length; i++) {
            cls = null;
            try {
                cls = Class.forName(classNames[i]);
            } catch (Exception e) {
            }
            if (cls != null) {
                break;
            }
        }
        return cls;
    }

    static <T> T readFieldFromClasses(String[] classNames, Object target, String... fieldNames) {
        Class<?> currentClass = getCurrentClass(classNames);
        if (currentClass != null) {
            return (T) readField(currentClass, target, fieldNames);
        }
        return null;
    }

    static boolean isInstanceOfAny(Object obj, String... classNames) {
        boolean matched = false;
        if (classNames == null || classNames.length == 0) {
            return false;
        }
        // matched stays false for names that fail to load, so only a loadable class that obj is an
        // instance of stops the loop; a null obj gives false.
        for (String className : classNames) {
            try {
                matched = Class.forName(className).isInstance(obj);
            } catch (Exception e) {
            }
            if (matched) {
                break;
            }
        }
        return matched;
    }

    static Method findMethod(Class<?> cls, String name, Class<?>... paramTypes) {
        // Walks up from cls, checking the methods declared on each class, private ones included,
        // and stops before Object; the found method is not made accessible.
        while (cls != Object.class) {
            try {
                Method declaredMethod = cls.getDeclaredMethod(name, paramTypes);
                if (declaredMethod != null) {
                    return declaredMethod;
                }
            } catch (NoSuchMethodException e) {
                cls = cls.getSuperclass();
            }
        }
        return null;
    }

    static Field findFirstField(Class<?> cls, String... fieldNames) {
        Field field = null;
        try {
            if (fieldNames != null) {
                // A null or empty name list returns null without any lookup.
                if (fieldNames.length != 0) {
                    for (int i = 0; i < fieldNames.length; i++) {
                        field = null;
                        try {
                            field = cls.getDeclaredField(fieldNames[i]);
                        } catch (NoSuchFieldException e) {
                        }
                        if (field != null) {
                            break;
                        }
                    }
                    if (field == null) {
                        return null;
                    }
                    // Made accessible here so that readField can read private fields.
                    field.setAccessible(true);
                    return field;
                }
            }
            return field;
        } catch (Exception e) {
            return null;
        }
    }

    static Field findField(Class<?> cls, String name) {
        // Returns the nearest declared match while walking up the superclasses, so a subclass
        // field hides one of the same name higher up; Object's fields are never searched.
        while (cls != Object.class) {
            try {
                Field declaredField = cls.getDeclaredField(name);
                declaredField.setAccessible(true);
                return declaredField;
            } catch (NoSuchFieldException e) {
                cls = cls.getSuperclass();
            }
        }
        return null;
    }

    static <T> T readFieldOf(Object obj, String fieldName) {
        // Uses the object's runtime class, so fields of the concrete subclass are found first.
        Field field = findField(obj.getClass(), fieldName);
        if (field != null) {
            try {
                return (T) field.get(obj);
            } catch (IllegalAccessException e) {
                return null;
            }
        } else {
            return null;
        }
    }
}

/*
 * Reads a field's value by name through reflection. It searches the object's class, then each
 * superclass up to but not including Object. findField returns null when no class declares the
 * name, and getFieldValue then returns null.
 */
package app.reflect;

import java.lang.reflect.Field;

public class ReflectUtil {

    public  static Field findField(Object o, String pname){
        Class cl = o.getClass();
        while (cl != Object.class) {
            try{
                return cl.getDeclaredField(pname);
            }catch (NoSuchFieldException e) {
                e.printStackTrace();
                cl = cl.getSuperclass();
            }
        }

        return  null;
    }


    public static Object getFieldValue(Object obj,String pname) throws SecurityException, NoSuchFieldException,
        IllegalArgumentException, IllegalAccessException {
        Field f = findField(obj,pname);
        Object result = null;
        if (null != f) {
            // A field that is not accessible is opened only for the read and closed again
            // afterwards, so the Field's accessibility ends as it started.
            if (f.isAccessible()) {
                result = f.get(obj);
            } else {
                f.setAccessible(true);
                result = f.get(obj);
                f.setAccessible(false);
            }
        }

        return result;
    }
}

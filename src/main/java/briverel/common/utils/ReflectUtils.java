package briverel.common.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtils {

    public static final String ID = "id";
    public static final String SERIALVERSIONUID = "serialVersionUID";
    public static final String UPDATE_TIME = "update_time";
    /**
     * 家在object实例
     *
     * @param clsParentName
     * @param <T>
     * @return
     * @throws Exception
     */
    public static <T> T createObject(String clsParentName) throws Exception {
        Class cls = Class.forName(clsParentName);
        // Without setAccessible, a non-public constructor makes newInstance throw. The cast is
        // unchecked, so a wrong T fails later at the caller.
        return (T) cls.getDeclaredConstructor().newInstance();
    }

    /**
     * 家在object实例
     *
     * @param clsParentName
     * @param paramType
     * @param params
     * @param <T>
     * @return
     * @throws Exception
     */
    public static <T> T createObject(String clsParentName,
                                     Class<?>[] paramType,
                                     Object... params) throws Exception {
        Class cls = Class.forName(clsParentName);
        // paramType must match the declared constructor signature exactly; boxed types do not
        // match primitive parameters.
        return (T) cls.getDeclaredConstructor(paramType).newInstance(params);
    }

    /**
     * 执行对应的方法
     *
     * @param obj
     * @param methodName
     * @param <T>
     * @param <R>
     * @return
     * @throws Exception
     */
    public static <T, R> R invokeMethod(T obj, String methodName) throws Exception {
        // getDeclaredMethod sees only methods declared on the runtime class itself, not inherited
        // ones. No setAccessible is applied, so private methods throw.
        Method method = obj.getClass().getDeclaredMethod(methodName);
        return (R) method.invoke(obj);
    }

    /**
     * 执行对应的方法
     *
     * @param obj
     * @param methodName
     * @param param      方法接受的参数类型
     * @param args       具体参数
     * @param <T>
     * @param <R>
     * @return
     * @throws Exception
     */
    public static <T, R> R invokeMethod(T obj, String methodName,
                                        Class[] param,
                                        final Object... args) throws Exception {
        // Lookup uses the exact param types, while args are passed in the same order.
        Method method = obj.getClass().getDeclaredMethod(methodName, param);
        return (R) method.invoke(obj, args);
    }

    /**
     * 反射成员变量
     *
     * @param o         具体操作类
     * @param fieldName 成员变量名字
     * @param value     成员变量对应的值
     * @param <T>       o的类型
     * @throws Exception
     */
    public static <T> void accessField(T o, String fieldName, String value) throws Exception {
        Class c = o.getClass();
        Field accessField = c.getDeclaredField(fieldName);
        accessField.setAccessible(true);        //禁止安全检查
        // The value is always a String, so the field's type must accept a String or set throws
        // IllegalArgumentException.
        accessField.set(o, value);
    }

    /**
     * 拷贝数据
     *
     * @param o     被赋值类
     * @param oCopy 赋值类
     * @param <T>   被赋值类的类型
     * @throws Exception
     */
    public static <T> void copy(T o, T oCopy) throws Exception {
        // 如果传入对象为空，则直接返回即可
        if (oCopy == null) {
            return;
        }
        // o must not be null. A null oCopy leaves o unchanged.
        Class c = o.getClass();
        Class cCopy = oCopy.getClass();
        // 获取自己定义的类
        Field[] accessFields = c.getDeclaredFields();
        // 逐个变量赋值
        for (int i = 0; i < accessFields.length; i++) {
            String name = accessFields[i].getName();         //变量名
            // 获取源类的字段
            Field oCopyField = cCopy.getDeclaredField(name);
            oCopyField.setAccessible(true);        //禁止安全检查
            Object value = oCopyField.get(oCopy);        //变量值，要先get后set
            // 对不为空的数据进行赋值
            if (value != null && !"".equals(value) && !"null".equals(value)) {
                // 获取被赋值类的字段
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);        //禁止安全检查
                field.set(o, value);
            }
        }
    }
}

/*
 * Checks whether an array is null or empty by delegating to Hutool.
 */
package im.shs.tick.core.utils;

import cn.hutool.core.util.ArrayUtil;

/**
 * 对象工具类
 */
public class ObjectUtil {

    public static boolean isEmpty(Object[] array) {
        return ArrayUtil.isEmpty(array);
    }
}

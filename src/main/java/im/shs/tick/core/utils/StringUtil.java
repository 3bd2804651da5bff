/*
 * Joins array elements into one string with a delimiter, via Hutool.
 */
package im.shs.tick.core.utils;

import cn.hutool.core.util.ArrayUtil;

/**
 * 字符串工具类
 */
public class StringUtil {

    public static String join(Object[] array, String delimiter) {
        return ArrayUtil.join(array, delimiter);
    }
}

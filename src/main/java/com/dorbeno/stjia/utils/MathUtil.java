/*
 * Rounds a float to two decimal places by scaling by 100, for example 3.14159 becomes 3.14.
 */
package com.dorbeno.stjia.utils;

public class MathUtil {
    /**
     * 保留两位小数
     *
     * @param num
     * @return
     */
    public static float keep2Pos(float num) {
        return ((float) (Math.round(num * 100))) / 100;
    }

}

package com.dorbeno.stjia.manager.business;

public class NumberProcess {

    /**
     * 999以上显示 999+
     *
     * @param src 原始数据
     * @return 显示新值
     */
    public static String showLimitPlus(int src) {
        // Example: 1000 gives "999+" and 999 gives "999". Negative values are shown unchanged.
        return  src > 999 ? "999+" :String.valueOf(src);
    }

}

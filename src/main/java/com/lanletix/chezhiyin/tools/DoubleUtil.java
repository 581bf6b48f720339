/*
 * Multiplies two doubles as BigDecimals built from their decimal strings, so 0.1 times 3 gives
 * 0.3, not 0.30000000000000004.
 */
package com.lanletix.chezhiyin.tools;

import java.math.BigDecimal;

/**
 * 精确的浮点数运算
 */
public class DoubleUtil {

    /**
     * 精确乘法，例如 mul(30, 0.5) = 15.0
     */
    public static double mul(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }
}

package com.calbevik.common.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ArithmeticUtils {

    /**
     * Exact division rounded half-up to 10 decimal places.
     */
    public static double div(double v1, double v2) {
        // A v2 of 0 throws ArithmeticException. Example: div(1, 3) gives 0.3333333333.
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), 10, RoundingMode.HALF_UP).doubleValue();
    }
}

package com.weldanix.shoppingguide.util.format;

import java.math.BigDecimal;

public class PriceUtil {
    /**
     * The price as a number; 0 when it is empty or not a number.
     */
    public static double toDouble(String price) {
        try {
            // A null price also gives 0, because trim throws and the catch returns 0.
            return Double.parseDouble(price.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The price without trailing zeros, e.g. "10.00" as "10" and "9.50" as "9.5".
     */
    public static String formatPrice(String price) {
        // Rounds half up to two places first: "3.456" gives "3.46".
        return new BigDecimal(toDouble(price)).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }
}

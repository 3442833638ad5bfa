package com.talrafen.restaurant.common;

import com.talrafen.restaurant.common.utils.StringUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Price text for the screens; the formatting itself is StringUtils.getFormattedPrice.
 */
public class PriceFormatter {

    public static String getTrueFormat(String price) {
        return StringUtils.getFormattedPrice(price);
    }

    public static String getTrueFormat(double price) {
        return StringUtils.getFormattedPrice(price);
    }

    /**
     * Rounds a total to two decimals, half up, e.g. 10.005 gives 10.01 and 0.1 + 0.2 gives 0.3.
     */
    public static Double getFormattedPrice(Double price) {
        return BigDecimal.valueOf(price).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}

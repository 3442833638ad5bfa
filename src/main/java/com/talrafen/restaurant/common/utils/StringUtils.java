package com.talrafen.restaurant.common.utils;

import com.google.gson.Gson;
import com.talrafen.restaurant.BaseResponse;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

public class StringUtils {
    private static String PIC_URL_PLACEHOLDER = "https://images.example";
    private static final String PRICE_PATTERN = "###,###.##";

    public static String getNotNullPicUrl(String url) {
        return (url == null || "".equals(url)) ? PIC_URL_PLACEHOLDER : url;
    }

    public static boolean isNotEmptyString(String string) {
        // Only "" counts as empty; null returns true.
        return !"".equals(string);
    }

    public static String getFormattedPrice(double price) {
        DecimalFormat formatter = new DecimalFormat(PRICE_PATTERN);
        String formattedString = formatter.format(price);
        // The pattern drops trailing zeros, so 12.5 formats as "12.5" and gets a "0" appended to
        // give "12.50"; whole values such as 12 stay "12". The locale's own decimal separator is
        // looked for, so "12,5" is padded too and a grouping dot is not taken for it.
        String separator = String.valueOf(formatter.getDecimalFormatSymbols().getDecimalSeparator());
        if (formattedString.contains(separator) && formattedString.split(Pattern.quote(separator))[1].length() == 1) {
            formattedString = formattedString.concat("0");
        }
        return formattedString;
    }

    /**
     * Null or empty input returns ""; non-numeric text throws NumberFormatException.
     */
    public static String getFormattedPrice(String price) {
        String formattedPrice = "";
        if (price != null && !"".equals(price)) {
            formattedPrice = getFormattedPrice(Double.parseDouble(price));
        }
        return formattedPrice;
    }

    public static String toJson(BaseResponse response) {
        Gson gson = new Gson();
        return gson.toJson(response);
    }

    /**
     * The whole source must match, not just a part of it; a null source returns false, and the
     * pattern is recompiled on every call.
     */
    public static boolean matches(String source, String pattern) {
        return source != null &&
                Pattern.compile(pattern).matcher(source).matches();
    }
}

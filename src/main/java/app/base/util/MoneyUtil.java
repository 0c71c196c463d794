package app.base.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Amounts travel in cents and rates in ten-thousandths of a percent point (0.55% is 5500).
 */
public class MoneyUtil {

    /** Cents as yuan with two decimals: 1250 gives "12.50". */
    public static String format(long cents) {
        return BigDecimal.valueOf(cents).movePointLeft(2).setScale(2, RoundingMode.DOWN).toPlainString();
    }

    /** A rate as shown in percent with two decimals: 5500 gives "0.55". */
    public static String formatRate(long rate) {
        return BigDecimal.valueOf(rate).movePointLeft(4).setScale(2, RoundingMode.DOWN).toPlainString();
    }

    /** Typed yuan as cents: "12.5" gives 1250, empty text 0. */
    public static long parse(String yuan) {
        if (yuan == null || yuan.trim().isEmpty()) {
            return 0L;
        }
        return new BigDecimal(yuan.trim()).movePointRight(2).longValue();
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }
}

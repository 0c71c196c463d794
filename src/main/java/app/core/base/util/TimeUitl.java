package app.core.base.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUitl {
    public static String getTime(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * The time written in another pattern, e.g. 2024-03-05 from yyyy-MM-dd to yyyyMMdd is
     * 20240305; empty when the time is empty or does not fit its pattern.
     */
    public static String changeTimeFormat(String time, String fromPattern, String toPattern) {
        if (time == null || time.isEmpty()) {
            return "";
        }
        try {
            return getTime(new SimpleDateFormat(fromPattern, Locale.CHINA).parse(time), toPattern);
        } catch (ParseException e) {
            return "";
        }
    }
}

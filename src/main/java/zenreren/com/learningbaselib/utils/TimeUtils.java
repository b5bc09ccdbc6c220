package zenreren.com.learningbaselib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date and time texts as the servers write them ("yyyy-MM-dd HH:mm:ss").
 */
public class TimeUtils {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    /** Server times also come with a 'T' and with or without seconds. */
    private static final String[] PATTERNS = {DATE_TIME, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy/MM/dd HH:mm:ss"};

    /** A time in milliseconds as "yyyy-MM-dd HH:mm:ss". */
    public static String changeTime(long millis) {
        return new SimpleDateFormat(DATE_TIME, Locale.CHINA).format(millis);
    }

    /**
     * A server time text in milliseconds. A text that is none of the known forms gives the local
     * time, so that no clock correction is made from it.
     */
    public static long getDateMilliSecond(String time) {
        if (time != null) {
            for (String pattern : PATTERNS) {
                try {
                    return new SimpleDateFormat(pattern, Locale.CHINA).parse(time.trim()).getTime();
                } catch (ParseException ignored) {
                }
            }
        }
        return getCurrentTimeMillisecond();
    }

    public static long getCurrentTimeMillisecond() {
        return System.currentTimeMillis();
    }

    /** The date a number of days from today, as "yyyy-MM-dd". */
    public static String getAfterDayDate(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
    }
}

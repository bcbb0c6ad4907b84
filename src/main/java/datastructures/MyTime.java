/*
 * Converts between Unix time in whole seconds, java.util dates and text. The fixed format
 * constants serve both printing and parseTime, which tries them in turn. The other helpers split
 * seconds into hours, minutes and seconds, or into calendar fields, using the default calendar and
 * time zone.
 */
package datastructures;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.concurrent.TimeUnit;

/**
 * A Time class for converting Dates to UnixTime and Unixtime to formatted Strings etc.
 *
 * @see SimpleDateFormatThreadSafe
 */

public class MyTime {
  public static final SimpleDateFormatThreadSafe ISO_8601 = new SimpleDateFormatThreadSafe("yyyy-MM-dd'T'HH:mm:ssZ");
  public static final SimpleDateFormatThreadSafe ISO_8601_PLUS_MILLIS = new SimpleDateFormatThreadSafe("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
  public static final SimpleDateFormatThreadSafe DATUM_PLUS_UHRZEIT = new SimpleDateFormatThreadSafe("dd.MM.yyyy HH:mm");
  public static final SimpleDateFormatThreadSafe DATUM = new SimpleDateFormatThreadSafe("dd.MM.yyyy");
  public static final SimpleDateFormatThreadSafe UHRZEIT = new SimpleDateFormatThreadSafe("HH:mm:ss");
  public static final SimpleDateFormatThreadSafe UHRZEIT_SHORT = new SimpleDateFormatThreadSafe("HH:mm");

  public static final int HOUR = 3600;
  public static final int MINUTE = 60;

  public static long getActTime() {
    return getTime(Calendar.getInstance().getTime());
  }

  /**
   * Integer division drops the milliseconds, so 1999 ms gives 1 second.
   */
  public static long getTime(Date date) {
    return date.getTime() / 1000L;
  }

  /**
   * gibt als Uhrzeit String zurück
   */
  public static String printTime(SimpleDateFormatThreadSafe format, long ut) {
    // Multiplies back to milliseconds; the fields follow the default time zone.
    Calendar cal = Calendar.getInstance();
    cal.setTimeInMillis(ut * 1000);
    Date date = cal.getTime();
    return format.format(date);
  }

  /**
   * Tries the formats in the order shown and returns the first successful parse in seconds; if all
   * six fail it returns 0, which cannot be told apart from the epoch itself.
   */
  public static long parseTime(String str) {
    // Rewrites the first literal Z, such as a UTC suffix, into the numeric offset +0000 that the Z
    // pattern letter of the ISO formats expects.
    String parsableString = str.replaceFirst("Z", "+0000");
    try {
      return DATUM_PLUS_UHRZEIT.parse(parsableString).getTime() / 1000L;
    } catch (Exception ex) {
      try {
        return ISO_8601.parse(parsableString).getTime() / 1000L;
      } catch (Exception ex2) {
        try {
          return ISO_8601_PLUS_MILLIS.parse(parsableString).getTime() / 1000L;
        } catch (Exception ex3) {
          try {
            return DATUM.parse(parsableString).getTime() / 1000L;
          } catch (Exception ex4) {
            try {
              return UHRZEIT.parse(parsableString).getTime() / 1000L;
            } catch (Exception ex5) {
              try {
                return UHRZEIT_SHORT.parse(parsableString).getTime() / 1000L;
              } catch (Exception ex6) {
                return 0;
              }
            }
          }
        }
      }
    }
  }

  public static String getActTimestamp() {
    return printTime(ISO_8601, getActTime());
  }

  public static final String EMPTY_UHRZEIT_STRING = "--:--:--";
  public static final String EMPTY_HMS_STRING = "---:--:--";

  /**
   * Gibt Sekunden als HHH:MM:SS String
   */
  public static String printHMSString(long ut) {
    // Hours get at least three digits and minutes and seconds two, so 3725 prints as 001:02:05 and
    // -3725 as -001:02:05; the negative case formats the absolute value.
    DecimalFormat df2 = new DecimalFormat("00");
    DecimalFormat df3 = new DecimalFormat("000");
    if (ut < 0) {
      ut = -ut;
      return "-" + df3.format(ut / HOUR) + ":" + df2.format((ut % HOUR) / MINUTE) + ":" + df2.format((ut % HOUR) % MINUTE);
    } else {
      return df3.format(ut / HOUR) + ":" + df2.format((ut % HOUR) / MINUTE) + ":" + df2.format((ut % HOUR) % MINUTE);
    }
  }

  /**
   * Always signed and drops leading zero units: 45 gives + 45, 125 gives + 2:05, -3725 gives -
   * 1:02:05 and 0 gives + 0.
   */
  public static String printHMSTimeDifference(long timeDiff) {
    String ret;
    if (timeDiff < 0) {ret = "- ";} else {ret = "+ ";}
    timeDiff = Math.abs(timeDiff);
    long sek = (timeDiff % HOUR) % MINUTE;
    long min = (timeDiff % HOUR) / MINUTE;
    long hour = timeDiff / HOUR;
    DecimalFormat df2 = new DecimalFormat("00");
    if (hour == 0) {
      if (min == 0) {
        ret += sek;
      } else {
        ret += min + ":" + df2.format(sek);
      }
    } else {
      ret += hour + ":" + df2.format(min) + ":" + df2.format(sek);
    }
    return ret;
  }

  /**
   * Unixzeit in Long Format
   *
   * @param n long unixzeit
   * @return [0] = Jahr , [1] = Monat , [2] = Tag , [3] = Stunde , [4] = minute , [5] = sekunde
   */
  public static int[] toYMDHMS(long n) {
    // The month comes from Calendar, so it is 0 for January.
    Calendar g = Calendar.getInstance();
    g.setTimeInMillis(1000 * n);
    return new int[]{g.get(Calendar.YEAR), g.get(Calendar.MONTH), g.get(Calendar.DAY_OF_MONTH), g.get(Calendar.HOUR_OF_DAY), g.get(Calendar.MINUTE), g.get(Calendar.SECOND)};
  }

  /**
   * @param year
   * @param month Begins with 0 for January to 11 for December.
   * @param day
   * @param hour
   * @param minute
   * @param second
   * @return unix time in seconds for given date
   */
  public static long parseYMDHMS(int year, int month, int day, int hour, int minute, int second) {
    // Read in the default time zone, so it inverts toYMDHMS for the same zone.
    GregorianCalendar gregorianCalendar = new GregorianCalendar(year, month, day, hour, minute, second);
    return gregorianCalendar.getTime().getTime() / 1000L;
  }

  /**
   * @param startSeconds UnixTime in seconds
   * @param endSeconds   UnixTime in seconds
   * @return distance of days between the given seconds
   */
  public static int getDayDiff(long startSeconds, long endSeconds) {
    // Whole days are truncated and 1 is added, counting both ends: equal times give 1, times 86399
    // seconds apart give 1, and times 86400 seconds apart give 2.
    return (int) (TimeUnit.DAYS.convert(endSeconds - startSeconds, TimeUnit.SECONDS) + 1);
  }

  public static long fromHMS(long Hour, long Minute, long Second) {
    return HOUR * Hour + MINUTE * Minute + Second;
  }

  /**
   * Needs at least three colon-separated integers, so 001:02:05 gives 3725; fewer parts throw, and
   * extra parts are ignored.
   */
  public static long fromHMS(String str) {
    String[] split = str.split(":");
    return fromHMS(Long.parseLong(split[0]), Long.parseLong(split[1]), Long.parseLong(split[2]));
  }
}

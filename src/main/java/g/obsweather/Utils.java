/*
 * Static helpers used across the app: formatting coordinates with hemisphere letters, cutting a
 * substring between delimiters, rendering a Calendar as readable local time, computing distance in
 * miles and bearing in degrees through android.location.Location, naming compass points, and
 * joining strings.
 */
package g.obsweather;

import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class Utils {

    /**
     * Lower-case two-letter codes in alphabetical order.
     */
    public static final String[] states = {
            "ab", "ak", "al", "ar", "az",
            "bc", "ca", "co", "ct", "de",
            "fl", "ga", "gu", "hi", "ia",
            "id", "il", "in", "ks", "ku",
            "ky", "la", "ma", "mb", "md",
            "me", "mi", "mn", "mo", "mp",
            "ms", "mt", "nb", "nc", "nd",
            "ne", "nf", "nh", "nj", "nm",
            "ns", "nt", "nu", "nv", "ny",
            "oh", "ok", "on", "or", "pa",
            "pe", "pr", "qc", "ri", "sc",
            "sd", "sk", "tn", "tx", "ut",
            "va", "vi", "vt", "wa", "wi",
            "wv", "wy", "xx", "yt"
    };

    /**
     * Sixteen 22.5-degree sectors plus a repeated N at index 16, so angles from 348.75 up to 360
     * round to N without a modulo.
     */
    private static final String[] compassRose = {"N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE", "S", "SSW", "SW", "WSW", "W", "WNW", "NW", "NNW", "N"};

    public static String getFormattedLatLon(double inLatitude, double inLongitude) {
        // These unlettered values, formatted in the default locale, remain only for an exact zero.
        String aLat = String.format("%.2f", inLatitude);
        String aLon = String.format("%.2f", inLongitude);
        if (inLatitude < 0) {
            // Locale.ENGLISH keeps a dot as decimal mark; (40.7306, -73.9352) gives "40.73N,
            // 73.94W".
            aLat = String.format(Locale.ENGLISH, "%.2f", Math.abs(inLatitude)) + "S";
        } else if (inLatitude > 0) {
            aLat = String.format(Locale.ENGLISH, "%.2f", inLatitude) + "N";
        }
        if (inLongitude < 0) {
            aLon = String.format(Locale.ENGLISH, "%.2f", Math.abs(inLongitude)) + "W";
        } else if (inLongitude > 0) {
            aLon = String.format(Locale.ENGLISH, "%.2f", inLongitude) + "E";
        }
        return aLat + ", " + aLon;
    }

    /**
     * Uses the first occurrence of each delimiter, searched from the start: "<b>x</b>" with "<b>"
     * and "</b>" gives "x"; a missing delimiter, a right one found before the left, or nothing
     * between gives "".
     */
    public static String getDelimitedSubstring(String inString, String inLeftDelimiter, String inRightDelimiter) {
        String aString = "";
        int aLeft = inString.indexOf(inLeftDelimiter);
        int aRight = inString.indexOf(inRightDelimiter);
        if (aLeft != -1 && aRight != -1 && aRight > aLeft) {
            aLeft = aLeft + inLeftDelimiter.length();
            if (aRight > aLeft) {
                aString = inString.substring(aLeft, aRight);
            }
        }
        return aString;
    }

    public static String calendarToLocalString(Calendar inCalendar) {
        // Works on a clone so the caller's Calendar is left unchanged.
        Calendar cal = (Calendar) inCalendar.clone();
        String aDate = "";
        try {
            TimeZone aCurrentTimeZone = TimeZone.getDefault();
            // Looks up the default zone's offset for the calendar's own date and time of day in
            // milliseconds, then adds it, treating those fields as UTC; 14:05 with an offset of -5
            // hours becomes 9:05.
            int aOffset = aCurrentTimeZone.getOffset(cal.get(Calendar.ERA), cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                    cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.DAY_OF_WEEK),
                    ((cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE)) * 60 + cal.get(Calendar.SECOND)) * 1000 + cal.get(Calendar.MILLISECOND));
            // The whole offset: +5:30 (19,800,000 ms) adds 5 hours and 30 minutes.
            cal.add(Calendar.MILLISECOND, aOffset);
            DecimalFormat aFormatTwoDigits = new DecimalFormat("00");
            DateFormatSymbols aSymbol = new DateFormatSymbols(Paths.APP_LOCALE);
            String aMonth = aSymbol.getMonths()[cal.get(Calendar.MONTH)];
            String aDay = Integer.toString(cal.get(Calendar.DAY_OF_MONTH));
            String aYear = Integer.toString(cal.get(Calendar.YEAR));
            String aHour = Integer.toString(cal.get(Calendar.HOUR_OF_DAY));
            // Minutes are padded to two digits and hours are not, giving text in the form "Month
            // D, YYYY H:MM".
            String aMinute = aFormatTwoDigits.format(cal.get(Calendar.MINUTE));
            aDate = aMonth + " " + aDay + ", " + aYear + " " + aHour + ":" + aMinute;
            //Format Today day properly
            GregorianCalendar aGregorianCal = new GregorianCalendar();
            String aCurrentDay = Integer.toString(aGregorianCal.get(Calendar.DAY_OF_MONTH));
            String aCurrentMonth = aSymbol.getMonths()[aGregorianCal.get(Calendar.MONTH)];
            String aCurrentYear = Integer.toString(aGregorianCal.get(Calendar.YEAR));
            // When the shifted date equals the device's current date, the result becomes e.g.
            // "Today at 9:05".
            if (aDay.equals(aCurrentDay) && aMonth.equals(aCurrentMonth) && aYear.equals(aCurrentYear)) {
                aDate = "Today" + " at " + aHour + ":" + aMinute;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aDate;
    }

    public static double distance(double inLat1, double inLon1, double inLat2, double inLon2) {
        android.location.Location locationA = new android.location.Location("");
        locationA.setLatitude(inLat1);
        locationA.setLongitude(inLon1);
        android.location.Location locationB = new android.location.Location("");
        locationB.setLatitude(inLat2);
        locationB.setLongitude(inLon2);
        double distance = locationA.distanceTo(locationB); // metres
        // distanceTo gives metres; the factor is 1/1609.344, converting metres to statute miles.
        return distance * 0.000621371192237d; //miles
    }

    public static double bearing(double inLat1, double inLon1, double inLat2, double inLon2) {
        android.location.Location locationA = new android.location.Location("");
        locationA.setLatitude(inLat1);
        locationA.setLongitude(inLon1);
        android.location.Location locationB = new android.location.Location("");
        locationB.setLatitude(inLat2);
        locationB.setLongitude(inLon2);
        // bearingTo returns degrees east of true north, in the range -180 to 180.
        return locationA.bearingTo(locationB);
    }

    public static String degreesToCardinalNotation(double inAngle) {
        String aString = "-";
        if (inAngle >= 0 && inAngle <= 360) {
            // Divides into 22.5-degree sectors and rounds: 100 gives 4.44, index 4, "E"; 350 gives
            // 15.56, index 16, "N". Angles outside 0 to 360 give "-".
            aString = compassRose[(int) Math.round((inAngle) / 22.5)];
        }
        return aString;
    }

    /**
     * Skips null and empty items and joins the rest with inSeparator, e.g. ["a", "", "b"] and ","
     * give "a,b". A null or empty list gives "".
     */
    public static String concat(ArrayList<String> inArray, String inSeparator) {
        String aString = "";
        if (inArray != null && !inArray.isEmpty()) {
            for (int i = 0; i < inArray.size(); i++) {
                if (inArray.get(i) != null && !inArray.get(i).isEmpty()) {
                    aString += inArray.get(i) + inSeparator;
                }
            }
            if (aString.length() > 0) {
                // Drops the trailing separator.
                aString = aString.substring(0, aString.length() - inSeparator.length());
            }
        }
        return aString;
    }
}

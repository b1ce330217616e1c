/*
 * Holds the server base addresses as mutable statics and a set of helpers that turn
 * epoch-millisecond strings and durations into display text. It also computes date ranges and day
 * differences, parses a vehicle list from JSON and performs a plain HTTP GET. Every date pattern
 * uses a fresh SimpleDateFormat with the device's default time zone, and timestamp strings go
 * through Long.parseLong, so non-numeric text throws NumberFormatException to the caller. The only
 * instance state is vehicleStructarr, written by getVehiclesInfo.
 */
package com.alvatia.vamos;

import android.location.Location;

import com.alvatia.model.VehicleStructure;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Const {

    /**
     * Base address for the tracking API; RegistrationService appends its push-registration path to
     * it.
     */
    public static String API_URL = "http://tracking-api.example/";
    public static String NEW_API_URL = "http://mobile-api.example/mobile/";
    public static String CAMERA_IMAGE_IP = "http://203.0.113.10/";


    public static String OSM_URL = "http://map-tiles.example/osm_tiles/";
    /**
     * Both derived strings are built once at class initialisation from the base values at that
     * moment; reassigning API_URL or NEW_API_URL later does not change them.
     */
    public static String SAVE_ADDRESS_API = NEW_API_URL + "saveAddressFromFrontend?address=";
    public static String PAYMENT_DUE_API =  API_URL+ "mobile/getZohoInvoice?userId=";


    /**
     * Result of the latest getVehiclesInfo call, replaced on each call and null after a parse
     * failure.
     */
    VehicleStructure[] vehicleStructarr;

    /**
     * Formats epoch milliseconds as weekday, month, day and 24-hour time with no year, in the
     * default locale.
     */
    public String getHistoryTimefromserver(String timeStamp) {
        String formattedDate = null;
        long dateInMillis = Long.parseLong(timeStamp);
        Date date = new Date(dateInMillis);
        SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM d HH:mm:ss");
        formattedDate = sdf.format(date);
        return formattedDate;
    }

    public static String getReportTimefromserver(String timeStamp) {
        String formattedDate = null;
        long dateInMillis = Long.parseLong(timeStamp);
        Date date = new Date(dateInMillis);
        // The pattern embeds a space, a line break and a space, so the date and the time come out
        // on two lines.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd \n HH:mm:ss");
        formattedDate = sdf.format(date);
        return formattedDate;
    }

    /**
     * Uses the same pattern as getReportTimefromserver and returns the same text for the same
     * input.
     */
    public static String getReport24HourTimefromserver(String timeStamp) {
        String formattedDate = null;
        long dateInMillis = Long.parseLong(timeStamp);
        Date date = new Date(dateInMillis);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd \n HH:mm:ss");
        formattedDate = sdf.format(date);
        return formattedDate;
    }

    public static String getTripTimefromserver(String timeStamp) {
        String formattedDate = null;
        long dateInMillis = Long.parseLong(timeStamp);
        Date date = new Date(dateInMillis);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        formattedDate = sdf.format(date);
        return formattedDate;
    }

    /**
     * Long overload of the method above; unboxing a null argument throws NullPointerException.
     */
    public static String getTripTimefromserver(Long timeStamp) {
        String formattedDate = null;
        Date date = new Date(timeStamp);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        formattedDate = sdf.format(date);
        return formattedDate;
    }

    public static String getAcReportTime(Long timeStamp) {
        String formattedDate = null;
        Date date = new Date(timeStamp);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        formattedDate = sdf.format(date);
        return formattedDate;
    }

    /**
     * Expects a JSON array of objects that each carry latitude, longitude, vehicleId and
     * shortName; getString turns numeric values into text. An empty array gives a zero-length
     * array, while a missing key or malformed JSON makes the whole result null, dropping entries
     * already parsed.
     */
    public VehicleStructure[] getVehiclesInfo(String response) {
        try {
            JSONArray jsonMainArr = new JSONArray(response);
            vehicleStructarr = new VehicleStructure[jsonMainArr.length()];
            for (int i = 0; i < jsonMainArr.length(); i++) {
                JSONObject jsonChildNode = jsonMainArr.getJSONObject(i);
                vehicleStructarr[i] = new VehicleStructure();
                vehicleStructarr[i].setlatitude(jsonChildNode.getString("latitude"));
                vehicleStructarr[i].setlongitude(jsonChildNode.getString("longitude"));
                vehicleStructarr[i].setvehicleid(jsonChildNode.getString("vehicleId"));
                vehicleStructarr[i].setshortname(jsonChildNode.getString("shortName"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            vehicleStructarr = null;
        }
        return vehicleStructarr;
    }


    /**
     * Sends a GET and returns the body with its lines joined without separators, so two lines "a"
     * and "b" come back as "ab". connTimeout, in milliseconds, limits only connecting; no read
     * timeout is set.
     */
    public String sendGet(String link, int connTimeout) throws Exception {
        System.out.println("The get url is :::" + link);

        URL obj = new URL(link);
        HttpURLConnection con = (HttpURLConnection) obj.openConnection();

        // optional default is GET
        con.setRequestMethod("GET");
        con.setConnectTimeout(connTimeout);
        // The returned status is ignored; for an error status getInputStream throws IOException,
        // which reaches the caller after the connection is closed in finally.
        con.getResponseCode();

        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                con.getInputStream()))) {
            String inputLine;
            StringBuffer response = new StringBuffer();

            while ((inputLine = in.readLine()) != null) {
                response.append(inputLine);
            }
            return response.toString();
        } finally {
            con.disconnect();
        }

    }

    /**
     * Gives the same yyyy-MM-dd HH:mm:ss text as getTripTimefromserver for the same string.
     */
    public String getTimefromserver(String time) {
        String formattedDate = null;
        long dateInMillis = Long.parseLong(time);
        Date date = new Date(dateInMillis);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        formattedDate = sdf.format(date);
        return formattedDate;
    }

    public static String getCurrentTime() {
        long time = System.currentTimeMillis();
        String dateString = new SimpleDateFormat("HH:mm:ss").format(new Date(time));
        return dateString;
    }

    public static String getCurrentDate() {
        String datefmt=new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        return datefmt;
    }

    public String getGroupInfo(String responce) {
        return "";
    }

    public String getVehicleInfo(int vId) {

        return "";
    }

    /**
     * Returns how many whole days lie between the given yyyy-MM-dd date and today: positive for
     * past dates, negative for future ones. Null, text of two characters or fewer, "0000-00-00"
     * and unparseable text all give 0.
     */
    public static long daysDiff(String inputDateStr) {

        long diff = 0;// will hold total days difference

        try {
            if(inputDateStr!=null && inputDateStr.length()>2) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date prevCreatedDate = null;
                // Formatting now and parsing it back gives today's local midnight, so both dates
                // are compared at 00:00.
                String reportDate = sdf.format(new Date());
                prevCreatedDate = sdf.parse(inputDateStr.trim());
                Date reportDt = sdf.parse(reportDate);
                // Dividing by a day in milliseconds and rounding absorbs daylight-saving shifts: a
                // 23-hour or 25-hour span between midnights rounds to 1 day, and 864,000,000 ms
                // gives 10.
                long diffInMillis = reportDt.getTime() - prevCreatedDate.getTime();
                // Lenient parsing accepts "0000-00-00" without error, so it is excluded here to
                // keep the result at 0.
                if (!inputDateStr.trim().equalsIgnoreCase("0000-00-00"))
                    diff = Math.round((double) diffInMillis / TimeUnit.DAYS.toMillis(1));
            }
        }
        catch (ParseException p) {
            p.printStackTrace();
        }

        return diff;
    }


    /**
     * Returns the distance in kilometres: Location.distanceBetween writes metres into result[0],
     * so 1500 m gives 1.5.
     */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {

        float[] result = new float[1];
        Location.distanceBetween(lat1,lon1,lat2,lon2,result);
        return result[0]*(0.001);

    }

    private static double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    private static double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }


    /**
     * Gives the time-of-day part of an epoch-millisecond string as HH:mm:ss; it also prints the
     * parsed date to standard output.
     */
    public static String getTripTime(String timeStamp) {
        String formattedTime = null;
        Long dateInMillis = Long.parseLong(timeStamp);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        Date date = new Date(dateInMillis);
        System.out.println("Date :::"+date+" :: "+timeStamp);
        formattedTime = sdf.format(date);
        return formattedTime;
    }

    /**
     * Gives the date part of an epoch-millisecond string as yyyy-MM-dd.
     */
    public static String getTripDate(String timestamp) {
        String formattedDate = null;
        Long dateInMillis = Long.parseLong(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(dateInMillis);
        formattedDate = sdf.format(date);

        return formattedDate;
    }

    /**
     * Accepts "today", "yesterday" or "daybeforeyesterday", matched case-sensitively, and returns
     * that local date as yyyy-MM-dd; any other value returns null. The date is formatted, split
     * into year, month and day, rebuilt as a midnight Calendar and formatted again, which gives
     * the same text the first format produced.
     */
    public String getDateandTime(String dateandtimetype) {
        String dateandtime = null;
        Calendar cal = Calendar.getInstance();

        if (dateandtimetype.equals("yesterday")) {
            cal.add(Calendar.DATE, -1);
            List<String> DateAndTime = Arrays.asList(GetCurrentDate(cal).split("-"));
            // Calendar months are 0-based, so the parsed month is reduced by one before
            // rebuilding.
            dateandtime = getDateFormat(getCalendarDate(Integer.parseInt(DateAndTime.get(0)), Integer.parseInt(DateAndTime.get(1)) - 1, Integer.parseInt(DateAndTime.get(2)), 0, 0));
        }
        else if (dateandtimetype.equals("daybeforeyesterday")) {
            cal.add(Calendar.DATE, -2);
            List<String> DateAndTime = Arrays.asList(GetCurrentDate(cal).split("-"));
            dateandtime = getDateFormat(getCalendarDate(Integer.parseInt(DateAndTime.get(0)), Integer.parseInt(DateAndTime.get(1)) - 1, Integer.parseInt(DateAndTime.get(2)), 0, 0));
        }
        else if (dateandtimetype.equals("today")) {
            List<String> DateAndTime = Arrays.asList(GetCurrentDate(cal).split("-"));
            dateandtime = getDateFormat(getCalendarDate(Integer.parseInt(DateAndTime.get(0)), Integer.parseInt(DateAndTime.get(1)) - 1, Integer.parseInt(DateAndTime.get(2)), 0, 0));
        }
        return dateandtime;
    }

    public String GetCurrentDate(Calendar cal) {
        SimpleDateFormat mdformat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String dateLocal = mdformat.format(cal.getTime());
        return dateLocal;
    }

    public static String getTripYesterdayDate2() {

        String dt = "";
        Date curdate = yesterday();

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        dt = formatter.format(curdate);

        return dt;
    }

    private static Date yesterday() {
        final Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -1);
        return cal.getTime();
    }
    /**
     * Start of a one-month range: today moved back diff + 1 months, so diff 0 gives one month ago
     * and diff 2 gives three months ago. Together with GetToCurrentDate(diff) it spans the month
     * ending diff months ago.
     */
    public String GetFromCurrentDate(int diff) {
        String localFromDate;
        Date d = new Date();
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(d);
        // Calendar.add clamps the day, so the 31st moved into a 30-day month becomes the 30th.
        cal.add(Calendar.MONTH, -(diff + 1));
        d = cal.getTime();
        SimpleDateFormat mdformat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        localFromDate = mdformat.format(d.getTime());
        return localFromDate;
    }

    /**
     * End of the range: today moved back diff months, so diff 0 gives today.
     */
    public String GetToCurrentDate(int diff) {
        String localFromDate;
        Date d = new Date();
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(d);
        cal.add(Calendar.MONTH, -(diff));
        d = cal.getTime();
        SimpleDateFormat mdformat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        localFromDate = mdformat.format(d.getTime());
        return localFromDate;
    }

    /**
     * Parses a yyyy-MM-dd date and returns the date one month earlier in the same format;
     * GetToDateFromGivenDate returns the date one month later.
     */
    public String GetFromDateFromGiven(String date) {
        String localFromDate=null;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date convertedDate = null;
        try {
            convertedDate = formatter.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date d = convertedDate;
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(d);
        cal.add(Calendar.MONTH, -(1));
        d = cal.getTime();
        SimpleDateFormat mdformat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        localFromDate = mdformat.format(d.getTime());
        return localFromDate;
    }
    public String GetToDateFromGivenDate(String date) {
        String localFromDate = null;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date convertedDate = null;
        try {
            convertedDate = formatter.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date d = convertedDate;
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(d);
        cal.add(Calendar.MONTH, +(1));
        d = cal.getTime();
        SimpleDateFormat mdformat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        localFromDate = mdformat.format(d.getTime());
        return localFromDate;
    }
    public String getDateFormat(Calendar calendar) {
        SimpleDateFormat mdformat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String calendarDate = mdformat.format(calendar.getTime());
        return calendarDate;
    }

    /**
     * Builds a Calendar at the given local date, hour and minute, with seconds and milliseconds
     * zeroed; month is 0-based as in Calendar. Out-of-range fields roll over, since
     * Calendar.getInstance is lenient by default.
     */
    public Calendar getCalendarDate(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        Calendar c1 = (Calendar) c.clone();
        c1.set(year, month, day);
        c1.set(Calendar.HOUR_OF_DAY, hour);
        c1.set(Calendar.MINUTE, minute);
        c1.set(Calendar.SECOND, 0);
        c1.set(Calendar.MILLISECOND, 0);
        return c1;
    }

    /**
     * Formats a duration in milliseconds as hh:mm:ss without a day part, so hours may exceed 23:
     * 3,723,000 ms gives "01:02:03" and 90,000,000 ms gives "25:00:00".
     */
    public static String getVehicleTime(String timeStamp) {

        String str =String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(Long.parseLong(timeStamp)),
                TimeUnit.MILLISECONDS.toMinutes(Long.parseLong(timeStamp)) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(Long.parseLong(timeStamp))),
                TimeUnit.MILLISECONDS.toSeconds(Long.parseLong(timeStamp)) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(Long.parseLong(timeStamp)))
        );
        return str;
    }

    /**
     * Formats a duration as an optional "Nd " day prefix followed by zero-padded hours, minutes
     * and seconds, dropping leftover milliseconds. 90,061,000 ms takes 1 day, leaving 3,661,000
     * for "01:", 61,000 for "01:" and 1,000 for "01", which gives "1d 01:01:01". Zero or a
     * negative value gives "00:00:00".
     */
    public static String getVehicleTimeNew(String stringduration) {
        long diffMS = Long.parseLong(stringduration);

        StringBuffer str = new StringBuffer("");
        if (diffMS >= 1000 * 60 * 60 * 24) {
            str.append(diffMS / (1000 * 60 * 60 * 24));
            str.append("d ");
            diffMS = diffMS % (1000 * 60 * 60 * 24);
        }

        if (diffMS >= 1000 * 60 * 60) {
            long hrs = diffMS / (1000 * 60 * 60);

            if (hrs < 10) {
                str.append("0");
                str.append(hrs);
                str.append(":");
            } else {
                str.append(hrs);
                str.append(":");
            }
            diffMS = diffMS % (1000 * 60 * 60);
        } else {
            str.append("00:");
        }
        if (diffMS >= 1000 * 60) {
            long min = diffMS / (1000 * 60);

            if (min < 10) {
                str.append("0");
                str.append(min);
                str.append(":");
            } else {
                str.append(min);
                str.append(":");
            }
            diffMS = diffMS % (1000 * 60);
        } else {
            str.append("00:");
        }
        if (diffMS >= 1000) {
            long sec = diffMS / 1000;

            if (sec < 10) {
                str.append("0");
                str.append(sec);
            } else {
                str.append(sec);
            }
            diffMS = diffMS % 1000;
        } else {
            str.append("00");
        }

        return str.toString();
    }

    /**
     * Splits a duration into days, hours, minutes and seconds, always showing the day count and
     * leaving hours unpadded: 90,061,000 ms gives "1d 1H:01M:01S" and 3,723,000 ms gives "0d
     * 1H:02M:03S".
     */
    public static String getTimeValue(long value) {
        long ms = value;
        long hours = ms / (60 * 60 * 1000);
        long min = (ms - hours * 60 * 60 * 1000) / (60 * 1000);
        long sec = (ms - hours * 60 * 60 * 1000 - min * 60 * 1000) / 1000;
        String hours_s = null, min_s = null, sec_s = null, time = null;

        if (hours < 10) {
            hours_s = "0" + String.valueOf(hours);
        } else {
            hours_s = String.valueOf(hours);
        }
        if (min < 10) {
            min_s = "0" + String.valueOf(min);
        } else {
            min_s = String.valueOf(min);
        }
        if (sec < 10) {
            sec_s = "0" + String.valueOf(sec);
        } else {
            sec_s = String.valueOf(sec);
        }

        // Hours are read back from the padded text to split off whole days, leaving a remainder
        // below 24.
        int newHours=Integer.parseInt(hours_s);
        int days=newHours/24;
        int hr=newHours-days*24;

            time = days+"d "+hr+"H:" + min_s + "M:" + sec_s+"S";


        return time;
    }
    /**
     * Formats a duration as zero-padded hours, minutes and seconds without a day part, so
     * 3,723,000 ms gives "01:02:03" and hours above 99 keep all their digits.
     */
    public static String getreportTimeValue(long value) {
        long ms = value;
        long hours = ms / (60 * 60 * 1000);
        long min = (ms - hours * 60 * 60 * 1000) / (60 * 1000);
        long sec = (ms - hours * 60 * 60 * 1000 - min * 60 * 1000) / 1000;
        String hours_s = null, min_s = null, sec_s = null, time = null;


        if (hours < 10) {
            hours_s = "0" + String.valueOf(hours);
        } else {
            hours_s = String.valueOf(hours);
        }
        if (min < 10) {
            min_s = "0" + String.valueOf(min);
        } else {
            min_s = String.valueOf(min);
        }
        if (sec < 10) {
            sec_s = "0" + String.valueOf(sec);
        } else {
            sec_s = String.valueOf(sec);
        }
          time = hours_s + ":" + min_s + ":" + sec_s;


        return time;
    }

}

/*
 * Fixes the formatting and date helpers of Const: timestamps to text, durations, date ranges, day
 * differences, distance, vehicle JSON parsing and a GET against AppServer. Each test runs with UTC
 * as the default zone, so formatted times do not depend on the machine.
 */
package com.alvatia.vamos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alvatia.model.VehicleStructure;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class ConstTest {

    private final Const c = new Const();

    @Before
    public void utc() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Returns today in the default zone, shifted by amount of the given Calendar field, as
     * yyyy-MM-dd. Tests compare it with the helpers that count from the current date.
     */
    private static String day(int field, int amount) {
        Calendar cal = Calendar.getInstance();
        cal.add(field, amount);
        return new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
    }

    @Test
    public void serverTimestampsBecomeDatesAndTimes() {
        // All of these take millisecond timestamps. The report form splits the date and time with
        // a line break, and the history form uses day and month names with no year.
        assertEquals("2023-11-14 22:13:20", Const.getTripTimefromserver("1700000000000"));
        assertEquals("2024-01-01 00:30:00", Const.getTripTimefromserver(1704069000000L));
        assertEquals("2023-11-14 \n 22:13:20", Const.getReportTimefromserver("1700000000000"));
        assertEquals("Tue Nov 14 22:13:20", c.getHistoryTimefromserver("1700000000000"));
        assertEquals("22:13:20", Const.getTripTime("1700000000000"));
        assertEquals("2023-11-14", Const.getTripDate("1700000000000"));
    }

    @Test
    public void durationsAreFormatted() {
        // 3723000 ms is 3723 s, which is 1 h 2 min 3 s, so the result is 01:02:03.
        assertEquals("01:02:03", Const.getVehicleTime("3723000"));
        // 90061000 ms is one day of 86400000 ms plus 3661000 ms, which gives the 1d prefix and
        // 01:01:01. The next two durations are under a day, so they have no day part.
        assertEquals("1d 01:01:01", Const.getVehicleTimeNew("90061000"));
        assertEquals("01:00:00", Const.getVehicleTimeNew("3600000"));
        assertEquals("00:01:01", Const.getVehicleTimeNew("61000"));
        assertEquals("1d 1H:01M:01S", Const.getTimeValue(90061000L));
        assertEquals("01:02:03", Const.getreportTimeValue(3723000L));
        // 2595661000 ms is 30 days plus 3661000 ms. The report form on the next line never splits
        // off days, so exactly 30 days shows as 720 hours.
        assertEquals("30d 1H:01M:01S", Const.getTimeValue(2595661000L));
        assertEquals("720:00:00", Const.getreportTimeValue(2592000000L));
    }

    @Test
    public void dateRangesAreCountedFromTodayOrAGivenDate() {
        assertEquals(day(Calendar.DATE, 0), c.getDateandTime("today"));
        assertEquals(day(Calendar.DATE, -1), c.getDateandTime("yesterday"));
        assertEquals(day(Calendar.DATE, -2), c.getDateandTime("daybeforeyesterday"));
        // An unknown range name gives null.
        assertNull(c.getDateandTime("lastweek"));
        // For 2, the from date is three months back and the to date is two months back.
        assertEquals(day(Calendar.MONTH, -3), c.GetFromCurrentDate(2));
        assertEquals(day(Calendar.MONTH, -2), c.GetToCurrentDate(2));
        // Both month shifts land on the last day of February instead of running over into March.
        assertEquals("2024-02-29", c.GetFromDateFromGiven("2024-03-31"));
        assertEquals("2024-02-29", c.GetToDateFromGivenDate("2024-01-31"));
    }

    @Test
    public void daysDiffCountsDaysToTodayAndIgnoresEmptyDates() {
        assertEquals(10, Const.daysDiff(day(Calendar.DATE, -10)));
        // A zero date, null or unparsable text gives 0 instead of an exception.
        assertEquals(0, Const.daysDiff("0000-00-00"));
        assertEquals(0, Const.daysDiff(null));
        assertEquals(0, Const.daysDiff("not a date"));
    }

    @Test
    public void distanceIsInKilometres() {
        // Expects about 290 between the two points, within 3, so the result is in kilometres.
        assertEquals(290, Const.distance(13.0827, 80.2707, 12.9716, 77.5946), 3);
    }

    @Test
    public void vehiclesInfoParsesEachVehicleAndBadJsonGivesNull() {
        // The JSON keys vehicleId and shortName must fill the lower-case vehicleid and shortname
        // fields.
        VehicleStructure[] vehicles = c.getVehiclesInfo("[{\"latitude\":\"13.08\",\"longitude\":\"80.27\","
                + "\"vehicleId\":\"V1\",\"shortName\":\"TN01\"},{\"latitude\":\"12.97\",\"longitude\":\"77.59\","
                + "\"vehicleId\":\"V2\",\"shortName\":\"KA05\"}]");
        assertEquals(2, vehicles.length);
        assertEquals("13.08", vehicles[0].getlatitude());
        assertEquals("80.27", vehicles[0].getlongitude());
        assertEquals("V2", vehicles[1].getvehicleid());
        assertEquals("KA05", vehicles[1].getshortname());
        // Malformed JSON gives null, not an exception.
        assertNull(new Const().getVehiclesInfo("{not json"));
    }

    @Test
    public void sendGetReturnsTheBody() throws Exception {
        AppServer server = new AppServer();
        try {
            // The body that AppServer serves for this query must come back whole as the string.
            assertEquals("Fort, Mumbai, Maharashtra",
                    c.sendGet("http://address-api.example/getAddress?lat=18.9&lng=72.8", 5000));
        } finally {
            server.stop();
        }
    }
}

/*
 * Checks TripSummaryAdapter rows under Robolectric for two trips: one with every field set and one
 * fresh TripSummaryMobile with default values. The filled row must show formatted start and end
 * times with a suffix, trimmed addresses and the distance in Km. The empty row must show the
 * no_time, no_address and no_distance strings.
 */
package com.alvatia.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.alvatia.model.TripSummaryMobile;
import com.alvatia.utils.Constant;
import com.alvatia.vamos.R;
import com.alvatia.vamos.VehicleListActivity;

import java.util.Arrays;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TripSummaryAdapterTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsShowTripFieldsAndKeepLayoutTextsForMissingOnes() {
        // A UTC default makes the formatted times the same on any machine.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Constant.ScreenWidth = 720;
        // Sets the shared screen size in Constant to 720 by 1280 before any row is built.
        Constant.ScreenHeight = 1280;
        TripSummaryMobile trip = new TripSummaryMobile();
        trip.setfT(1700000000000L);
        // This value is the first plus 3600000 ms, so the end text must be exactly one hour after
        // the start text.
        trip.settT(1700003600000L);
        // The spaces around both addresses must be gone in the row, so the adapter has to trim
        // them.
        trip.setsLoc("  Anna Salai, Chennai ");
        trip.seteLoc(" Guindy, Chennai");
        trip.setDt(12.5);
        VehicleListActivity activity = Robolectric.buildActivity(VehicleListActivity.class).setup().get();
        TripSummaryAdapter adapter = new TripSummaryAdapter(activity, Arrays.asList(trip, new TripSummaryMobile()));

        View row = adapter.getView(0, null, null);
        assertEquals("2023-11-14 22:13:20 Start", text(row, R.id.trip_summ_adap_start_time_txt));
        assertEquals("2023-11-14 23:13:20 End", text(row, R.id.trip_summ_adap_end_time_txt));
        assertEquals("Anna Salai, Chennai", text(row, R.id.trip_summ_adap_start_adds_txt));
        assertEquals("Guindy, Chennai", text(row, R.id.trip_summ_adap_end_adds_txt));
        assertEquals("12.5 Km", text(row, R.id.trip_summ_adap_dist_txt));

        // The empty trip has 0 for both times, null addresses and a distance of 0.0.
        View empty = adapter.getView(1, null, null);
        assertEquals(activity.getString(R.string.no_time), text(empty, R.id.trip_summ_adap_start_time_txt));
        assertEquals(activity.getString(R.string.no_time), text(empty, R.id.trip_summ_adap_end_time_txt));
        assertEquals(activity.getString(R.string.no_address), text(empty, R.id.trip_summ_adap_start_adds_txt));
        assertEquals(activity.getString(R.string.no_address), text(empty, R.id.trip_summ_adap_end_adds_txt));
        assertEquals(activity.getString(R.string.no_distance), text(empty, R.id.trip_summ_adap_dist_txt));
    }
}

package com.alvatia.vamos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alvatia.model.PushNotificationDto;
import com.alvatia.utils.DaoHandler;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotificationListActivityTest {

    private static void store(String... messages) {
        for (String message : messages) {
            new DaoHandler(App.context(), true).insertPushMsg(message);
        }
    }

    private static List<String> shown(NotificationListActivity activity) {
        List<String> texts = new ArrayList<>();
        ListView lv = activity.findViewById(R.id.push_list_details);
        if (lv.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < lv.getAdapter().getCount(); i++) {
                texts.add(((PushNotificationDto) lv.getAdapter().getItem(i)).getMsgContent());
            }
        }
        return texts;
    }

    private static void tick(NotificationListActivity activity, int position) {
        ListView lv = activity.findViewById(R.id.push_list_details);
        View row = lv.getAdapter().getView(position, null, lv);
        ((CheckBox) row.findViewById(R.id.noti_row_chk)).performClick();
    }

    @Test
    public void withoutLoginOpensRegistrationAndFinishes() {
        NotificationListActivity activity = App.launch();
        assertEquals(RegistrationPage.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void listsStoredMessagesAndRefreshShowsNewOnes() {
        App.login();
        NotificationListActivity activity = App.launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_record_txtview).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.select_all_layout).getVisibility());

        store("Vehicle TN01 overspeed", "Vehicle TN02 ignition on");
        activity.findViewById(R.id.noti_list_img_refresh).performClick();
        assertEquals(List.of("Vehicle TN02 ignition on", "Vehicle TN01 overspeed"), shown(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.select_all_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.no_record_txtview).getVisibility());
    }

    @Test
    public void searchIsLiteralCaseInsensitiveAndEmptyRestoresAll() {
        App.login();
        store("Vehicle TN01 overspeed", "Ignition on (TN02)", "Battery low");
        NotificationListActivity activity = App.launch();
        EditText search = activity.findViewById(R.id.notification_list_search_edt);

        search.setText("tn0");
        assertEquals(List.of("Ignition on (TN02)", "Vehicle TN01 overspeed"), shown(activity));
        search.setText("(tn02)");
        assertEquals(List.of("Ignition on (TN02)"), shown(activity));
        search.setText("parking");
        assertEquals(List.of(), shown(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_record_txtview).getVisibility());
        search.setText("");
        assertEquals(3, shown(activity).size());
    }

    @Test
    public void deleteRemovesTickedRowsOrAsksForOne() {
        App.login();
        store("first", "second", "third");
        NotificationListActivity activity = App.launch();
        View delete = activity.findViewById(R.id.noti_img_delete);

        delete.performClick();
        assertEquals("Please select any message to delete", ShadowToast.getTextOfLatestToast());
        assertEquals(3, shown(activity).size());

        tick(activity, 0);
        tick(activity, 2);
        delete.performClick();
        assertEquals(List.of("second"), shown(activity));
        assertEquals(1, new DaoHandler(App.context(), true).getPushList().size());

        ((CheckBox) activity.findViewById(R.id.noti_chk_select_all)).setChecked(true);
        delete.performClick();
        assertTrue(new DaoHandler(App.context(), true).getPushList().isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_record_txtview).getVisibility());
    }

    @Test
    public void textRowOpensViewerShowingItAndBackReturnsToList() {
        App.login();
        store("Vehicle TN01 overspeed");
        NotificationListActivity activity = App.launch();
        ListView lv = activity.findViewById(R.id.push_list_details);
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NotificationViewerActivity.class.getName(), next.getComponent().getClassName());
        NotificationViewerActivity viewer = Robolectric.buildActivity(NotificationViewerActivity.class, next)
                .setup().get();
        TextView text = (TextView) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Vehicle TN01 overspeed", text.getText().toString());

        viewer.onBackPressed();
        assertTrue(viewer.isFinishing());
        Intent back = shadowOf(viewer).getNextStartedActivity();
        assertEquals(List.of("Vehicle TN01 overspeed"), shown(Robolectric.buildActivity(
                NotificationListActivity.class, back).setup().get()));
    }

    @Test
    public void backFromListOpensVehicleList() {
        App.login();
        NotificationListActivity activity = App.launch();
        activity.findViewById(R.id.noti_list_view_Back).performClick();
        assertEquals(VehicleListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}

/*
 * Adapts a list of trip summaries into rows for an Android list view. Each row shows start and end
 * times, start and end addresses and a distance. For every position, getView inflates a new row,
 * collects its child views into a ViewHolder held in the shared holder field, and calls
 * screenArrange. screenArrange reads that field to size each child as a percentage of the stored
 * screen width and height and to pick text sizes. getView then fills the text from the
 * TripSummaryMobile at that position, skipping zero or null values.
 */
package com.alvatia.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatia.model.TripSummaryMobile;
import com.alvatia.utils.Constant;
import com.alvatia.utils.TypefaceUtil;
import com.alvatia.vamos.Const;
import com.alvatia.vamos.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Backs a list view with a list of TripSummaryMobile items supplied by the caller; item ids are
 * simply positions.
 */
public class TripSummaryAdapter extends BaseAdapter {

    /**
     * Static, so every adapter instance shares one inflater, and each new instance's constructor
     * replaces it with one from its own activity.
     */
    private static LayoutInflater inflater = null;
    Activity mActivity;
    Context mContext;
    List<TripSummaryMobile> list = new ArrayList<>();
    /**
     * Holds the views of the row most recently built by getView; screenArrange reads this field,
     * so it must be set before that call.
     */
    ViewHolder holder;
    /**
     * Copied from Constant.ScreenWidth and ScreenHeight each time screenArrange runs, truncated to
     * int.
     */
    int width, height, layoutResourceId;

    /**
     * Keeps the caller's list as given rather than the initial empty list, so getCount and getView
     * see any later changes the caller makes to it.
     */
    public TripSummaryAdapter(Activity activity,
                                List<TripSummaryMobile> list) {
        mActivity = activity;
        this.list = list;
        inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds a fresh row on every call and does not use convertView. Fields whose value is zero or
     * null are left unset, so the text from the row layout shows for them.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflating with a null parent means the layout's own root layout params are not applied;
        // screenArrange sets explicit params on the children instead.
        View vi = inflater.inflate(R.layout.trip_summ_adapter_new_layout, null);
        holder = new ViewHolder();
        holder.mContentLayout = vi.findViewById(R.id.trip_summ_adap_cont_layout);
        holder.mTxtContentLayout = vi.findViewById(R.id.trip_summ_adap_txt_layout);
        holder.mRightContentLayout = vi.findViewById(R.id.trip_summ_adap_right_layout);
        holder.mLeftImage = vi.findViewById(R.id.trip_summ_adap_left_image);
        holder.mRightImage = vi.findViewById(R.id.trip_summ_adap_right_image);
        holder.mView1 = vi.findViewById(R.id.trip_summ_adap_view1);
        holder.mView2 = vi.findViewById(R.id.trip_summ_adap_view2);
        holder.mTxtStartTime = vi.findViewById(R.id.trip_summ_adap_start_time_txt);
        holder.mTxtStartAdds = vi.findViewById(R.id.trip_summ_adap_start_adds_txt);
        holder.mTxtEndTime = vi.findViewById(R.id.trip_summ_adap_end_time_txt);
        holder.mTxtEndAdds = vi.findViewById(R.id.trip_summ_adap_end_adds_txt);
        holder.mTxtDistance = vi.findViewById(R.id.trip_summ_adap_dist_txt);
        holder.mTxtStartTime.setTypeface(TypefaceUtil.getMyFont(mActivity.getApplicationContext()));
        holder.mTxtStartAdds.setTypeface(TypefaceUtil.getMyFont(mActivity.getApplicationContext()));
        holder.mTxtEndTime.setTypeface(TypefaceUtil.getMyFont(mActivity.getApplicationContext()));
        holder.mTxtEndAdds.setTypeface(TypefaceUtil.getMyFont(mActivity.getApplicationContext()));
        holder.mTxtDistance.setTypeface(TypefaceUtil.getMyFont(mActivity.getApplicationContext()));
        // Must run after every holder view is looked up above, since it sets layout params on each
        // of them.
        screenArrange();
        vi.setTag(holder);

        TripSummaryMobile tripSumObj = list.get(position);
        if (tripSumObj.getfT() != 0) {
            // The raw numeric time is turned into a string and formatted by
            // Const.getTripTimefromserver, then " Start" is appended; the end time below follows
            // the same path with " End".
            String date = String.valueOf(tripSumObj.getfT());

            holder.mTxtStartTime.setText(Const.getTripTimefromserver(date) + " Start");
        }
        if (tripSumObj.gettT() != 0) {
            String date1 = String.valueOf(tripSumObj.gettT());

            holder.mTxtEndTime.setText(Const.getTripTimefromserver(date1) + " End");
        }
        if (tripSumObj.getsLoc() != null) {
            String address = tripSumObj.getsLoc();
            // Trimming removes leading and trailing whitespace from the address; an empty string
            // is still set.
            holder.mTxtStartAdds.setText(address.trim());
        }
        if (tripSumObj.geteLoc() != null) {
            String address2 = tripSumObj.geteLoc();
            holder.mTxtEndAdds.setText(address2.trim());
        }
        if (tripSumObj.getDt() != 0) {
            // Double.toString gives the value as stored, with no rounding, for example 12.5
            // becomes "12.5 Km".
            String dist = Double.toString(tripSumObj.getDt());
            holder.mTxtDistance.setText(dist + " Km");
        }
        return vi;
    }

    /**
     * Sizes each row part as a share of screen width, with the product taken before the integer
     * division. For example, a width of 480 gives 312 for the 65% text column, 86 for the 18%
     * right column, 72 for the 15% left image and a 48 by 48 square for the right image.
     */
    private void screenArrange() {
        width = (int) Constant.ScreenWidth;
        height = (int) Constant.ScreenHeight;
        LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        parms.width = width;
        parms.gravity = Gravity.CENTER;
        holder.mContentLayout.setLayoutParams(parms);
        LinearLayout.LayoutParams parms1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        parms1.width = width * 65 / 100;
        parms1.gravity = Gravity.LEFT;
        holder.mTxtContentLayout.setLayoutParams(parms1);
        LinearLayout.LayoutParams parms2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        parms2.width = width * 18 / 100;
        parms2.gravity = Gravity.CENTER;
        holder.mRightContentLayout.setLayoutParams(parms2);
        LinearLayout.LayoutParams parms3 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        parms3.width = width * 15 / 100;
        parms3.gravity = Gravity.CENTER;
        holder.mLeftImage.setLayoutParams(parms3);
        LinearLayout.LayoutParams parms4 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        parms4.width = width * 10 / 100;
        parms4.height = width * 10 / 100;
        holder.mRightImage.setLayoutParams(parms4);
        LinearLayout.LayoutParams parms5 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        parms5.width = width * 65 / 100;
        parms5.gravity = Gravity.LEFT;
        holder.mTxtStartTime.setLayoutParams(parms5);
        // Padding is 1% of width on the sides and 1% of height on top; at width 480 and height 800
        // that is 4, 8, 4, 0.
        holder.mTxtStartTime.setPadding(width * 1 / 100, height * 1 / 100, width * 1 / 100, 0);
        LinearLayout.LayoutParams parms6 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        parms6.width = width * 65 / 100;
        parms6.gravity = Gravity.LEFT;
        holder.mTxtStartAdds.setLayoutParams(parms6);
        // Evaluated left to right as ((height * 1) / 2) / 100, so a height of 800 gives 4 pixels
        // above and below.
        holder.mTxtStartAdds.setPadding(width * 1 / 100, height * 1 / 2 / 100, width * 1 / 100, height * 1 / 2 / 100);
        LinearLayout.LayoutParams parms7 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        parms7.width = width * 65 / 100;
        parms7.gravity = Gravity.LEFT;
        holder.mTxtEndTime.setLayoutParams(parms7);
        holder.mTxtEndTime.setPadding(width * 1 / 100, height * 1 / 100, width * 1 / 100, 0);
        LinearLayout.LayoutParams parms8 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        parms8.width = width * 65 / 100;
        parms8.gravity = Gravity.LEFT;
        holder.mTxtEndAdds.setLayoutParams(parms8);
        holder.mTxtEndAdds.setPadding(width * 1 / 100, height * 1 / 2 / 100, width * 1 / 100, height * 1 / 2 / 100);
        LinearLayout.LayoutParams parms9 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        parms9.width = width * 18 / 100;
        parms9.gravity = Gravity.CENTER;
        holder.mTxtDistance.setLayoutParams(parms9);
        holder.mTxtDistance.setPadding(width * 1 / 100, height * 1 / 100, 0, 0);
        LinearLayout.LayoutParams parms10 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        parms10.width = width * 65 / 100;
        // A thin line one third of a percent of height tall; a height of 800 gives 800 / 3 = 266,
        // then 266 / 100 = 2 pixels.
        parms10.height = height * 1 / 3 / 100;
        holder.mView1.setLayoutParams(parms10);
        LinearLayout.LayoutParams parms11 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Width is half a percent of screen width, for example 480 / 2 / 100 = 2 pixels; the
        // height stays MATCH_PARENT.
        parms11.width = width * 1 / 2 / 100;
        holder.mView2.setLayoutParams(parms11);
        // The four bands cover every int width with no overlap: 600 and up, 500 to 599, 261 to
        // 499, and 260 or less. Time labels are always one size larger than the address and
        // distance labels.
        if (width >= 600) {
            holder.mTxtStartTime.setTextSize(16);
            holder.mTxtStartAdds.setTextSize(15);
            holder.mTxtEndTime.setTextSize(16);
            holder.mTxtEndAdds.setTextSize(15);
            holder.mTxtDistance.setTextSize(15);
        } else if (width >= 500 && width < 600) {
            holder.mTxtStartTime.setTextSize(15);
            holder.mTxtStartAdds.setTextSize(14);
            holder.mTxtEndTime.setTextSize(15);
            holder.mTxtEndAdds.setTextSize(14);
            holder.mTxtDistance.setTextSize(14);
        } else if (width > 260 && width < 500) {
            holder.mTxtStartTime.setTextSize(14);
            holder.mTxtStartAdds.setTextSize(13);
            holder.mTxtEndTime.setTextSize(14);
            holder.mTxtEndAdds.setTextSize(13);
            holder.mTxtDistance.setTextSize(13);
        } else if (width <= 260) {
            holder.mTxtStartTime.setTextSize(13);
            holder.mTxtStartAdds.setTextSize(12);
            holder.mTxtEndTime.setTextSize(13);
            holder.mTxtEndAdds.setTextSize(12);
            holder.mTxtDistance.setTextSize(12);
        }
    }

    /**
     * Groups the child views of one row so they are looked up once per getView call; getView also
     * stores it as the row's tag.
     */
    static class ViewHolder {
        LinearLayout mContentLayout, mTxtContentLayout, mRightContentLayout;
        ImageView mLeftImage, mRightImage;
        View mView1, mView2;
        TextView mTxtStartTime, mTxtStartAdds, mTxtEndTime, mTxtEndAdds, mTxtDistance;
    }
}

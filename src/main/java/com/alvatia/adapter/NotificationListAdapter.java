/*
 * Binds a list of PushNotificationDto items to a list view, one row per message with its text, its
 * time and a check box. The check box state is kept on each DTO, not in the row views, so a
 * recycled row shows the flag of the item it now holds. Whoever owns the list can later read which
 * items were ticked. The list is held by reference, so changes to it appear after the view is
 * refreshed.
 */
package com.alvatia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alvatia.model.PushNotificationDto;
import com.alvatia.utils.TypefaceUtil;
import com.alvatia.vamos.R;

import java.util.List;

/**
 * A row per push message, with a tick box that marks the message for deletion.
 */
public class NotificationListAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<PushNotificationDto> mList;
    private final LayoutInflater inflater;

    public NotificationListAdapter(Context context, List<PushNotificationDto> list) {
        mContext = context;
        mList = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the DTO's id, which DaoHandler fills from the id column of the location
        // table.
        return mList.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView != null ? convertView
                : inflater.inflate(R.layout.notification_list_row, parent, false);
        final PushNotificationDto data = mList.get(position);
        TextView mTxtMsg = vi.findViewById(R.id.noti_row_msg_txt);
        TextView mTxtTime = vi.findViewById(R.id.noti_row_time_txt);
        mTxtMsg.setTypeface(TypefaceUtil.getMyFont(mContext.getApplicationContext()));
        mTxtTime.setTypeface(TypefaceUtil.getMyFont(mContext.getApplicationContext()));
        mTxtMsg.setText(data.getMsgContent());
        mTxtTime.setText(data.getTimeStamp());
        CheckBox mChkSelect = vi.findViewById(R.id.noti_row_chk);
        // The old listener must be cleared before setChecked. A recycled view still carries the
        // listener of its previous item, so setChecked would otherwise write this item's flag into
        // that other DTO.
        mChkSelect.setOnCheckedChangeListener(null);
        mChkSelect.setChecked(data.isAlreadySelected());
        mChkSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                data.setAlreadySelected(isChecked);
            }
        });
        return vi;
    }
}

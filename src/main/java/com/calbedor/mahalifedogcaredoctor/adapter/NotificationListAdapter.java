/*
 * Feeds a ListView with one row per NotificationListBean, showing dog name, guardian name, date,
 * description and priority, each behind a text label. Rows are inflated once and then recycled: a
 * ViewHolder caches each row's TextViews and is stored as the row's tag, so later calls only
 * rewrite text. The list passed in is stored, not copied, so getCount, getItem and getView read
 * the caller's list directly.
 */
package com.calbedor.mahalifedogcaredoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbedor.mahalifedogcaredoctor.R;
import com.calbedor.mahalifedogcaredoctor.bean.NotificationListBean;

import java.util.ArrayList;

public class NotificationListAdapter extends BaseAdapter{
	private Context mContext;
	private ArrayList<NotificationListBean> mNotificationBeanArrayList;
	private LayoutInflater mLayoutInflater;
	
	public NotificationListAdapter(Context mContext,ArrayList<NotificationListBean> notificationBeanArrayList){
		this.mContext=mContext;
		this.mNotificationBeanArrayList=notificationBeanArrayList;

		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return mNotificationBeanArrayList.size();
	}

	@Override
	public NotificationListBean getItem(int position) {
		return mNotificationBeanArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids stay stable only while the list order does.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// convertView is null when the ListView has no row to recycle; only then is the layout
		// inflated and its views looked up.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mLayoutInflater.inflate(
					R.layout.notificationlist_row_layout, null);

			viewHolder.txtNotificationName=(TextView)convertView.findViewById(R.id.txt_notification_name);
			viewHolder.txtNotificationGuardianName=(TextView)convertView.findViewById(R.id.txt_notification_guardianname);
			viewHolder.txtNotificationDate = (TextView)convertView.findViewById(R.id.txt_notification_date);
			viewHolder.txtNotificationDesc=(TextView)convertView.findViewById(R.id.txt_notification_desc);
			viewHolder.txtNotificationpriority=(TextView)convertView.findViewById(R.id.txt_notificationpriority);
			// Set once at inflation because nothing later in this adapter changes it. The
			// query-chain adapter uses the same layout but hides this field.
			viewHolder.txtNotificationpriority.setVisibility(View.VISIBLE);


			// The plain tag holds the holder that the recycling branch reads back. The keyed tags
			// also store each TextView under its own view id.
			convertView.setTag(viewHolder);
			convertView.setTag(R.id.txt_notification_name, viewHolder.txtNotificationName);
			convertView.setTag(R.id.txt_notification_guardianname, viewHolder.txtNotificationGuardianName);
			convertView.setTag(R.id.txt_notification_date, viewHolder.txtNotificationDate);
			convertView.setTag(R.id.txt_notification_desc, viewHolder.txtNotificationDesc);
			convertView.setTag(R.id.txt_notificationpriority, viewHolder.txtNotificationpriority);

		} else {
			// A recycled row already carries its holder, so no findViewById calls are repeated.
			viewHolder = (ViewHolder) convertView.getTag();
		}

	
		// A null field shows as the text "null", because string concatenation converts it.
		viewHolder.txtNotificationName.setText("Dog Name: "+mNotificationBeanArrayList.get(position).getPname());
		viewHolder.txtNotificationGuardianName.setText("Guardian Name: "+mNotificationBeanArrayList.get(position).getGuardianname());
		viewHolder.txtNotificationDate.setText("Date: "+mNotificationBeanArrayList.get(position).getPdate());
		viewHolder.txtNotificationDesc.setText("Description: "+mNotificationBeanArrayList.get(position).getPdesc());
		// Fixes the description to one line of height, so every row keeps the same size however
		// long the text is.
		viewHolder.txtNotificationDesc.setLines(1);
		viewHolder.txtNotificationpriority.setText("Priority: "+mNotificationBeanArrayList.get(position).getpQueryPriority());

		return convertView;
	}
	
	private class ViewHolder {
		private TextView txtNotificationName;
		private TextView txtNotificationGuardianName;
		private TextView txtNotificationDate;
		private TextView txtNotificationDesc;
		private TextView txtNotificationpriority;

	}

}

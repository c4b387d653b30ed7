/*
 * Adapts a list of NotificationInfoBean entries to rows built from the notification row layout.
 * Each row shows name, date with time, description and, when set, guardian name, and the priority
 * field is hidden for every row. Rows are recycled through a ViewHolder kept as the row tag.
 * getCount and getItem also print the size and each fetched item to standard output.
 */
package com.calbedor.mahalifedogcaredoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbedor.mahalifedogcaredoctor.R;
import com.calbedor.mahalifedogcaredoctor.bean.NotificationInfoBean;

import java.util.ArrayList;

public class NotificationQueryChainAdapter extends BaseAdapter{
	private Context mContext;
	private ArrayList<NotificationInfoBean> mNotificationQueryBeanArrayList;
	private LayoutInflater mLayoutInflater;

	public NotificationQueryChainAdapter(Context mContext, ArrayList<NotificationInfoBean> notificationQueryBeanArrayList) {
		this.mContext = mContext;
		this.mNotificationQueryBeanArrayList = notificationQueryBeanArrayList;

		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Prints the size on every call, and the ListView asks often during layout and scrolling.
	 */
	public int getCount() {
		System.out.println("count"+mNotificationQueryBeanArrayList.size());

		return mNotificationQueryBeanArrayList.size();
	}

	/**
	 * Prints the item through its toString before returning it. The return type is Object, so
	 * callers must cast to NotificationInfoBean.
	 */
	public Object getItem(int position) {
		System.out.println("getitem"+mNotificationQueryBeanArrayList.get(position));

		return  mNotificationQueryBeanArrayList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.notificationlist_row_layout,
					null);

			viewHolder.txtNotificationName=(TextView)convertView.findViewById(R.id.txt_notification_name);
			viewHolder.txtNotificationDate = (TextView)convertView.findViewById(R.id.txt_notification_date);
			viewHolder.txtNotificationDesc=(TextView)convertView.findViewById(R.id.txt_notification_desc);
			viewHolder.txtNotificationpriority=(TextView)convertView.findViewById(R.id.txt_notificationpriority);
			// Hidden at inflation and never made visible again here, so a recycled row never shows
			// a priority.
			viewHolder.txtNotificationpriority.setVisibility(View.GONE);
			viewHolder.txtGuardienName=(TextView)convertView.findViewById(R.id.txt_notification_guardianname);

			convertView.setTag(viewHolder);
			convertView.setTag(R.id.txt_notification_name, viewHolder.txtNotificationName);
			convertView.setTag(R.id.txt_notification_date, viewHolder.txtNotificationDate);
			convertView.setTag(R.id.txt_notification_desc, viewHolder.txtNotificationDesc);
			convertView.setTag(R.id.txt_notificationpriority, viewHolder.txtNotificationpriority);
			convertView.setTag(R.id.txt_notification_guardianname, viewHolder.txtGuardienName);


		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}


		viewHolder.txtNotificationName.setText("Name: " + mNotificationQueryBeanArrayList.get(position).getPname());
		// Date and time are joined by one space, giving "Date: <date> <time>".
		viewHolder.txtNotificationDate.setText("Date: " + mNotificationQueryBeanArrayList.get(position).getPdate() +" "+  mNotificationQueryBeanArrayList.get(position).getPtime());
		viewHolder.txtNotificationDesc.setText("Description: " + mNotificationQueryBeanArrayList.get(position).getPdesc());

		// Uses contains, not equals, so any guardian value holding the substring NONE, such as
		// "NONE" or "NONE_SET", hides the guardian line.
		if(mNotificationQueryBeanArrayList.get(position).getGuardin().contains("NONE")){
			viewHolder.txtGuardienName.setVisibility(View.GONE);
		}else{
			// Visibility is set in both branches because a recycled row may still be GONE from an
			// earlier item.
			viewHolder.txtGuardienName.setVisibility(View.VISIBLE);
			viewHolder.txtGuardienName.setText("Guardian Name: "+ mNotificationQueryBeanArrayList.get(position).getGuardin());
		}

		return convertView;
	}

	private class ViewHolder {
		private TextView txtNotificationName;
		private TextView txtGuardienName;
		private TextView txtNotificationDate;
		private TextView txtNotificationDesc;
		private TextView txtNotificationpriority;

	}

}

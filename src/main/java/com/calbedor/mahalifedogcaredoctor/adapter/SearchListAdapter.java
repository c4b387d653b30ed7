/*
 * Binds SearchBean results to two-line rows, labelling getfName as the dog name and getlName as
 * the guardian name. Rows are inflated only when no recycled view is offered; otherwise they reuse
 * the ViewHolder stored as the row's plain tag.
 */
package com.calbedor.mahalifedogcaredoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbedor.mahalifedogcaredoctor.R;
import com.calbedor.mahalifedogcaredoctor.bean.SearchBean;

import java.util.ArrayList;

public class SearchListAdapter extends BaseAdapter{
	private Context mContext;
	private ArrayList<SearchBean> mSearchBeanArrayList;
	private LayoutInflater mLayoutInflater;

	public SearchListAdapter(Context mContext,ArrayList<SearchBean> mSearchBeanArrayList){
		this.mContext=mContext;
		this.mSearchBeanArrayList=mSearchBeanArrayList;
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {

		return mSearchBeanArrayList.size();
	}

	@Override
	public SearchBean getItem(int position) {
		return mSearchBeanArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids stay stable only while the list order does.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a missing convertView leads to inflation and lookups; a recycled row skips straight
		// to setting text.
		if (convertView == null) {

			holder = new ViewHolder();
			convertView=mLayoutInflater.inflate(R.layout.searchlist_row_layout, null);

			holder.txtFstLastName=(TextView)convertView.findViewById(R.id.txt_fstlast_name);
			holder.txtGuardinName=(TextView)convertView.findViewById(R.id.txt_guardin_name);

			// The plain tag is what the else branch reads back. The keyed tags store each TextView
			// under its view id.
			convertView.setTag(holder);
			convertView.setTag(R.id.txt_fstlast_name,holder.txtFstLastName);
			convertView.setTag(R.id.txt_guardin_name,holder.txtGuardinName);


		} else {			
			holder = (ViewHolder) convertView.getTag();

		}	

		// The two labels end with a double space before the colon, so each row reads like "Dog
		// Name  : value".
		holder.txtFstLastName.setText("Dog Name  : "+mSearchBeanArrayList.get(position).getfName());
		holder.txtGuardinName.setText("Guardian Name  : "+mSearchBeanArrayList.get(position).getlName());

		return convertView;
	}
	class ViewHolder {
		private TextView txtFstLastName;
		private TextView txtGuardinName;

	}
}

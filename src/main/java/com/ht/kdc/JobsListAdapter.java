/*
 * Feeds the job-selection list from the activity's jobNames, one row per job with an icon and the
 * name in black. The row's button carries the job name as its tag, so a click on that button can
 * tell which job the row shows.
 */
package com.ht.kdc;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class JobsListAdapter extends BaseAdapter {

	private Context context = null;
	private LayoutInflater inflater = null;
	/**
	 * jobNames is read live on each call, so the list shows changes only after the adapter is told
	 * to refresh.
	 */
	final KDCSelectJobsActivity activity;

	public JobsListAdapter(KDCSelectJobsActivity ac, Context context) {
		this.activity=ac;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}


	@Override
	public int getCount() {
		return activity.jobNames.size();
	}

	@Override
	public Object getItem(int arg0) {
		return activity.jobNames.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// Ids are just positions, so an id does not follow a job when the list order changes.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused when given; the child views are looked up again on every call
		// because no holder is cached.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.general_select_job_item,null);
		}
		ImageView icon = (ImageView)convertView.findViewById(R.id.index_image_ua);
		TextView txtView = (TextView) convertView.findViewById(R.id.index_text_ua);
		Button button=(Button) convertView.findViewById(R.id.selectUploadJobBtn);
		txtView.setText( activity.jobNames.get(position).toString() );
		txtView.setTextColor(Color.BLACK);
		// The tag is the same string as the shown name, set again on each bind so a recycled
		// button never keeps an old job.
		button.setTag(activity.jobNames.get(position).toString());
		icon.setBackgroundResource(R.drawable.icon);
		return convertView;
	}

}

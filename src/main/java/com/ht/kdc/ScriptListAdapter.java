/*
 * Supplies the script files held by KDCScriptsActivity to a list view. Count, items and rows are
 * read from scriptFiles on every call, so the list follows that collection's current contents.
 * Each row shows the file's string form in black, stores that same string as the select button's
 * tag, and uses a fixed icon.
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

/**
 * 适配器类
 * @see KDCScriptsActivity
 *
 */

class ScriptListAdapter extends BaseAdapter {
	/**
	 * Owner of the scriptFiles collection that this adapter reads; the adapter keeps no copy of
	 * it.
	 */
	final KDCScriptsActivity scriptsActivity;

	private Context context = null;

	private LayoutInflater inflater;

	public ScriptListAdapter(KDCScriptsActivity arg0, Context context) {
		super();
		scriptsActivity = arg0;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return scriptsActivity.scriptFiles.size();
	}

	public Object getItem(int position) {

		return scriptsActivity.scriptFiles.get(position);
	}

	public long getItemId(int position) {

		// The position itself serves as the row id, so an id follows the order of scriptFiles.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when no recycled view is passed in. Every field below is set
		// again on each call, so recycled rows show no leftover data.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.general_recover_list_item,
					null);
		
		ImageView icon = (ImageView) convertView.findViewById(R.id.index_image);
		TextView textIndex = (TextView) convertView
				.findViewById(R.id.index_text);
		Button btnSelect = (Button) convertView
				.findViewById(R.id.selectScriptBtn);

		textIndex.setText(scriptsActivity.scriptFiles.get(position).toString());
		textIndex.setTextColor(Color.BLACK);
		// The tag carries the file's string form, which ties a click on this button to its row's
		// script.
		btnSelect.setTag(scriptsActivity.scriptFiles.get(position).toString());

		icon.setBackgroundResource(R.drawable.icon);

		return convertView;

	}

}

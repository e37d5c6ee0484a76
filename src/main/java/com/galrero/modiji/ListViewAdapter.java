/*
 * Binds a list of Numbers to list rows: getView inflates listview_item only when no recycled row
 * is passed in, then writes the entry's getNum text into R.id.num and its getName text into
 * R.id.name.
 */
package com.galrero.modiji;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Shows each feedback entry in listview_item: its text, and below it the name.
 */
public class ListViewAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Held by reference, not copied, so getCount and getView always read the caller's current
	 * list.
	 */
	private List<Numbers> numberlist;

	public ListViewAdapter(Context context, List<Numbers> numberlist) {
		this.numberlist = numberlist;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return numberlist.size();
	}

	@Override
	public Object getItem(int position) {
		return numberlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position, so an id names a different entry once the list changes.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A recycled row is reused as is, which is why both texts are set on every call: no text
		// from the row's earlier entry can remain.
		if (view == null) {
			view = inflater.inflate(R.layout.listview_item, parent, false);
		}
		((TextView) view.findViewById(R.id.num)).setText(numberlist.get(position).getNum());
		((TextView) view.findViewById(R.id.name)).setText(numberlist.get(position).getName());
		return view;
	}
}

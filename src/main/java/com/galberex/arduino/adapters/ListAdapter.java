package com.galberex.arduino.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galberex.arduino.commons.Common;
import com.galberex.arduino.objects.HomeObject;
import com.smart.gkpractice.R;

import java.util.ArrayList;

/**
 * Rows of the left drawer and of SubList: the item's icon where it has one, and its text in the
 * user's font, set on every bind so a changed font shows once the list is notified. The drawers
 * pass slider true, SubList false; rows look the same either way.
 */
public class ListAdapter extends ArrayAdapter<HomeObject> {

	private final Activity context;
	private final ArrayList<HomeObject> list;

	Common com;

	public ListAdapter(Activity context, ArrayList<HomeObject> list, boolean slider) {
		super(context, R.layout.list_layout, list);
		this.context = context;
		this.list = list;
		com = new Common(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null)
			view = context.getLayoutInflater().inflate(R.layout.list_layout, parent, false);
		HomeObject item = list.get(position);
		ImageView icon = (ImageView) view.findViewById(R.id.icon);
		if (item.getIcon() != null) {
			icon.setImageResource(item.getIcon());
			icon.setVisibility(View.VISIBLE);
		} else
			icon.setVisibility(View.GONE);
		TextView text = (TextView) view.findViewById(R.id.label);
		text.setText(item.getText());
		com.setUserFont(context, text, context.getResources().getInteger(
				R.integer.main_list_title_font_size));
		return view;
	}
}

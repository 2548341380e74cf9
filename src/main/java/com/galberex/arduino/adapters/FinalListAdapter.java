/*
 * Shows each GKQue as a row holding its question text and a show-answer control, and opens a
 * ShowData dialog with that question and its answer when the control is clicked. getView builds
 * the rows, styles both text views through a shared Common helper and may animate a newly inflated
 * row. Because each position is its own view type, a recycled row only ever comes back to its own
 * position.
 */
package com.galberex.arduino.adapters;

import android.app.Activity;
import android.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galberex.arduino.commons.Common;
import com.galberex.arduino.objects.GKQue;
import com.smart.gkpractice.R;
import com.smart.gkpractice.ShowData;

import java.util.ArrayList;

public class FinalListAdapter extends ArrayAdapter<GKQue> {

	private final Activity context;
	private final ArrayList<GKQue> list;

	Common com;

	/**
	 * Constructor
	 * 
	 * @param context
	 * @param list
	 */
	public FinalListAdapter(Activity context, ArrayList<GKQue> list) {
		super(context, R.layout.list_layout, list);
		this.context = context;
		this.list = list;
		com = new Common(context);

	}

	/**
	 * Each position is its own view type, so the list only hands getView a convertView that was
	 * inflated for this same position.
	 */
	@Override
	public int getItemViewType(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// A list view needs at least one view type, even for an empty list
		return Math.max(1, list.size());
	}

	static class ViewHolder {
		protected TextView text;
		protected TextView showAnsBtn;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder viewHolder;
		if (convertView == null) {
			LayoutInflater inflater = context.getLayoutInflater();
			view = inflater.inflate(R.layout.final_list_layout, null);
			viewHolder = new ViewHolder();
			viewHolder.text = (TextView) view.findViewById(R.id.label);
			viewHolder.showAnsBtn = (TextView) view
					.findViewById(R.id.show_answer);
			com.setUserFont(context, viewHolder.showAnsBtn, context
					.getResources().getInteger(R.integer.main_list_title_font_size));
			com.setUserFont(context, viewHolder.text, context
					.getResources().getInteger(R.integer.main_list_title_font_size));
			// Only rows whose index is above the configured integer animate, and only when first
			// inflated, since a recycled row skips this branch.
			if(position>context.getResources().getInteger(R.integer.animate_no_items_count)){
			com.animateView(position, view);
			}
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}

		if (list != null) {
			GKQue question = list.get(position);
			viewHolder.text.setText(question.getQuestion());
		}
		viewHolder.showAnsBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads the item again at click time, using the captured position.
				GKQue question = list.get(position);
				FragmentManager fm = context.getFragmentManager();
				ShowData dialogFragment = new ShowData(question.getQuestion(),
						question.getAnswer());
				dialogFragment.show(fm, "ShowData");
			}
		});
		return view;
	}
}

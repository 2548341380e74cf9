/*
 * Lets the user pick a font name, a font size from 1 to 5, and whether animations are disabled,
 * and saves all three as preferences. The spinners start from the stored name and size, and the
 * checkbox starts from the stored animation flag. The checkbox listener keeps disableAnim in step
 * with the box. The done button writes the three choices, pops this fragment off the back stack,
 * and asks HomePage to refresh both drawer lists and the action bar title so the new font shows at
 * once.
 */
package com.smart.gkpractice;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.galberex.arduino.commons.Common;

public class SelectFont extends Fragment {
	/**
	 * The order sets the positions that the name spinner shows and that selectedFontName returns.
	 */
	String[] fontNames = //
			{ "Roboto-Regular", "Roboto-Black",//
					"Roboto-Bold", "Roboto-Light", "Roboto-Medium",
					"Roboto-Thin", "RobotoCondensed-Bold",
					"RobotoCondensed-Light", "RobotoCondensed-Regular" };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Common.setTitle(getActivity(),
				getActivity().getString(R.string.select_font));
		View rootView = inflater.inflate(R.layout.select_font, container,
				false);
		TextView title = (TextView) rootView
				.findViewById(R.id.select_font_title);
		TextView fontTitle = (TextView) rootView
				.findViewById(R.id.select_font_name);
		TextView fontsizeDis = (TextView) rootView
				.findViewById(R.id.font_size_disclaimer);
		Button done = (Button) rootView.findViewById(R.id.button_done_font);
		toggleAnimations = (CheckBox) rootView.findViewById(R.id.toggle_animations);
		
		
		Common.setFont(getActivity(), title, 16);
		Common.setFont(getActivity(), fontTitle, 16);
		Common.setFont(getActivity(), fontsizeDis, 16);
		final Common c = new Common(getActivity());
		// The stored size is parsed as an integer. The done button stores the size spinner's text,
		// one of "1" to "5".
		int selectedFontSize = Integer.parseInt(c.getFromPref(getActivity()
				.getString(R.string.fontsize)));
		final Spinner fontSizeSpinner = (Spinner) rootView
				.findViewById(R.id.font_spinner);
		final Spinner fontNamesSpinner = (Spinner) rootView
				.findViewById(R.id.font_name_spinner);
		String[] fontSizes = { "1", "2", "3", "4", "5" };
		ArrayAdapter<String> fontSizeAdapter = new ArrayAdapter<String>(
				getActivity(), android.R.layout.simple_spinner_item, fontSizes);
		fontSizeAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		fontSizeSpinner.setAdapter(fontSizeAdapter);
		// setting font
		ArrayAdapter<String> fontNameAdapter = new ArrayAdapter<String>(
				getActivity(), android.R.layout.simple_spinner_item, fontNames);
		fontNameAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		fontNamesSpinner.setAdapter(fontNameAdapter);

		// if existing font
		if (selectedFontSize > 0)
			fontSizeSpinner.setSelection(selectedFontSize - 1);
		// Sizes map to spinner positions by subtracting one, so a stored "3" selects index 2, and
		// a value of 0 or less leaves the first entry. The stored name is matched against
		// fontNames, with index 0 when nothing matches.
		fontNamesSpinner.setSelection(selectedFontName(c.getFromPref(getActivity()
				.getString(R.string.fontname))));

		done.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				c.saveToPreferences(getActivity()
						.getString(R.string.fontname),
						fontNamesSpinner.getSelectedItem().toString());
				c.saveToPreferences(getActivity()
						.getString(R.string.fontsize),
						fontSizeSpinner.getSelectedItem().toString());
				getActivity().getFragmentManager().popBackStack();
				
				// Written from disableAnim, which is seeded from the stored flag and then follows
				// the checkbox, so it is always "1" or "0".
				c.saveToPreferences(getActivity()
						.getString(R.string.disable_animation_key), disableAnim);
				
				Toast.makeText(getActivity(), "Settings applied successfully", Toast.LENGTH_SHORT).show();
				
				((HomePage)getActivity()).leftDrawerListChanged();
				((HomePage)getActivity()).rightDrawerListChanged();
				((HomePage)getActivity()).setFontForActionBarTitle();
			}
		});
		//disable animations 
		if(c.getFromPref(getActivity().getString(R.string.disable_animation_key)).equalsIgnoreCase("1")) {
			// Seeding disableAnim here means pressing done without touching the box keeps the
			// saved "1".
			toggleAnimations.setChecked(true);
			disableAnim = "1";
		}
		
		// The listener is attached after the initial setChecked, so it only tracks changes the
		// user makes.
		toggleAnimations.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked)
					disableAnim = "1";
				else
					disableAnim = "0";
			}
		});

		return rootView;
	}

	CheckBox toggleAnimations;
	String disableAnim = "0";
	/**
	 * Returns the index of the last fontNames entry equal to setFontName ignoring case, or 0 when
	 * none matches or the name is null. For example, "roboto-bold" gives 2.
	 */
	int selectedFontName(String setFontName) {
		int selindex = 0, y = 0;
		for (y = 0; y < fontNames.length; y++)
			if (fontNames[y].equalsIgnoreCase(setFontName))
				selindex = y;

		return selindex;
	}
}

/*
 * Lists either the files of one folder or search results passed in the fragment arguments, one
 * HomeObject per ListView row. When a folder name is given, its file listing replaces any passed
 * results. Tapping a row builds a path and opens a FinalList if the path ends with either
 * configured file extension, and another SubList otherwise. The new fragment gets that path as its
 * folder name, so folders can be browsed level by level.
 */
package com.smart.gkpractice;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galberex.arduino.adapters.ListAdapter;
import com.galberex.arduino.commons.Common;
import com.galberex.arduino.objects.HomeObject;

import java.io.File;
import java.util.ArrayList;

public class SubList extends Fragment{
	View rootView;
	String selected_folder = null;
	String searchValue = null;
	ArrayList<HomeObject> searchResults = null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, 
			Bundle savedInstanceState){
		rootView = inflater.inflate(R.layout.main_list, container, false);
		Common common = new Common(getActivity());
		// Arguments must be set before this fragment is shown, since getArguments() returns null
		// otherwise.
		selected_folder = getArguments().getString(getString(R.string.param_folder_name));
		searchResults = getArguments().getParcelableArrayList(getString(R.string.searchresults));
		searchValue = getArguments().getString(getString(R.string.search_value));
		if(selected_folder != null){
			common.setPageTitle(selected_folder);
			String[] folder_array = common.getFiles(selected_folder);
			searchResults = new ArrayList<HomeObject>();
			for(String string : folder_array){
				// The shown label drops ".txt" by default, or the configured extension when the
				// name ends with it; replace removes every match, so "a.txt" becomes "a".
				String replaceStr = ".txt";
				if(string.endsWith(getString(R.string.file_extension))){
					replaceStr = getString(R.string.file_extension);
				}
				String text = string.replace(replaceStr, "");
				HomeObject obj = new HomeObject(null,text,string);
				searchResults.add(obj);
			}
			setTheList(false);
		}else if(searchResults != null && searchResults.size() > 0){
			common.setPageTitle(getActivity().getString(R.string.search_results) + 
					" - ' " +searchValue.trim()+" '" );
			setTheList(true);
		}
		return rootView;
	}
	void setTheList(final Boolean comingFromSearch){
		ListView grid = (ListView)rootView.findViewById(R.id.grid);
		ArrayAdapter<HomeObject> adapter = new ListAdapter(getActivity(), 
				searchResults,false);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				HomeObject obj = searchResults.get(position);
				// Folder rows get the folder as a prefix, so folder "History" and entry
				// "Kings.txt" give "History/Kings.txt"; search results already carry their own
				// directory and are used as they are.
				String path = "";
				if(!comingFromSearch){
					path = selected_folder + File.separator;
				}
				path+=obj.getDirectory();
				Bundle args = new Bundle();
				Fragment fragment;
				if(path.endsWith(getString(R.string.file_extension))
						|| path.endsWith(getString(R.string.file_extension2))){
					fragment = new FinalList();
				}else{
					fragment = new SubList();
				}
				args.putString(getString(R.string.param_folder_name), path);
				Common.addFragment(getActivity(), fragment, args, null, true);
			}
		});
	}
}

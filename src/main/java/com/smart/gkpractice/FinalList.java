/*
 * Shows the questions of one file as a list. The file name comes from the fragment arguments and
 * becomes the page title. The file's text is read and parsed into question objects, and those
 * objects back the list view's adapter.
 */
package com.smart.gkpractice;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galberex.arduino.adapters.FinalListAdapter;
import com.galberex.arduino.commons.Common;
import com.galberex.arduino.objects.GKQue;
import com.galberex.arduino.utils.Logger;

import java.util.ArrayList;

public class FinalList extends Fragment 
{
	String selected_file="";
	Common c;
	ArrayList<GKQue> allQuestions;
	View rootView;
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	    rootView = inflater.inflate(R.layout.main_list, container, false);
	    
	    // The key is the same string resource that HomePage.setPage uses when it builds the
	    // arguments. A null name skips all loading and returns the inflated layout as it is.
	    selected_file = getArguments().getString(getString(R.string.param_folder_name));
	    
	    
	    if(selected_file!=null)
	    {
	    	c = new Common(getActivity());
	    	c.setPageTitle(selected_file);
		    String fileContents = c.readFile(selected_file);
		    // Parsing only runs for text with at least one non-space character.
		    if(fileContents!=null && fileContents.trim().length()>0)
		    {	
		    	allQuestions = c.getQuestions(fileContents);	
		    	Logger.logInfo("FIle Contents","Size : "+allQuestions.size());
		    }
		    
			    
			        ListView grid=(ListView)rootView.findViewById(R.id.grid);
			        
			        ArrayAdapter<GKQue> adapter = new FinalListAdapter(getActivity(), allQuestions);
			        grid.setAdapter(adapter);
	    }
	    return rootView;
	}
	
}

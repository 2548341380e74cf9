/*
 * Shows a question's answer as HTML inside a non-cancelable alert dialog titled with the question.
 * The two-argument constructor stores the title and answer in the fragment arguments.
 * onCreateDialog reads them back, builds a WebView to render the answer, and sets it as the
 * dialog's content with a single close button.
 */
package com.smart.gkpractice;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.galberex.arduino.utils.Logger;

public class ShowData extends DialogFragment  {
 
	   
	String answer;
	String titleQue;
	WebView webview;
	// The system re-creates the dialog with this constructor; the title and answer come back
	// from the arguments.
	public ShowData()
	{
	}
	public ShowData(String title, String ans)
	{
		this.titleQue = title;
		this.answer = ans;
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("answer", ans);
		setArguments(args);
		Logger.logInfo("Show", "ShowData");
	}
    @Override
    public Dialog onCreateDialog (Bundle savedInstanceState) {
        titleQue = getArguments().getString("title");
        answer = getArguments().getString("answer");
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        
        webview = new WebView(getActivity());
		
        WebSettings settings = webview.getSettings();
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        // On API 19 and above the WebView draws on a hardware layer; older versions use a software
        // layer.
        if (Build.VERSION.SDK_INT >= 19)  
            webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);  
        else
            webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);  
       
        
        
        // The handler is empty because the alert dialog's button dismisses the dialog by itself.
        // Since setCancelable(false) blocks back presses and outside taps, this button is the only
        // way to close it.
        builder.setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
	           public void onClick(DialogInterface dialog, int whichButton) {
	        	   
	           }});
        builder.setCancelable(false);
      
        builder.setTitle(titleQue);
         
        // The answer string is loaded as an HTML document in UTF-8.
        webview.loadData(answer, "text/html", "utf-8");
       
        builder.setView(webview);
         
        // Create the AlertDialog object and return it
        return builder.create();
    }
}

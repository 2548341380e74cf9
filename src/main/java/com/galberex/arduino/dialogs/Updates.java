/*
 * Dialog that shows the bundled public_html/Updates.html page in a WebView. When its button is
 * pressed, it records in the private "myPref" preferences that the updates for the installed
 * version were read, then closes. The flag is written only from the button, so closing the dialog
 * with the back key, which setCancelable(true) allows, leaves it unset.
 */
package com.galberex.arduino.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.galberex.arduino.commons.Common;
import com.smart.gkpractice.R;

public class Updates extends Dialog {

    Context context;
    String versionName;
    SharedPreferences customSharedPreference;

    String folderName;

    public Updates(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.updates);
        setCancelable(true);
        setTitle("Updates");
        Common com = new Common(context);

        WebView updates = (WebView) findViewById(R.id.updates);
        String data = com.readFile("public_html/Updates.html");
        updates.loadData(data, "text/html", "utf-8");

        Button button = (Button) findViewById(R.id.Button01);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // If the package lookup fails, versionName keeps its earlier value, which is
                    // null on the first press, and the key becomes "update_readnull".
                    versionName = context.getPackageManager().getPackageInfo(
                            context.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                customSharedPreference = context.getSharedPreferences("myPref",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = customSharedPreference.edit();
                // The key is per version, so version 1.2 gives "update_read1.2" and each new
                // version starts unread.
                editor.putString("update_read" + versionName, "yes");
                // commit writes synchronously before the dialog closes.
                editor.commit();
                Updates.this.dismiss();
            }
        });
        Common.setFont(context, button, 15);
    }

}

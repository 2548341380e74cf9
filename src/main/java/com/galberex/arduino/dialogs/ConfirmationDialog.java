/*
 * Shows a title-less dialog with a message and up to three buttons whose labels come from the
 * constructor, and forwards each click to the supplied MyConfirmationOnClickListener. The
 * constructor only stores the values. onCreate builds the views, wires the clicks, hides the third
 * button when asked and applies the user font. Clicks do not close the dialog, so the listener or
 * the caller must call closeDialog.
 */
package com.galberex.arduino.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.galberex.arduino.commons.Common;
import com.smart.gkpractice.R;

public class ConfirmationDialog extends Dialog {

    String title, message, button1Text, button2Text, button3Text;
    MyConfirmationOnClickListener myListener;
    Context context;
    /**
     * Unboxed in onCreate, so it must be non-null.
     */
    Boolean button3Visible;

    public ConfirmationDialog(Context context, String title, String message, String button1Text,
                              String button2Text, String button3Text, Boolean button3Visible, MyConfirmationOnClickListener myListener) {
        super(context);
        this.myListener = myListener;
        this.title = title;
        this.message = message;
        this.button1Text = button1Text;
        this.button2Text = button2Text;
        this.context = context;
        this.button3Text = button3Text;
        this.button3Visible = button3Visible;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, because requesting a window feature after the content is
        // set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.confirmation_alert);
        TextView message = (TextView) findViewById(R.id.message);
        message.setText(this.message);
        Button ok = (Button) findViewById(R.id.OK);
        // Forwards the click only, and the dialog stays open until closeDialog or dismiss is
        // called.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                myListener.onOKButtonClick();

            }
        });

        Button cancel = (Button) findViewById(R.id.Cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                myListener.onCancelButtonClick();

            }
        });

        Button view_more_apps = (Button) findViewById(R.id.exit_more_apps_btn);
        view_more_apps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                myListener.onThirdButtonClick();

            }
        });

        // GONE rather than INVISIBLE, so the hidden button takes no layout space.
        if (!button3Visible)
            view_more_apps.setVisibility(View.GONE);
        view_more_apps.setText(button3Text);
        ok.setText(button1Text);
        cancel.setText(button2Text);
        // The message and all three buttons get the same font at size 18.
        Common c = new Common(context);
        c.setUserFont(context, message, 18);
        c.setUserFont(context, ok, 18);
        c.setUserFont(context, cancel, 18);
        c.setUserFont(context, view_more_apps, 18);
    }


    public void closeDialog() {
        this.dismiss();
    }

}

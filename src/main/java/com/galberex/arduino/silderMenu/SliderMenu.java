/*
 * Builds the side-menu entries, and each call returns a new list of eight HomeObject items that
 * pair a drawable icon with a label, with the third constructor argument left null.
 */
package com.galberex.arduino.silderMenu;

import com.galberex.arduino.objects.HomeObject;
import com.smart.gkpractice.R;

import java.util.ArrayList;

public class SliderMenu {
    public ArrayList<HomeObject> getDataSource() {
        // Entries are added in a fixed order, and any caller that maps a list position to an
        // action depends on it, so insert new items with that in mind.
        ArrayList<HomeObject> obj = new ArrayList<HomeObject>();
        HomeObject h = new HomeObject(R.drawable.side_icon_settings, "App Settings", null);
        obj.add(h);
        HomeObject h1 = new HomeObject(R.drawable.side_icon_update, "App Updates", null);
        obj.add(h1);
        HomeObject h2 = new HomeObject(R.drawable.side_icon_feedback, "Feedback", null);
        obj.add(h2);
        HomeObject h3 = new HomeObject(R.drawable.side_icon_rate, "Rate App", null);
        obj.add(h3);
        HomeObject h4 = new HomeObject(R.drawable.side_icon_share, "Share App", null);
        obj.add(h4);
        HomeObject h5 = new HomeObject(R.drawable.side_icon_like, "Like App", null);
        obj.add(h5);
        HomeObject h6 = new HomeObject(R.drawable.side_icon_facebook, "Like Us", null);
        obj.add(h6);
        HomeObject h7 = new HomeObject(R.drawable.side_icon_free, "Free Apps", null);
        obj.add(h7);
        return obj;
    }
}

package com.galberex.arduino.adapters;

import android.app.Activity;

import com.galberex.arduino.objects.HomeObject;

import java.util.ArrayList;

/**
 * Rows of the right drawer, shown as ListAdapter shows them.
 */
public class SliderAdapter extends ListAdapter {

    public SliderAdapter(Activity context, ArrayList<HomeObject> list, boolean slider) {
        super(context, list, slider);
    }
}

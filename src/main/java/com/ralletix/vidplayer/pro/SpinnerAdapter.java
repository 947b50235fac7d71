/*
 * Shows an array of strings in a spinner, drawing the closed item and the dropdown items from two
 * different layouts that both hold an R.id.text view.
 */
package com.ralletix.vidplayer.pro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class SpinnerAdapter extends ArrayAdapter<String> {
    public enum ListType {FAVORITE, FOLDERS, VIDEOS}

    private static int simpleItemLayout = R.layout.app_design_simple_spinner_item;
    private static int dropdownItemLayout = R.layout.app_design_simple_spinner_dropdown_item;
    private Context context;
    private ListType listType;
    private LayoutInflater inflater;

    public SpinnerAdapter(Context context, String strings[], ListType listType) {
        // The parent keeps the strings, so getItem returns them by position.
        super(context, simpleItemLayout, strings);
        this.context = context;
        this.listType = listType;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(dropdownItemLayout, position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(simpleItemLayout, position, convertView, parent);
    }

    public View getCustomView(int layout, int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is never reused; the layout must
        // have R.id.text or the setText call throws.
        View row = inflater.inflate(layout, parent, false);
        TextView tv = (TextView) row.findViewById(R.id.text);
        tv.setText(getItem(position));
        return row;
    }
}

package org.draretro.yangonbusguide.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.draretro.yangonbusguide.R;

/**
 * Each item is a bus line number as text, shown only as its icon.
 */
public class BusNumberAdapter extends ArrayAdapter<String> {
    public BusNumberAdapter(Context context, ArrayList<String> busNumbers) {
        super(context, 0, busNumbers);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        String item = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_busnumber, parent, false);
        }

        // The item text is used verbatim, so "36" finds b36, while " 36" with a space finds
        // nothing and the lookup returns 0.
        ImageView ivBusLine = convertView.findViewById(R.id.ivBusNumber1);
        // Populate the data into the template view using the data object
        int IconID = convertView.getResources().getIdentifier("@drawable/b" + item,
                "drawable", getContext().getPackageName());
        ivBusLine.setImageResource(IconID);

        // Return the completed view to render on screen
        return convertView;
    }

    private static class ViewHolder {
        private TextView itemView;
    }
}

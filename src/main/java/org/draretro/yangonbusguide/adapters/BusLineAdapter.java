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
import org.draretro.yangonbusguide.models.BusLine;
import org.draretro.yangonbusguide.utilities.TypefaceWorker;

public class BusLineAdapter extends ArrayAdapter<BusLine> {
    public BusLineAdapter(Context context, ArrayList<BusLine> busLines) {
        // The resource id is 0 because getView inflates its own layout.
        super(context, 0, busLines);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        BusLine item = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_busline, parent, false);
        }
        // Lookup view for data population
        TextView tvName = convertView.findViewById(R.id.tvName);
        // The typeface is applied on every bind, including to recycled views.
        TypefaceWorker.ChangeTypeFace(getContext().getApplicationContext(),tvName);
        ImageView ivBusLine = convertView.findViewById(R.id.ivBusLine);
        // Populate the data into the template view using the data object
        tvName.setText(item.Name);
        // Line id 12 looks up drawable b12. getIdentifier returns 0 when no drawable has that
        // name.
        int IconID = convertView.getResources().getIdentifier("@drawable/b" + item.BusLineID,
                "drawable", getContext().getPackageName());
        ivBusLine.setImageResource(IconID);
        // Return the completed view to render on screen
        return convertView;
    }

    private static class ViewHolder {
        private TextView itemView;
    }

}

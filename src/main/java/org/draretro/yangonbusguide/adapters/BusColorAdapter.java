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
import org.draretro.yangonbusguide.models.BusColor;
import org.draretro.yangonbusguide.utilities.TypefaceWorker;

public class BusColorAdapter extends ArrayAdapter<BusColor> {
    public BusColorAdapter(Context context, ArrayList<BusColor> busColors) {
        // The resource id is 0 because getView inflates its own layout.
        super(context, 0, busColors);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        BusColor item = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_buscolor, parent, false);
        }
        // Lookup view for data population
        TextView tvName = convertView.findViewById(R.id.tvName);
        // The typeface is applied on every bind, including to recycled views.
        TypefaceWorker.ChangeTypeFace(getContext().getApplicationContext(),tvName);

        TextView tvDescription = convertView.findViewById(R.id.tvDescription);
        TypefaceWorker.ChangeTypeFace(getContext().getApplicationContext(),tvDescription);

        // Populate the data into the template view using the data object
        tvName.setText(item.Name);
        tvDescription.setText(item.Description);

        ImageView ivBusColor = convertView.findViewById(R.id.ivBusColor);
        // The icon is found by name: color id 3 looks up drawable c3. getIdentifier returns 0 when
        // no drawable has that name.
        int IconID = convertView.getResources().getIdentifier("@drawable/c" + item.BusColorID,
                "drawable", getContext().getPackageName());
        ivBusColor.setImageResource(IconID);


        // Return the completed view to render on screen
        return convertView;
    }

    private static class ViewHolder {
        private TextView itemView;
    }
}

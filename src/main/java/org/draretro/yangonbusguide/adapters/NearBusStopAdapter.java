package org.draretro.yangonbusguide.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.draretro.yangonbusguide.R;
import org.draretro.yangonbusguide.models.BusStop;
import org.draretro.yangonbusguide.utilities.TypefaceWorker;

public class NearBusStopAdapter extends ArrayAdapter<BusStop> {

    private ListView listView;
    public NearBusStopAdapter(Context context, ArrayList<BusStop> busStops) {
        super(context, 0, busStops);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        BusStop item = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_nearbusstop, parent, false);
        }
        // Lookup view for data population
        TextView tvName = convertView.findViewById(R.id.tvName);
        TypefaceWorker.ChangeTypeFace(getContext().getApplicationContext(),tvName);
        // Populate the data into the template view using the data object
        tvName.setText(Integer.toString(position+1) + ". " + item.Name);

        Log.d("Lines", item.Name + ": " + item.BusLines);
        // lines.length is 0 only when BusLines holds nothing but commas, e.g. ",". An empty string
        // still gives one empty element. BusLines must be non-null.
        String[] lines = item.BusLines.split(",");
        // Add one bus line icon per line serving this stop
        if(lines.length>0) {
            LinearLayout linearLayout = convertView.findViewById(R.id.layout_buslines);
            // Clears icons left by a previous stop in a recycled row. Without this, icons would
            // pile up on each bind.
            linearLayout.removeAllViews();
            for (int i = 0; i < lines.length; i++) {
                ImageView imageView = new ImageView(getContext());
                // Padding and maximum sizes are in pixels. The maximum sizes only take effect
                // because adjustViewBounds is true.
                imageView.setPadding(10, 5, 10, 5);
                imageView.setAdjustViewBounds(true);
                imageView.setMaxHeight(100);
                imageView.setMaxWidth(100);
                // Each element is used as-is, so "5" looks up drawable b5.
                int IconID = convertView.getResources().getIdentifier("@drawable/b" + lines[i],
                        "drawable", getContext().getPackageName());
                imageView.setImageResource(IconID);
                linearLayout.addView(imageView);
            }
        }

        // Return the completed view to render on screen
        return convertView;
    }

    private static class ViewHolder {
        private TextView itemView;
    }


}

package org.draretro.yangonbusguide.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.draretro.yangonbusguide.R;
import org.draretro.yangonbusguide.models.BusRoute;
import org.draretro.yangonbusguide.utilities.TypefaceWorker;

public class BusRouteAdapter extends ArrayAdapter<BusRoute> {
    public BusRouteAdapter(Context context, ArrayList<BusRoute> busRoutes) {
        super(context, 0, busRoutes);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        BusRoute item = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_busroute, parent, false);
        }
        // Lookup view for data population
        TextView tvName = convertView.findViewById(R.id.tvName);
        TypefaceWorker.ChangeTypeFace(getContext().getApplicationContext(),tvName);
        // Populate the data into the template view using the data object
        tvName.setText(Integer.toString(position+1) + ". " + item.Name);

        // BusLines must be non-null and comma-separated. split does not trim, so "36" and " 36"
        // count as different lines.
        String[] lines = item.BusLines.split(",");
        // Create a new Set
        Set<String> uniq = new HashSet<>();
        for (int i = 0; i < lines.length; ++i)
            uniq.add(lines[i]);
        ArrayList<String> uniqList = new ArrayList<String>();
        for(String line: uniq) {
            uniqList.add(line);
        }

            // Icon slots are found by id name ivBusNumber1, ivBusNumber2 and so on. The layout
            // needs one slot per distinct line, since findViewById returns null for an id it
            // cannot find. Slots past the last distinct line are hidden, as a reused row may
            // still show the icons of a longer route.
            for (int i = 0; i < uniqList.size(); i++) {
                int nID = convertView.getResources().getIdentifier("ivBusNumber" + (i+1),
                        "id", getContext().getPackageName());
                ImageView ivBusLine = convertView.findViewById(nID);
                ivBusLine.setVisibility(View.VISIBLE);
                int IconID = convertView.getResources().getIdentifier("@drawable/b" + uniqList.get(i),
                        "drawable", getContext().getPackageName());
                ivBusLine.setImageResource(IconID);
            }
            int nID;
            for (int i = uniqList.size(); (nID = convertView.getResources().getIdentifier("ivBusNumber" + (i+1),
                    "id", getContext().getPackageName())) != 0; i++) {
                convertView.findViewById(nID).setVisibility(View.GONE);
            }

        // Return the completed view to render on screen
        return convertView;
    }

    private static class ViewHolder {
        private TextView itemView;
    }
}

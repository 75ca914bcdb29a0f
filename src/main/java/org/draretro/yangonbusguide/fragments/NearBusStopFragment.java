/*
 * Lists bus stops near the device's current position, or the stops of busLine when that field is
 * set. A tap opens a BusLineFragment filtered by the tapped stop. The position is read once from a
 * GPSTracker in onCreateView, so the list matches where the device was when the view was built. As
 * in BusStopFragment, a set busLine also enables the map menu item and writes YBSMap.mapURL.
 */
package org.draretro.yangonbusguide.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.draretro.yangonbusguide.DatabaseAccess;
import org.draretro.yangonbusguide.R;
import org.draretro.yangonbusguide.adapters.NearBusStopAdapter;
import org.draretro.yangonbusguide.models.BusLine;
import org.draretro.yangonbusguide.models.BusStop;
import org.draretro.yangonbusguide.utilities.GPSTracker;
import org.draretro.yangonbusguide.utilities.TypefaceWorker;

public class NearBusStopFragment extends Fragment {

    public ListView listView;
    public BusLine busLine;
    public ArrayList<BusStop> busStops, resultBusStops;

    public NearBusStopFragment(){}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setHasOptionsMenu is needed so that onPrepareOptionsMenu below is called.
        setHasOptionsMenu(true);

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if(busLine != null)
        {
            menu.findItem(R.id.map).setVisible(true);
            // This writes the shared static URL read by YBSMap. For example, BusLineID 12 gives a
            // path ending in route12/index.html.
            YBSMap.mapURL = "http://www.yangonbus.com/services/route"+busLine.BusLineID+"/index.html";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_nearbustop, container, false);

        // The tracker is created for each view creation, and only its latitude and longitude are
        // read, here in onCreateView.
        GPSTracker mGPS = new GPSTracker(getActivity());
        listView = rootView.findViewById(R.id.listView);

        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getActivity());
        databaseAccess.open();

        if(busLine == null)
            busStops = (ArrayList)databaseAccess.getBusStops(Double.toString(mGPS.getLatitude()), Double.toString(mGPS.getLongitude()));
        else if(busLine != null)
            busStops = (ArrayList)databaseAccess.getBusStops(Integer.toString(busLine.BusLineID));
        databaseAccess.close();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BusStop busStop = busStops.get(position);
                // Filtered results, when present, take precedence over the full list
                if(resultBusStops != null && resultBusStops.size() > position) {
                    busStop = resultBusStops.get(position);
                    resultBusStops.clear();
                }

                FragmentManager mFragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
                BusLineFragment busLineFragment = new BusLineFragment();
                // The new BusLineFragment lists the lines that serve the tapped stop.
                busLineFragment.busStop = busStop;
                fragmentTransaction.replace(R.id.frame_container, busLineFragment, "BusLineFragment").addToBackStack("BusLineFragment").commit();
            }
        });

        NearBusStopAdapter nearBusStopAdapter = new NearBusStopAdapter(getActivity(), busStops);
        listView.setAdapter(nearBusStopAdapter);

        // No branch hides the header when busLine is null; the header views are left as the layout
        // defines them.
        if(busLine != null)
        {
            TextView tvName = rootView.findViewById(R.id.tvName);
            TypefaceWorker.ChangeTypeFace(getContext().getApplicationContext(), tvName);
            ImageView ivBusLine = rootView.findViewById(R.id.ivBusLine);
            tvName.setText(busLine.Name);
            String fileName = "@drawable/b" + busLine.BusLineID;
            // The drawable is resolved by name, e.g. "b12" for BusLineID 12. getIdentifier returns
            // 0 when no drawable matches.
            int resID = rootView.getResources().getIdentifier(fileName, "drawable", getContext().getPackageName());
            ivBusLine.setImageResource(resID);
        }

        return rootView;
    }
}

/*
 * Lists the stops of busLine, or every stop when busLine is null, under a header with the line's
 * name and image. A tap opens a BusLineFragment filtered by the tapped stop. When a line is set,
 * this fragment also turns on the map menu item and writes YBSMap.mapURL, so YBSMap shows the line
 * whose stops were last prepared. busLine must be set before the view and menu are created.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.draretro.yangonbusguide.DatabaseAccess;
import org.draretro.yangonbusguide.R;
import org.draretro.yangonbusguide.adapters.NearBusStopAdapter;
import org.draretro.yangonbusguide.models.BusLine;
import org.draretro.yangonbusguide.models.BusStop;
import org.draretro.yangonbusguide.utilities.TypefaceWorker;

public class BusStopFragment extends Fragment {

    public ListView listView;
    public BusLine busLine;
    public ArrayList<BusStop> busStops, resultBusStops;

    public BusStopFragment(){}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onPrepareOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if(busLine != null)
        {
            menu.findItem(R.id.map).setVisible(true);
            // This writes a static field shared with YBSMap, and it keeps its value after this
            // fragment is gone. For example, BusLineID 12 gives a path ending in
            // route12/index.html.
            YBSMap.mapURL = "http://www.yangonbus.com/services/route"+busLine.BusLineID+"/index.html";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_busstop, container, false);
        listView = rootView.findViewById(R.id.listView);

        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getActivity());
        databaseAccess.open();

        // With no line, all stops are loaded. Otherwise the line's stops are fetched by its ID as
        // a string.
        if(busLine == null)
            busStops = (ArrayList)databaseAccess.getBusStops();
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
                // Setting busStop makes the new BusLineFragment list the lines that serve this
                // stop.
                busLineFragment.busStop = busStop;
                fragmentTransaction.replace(R.id.frame_container, busLineFragment, "BusLineFragment").addToBackStack("BusLineFragment").commit();
            }
        });

        // NearBusStopAdapter also renders the rows of this plain stop list.
        NearBusStopAdapter busStopAdapter = new NearBusStopAdapter(getActivity(), busStops);
        listView.setAdapter(busStopAdapter);


        if(busLine != null)
        {
            TextView tvName = rootView.findViewById(R.id.tvName);
            TypefaceWorker.ChangeTypeFace(getContext().getApplicationContext(), tvName);
            ImageView ivBusLine = rootView.findViewById(R.id.ivBusLine);
            tvName.setText(busLine.Name);
            // The drawable is found by name at runtime, e.g. BusLineID 12 looks up "b12".
            // getIdentifier returns 0 when no drawable has that name.
            String fileName = "@drawable/b" + busLine.BusLineID;
            int resID = rootView.getResources().getIdentifier(fileName, "drawable", getContext().getPackageName());
            ivBusLine.setImageResource(resID);
        }
        else
        {
            // With no line there is nothing to show in the header, so the whole block is removed
            // from layout.
            LinearLayout layoutBusLine = rootView.findViewById(R.id.layoutBusLine);
            layoutBusLine.setVisibility(View.GONE);
        }

        return rootView;
    }
}

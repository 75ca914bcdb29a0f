/*
 * Builds the bus-line list screen. onCreateView runs one database query chosen by the filter
 * fields and binds the rows to a BusLineAdapter. A tap pushes a BusStopFragment for the chosen
 * line onto the back stack, and that fragment in turn opens this one filtered by a stop. The
 * filter fields are read only in onCreateView, so they must be assigned before the view is
 * created.
 */
package org.draretro.yangonbusguide.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import org.draretro.yangonbusguide.DatabaseAccess;
import org.draretro.yangonbusguide.R;
import org.draretro.yangonbusguide.adapters.BusLineAdapter;
import org.draretro.yangonbusguide.models.BusColor;
import org.draretro.yangonbusguide.models.BusLine;
import org.draretro.yangonbusguide.models.BusRoute;
import org.draretro.yangonbusguide.models.BusStop;

/**
 * Lists bus lines and opens the stops of the tapped line in a BusStopFragment. Set busColor,
 * busStop or busRoute before committing the transaction to narrow the list. If none is set, the
 * full list is loaded.
 */
public class BusLineFragment extends Fragment {

    public ListView listView;
    public BusColor busColor;
    public BusStop busStop;
    public BusRoute busRoute;
    /**
     * busLines is the list the adapter shows. resultBusLines is never assigned in this class; when
     * other code fills it, the click handler prefers it.
     */
    public ArrayList<BusLine> busLines, resultBusLines;

    public BusLineFragment(){}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_busline, container, false);
        listView = rootView.findViewById(R.id.listView);

        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getActivity());
        // The connection is open only around the query. The click handler later reads only the
        // in-memory list.
        databaseAccess.open();

        // When several filters are set, the first non-null one wins in the order colour, stop,
        // route, so a colour and a stop together give the lines of that colour. IDs are passed as
        // decimal strings, e.g. BusColorID 3 becomes "3". The raw cast requires the returned
        // object to be an ArrayList at runtime.
        if(busColor == null && busStop == null && busRoute == null)
            busLines = (ArrayList)databaseAccess.getBusLines();
        else if(busColor != null)
            busLines = (ArrayList)databaseAccess.getBusLines(Integer.toString(busColor.BusColorID));
        else if(busStop != null)
            busLines = (ArrayList)databaseAccess.getBusLinesByStop(Integer.toString(busStop.BusStopID));
        else if(busRoute != null)
            busLines = (ArrayList)databaseAccess.getBusLinesByRoute(Integer.toString(busRoute.BusRouteID));
        databaseAccess.close();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BusLine busLine = busLines.get(position);
                // Filtered results, when present, take precedence over the full list
                if(resultBusLines != null && resultBusLines.size() > position) {
                    busLine = resultBusLines.get(position);
                    // Clearing after use makes the next tap fall back to busLines unless
                    // resultBusLines is filled again.
                    resultBusLines.clear();
                }

                FragmentManager mFragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
                BusStopFragment busStopFragment = new BusStopFragment();
                busStopFragment.busLine = busLine;
                // Back returns to this list. The pushed BusStopFragment is tagged and named
                // "BusLineFragment" on the back stack.
                fragmentTransaction.replace(R.id.frame_container, busStopFragment, "BusLineFragment").addToBackStack("BusLineFragment").commit();
            }
        });

        // The adapter gets the same busLines the click handler indexes, so a row position maps to
        // the same BusLine.
        BusLineAdapter busLineAdapter = new BusLineAdapter(getActivity(), busLines);
        listView.setAdapter(busLineAdapter);

        return rootView;
    }
}

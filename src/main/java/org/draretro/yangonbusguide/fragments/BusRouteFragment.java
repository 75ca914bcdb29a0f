/*
 * Loads every bus route from the database when its view is created and lists them. A tap replaces
 * this screen with a line screen limited to the tapped route, keeping this one on the back stack.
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
import org.draretro.yangonbusguide.adapters.BusRouteAdapter;
import org.draretro.yangonbusguide.models.BusRoute;

/**
 * Lists bus routes and opens the lines of the tapped route in a BusLineFragment.
 */
public class BusRouteFragment extends Fragment {

    public ListView listView;
    public ArrayList<BusRoute> busRoutes;

    public BusRouteFragment(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_busline, container, false);
        listView = rootView.findViewById(R.id.listView);

        // The database is opened, read and closed at once, so nothing holds it between reads; each
        // rebuild of the view, as after Back, reads the routes again.
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getActivity());
        databaseAccess.open();
        busRoutes = (ArrayList)databaseAccess.getBusRoutes();
        databaseAccess.close();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FragmentManager mFragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
                BusLineFragment busLineFragment = new BusLineFragment();
                // The adapter and this lookup share busRoutes, so position 2 is the third route
                // shown. The route is set on the new fragment before the transaction is committed.
                busLineFragment.busRoute = busRoutes.get(position);
                // Adding the entry to the back stack is what lets Back restore this route list.
                fragmentTransaction.replace(R.id.frame_container, busLineFragment, "BusLineFragment").addToBackStack("BusLineFragment").commit();
            }
        });

        BusRouteAdapter busRouteAdapter = new BusRouteAdapter(getActivity(), busRoutes);
        listView.setAdapter(busRouteAdapter);

        return rootView;
    }
}

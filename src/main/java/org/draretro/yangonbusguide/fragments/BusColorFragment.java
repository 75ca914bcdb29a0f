/*
 * Reads all bus colours from the database each time its view is made and shows them. A tap hands
 * the chosen colour to a new line screen, which replaces this one in the shared container.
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
import org.draretro.yangonbusguide.adapters.BusColorAdapter;
import org.draretro.yangonbusguide.models.BusColor;

/**
 * Lists bus colours and opens the lines of the tapped colour in a BusLineFragment.
 */
public class BusColorFragment extends Fragment {

    public ListView listView;
    public ArrayList<BusColor> busColors;

    public BusColorFragment(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_busline, container, false);
        listView = rootView.findViewById(R.id.listView);

        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getActivity());
        // The database is opened for this one read and closed at once, so the colours are read
        // again whenever the view is rebuilt, such as on returning with Back.
        databaseAccess.open();
        busColors = (ArrayList)databaseAccess.getBusColors();
        databaseAccess.close();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FragmentManager mFragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
                BusLineFragment busLineFragment = new BusLineFragment();
                // Position indexes busColors, the same list given to the adapter below, so the
                // tapped row and the chosen colour always match. The colour is set before the
                // commit, so it is in place before the new fragment builds its view.
                busLineFragment.busColor = busColors.get(position);
                // The tag and the back-stack name are both "BusLineFragment"; Back pops this entry
                // and returns to the colours.
                fragmentTransaction.replace(R.id.frame_container, busLineFragment, "BusLineFragment").addToBackStack("BusLineFragment").commit();
            }
        });

        BusColorAdapter busColorAdapter = new BusColorAdapter(getActivity(), busColors);
        listView.setAdapter(busColorAdapter);

        return rootView;
    }
}

/*
 * Hosts every screen as a fragment swapped into one container and routes three things through it.
 * Menu choices replace the current fragment and push it on the back stack. Search text is matched
 * against the lists of whichever fragment is showing, and the results are written back into that
 * fragment's public fields. The font switch changes a static choice that is read when lists are
 * built. Only the start screen is added rather than replaced, so Back from it leaves the activity.
 */
package org.draretro.yangonbusguide;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.SearchView;

import java.util.ArrayList;

import org.draretro.yangonbusguide.adapters.BusLineAdapter;
import org.draretro.yangonbusguide.adapters.NearBusStopAdapter;
import org.draretro.yangonbusguide.fragments.BusColorFragment;
import org.draretro.yangonbusguide.fragments.BusLineFragment;
import org.draretro.yangonbusguide.fragments.BusRouteFragment;
import org.draretro.yangonbusguide.fragments.BusStopFragment;
import org.draretro.yangonbusguide.fragments.NearBusStopFragment;
import org.draretro.yangonbusguide.fragments.YBSMap;
import org.draretro.yangonbusguide.models.BusLine;
import org.draretro.yangonbusguide.models.BusStop;
import org.draretro.yangonbusguide.utilities.TypefaceWorker;

/**
 * The start: puts every screen into frame_container, beginning with all bus lines. Each options
 * menu item opens its screen there, with Back returning to the one before. The search box filters
 * the list shown by name. The zawgyi item switches names between Zawgyi and Unicode text.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // After recreation the fragment manager restores the shown fragment itself; adding another
        // here would put a second start screen into the container.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.frame_container, new BusLineFragment()).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // The menu is built again after recreation, so the check mark is taken from the static
        // font choice rather than kept on the item.
        menu.findItem(R.id.zawgyi).setChecked("Zawgyi".equals(TypefaceWorker.userFont));
        ((SearchView) menu.findItem(R.id.search).getActionView()).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false lets SearchView do its own submit handling; filtering has
                // already happened on each change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                // This runs on every keystroke, including clearing the box: every name contains
                // the empty string, so clearing restores the full list.
                search(text);
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.lines)
            show(new BusLineFragment());
        else if (id == R.id.colours)
            show(new BusColorFragment());
        else if (id == R.id.stops)
            show(new BusStopFragment());
        else if (id == R.id.near) {
            // Without the permission the list is shown at once; it is opened again once granted.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
            show(new NearBusStopFragment());
        }
        else if (id == R.id.routes)
            show(new BusRouteFragment());
        else if (id == R.id.map)
            show(new YBSMap());
        else if (id == R.id.zawgyi) {
            // The lines list is read again, from the database and in the font of the new choice.
            TypefaceWorker.userFont = item.isChecked() ? null : "Zawgyi";
            // The font is chosen from the old check state before the mark is flipped: a checked
            // item gives null, an unchecked one gives Zawgyi.
            item.setChecked(!item.isChecked());
            show(new BusLineFragment());
        }
        else
            return super.onOptionsItemSelected(item);
        // Handled items consume the event; unknown ids fall through to super.
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An interrupted request gives an empty result array, so the length is checked before
        // index 0; the request code is not checked, and the only request made here uses 0.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            show(new NearBusStopFragment());
    }

    /**
     * Fills the shown screen's filtered results with the rows whose name holds text, and lists
     * them; its click handler then reads them.
     */
    private void search(String text) {
        // Only these three screen types take part; on any other screen the text is ignored and the
        // list stays as it was.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_container);
        if (fragment instanceof BusLineFragment) {
            BusLineFragment busLineFragment = (BusLineFragment) fragment;
            // A fresh list on each call means results never build on an earlier query: typing two
            // letters and then deleting one filters the full list again.
            busLineFragment.resultBusLines = new ArrayList<>();
            for (BusLine busLine : busLineFragment.busLines)
                if (busLine.Name.contains(text))
                    busLineFragment.resultBusLines.add(busLine);
            // The adapter gets its own copy of the results, so a later reassignment of
            // resultBusLines does not change what this adapter holds.
            busLineFragment.listView.setAdapter(new BusLineAdapter(this, new ArrayList<>(busLineFragment.resultBusLines)));
        } else if (fragment instanceof BusStopFragment) {
            BusStopFragment busStopFragment = (BusStopFragment) fragment;
            // Both stop screens keep the unfiltered list in busStops, so each query is matched
            // against all stops and not against the last results.
            busStopFragment.resultBusStops = matching(busStopFragment.busStops, text);
            busStopFragment.listView.setAdapter(new NearBusStopAdapter(this, new ArrayList<>(busStopFragment.resultBusStops)));
        } else if (fragment instanceof NearBusStopFragment) {
            NearBusStopFragment nearBusStopFragment = (NearBusStopFragment) fragment;
            nearBusStopFragment.resultBusStops = matching(nearBusStopFragment.busStops, text);
            nearBusStopFragment.listView.setAdapter(new NearBusStopAdapter(this, new ArrayList<>(nearBusStopFragment.resultBusStops)));
        }
    }

    /**
     * Matching uses String.contains, so it is a case-sensitive substring test; the input list is
     * left untouched and matches keep its order.
     */
    private ArrayList<BusStop> matching(ArrayList<BusStop> busStops, String text) {
        ArrayList<BusStop> result = new ArrayList<>();
        for (BusStop busStop : busStops)
            if (busStop.Name.contains(text))
                result.add(busStop);
        return result;
    }

    private void show(Fragment fragment) {
        // Replace removes the shown fragment's view, and addToBackStack lets Back undo the swap
        // and bring that fragment back.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).addToBackStack(null).commit();
    }
}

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

import org.draretro.yangonbusguide.fragments.BusColorFragment;
import org.draretro.yangonbusguide.fragments.BusLineFragment;
import org.draretro.yangonbusguide.fragments.BusRouteFragment;
import org.draretro.yangonbusguide.fragments.BusStopFragment;
import org.draretro.yangonbusguide.fragments.NearBusStopFragment;

/**
 * The start: puts every screen into frame_container, beginning with all bus lines. Each options
 * menu item opens its screen there, with Back returning to the one before.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.frame_container, new BusLineFragment()).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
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
        else
            return super.onOptionsItemSelected(item);
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            show(new NearBusStopFragment());
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).addToBackStack(null).commit();
    }
}

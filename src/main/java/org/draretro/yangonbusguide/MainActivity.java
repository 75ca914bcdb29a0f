package org.draretro.yangonbusguide;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;

import org.draretro.yangonbusguide.fragments.BusLineFragment;

/**
 * The start: puts every screen into frame_container, beginning with all bus lines.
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
}

/*
 * Starts the app once and prints the title, the start fragment's class, its row count and the
 * names of its laid-out rows.
 */
package org.draretro.yangonbusguide;

import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Not a test: the phone's part. Starts MainActivity under Robolectric and prints what the screen shows.
 *  Run: mvn -q test -Dtest=RunApp   (not matched by Surefire's default includes) */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Test
    public void run() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The start screen added in onCreate is the one found in the container.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        ListView listView = (ListView) fragment.getView().findViewById(R.id.listView);
        System.out.println("== " + activity.getTitle() + " / " + fragment.getClass().getSimpleName()
                + " (" + listView.getAdapter().getCount() + " rows)");
        // Only laid-out children are printed, so the row count in the header can be larger than
        // the number of names listed.
        for (int i = 0; i < listView.getChildCount(); i++)
            System.out.println("  " + ((TextView) listView.getChildAt(i).findViewById(R.id.tvName)).getText());
    }
}

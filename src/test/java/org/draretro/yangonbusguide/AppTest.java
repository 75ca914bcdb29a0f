/*
 * Drives the real activity under Robolectric the way a user would: menu items, taps on list rows
 * and typing in the search box. Helpers first run pending fragment transactions, then read the
 * fragment in the container and the names of its laid-out rows. Each test starts a fresh activity;
 * only the static font choice would survive between tests, so it is reset.
 */
package org.draretro.yangonbusguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.draretro.yangonbusguide.adapters.BusNumberAdapter;
import org.draretro.yangonbusguide.fragments.BusLineFragment;
import org.draretro.yangonbusguide.fragments.BusStopFragment;
import org.draretro.yangonbusguide.fragments.NearBusStopFragment;
import org.draretro.yangonbusguide.fragments.YBSMap;
import org.draretro.yangonbusguide.utilities.TypefaceWorker;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's screens, driven through MainActivity as a user reaches them, on the shipped data. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private MainActivity activity;

    @Before
    public void start() {
        // userFont is static and the zawgyi test changes it, so without this reset the font would
        // leak into later tests.
        TypefaceWorker.userFont = null;
        // setup() takes the activity through create, start and resume until visible, so the
        // options menu exists for the helpers.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Fragment shown() {
        // Fragment commits run later on the main looper, so it is idled before the container is
        // read; otherwise the old screen would still be found.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private ListView list() {
        return (ListView) shown().getView().findViewById(R.id.listView);
    }

    /**
     * Only laid-out children are read, not every adapter row, so tests with long lists check the
     * adapter count instead.
     */
    private List<String> rows() {
        ListView listView = list();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < listView.getChildCount(); i++)
            names.add(((TextView) listView.getChildAt(i).findViewById(R.id.tvName)).getText().toString());
        return names;
    }

    private void tap(int position) {
        ListView listView = list();
        // The position is passed as both position and id; this runs the click listener set by the
        // shown fragment.
        listView.performItemClick(listView.getChildAt(position), position, position);
    }

    private void menu(int id) {
        shown();
        // The item is taken from the activity's real options menu and passed straight to
        // onOptionsItemSelected, as a menu tap would.
        activity.onOptionsItemSelected(shadowOf(activity).getOptionsMenu().findItem(id));
    }

    private void type(String text) {
        shown();
        MenuItem search = shadowOf(activity).getOptionsMenu().findItem(R.id.search);
        // The search view is expanded first, and passing false to setQuery means no submit, so
        // only onQueryTextChange fires and MainActivity.search runs.
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery(text, false);
    }

    /**
     * The list is sorted in place, for screens where the row order is not fixed.
     */
    private List<String> sorted(List<String> names) {
        Collections.sort(names);
        return names;
    }

    private int icon(View view, int id) {
        // This gives the resource id the drawable was created from, so icons can be compared with
        // R.drawable values.
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startShowsEveryLine() {
        assertTrue(shown() instanceof BusLineFragment);
        assertEquals(Arrays.asList("1 လှည်းတန်း - ဆူးလေ", "2 ကမာရွတ် - ဆူးလေ", "21 အင်းစိန် - လှည်းတန်း",
                "22 မရမ်းကုန်း - ကမာရွတ်", "36 ရွှေဂုံတိုင် - ဗိုလ်တထောင်", "37 သင်္ဃန်းကျွန်း - ဆူးလေ"), rows());
        assertEquals(R.drawable.b21, icon(list().getChildAt(2), R.id.ivBusLine));
    }

    @Test
    public void lineShowsItsStopsInOrderThenStopShowsItsLines() {
        tap(0);
        assertTrue(shown() instanceof BusStopFragment);
        assertEquals(Arrays.asList("1. လှည်းတန်း", "2. မြေနီကုန်း", "3. လမ်းမတော်", "4. ဆူးလေ"), rows());
        View header = shown().getView();
        assertEquals("1 လှည်းတန်း - ဆူးလေ", ((TextView) header.findViewById(R.id.tvName)).getText().toString());
        assertEquals(R.drawable.b1, icon(header, R.id.ivBusLine));
        // The map item is visible while a line's stops are shown.
        assertTrue(shadowOf(activity).getOptionsMenu().findItem(R.id.map).isVisible());

        // Tapping the fourth stop lists every line that passes through it.
        tap(3);
        assertEquals(Arrays.asList("1 လှည်းတန်း - ဆူးလေ", "2 ကမာရွတ် - ဆူးလေ", "37 သင်္ဃန်းကျွန်း - ဆူးလေ"), rows());
    }

    @Test
    public void busNumberAdapterShowsTheLineIcon() {
        BusNumberAdapter adapter = new BusNumberAdapter(activity, new ArrayList<>(Arrays.asList("36")));
        assertEquals(R.drawable.b36, icon(adapter.getView(0, null, new FrameLayout(activity)), R.id.ivBusNumber1));
    }

    @Test
    public void colourShowsItsLines() {
        menu(R.id.colours);
        assertEquals(Arrays.asList("အနီရောင်", "အပြာရောင်", "အစိမ်းရောင်"), rows());
        View blue = list().getChildAt(1);
        assertEquals("မြောက်ပိုင်း လိုင်းများ", ((TextView) blue.findViewById(R.id.tvDescription)).getText().toString());
        assertEquals(R.drawable.c2, icon(blue, R.id.ivBusColor));

        tap(1);
        assertEquals(Arrays.asList("21 အင်းစိန် - လှည်းတန်း", "22 မရမ်းကုန်း - ကမာရွတ်"), rows());
    }

    @Test
    public void allStopsWithoutHeaderThenStopShowsItsLines() {
        menu(R.id.stops);
        assertTrue(shown() instanceof BusStopFragment);
        assertEquals(View.GONE, shown().getView().findViewById(R.id.layoutBusLine).getVisibility());
        // All 12 stops are in the adapter, while the view lays out only some rows.
        assertEquals(12, list().getAdapter().getCount());
        assertEquals("4. မြေနီကုန်း", rows().get(3));

        tap(3);
        assertEquals(Arrays.asList("1 လှည်းတန်း - ဆူးလေ", "2 ကမာရွတ် - ဆူးလေ"), rows());
    }

    @Test
    public void nearStopsNeedThePermissionThenComeNearestFirst() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(16.857);
        here.setLongitude(96.127);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        menu(R.id.near);
        assertTrue(shown() instanceof NearBusStopFragment);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Without the permission GPSTracker reports 0, 0, so the stop nearest the set position
        // does not come first.
        assertTrue(!rows().get(0).endsWith("အင်းစိန်"));

        // The permission is granted before the callback so that the check in GPSTracker passes
        // when the list is built again.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Robolectric does not answer the request, so the result is delivered by calling the
        // callback directly.
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(10, list().getAdapter().getCount());
        assertEquals(Arrays.asList("1. အင်းစိန်", "2. မရမ်းကုန်း", "3. ကမာရွတ်"), rows().subList(0, 3));
        // The second row shows two line entries in its line layout.
        assertEquals(2, ((LinearLayout) list().getChildAt(1).findViewById(R.id.layout_buslines)).getChildCount());

        tap(0);
        assertEquals(Arrays.asList("21 အင်းစိန် - လှည်းတန်း"), rows());
    }

    @Test
    public void routeShowsOneIconPerDistinctLineThenItsLines() {
        menu(R.id.routes);
        assertEquals(Arrays.asList("1. အင်းစိန် မှ ဆူးလေ", "2. မရမ်းကုန်း မှ ဆူးလေ", "3. ရွှေဂုံတိုင် မှ လှည်းတန်း"), rows());
        View third = list().getChildAt(2);
        assertEquals(View.VISIBLE, third.findViewById(R.id.ivBusNumber3).getVisibility());
        // Passing the third row as convertView checks that recycling hides the third icon for a
        // route that needs fewer.
        View reused = list().getAdapter().getView(0, third, list());
        assertEquals(View.GONE, reused.findViewById(R.id.ivBusNumber3).getVisibility());

        tap(2);
        assertEquals(Arrays.asList("1 လှည်းတန်း - ဆူးလေ", "36 ရွှေဂုံတိုင် - ဗိုလ်တထောင်", "37 သင်္ဃန်းကျွန်း - ဆူးလေ"), sorted(rows()));
    }

    @Test
    public void mapLoadsTheRouteOfTheLineShownAndBackReturnsToItsStops() {
        tap(4);
        menu(R.id.map);
        assertTrue(shown() instanceof YBSMap);
        assertEquals("http://www.yangonbus.com/services/route36/index.html", shadowOf((WebView) shown().getView()).getLastLoadedUrl());

        activity.onBackPressed();
        assertEquals("1. ရွှေဂုံတိုင်", rows().get(0));
    }

    @Test
    public void searchListsMatchingRowsAndOpensTheTappedOne() {
        type("ကမာရွတ်");
        assertEquals(Arrays.asList("2 ကမာရွတ် - ဆူးလေ", "22 မရမ်းကုန်း - ကမာရွတ်"), rows());
        tap(0);
        assertEquals(Arrays.asList("1. ကမာရွတ်", "2. မြေနီကုန်း", "3. ဆူးလေ"), rows());

        type("ကုန်း");
        assertEquals(Arrays.asList("1. မြေနီကုန်း"), rows());
        tap(0);
        assertEquals(Arrays.asList("1 လှည်းတန်း - ဆူးလေ", "2 ကမာရွတ် - ဆူးလေ"), rows());

        menu(R.id.near);
        type("ကုန်း");
        assertEquals(Arrays.asList("1. မြေနီကုန်း", "2. မရမ်းကုန်း"), rows());
        // No name holds this Latin text, so the list empties.
        type("Sule");
        assertEquals(0, list().getAdapter().getCount());
    }

    @Test
    public void zawgyiItemSwitchesTheNamesAndBack() {
        assertEquals("1 လှည်းတန်း - ဆူးလေ", rows().get(0));
        menu(R.id.zawgyi);
        assertEquals("1 လွည္းတန္း - ဆူးေလ", rows().get(0));
        assertTrue(shadowOf(activity).getOptionsMenu().findItem(R.id.zawgyi).isChecked());
        // A second toggle clears the choice and restores the original names.
        menu(R.id.zawgyi);
        assertEquals("1 လှည်းတန်း - ဆူးလေ", rows().get(0));
    }
}

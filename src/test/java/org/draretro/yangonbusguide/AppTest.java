package org.draretro.yangonbusguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.draretro.yangonbusguide.adapters.BusNumberAdapter;
import org.draretro.yangonbusguide.fragments.BusLineFragment;
import org.draretro.yangonbusguide.fragments.BusStopFragment;
import org.draretro.yangonbusguide.utilities.TypefaceWorker;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's jobs, driven through MainActivity as a user reaches them, on the shipped data. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private MainActivity activity;

    @Before
    public void start() {
        TypefaceWorker.userFont = null;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Fragment shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private ListView list() {
        return (ListView) shown().getView().findViewById(R.id.listView);
    }

    private List<String> rows() {
        ListView listView = list();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < listView.getChildCount(); i++)
            names.add(((TextView) listView.getChildAt(i).findViewById(R.id.tvName)).getText().toString());
        return names;
    }

    private void tap(int position) {
        ListView listView = list();
        listView.performItemClick(listView.getChildAt(position), position, position);
    }

    private int icon(View view, int id) {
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
        assertTrue(shadowOf(activity).getOptionsMenu().findItem(R.id.map).isVisible());

        tap(3);
        assertEquals(Arrays.asList("1 လှည်းတန်း - ဆူးလေ", "2 ကမာရွတ် - ဆူးလေ", "37 သင်္ဃန်းကျွန်း - ဆူးလေ"), rows());
    }

    @Test
    public void busNumberAdapterShowsTheLineIcon() {
        BusNumberAdapter adapter = new BusNumberAdapter(activity, new ArrayList<>(Arrays.asList("36")));
        assertEquals(R.drawable.b36, icon(adapter.getView(0, null, new FrameLayout(activity)), R.id.ivBusNumber1));
    }
}

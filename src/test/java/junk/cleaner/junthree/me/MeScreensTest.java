package junk.cleaner.junthree.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.me.bean.JunInfoSave;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {

    @Before
    public void noHistory() {
        DataSupport.deleteAll(JunInfoSave.class);
    }

    @Test
    public void aboutShowsTheVersionAndBackCloses() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView version = activity.findViewById(R.id.f7);
        assertEquals(activity.getString(R.string.jw) + "1.0", version.getText().toString());
        activity.findViewById(R.id.f5).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cleanHistoryListsTheSavedCleansInOrder() {
        long day1 = 1500000000000L;
        long day2 = day1 + 86400000L;
        new JunInfoSave(0, day1, 2048, "d1").save();
        new JunInfoSave(0, day2, 5L * 1024 * 1024, "d2").save();

        CleanDataActivity activity = Robolectric.buildActivity(CleanDataActivity.class).setup().get();
        ViewGroup list = activity.findViewById(R.id.io);
        assertEquals(2, list.getChildCount());
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");
        assertRow(list, 0, "2.00KB", date.format(new Date(day1)));
        assertRow(list, 1, "5.00MB", date.format(new Date(day2)));
        assertEquals(activity.getString(R.string.ii),
                ((TextView) list.getChildAt(0).findViewById(R.id.tp)).getText().toString());
    }

    @Test
    public void cleanHistoryIsEmptyBeforeAnyClean() {
        CleanDataActivity activity = Robolectric.buildActivity(CleanDataActivity.class).setup().get();
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.io)).getChildCount());
    }

    private static void assertRow(ViewGroup list, int index, String size, String date) {
        assertEquals(size, ((TextView) list.getChildAt(index).findViewById(R.id.tn)).getText().toString());
        assertEquals(date, ((TextView) list.getChildAt(index).findViewById(R.id.to)).getText().toString());
    }
}

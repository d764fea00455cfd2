package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Units step up past 900 of the current unit; the text keeps fewer decimals as the number grows.
 */
@RunWith(RobolectricTestRunner.class)
public class SizeFormatterTest {

    private static String format(long bytes) {
        return SizeFormatter.formatSize(RuntimeEnvironment.getApplication(), bytes).toString();
    }

    @Test
    public void unitsChangeAbove900() {
        assertEquals("0.00B", format(0));
        assertEquals("900B", format(900));
        assertEquals("0.88KB", format(901));
        assertEquals("900KB", format(900L * 1024));
        assertEquals("0.88MB", format(900L * 1024 + 1024));
        assertEquals("1.00GB", format(1L << 30));
        assertEquals("1.00TB", format(1L << 40));
        assertEquals("1.00PB", format(1L << 50));
    }

    @Test
    public void decimalsFollowTheSize() {
        assertEquals("5.00B", format(5));
        assertEquals("10.0B", format(10));
        assertEquals("99.0B", format(99));
        assertEquals("100B", format(100));
        FormattedSize size = SizeFormatter.formatSize(RuntimeEnvironment.getApplication(), 5383);
        // 5.2568 KB: shown rounded, kept truncated.
        assertEquals("5.26", size.value);
        assertEquals(5.25f, size.number, 0f);
        assertEquals("KB", size.unit);
    }

    @Test
    public void noContextGivesZero() {
        assertEquals("0.00KB", SizeFormatter.formatSize((Context) null, 12345).toString());
    }
}

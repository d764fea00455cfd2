package junk.cleaner.junthree.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import junk.cleaner.junthree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrivacyAndServiceActivityTest {

    private static PrivacyAndServiceActivity open(Integer page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyAndServiceActivity.class);
        if (page != null) {
            intent.putExtra("gotoWebview", page);
        }
        return Robolectric.buildActivity(PrivacyAndServiceActivity.class, intent).setup().get();
    }

    @Test
    public void theExtraPicksThePage() {
        PrivacyAndServiceActivity service = open(1);
        assertEquals("https://app.example/service",
                shadowOf((WebView) service.findViewById(R.id.mq)).getLastLoadedUrl());
        assertEquals(service.getString(R.string.gn), ((TextView) service.findViewById(R.id.f6)).getText().toString());

        PrivacyAndServiceActivity privacy = open(null);
        assertEquals("https://app.example/privacy",
                shadowOf((WebView) privacy.findViewById(R.id.mq)).getLastLoadedUrl());
        assertEquals(privacy.getString(R.string.gj), ((TextView) privacy.findViewById(R.id.f6)).getText().toString());
    }
}

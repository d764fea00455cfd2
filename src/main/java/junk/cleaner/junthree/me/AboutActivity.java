/*
 * Shows an about screen: it tints the status bar, wires a view to close the activity, and sets one
 * text view to a string resource followed by the installed package's version name.
 */
package junk.cleaner.junthree.me;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import junk.cleaner.junthree.R;

import unnamed.AppIconLoader;
import unnamed.BaseActivity;
import unnamed.StatusBarUtil;

public class AboutActivity extends BaseActivity {
    private TextView versionView;
    private String appName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a0);
        // A failure while tinting the status bar is swallowed, so the screen still opens.
        try {
            StatusBarUtil.setColor(this, getResources().getColor(R.color.k2));
        }catch (Exception e){}
        versionView = findViewById(R.id.f7);
        appName = getResources().getString(R.string.jw);
        findViewById(R.id.f5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String s = AppIconLoader.getVersionName(AboutActivity.this, getPackageName());
        // No separator is inserted, so any spacing has to come from the resource string itself.
        versionView.setText(appName+ s);
    }
}

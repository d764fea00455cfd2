/*
 * Shows the privacy or the service web page with a matching title, chosen by the gotoWebview extra
 * that MainActivity's two links send.
 */
package junk.cleaner.junthree.main;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import junk.cleaner.junthree.R;

import unnamed.BaseActivity;

public class PrivacyAndServiceActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b0);
        setStatusBarColor(getResources().getColor(R.color.k2));
        WebView webView = (WebView) findViewById(R.id.mq);
        TextView title = (TextView) findViewById(R.id.f6);
        // A missing extra defaults to 0, the privacy page. Any value other than 0 or 1 leaves the
        // web view and title as the layout sets them.
        int type = getIntent().getIntExtra("gotoWebview", 0);
        switch (type) {
            case 0:
                webView.loadUrl("https://app.example/privacy");
                title.setText(getResources().getString(R.string.gj));
                break;
            case 1:
                webView.loadUrl("https://app.example/service");
                title.setText(getResources().getString(R.string.gn));
                break;
            default:
                break;
        }
    }
}

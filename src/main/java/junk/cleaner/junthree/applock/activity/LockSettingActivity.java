package junk.cleaner.junthree.applock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import junk.cleaner.junthree.R;

import unnamed.BaseActivity;

/**
 * App-lock settings: changing the pattern.
 */
public class LockSettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_setting);
        setStatusBarColor(getResources().getColor(R.color.ad));
        findViewById(R.id.lock_setting_change_pwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LockSettingActivity.this, CreatePwdActivity.class));
            }
        });
    }
}

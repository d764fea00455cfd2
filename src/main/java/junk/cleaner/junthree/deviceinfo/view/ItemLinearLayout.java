/*
 * A list row that inflates layout d0 into itself and keeps its two text views: setNameS writes the
 * label view with id f6 and setDescribe writes the value view with id ta. Both constructors do the
 * same inflation and lookups, so rows made in code and rows made from XML behave alike.
 */
package junk.cleaner.junthree.deviceinfo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import junk.cleaner.junthree.R;

public class ItemLinearLayout extends LinearLayout {

    private TextView nameView;
    private TextView describeView;

    public ItemLinearLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.d0, this);

        nameView = findViewById(R.id.f6);
        describeView = findViewById(R.id.ta);
    }

    public ItemLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.d0, this);

        nameView = findViewById(R.id.f6);
        describeView = findViewById(R.id.ta);
    }

    public void setDescribe(String describe) {
        describeView.setText(describe);
    }

    public void setNameS(String nameString) {
        nameView.setText(nameString);
    }
}

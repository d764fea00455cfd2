/*
 * The same two-text row as ItemLinearLayout, but inflated from layout d1; setNameS writes view f6
 * and setDescribe writes view ta. Either constructor inflates the layout and looks up both views,
 * so the setters work for rows built in code or from XML.
 */
package junk.cleaner.junthree.deviceinfo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import junk.cleaner.junthree.R;

public class ItemLinearLayout2 extends LinearLayout {

    private TextView nameView;
    private TextView describeView;

    public ItemLinearLayout2(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.d1, this);

        nameView = findViewById(R.id.f6);
        describeView = findViewById(R.id.ta);
    }

    public ItemLinearLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.d1, this);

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

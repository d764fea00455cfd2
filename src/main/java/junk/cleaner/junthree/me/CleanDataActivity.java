/*
 * Lists saved cleaning records: every JunInfoSave row stored through LitePal becomes one inflated
 * row, added to a vertical layout in the order findAll returns them. Each row shows the formatted
 * size, the date and a fixed string resource, and nothing is shown when the table is empty.
 */
package junk.cleaner.junthree.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.List;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.me.bean.JunInfoSave;
import junk.cleaner.junthree.me.view.UnderLineLinearLayout;

import org.litepal.crud.DataSupport;

import unnamed.BaseActivity;
import unnamed.ErrorLogger2;
import unnamed.SizeFormatter;
import unnamed.StatusBarUtil;

public class CleanDataActivity extends BaseActivity {

    UnderLineLinearLayout listLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad);

        listLayout = findViewById(R.id.io);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.k2));

        try {
            List<JunInfoSave> sizeList = DataSupport.findAll(JunInfoSave.class);

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            // The loop runs inside the try, so an exception on any record stops it; rows already
            // added stay on screen and the error goes to ErrorLogger2.
            for (int i = 0; i < sizeList.size(); i++) {
                // The long is taken as epoch milliseconds and printed as year-month-day in the
                // default time zone.
                String result = format.format(sizeList.get(i).getTime());
                long size = sizeList.get(i).getSize();
                String toString = SizeFormatter.formatSize(getApplicationContext(), size).toString();
                // Inflated with attachToRoot false so the layout params come from listLayout,
                // while the view is attached only once, by addView below.
                View inflate = LayoutInflater.from(CleanDataActivity.this).inflate(R.layout.d8, listLayout, false);
                TextView viewById = inflate.findViewById(R.id.tn);
                viewById.setText(toString);
                TextView viewById1 = inflate.findViewById(R.id.to);
                viewById1.setText(result);
                TextView viewById2 = inflate.findViewById(R.id.tp);
                viewById2.setText(getResources().getString(R.string.ii));
                listLayout.addView(inflate);
            }
        } catch (Exception e) {
            try {
                ErrorLogger2.report(e);
            } catch (Exception e1) {
            }
        }
    }
}

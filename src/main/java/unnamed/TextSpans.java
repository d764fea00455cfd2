/*
 * Builds SpannableStrings that give chosen substrings the R.color.ke color and an absolute size
 * from SystemInfoUtils.spToPx, and converts Celsius to Fahrenheit with truncation. The spans are
 * exclusive at both ends, so text inserted at their edges stays unstyled.
 */
package unnamed;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.base.MyApplication;

/**
 * 用于为字符串选择部分添加特殊样式（改变颜色和字号）
 */

public final class TextSpans {


    /**
     * Truncation is toward zero, so -1 gives 30 from 30.2.
     */
    public static int celsiusToFahrenheit(int celsius) {
        // Truncated: 5 degrees Celsius gives 41.
        return (int) (32 + celsius * 1.8f);
    }

    /**
     * Only the first occurrence of highlightText is styled, so "Saved 30%" with "30%" spans 6..9;
     * if the text is absent, indexOf gives -1 and setSpan throws IndexOutOfBoundsException.
     */
    public static SpannableString highlightText(String originText, String highlightText, int textSize) {
        SpannableString spanText = new SpannableString(originText);
        spanText.setSpan(new ForegroundColorSpan(MyApplication.getInstance().getResources().getColor(R.color.ke)),
                originText.indexOf(highlightText), originText.indexOf(highlightText) + highlightText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new AbsoluteSizeSpan(SystemInfoUtils.spToPx(textSize)),
                originText.indexOf(highlightText), originText.indexOf(highlightText) + highlightText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanText;
    }

    /**
     * Styles the first occurrence of each text separately with the same color and size; the
     * absence rule applies to either text, and two equal texts style one range twice.
     */
    public static SpannableString highlightTwoTexts(String originText, String highlightText1, String highlightText2, int textSize) {
        SpannableString spanText = new SpannableString(originText);
        spanText.setSpan(new ForegroundColorSpan(MyApplication.getInstance().getResources().getColor(R.color.ke)),
                originText.indexOf(highlightText1), originText.indexOf(highlightText1) + highlightText1.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new AbsoluteSizeSpan(SystemInfoUtils.spToPx(textSize)),
                originText.indexOf(highlightText1), originText.indexOf(highlightText1) + highlightText1.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        spanText.setSpan(new ForegroundColorSpan(MyApplication.getInstance().getResources().getColor(R.color.ke)),
                originText.indexOf(highlightText2), originText.indexOf(highlightText2) + highlightText2.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new AbsoluteSizeSpan(SystemInfoUtils.spToPx(textSize)),
                originText.indexOf(highlightText2), originText.indexOf(highlightText2) + highlightText2.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanText;
    }

}

/*
 * Rewrites the MeFragment summary text on each animator frame: the Float value becomes a
 * two-decimal amount followed by the FormattedSize unit, is placed with the label into string
 * resource gi, and both pieces are recoloured and enlarged with spans.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.base.MyApplication;

public final class SizeTextUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final FormattedSize formatted;
    final String labelText;
    final MeFragment fragment;

    public SizeTextUpdateListener(MeFragment meFragment, FormattedSize formattedSize, String str) {
        super();
        this.fragment = meFragment;
        formatted = formattedSize;
        labelText = str;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs a Float-valued animator; e.g. 12.3456 becomes "12.35" plus
        // formatted.unit, formatted in the default locale, which may print a comma as the
        // separator.
        String animateText = new StringBuilder(String.format("%.2f",
                (Float) animation.getAnimatedValue()))
                .append(formatted.unit)
                .toString();
        String size = animateText;
        String summary = this.fragment.context.getResources().getString(R.string.gi,
                this.labelText, animateText);
        final String label  = this.labelText;
        SpannableString spann = new SpannableString(summary);
        spann.setSpan(  new ForegroundColorSpan(MyApplication
                .getInstance().getResources()
                .getColor(R.color.ke)),
                summary.indexOf(size),
                summary.indexOf(size) + size.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(SystemInfoUtils
               .spToPx(15.0F));
        // 33 is the value of Spannable.SPAN_EXCLUSIVE_EXCLUSIVE, matching the other setSpan calls.
        spann.setSpan(ass, summary.indexOf(size), summary.indexOf(size)
               + size.length(), 33);
        // Spans cover only the first indexOf match, so if the label also appears earlier in the
        // text the styling lands there, and a missing label gives -1, which setSpan rejects.
        spann.setSpan(  new ForegroundColorSpan(MyApplication
               .getInstance().getResources()
               .getColor(R.color.ke)),
               summary.indexOf(label),
               summary.indexOf(label) + label.length(),
               Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spann.setSpan(new AbsoluteSizeSpan(SystemInfoUtils.spToPx(15.0F)),
               summary.indexOf(label) , summary.indexOf(label) + label.length() ,33);
        this.fragment.summaryText.setText(spann);

    }
}

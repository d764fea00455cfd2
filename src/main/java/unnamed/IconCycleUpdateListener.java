/*
 * Swaps the MeFragment icon image as a value animator runs: each Integer frame value is reduced
 * modulo 5 to an index into iconBitmaps, and the bitmap is replaced only when that index differs
 * from the fragment's currentIcon.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class IconCycleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final MeFragment fragment;

    public IconCycleUpdateListener(MeFragment meFragment) {
        this.fragment = meFragment;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values; e.g. value 7 gives index 2, which shows the
        // bitmap loaded from aaa/ccc3.db.
        int newIcon = ((Integer) animation.getAnimatedValue() % 5);
        if (this.fragment.currentIcon != newIcon) {
            this.fragment.currentIcon = newIcon;
            StringBuilder append = new StringBuilder()
                    .append(this.fragment.currentIcon);
            switch (newIcon) {
                case 0 :
                    newIcon = 0;
                    break;
                case 1 :
                    newIcon = 1;
                    break;
                case 2 :
                    newIcon = 2;
                    break;
                case 3 :
                    newIcon = 3;
                    break;
                case 4 :
                    newIcon = 4;
                    break;
                default :
                    return ;
            }

            this.fragment.iconView
                    .setImageBitmap(
                        this.fragment.iconBitmaps[newIcon]);

        }
    }
}

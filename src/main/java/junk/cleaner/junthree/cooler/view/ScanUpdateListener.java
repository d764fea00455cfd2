/*
 * Feeds each animated value into a ScanView's rectangles. It moves the reveal edge in view units,
 * places the bottom bitmap just below that edge, and posts a redraw.
 */
package junk.cleaner.junthree.cooler.view;

import android.animation.ValueAnimator;

public final class ScanUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        final ScanView view;

        public ScanUpdateListener(ScanView view) {
            this.view = view;
        }

        @Override
        public final void onAnimationUpdate(ValueAnimator animation) {
            final float tran = (float) animation.getAnimatedValue();
            // srcRect is in bitmap pixels, so the view-unit value is multiplied by scale to crop
            // the scan bitmap rather than stretch it.
            view.srcRect.bottom = (int) (view.scale * tran);
            view.scanRect.bottom = tran;
            view.bottomRect.top = view.scanRect.bottom;
            view.bottomRect.bottom = view.bottomRect.top + (float) view.bottomBitmap.getHeight() / view.scale;
            view.postInvalidate();
        }

}

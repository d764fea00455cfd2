/*
 * Adds one rising balloon to the main activity's balloon layout for each value it consumes, and
 * counts it in the activity's shared balloonCount. Each balloon is a new image view with a
 * drawable picked by index from balloonDrawables and the small or large layout size. A five-second
 * animator set then moves it along a curve from the layout's bottom-left corner to a point above
 * its top edge. On the tick that takes the count to twenty it also loads an interstitial ad. When
 * the ad loads, or when a balloon ends with the count equal to totalBalloons, the activity's
 * hideBalloons stops further balloons.
 */
package junk.cleaner.junthree.main;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;
import android.widget.ImageView;

import junk.cleaner.junthree.main.view.BalloonRelativeLayout;
import junk.cleaner.junthree.main.view.RemoveViewListener;
import junk.cleaner.junthree.main.view.UpdatePositionListener;

import io.reactivex.functions.Consumer;

import unnamed.AdListener;
import unnamed.AdRequest;
import unnamed.InterstitialAd;

public final class BalloonTicker implements Consumer {
    private final MainActivity activity;

    public BalloonTicker(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object param) {
        Long value = (Long) param;
        // Once hideBalloons has set this flag, every later tick returns here, so neither a balloon
        // nor an ad load follows.
        if (activity.balloonsStopped) {
            return;
        }
        // Load an interstitial ad before the twentieth balloon
        if (activity.balloonCount == 19) {
            final InterstitialAd interstitialAd = new InterstitialAd(activity.getApplicationContext());
            interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Balloons are stopped before the ad is shown, which also disposes the
                    // activity's stored disposable if it is still active.
                    activity.hideBalloons();
                    interstitialAd.show();
                }

                @Override
                public void onAdClosed() {
                }
            });
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
        activity.balloonCount++;
        final BalloonRelativeLayout balloonLayout = activity.balloonLayout;
        Animator.AnimatorListener finishListener = new Animator.AnimatorListener() {
            @Override
            public final void onAnimationEnd(android.animation.Animator animation) {
                // Reads the shared counter when this balloon finishes. With totalBalloons at 30,
                // the overlay appears when a balloon ends after the thirtieth tick; ends seen
                // while the counter is lower do nothing.
                if (activity.balloonCount == activity.totalBalloons) {
                    activity.resultOverlay.setVisibility(View.VISIBLE);
                    activity.hideBalloons();
                    return;
                }
            }

            @Override
            public final void onAnimationRepeat(Animator animator) {
            }

            @Override
            public final void onAnimationCancel(Animator animator) {
            }

            @Override
            public final void onAnimationStart(Animator animator) {
            }
        };
        ImageView view = new ImageView(balloonLayout.getContext());
        view.setImageDrawable(balloonLayout.balloonDrawables[balloonLayout.random.nextInt(balloonLayout.balloonDrawables.length)]);
        if (balloonLayout.useThreeBalloons) {
            view.setLayoutParams(balloonLayout.smallParams);
        } else {
            view.setLayoutParams(balloonLayout.largeParams);
        }
        balloonLayout.addView(view);
        // The path starts at (0, height), the layout's bottom-left corner, and ends at an x chosen
        // within the width with y at minus balloonSize, just above the top edge. The two points
        // from getPointF are handed to BezierEvaluator to shape the curve.
        ValueAnimator riseAnimator = ValueAnimator.ofObject(balloonLayout.new BezierEvaluator(balloonLayout.getPointF(), balloonLayout.getPointF()), new PointF(0.0F, balloonLayout.getHeight()), new PointF(balloonLayout.random.nextInt(balloonLayout.getWidth()), -balloonLayout.balloonSize));
        riseAnimator.addUpdateListener(new UpdatePositionListener(balloonLayout, view));
        riseAnimator.setTarget(view);
        riseAnimator.setDuration(5000L);
        AnimatorSet balloonSet = new AnimatorSet();
        balloonSet.playSequentially(riseAnimator);
        balloonSet.setInterpolator(balloonLayout.interpolators[balloonLayout.random.nextInt(4)]);
        balloonSet.setTarget(view);
        // Both listeners are attached to the set rather than to riseAnimator, so they run when the
        // whole set ends.
        balloonSet.addListener(new RemoveViewListener(balloonLayout, view));
        balloonSet.addListener(finishListener);
        balloonSet.start();
    }
}

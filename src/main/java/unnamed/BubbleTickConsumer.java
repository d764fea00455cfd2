/*
 * Launches one bubble animation per Long tick on a MeFragment: the tick picks which of six bubble
 * views moves, a random bubblePositions entry sets its start translation and rotation, and a
 * random bubbleScales entry sets its start size. Each AnimatorSet runs 400 ms and is appended to
 * the fragment's animators list, so onCreateView must have filled the fragment's arrays and list
 * before the first tick.
 */
package unnamed;

import io.reactivex.functions.Consumer;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

import java.util.Random;

public final class BubbleTickConsumer implements Consumer {
    final MeFragment fragment;

    public BubbleTickConsumer(MeFragment meFragment) {
        this.fragment = meFragment;
    }

    @Override
    public final void accept(Object obj) {
        ImageView bubble ;
        Long l = (Long) obj;
        StringBuilder sb = new StringBuilder();
        sb.append(this.fragment.animationCancelled);
        // Ticks cycle through the six views, e.g. tick 13 gives 13 % 6 = 1 and animates
        // bubbleViews[1]; a negative tick leaves a negative remainder, which falls to default and
        // skips the tick.
        switch ((int) (l % 6)) {
            case 0 :
                bubble = fragment.bubbleViews[0];
                break;
            case 1 :
                bubble = fragment.bubbleViews[1];
                break;
            case 2 :
                bubble = fragment.bubbleViews[2];
                break;
            case 3 :
                bubble = fragment.bubbleViews[3];
                break;
            case 4 :
                bubble = fragment.bubbleViews[4];
                break;
            case 5 :
                bubble = fragment.bubbleViews[5];
                break;
            default :
                return ;
        }
        Random rand = new Random();
        int bubbleIdx = rand.nextInt(fragment.bubblePositions.size());
        // A draw of 0 stays 0 and any other draw k becomes k - 1, so with the 52 positions
        // MeFragment adds, draws 0 and 1 both give entry 0 and the chosen index spans 0 to 50.
        if (bubbleIdx == 0) {
            bubbleIdx = 0;
        } else {
            bubbleIdx--;
        }
        Slope slope = fragment.bubblePositions.get(bubbleIdx);
        // nextInt(4) picks one of the first four bubbleScales entries, so the start scale is 0.5
        // or 0.6 and the end scale is always 0.6.
        int scaleIdx = rand.nextInt(4);
        float rotation = slope.getAngleDegrees();
        bubble.setRotation(rotation);
        ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(bubble,
                "TranslationX", new float[]{slope.dx, 0});
        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(bubble,
                "TranslationY", new float[]{slope.dy, 0});
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(bubble, "ScaleX",
                new float[]{fragment.bubbleScales[scaleIdx], 0.6f});
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(bubble, "ScaleY",
                new float[]{fragment.bubbleScales[scaleIdx], 0.6f});
        final AnimatorSet builder = new AnimatorSet();
        builder.playTogether(translationXAnimator, translationYAnimator,
                scaleXAnimator, scaleYAnimator);
        builder.addListener(new Animator.AnimatorListener() {

            @Override
            public final void onAnimationStart(Animator animator) {
                bubble.setVisibility(View.VISIBLE);
            }

            @Override
            public final void onAnimationRepeat(Animator animator) {

            }

            @Override
            public final void onAnimationEnd(Animator animator) {

            }

            @Override
            public final void onAnimationCancel(Animator animator) {

            }
        });
        builder.setDuration(400);
        builder.start();
        fragment.animators.add(builder);
    }
}

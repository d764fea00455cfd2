/*
 * A LinearLayout that animates its children as they are added or removed. Each constructor
 * installs a LayoutTransition whose removal animator is inflated from a resource. Its add animator
 * fades a child in from transparent while scaling it up from zero, all over 400 ms.
 */
package junk.cleaner.junthree.base.view;

import android.animation.AnimatorInflater;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import junk.cleaner.junthree.R;

/**
 * 加减元素自带动画的layout
 */

public class AnimLineLayout extends LinearLayout {

    public enum ANIM{
        SCALE_APPEAR,
        TRANSITION_APPEAR
    }

    /**
     * Read only by the constructors. They always pass SCALE_APPEAR because the initializer runs
     * before their bodies, so the TRANSITION_APPEAR branch is reached only if this value is
     * changed before setupTransition runs.
     */
    private ANIM animStyle = ANIM.SCALE_APPEAR;

    public AnimLineLayout(Context context) {
        super(context);

        setupTransition(animStyle);
    }

    public AnimLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        setupTransition(animStyle);
    }

    public AnimLineLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setupTransition(animStyle);
    }

    /**
     * Builds one transition for all children. LayoutTransition clones each animator and retargets
     * the clone to the child being added or removed, so the view passed below serves only as a
     * template target.
     */
    private void setupTransition(ANIM type){
        LayoutTransition transition = new LayoutTransition();
        transition.setDuration(400);

        transition.setAnimator(LayoutTransition.DISAPPEARING, AnimatorInflater.loadAnimator(getContext(),
                R.animator.a));

        ObjectAnimator dis = null;
        switch (type){
            case SCALE_APPEAR:
                dis = ObjectAnimator.ofPropertyValuesHolder(this,
                        PropertyValuesHolder.ofFloat("alpha", 0f, 1f),
                        PropertyValuesHolder.ofFloat("scaleX", 0f, 1f),
                        PropertyValuesHolder.ofFloat("scaleY", 0f, 1f)
                )
                        .setDuration(400);
                break;
            case TRANSITION_APPEAR:
                // Slides the child up into place while fading it in, with translationY running
                // from 600 px to 0.
                dis = ObjectAnimator.ofPropertyValuesHolder(this,
                        PropertyValuesHolder.ofFloat("alpha", 0f, 1f),
                        PropertyValuesHolder.ofFloat("translationY", 600f, 0f)
                )
                        .setDuration(400);
                break;
        }
        // Only APPEARING and DISAPPEARING are replaced; the CHANGE animations for shifting
        // siblings keep the LayoutTransition defaults, with the 400 ms duration set above.
        transition.setAnimator(LayoutTransition.APPEARING, dis);

        setLayoutTransition(transition);
    }

}

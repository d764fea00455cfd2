/*
 * A FrameLayout overlay that animates progress through a list of items: an entry sequence plays
 * once from the constructor, and each setImageDrawable call shows one icon with an updated count
 * and percentage. The entry sequence slides two side icons in, then starts two chained swing
 * rotations and a looping gear animation. The gear animation is held in gearSet, which
 * onAttachedToWindow and onDetachedFromWindow start and cancel with the window. Each item's pop,
 * pulse and fade chain ends by calling the DismissCallback given to setAnimEndListener, so that
 * callback must be set before the first item finishes.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.base.MyApplication;
import junk.cleaner.junthree.junk.view.GearView;

public final class FloatView extends FrameLayout {

    /**
     * These two images swing through four chained rotation steps after the slide-in and are hidden
     * when their last step ends.
     */
    ImageView leftSwing;
    ImageView rightSwing;
    ImageView mainImage;
    /**
     * Scaled together with mainImage for every item, so all three pop, pulse and shrink as one.
     */
    ImageView sideLeft;
    ImageView sideRight;
    GearView gearView;
    private ImageView leftIcon;
    private ImageView rightIcon;
    private TextView countText;
    private TextView percentText;

    /**
     * total is fixed at construction; count rises by one per setImageDrawable call and is shown as
     * "count / total".
     */
    int total;
    int count;

    /**
     * progress adds step once per item as a float percentage and is rounded up only for display.
     */
    float progress;
    float step;
    public boolean active;
    /**
     * Built only when the slide-in ends, and kept so attach and detach can start and cancel its
     * endless gear loop.
     */
    private AnimatorSet gearSet;


    /**
     * step is the percentage added per item, so 8 items with step 12.5 reach 100%. The whole entry
     * sequence is set up and started here, at construction rather than at attachment.
     */
    public FloatView(Context context, int total, float step) {
        super(context);
        this.total = total;
        this.step = step;
        View view = inflate(context, R.layout.db, this);
        mainImage = (ImageView) view.findViewById(R.id.o6);
        gearView = (GearView) view.findViewById(R.id.kc);
        leftIcon = (ImageView) view.findViewById(R.id.ke);
        rightIcon = (ImageView) view.findViewById(R.id.kf);

        leftSwing = (ImageView) view.findViewById(R.id.go);
        rightSwing = (ImageView) view.findViewById(R.id.gp);
        sideLeft = (ImageView) view.findViewById(R.id.tw);
        sideRight = (ImageView) view.findViewById(R.id.tx);

        countText = (TextView) view.findViewById(R.id.hi);
        percentText = (TextView) view.findViewById(R.id.ty);

        // The left icon starts 100dp left of its layout position and the right one 100dp right;
        // both end at 0 and meet in place. setDuration on the set overrides the children, so both
        // take 1000 ms.
        ObjectAnimator translateXAnim = ObjectAnimator.ofFloat(leftIcon, "TranslationX", -DensityUtils.dpToPx(100.0f), 0);
        ObjectAnimator translateXAnim2 = ObjectAnimator.ofFloat(rightIcon, "TranslationX", DensityUtils.dpToPx(100.0f), 0);
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(translateXAnim, translateXAnim2);
        animSet.setDuration(1000);
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                leftIcon.setVisibility(VISIBLE);
                rightIcon.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {

                leftSwing.setVisibility(VISIBLE);
                // Pivot X is 6.07 view widths right of the left swing's own left edge and pivot Y
                // is its vertical centre, so the image sweeps along a wide arc instead of spinning
                // in place. The four steps run 0 to 50, 50 to -60, -60 to 10 and 10 to 20 degrees,
                // over 1500 + 1000 + 2000 + 1000 = 5500 ms.
                RotateAnimation ra = new RotateAnimation(0, 50, Animation.RELATIVE_TO_SELF, 6.07f, Animation.RELATIVE_TO_SELF, 0.5f);
                ra.setDuration(1500);
                ra.setInterpolator(new LinearInterpolator());
                ra.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Each step is built and started inside the previous step's
                        // onAnimationEnd, starting at the angle the last one ended on. A view runs
                        // only one Animation at a time, so this chaining keeps the steps strictly
                        // sequential without a visible jump.
                        RotateAnimation ra1 = new RotateAnimation(50, -60, Animation.RELATIVE_TO_SELF, 6.07f, Animation.RELATIVE_TO_SELF, 0.5f);
                        ra1.setInterpolator(new LinearInterpolator());
                        ra1.setDuration(1000);
                        ra1.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                RotateAnimation ra2 = new RotateAnimation(-60, 10, Animation.RELATIVE_TO_SELF, 6.07f, Animation.RELATIVE_TO_SELF, 0.5f);
                                ra2.setDuration(2000);
                                ra2.setInterpolator(new LinearInterpolator());
                                ra2.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        RotateAnimation ra3 = new RotateAnimation(10, 20, Animation.RELATIVE_TO_SELF, 6.07f, Animation.RELATIVE_TO_SELF, 0.5f);
                                        ra3.setDuration(1000);
                                        ra3.setInterpolator(new LinearInterpolator());
                                        ra3.setAnimationListener(new Animation.AnimationListener() {
                                            @Override
                                            public void onAnimationStart(Animation animation) {

                                            }

                                            @Override
                                            public void onAnimationEnd(Animation animation) {
                                                // Hidden after the last step; without fillAfter, the
                                                // view would otherwise drop back to its unrotated
                                                // pose.
                                                leftSwing.setVisibility(GONE);
                                            }

                                            @Override
                                            public void onAnimationRepeat(Animation animation) {

                                            }
                                        });

                                        leftSwing.startAnimation(ra3);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });

                                leftSwing.startAnimation(ra2);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        leftSwing.startAnimation(ra1);

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                leftSwing.startAnimation(ra);

                rightSwing.setVisibility(VISIBLE);
                // The right swing mirrors the left. Its pivot sits 6.07 widths to the left
                // (negative fraction), and its angles run 0 to 10, 10 to -20, -20 to 40 and 40 to
                // -45, also 5500 ms in total, after which it is hidden.
                ra = new RotateAnimation(0, 10, Animation.RELATIVE_TO_SELF, -6.07f, Animation.RELATIVE_TO_SELF, 0.5f);
                ra.setDuration(1500);
                ra.setInterpolator(new LinearInterpolator());
                ra.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        RotateAnimation ra1 = new RotateAnimation(10, -20, Animation.RELATIVE_TO_SELF, -6.07f, Animation.RELATIVE_TO_SELF, 0.5f);
                        ra1.setInterpolator(new LinearInterpolator());
                        ra1.setDuration(1000);
                        ra1.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                RotateAnimation ra2 = new RotateAnimation(-20, 40, Animation.RELATIVE_TO_SELF, -6.07f, Animation.RELATIVE_TO_SELF, 0.5f);
                                ra2.setDuration(2000);
                                ra2.setInterpolator(new LinearInterpolator());
                                ra2.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        RotateAnimation ra3 = new RotateAnimation(40, -45, Animation.RELATIVE_TO_SELF, -6.07f, Animation.RELATIVE_TO_SELF, 0.5f);
                                        ra3.setDuration(1000);
                                        ra3.setInterpolator(new LinearInterpolator());
                                        ra3.setAnimationListener(new Animation.AnimationListener() {
                                            @Override
                                            public void onAnimationStart(Animation animation) {

                                            }

                                            @Override
                                            public void onAnimationEnd(Animation animation) {
                                                rightSwing.setVisibility(GONE);
                                            }

                                            @Override
                                            public void onAnimationRepeat(Animation animation) {

                                            }
                                        });

                                        rightSwing.startAnimation(ra3);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });

                                rightSwing.startAnimation(ra2);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        rightSwing.startAnimation(ra1);

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                rightSwing.startAnimation(ra);


                // Animates GearView's percentNow property, which ObjectAnimator reaches through a
                // setPercentNow(float) setter. Going from 0 to 7 over 7000 ms with a linear
                // interpolator advances one unit per second, restarting forever.
                ObjectAnimator gareYAnim = ObjectAnimator.ofFloat(gearView, "percentNow", 0, 7);
                gareYAnim.setInterpolator(new LinearInterpolator());
                gareYAnim.setDuration(7000);
                gareYAnim.setRepeatCount(ObjectAnimator.INFINITE);

                // A one-off 600 ms fade-in that runs alongside the loop. The infinite child means
                // the set never ends on its own, so only cancel stops it.
                ObjectAnimator gareAlpAnim = ObjectAnimator.ofFloat(gearView, "Alpha", 0, 1);
                gareAlpAnim.setInterpolator(new LinearInterpolator());
                gareAlpAnim.setDuration(600);

                gearSet = new AnimatorSet();
                gearSet.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animator) {
                        gearView.setVisibility(VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                gearSet.playTogether(gareYAnim, gareAlpAnim);
                // getWindowToken is null while the view is detached. In that case the start is
                // skipped, and onAttachedToWindow starts the set instead.
                if (getWindowToken() != null) {
                    gearSet.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animSet.start();
    }

    FloatWindowManager.DismissCallback dismissAnim;

    public void setAnimEndListener(FloatWindowManager.DismissCallback dismissAnim) {
        this.dismissAnim = dismissAnim;
    }


    /**
     * Shows one item: raises count and progress, refreshes both texts, swaps the image and runs a
     * 1200 ms chain (300 ms pop, 300 ms pause, 300 ms pulse, 300 ms shrink and fade) that ends in
     * dismissAnim.onDismiss(). Nothing happens if mainImage was not found in the layout.
     */
    public void setImageDrawable(Drawable drawable) {
        if (mainImage != null) {
            count++;
            progress += step;

            // Only the count digits turn white. For count 3 and total 12 the text is "3 / 12", and
            // the span covers index 0 up to 1, the length of "3".
            SpannableString countsb = new SpannableString(count + " / " + total);
            String countStr = "";
            countStr += count;
            countsb.setSpan(new ForegroundColorSpan(Color.WHITE), 0, countStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            countText.setText(countsb);


            // ceil rounds any fraction up: step 12.5 after three items gives 37.5, shown as 38%.
            // The white span covers the trailing characters as long as "38%", so the label prefix
            // keeps its layout colour.
            int progressint = (int) Math.ceil(progress);
            String progressStr = MyApplication.getInstance().getResources().getString(R.string.dh) + " " + progressint + "%";
            SpannableString progresssb = new SpannableString(progressStr);
            String progressSubStr = progressint + "%";
            progresssb.setSpan(new ForegroundColorSpan(Color.WHITE), progressStr.length() - progressSubStr.length(), progressStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            percentText.setText(progresssb);

            mainImage.setImageDrawable(drawable);

            // Alpha 1 to 1 changes nothing on screen, but it resets alpha to 1 after the previous
            // item's fade left mainImage at 0. Its end listener is also what starts the next
            // phase.
            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(mainImage, "Alpha", 1, 1);
            // All three images grow from 0, past 1.1 and back to 1, which gives a pop with slight
            // overshoot.
            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(mainImage, "ScaleX", 0, 1.1f, 1);
            ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(mainImage, "ScaleY", 0, 1.1f, 1);
            ObjectAnimator scaleXAnim2 = ObjectAnimator.ofFloat(sideLeft, "ScaleX", 0, 1.1f, 1);
            ObjectAnimator scaleYAnim2 = ObjectAnimator.ofFloat(sideLeft, "ScaleY", 0, 1.1f, 1);
            ObjectAnimator scaleXAnim3 = ObjectAnimator.ofFloat(sideRight, "ScaleX", 0, 1.1f, 1);
            ObjectAnimator scaleYAnim3 = ObjectAnimator.ofFloat(sideRight, "ScaleY", 0, 1.1f, 1);
            alphaAnim.setDuration(300);
            alphaAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // The pulse dips to 0.9 twice and returns; setStartDelay(300) holds the popped
                    // image still for 300 ms first.
                    ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(mainImage, "ScaleX", 1, 0.9f, 1, 0.9f, 1);
                    ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(mainImage, "ScaleY", 1, 0.9f, 1, 0.9f, 1);
                    ObjectAnimator scaleXAnim2 = ObjectAnimator.ofFloat(sideLeft, "ScaleX", 1, 0.9f, 1, 0.9f, 1);
                    ObjectAnimator scaleYAnim2 = ObjectAnimator.ofFloat(sideLeft, "ScaleY", 1, 0.9f, 1, 0.9f, 1);
                    ObjectAnimator scaleXAnim3 = ObjectAnimator.ofFloat(sideRight, "ScaleX", 1, 0.9f, 1, 0.9f, 1);
                    ObjectAnimator scaleYAnim3 = ObjectAnimator.ofFloat(sideRight, "ScaleY", 1, 0.9f, 1, 0.9f, 1);

                    AnimatorSet scaleSet = new AnimatorSet();
                    scaleSet.setDuration(300);
                    scaleSet.playTogether(scaleXAnim2, scaleXAnim3, scaleXAnim, scaleYAnim, scaleYAnim3, scaleYAnim2);

                    scaleSet.setStartDelay(300);
                    scaleSet.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // The last phase shrinks all three images to 0 and fades mainImage to
                            // 0 over 300 ms. The alpha animator's end fires the dismiss callback.
                            ObjectAnimator alphaAni = ObjectAnimator.ofFloat(mainImage, "Alpha", 1, 0);
                            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(mainImage, "ScaleX", 1, 0);
                            ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(mainImage, "ScaleY", 1, 0);
                            ObjectAnimator scaleX2Anim = ObjectAnimator.ofFloat(sideLeft, "ScaleX", 1, 0);
                            ObjectAnimator scaleY2Anim = ObjectAnimator.ofFloat(sideLeft, "ScaleY", 1, 0);
                            ObjectAnimator scaleX3Anim = ObjectAnimator.ofFloat(sideRight, "ScaleX", 1, 0);
                            ObjectAnimator scaleY3Anim = ObjectAnimator.ofFloat(sideRight, "ScaleY", 1, 0);

                            alphaAni.setDuration(300);
                            alphaAni.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animator) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    // dismissAnim is called without a null check, so
                                    // setAnimEndListener must have been called by this point.
                                    dismissAnim.onDismiss();
                                }

                                @Override
                                public void onAnimationCancel(Animator animator) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animator) {

                                }
                            });

                            AnimatorSet set = new AnimatorSet();
                            set.playTogether(alphaAni, scaleXAnim, scaleX2Anim, scaleX3Anim, scaleY3Anim, scaleY2Anim, scaleYAnim);
                            set.setDuration(300);
                            set.start();

                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });

                    scaleSet.start();
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });

            // setDuration(300) on the set overrides each child and gives the pop its 300 ms.
            AnimatorSet set = new AnimatorSet();
            set.playTogether(alphaAnim, scaleXAnim, scaleXAnim2, scaleXAnim3, scaleYAnim3, scaleYAnim2, scaleYAnim);

            set.setDuration(300);
            set.start();


        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // isStarted guards against restarting a running set. After a cancel it reads false, so
        // attaching again restarts the gear loop.
        if (gearSet != null && !gearSet.isStarted()) {
            gearSet.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops the infinite gear loop so it does not keep running while the view is
        // off the window.
        if (gearSet != null) {
            gearSet.cancel();
        }
    }

}

/*
 * Runs the main screen: a three-page pager driven by a custom tab bar, a balloon layer fed by
 * BalloonTicker, and a privacy consent panel. Tab taps and page swipes apply the same selected and
 * unselected icons and colours, and selecting the third page also starts the MeFragment's
 * saved-size and icon animations. The balloon fields are shared with BalloonTicker, which
 * increments balloonCount and calls hideBalloons to end the run. Preferences hold the first-launch
 * time, later turned into a day count, and the consent flag that keeps the privacy panel hidden
 * once the user has agreed.
 */
package junk.cleaner.junthree.main;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.accessibility.BigYanjundd;
import junk.cleaner.junthree.main.view.BalloonRelativeLayout;
import junk.cleaner.junthree.similar.activity.SimilarSDKActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import unnamed.AboutDialog;
import unnamed.AccessibilityGuide;
import unnamed.AppLockConfirmListener;
import unnamed.BaseActivity;
import unnamed.BitmapLoader;
import unnamed.ClickDebouncer;
import unnamed.BubbleStopCondition;
import unnamed.BubbleTickConsumer;
import unnamed.FragmentPageAdapter;
import unnamed.IconCycleUpdateListener;
import unnamed.IoScheduler;
import unnamed.MainFragment;
import unnamed.MeFragment;
import unnamed.PermissionUtils;
import unnamed.PrefsStore;
import unnamed.ScreenUtil;
import unnamed.SizeFormatter;
import unnamed.SizeTextUpdateListener;
import unnamed.StatusBarUtil;
import unnamed.HomeToolsFragment;
import unnamed.FormattedSize;

public class MainActivity extends BaseActivity {
    public static boolean isForeground;
    public BalloonRelativeLayout balloonLayout;
    /**
     * Incremented by BalloonTicker for each balloon it adds; BalloonTicker's end listener compares
     * it with totalBalloons to decide when resultOverlay appears.
     */
    public int balloonCount;
    public int totalBalloons;
    /**
     * Set by hideBalloons; once true, BalloonTicker ignores further ticks.
     */
    public boolean balloonsStopped;
    /**
     * Disposed by hideBalloons if still active; this class never assigns it.
     */
    public Disposable disposable;
    public LinearLayout tabBar;
    public View mainPanel;
    ViewPager viewPager;
    ImageView tabIcon1, tabIcon2, tabIcon3;
    TextView tabLabel1, tabLabel2;
    TextView tabLabel3;
    ImageView resultOverlay;
    TextView agreeText;
    Animation touchAnimation;
    FrameLayout privacyPanel;
    /**
     * The third page: its animations are cancelled when page 0 or 1 is selected, and started from
     * the saved junk size when page 2 is selected.
     */
    MeFragment junkScanFragment;
    private LinearLayout topContainer;
    private FragmentPageAdapter pagerAdapter;
    private MainFragment firstFragment;
    private HomeToolsFragment thirdFragment;
    private ImageView backgroundImage;
    private FrameLayout popupLayer;
    private FrameLayout overlayFrame;
    private TextView privacyLink;
    private TextView serviceLink;
    private TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.as);
        BigYanjundd.deepCleanStop = true;
        // From API 21 the content is laid out under a transparent status bar; the top margin set
        // on topContainer further down keeps the pager below it.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // Only API 19 gets a translucent status bar here, and the placeholder view g6 is given the
        // navigation bar's height.
        if (Build.VERSION.SDK_INT == 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View bottomPlaceholder = findViewById(R.id.g6);
            LinearLayout.LayoutParams placeholderParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.getNavBarHeight());
            bottomPlaceholder.setLayoutParams(placeholderParams);
        }
        SimilarSDKActivity.scanFinished = false;
        viewPager = (ViewPager) findViewById(R.id.l6);
        viewPager.setOffscreenPageLimit(1);
        tabIcon1 = (ImageView) findViewById(R.id.l_);
        tabIcon2 = (ImageView) findViewById(R.id.lc);
        tabIcon3 = (ImageView) findViewById(R.id.lf);
        tabLabel1 = (TextView) findViewById(R.id.la);
        tabLabel2 = (TextView) findViewById(R.id.ld);
        tabLabel3 = (TextView) findViewById(R.id.lg);
        resultOverlay = (ImageView) findViewById(R.id.lh);
        backgroundImage = (ImageView) findViewById(R.id.kd);
        titleText = (TextView) findViewById(R.id.lk);
        privacyPanel = (FrameLayout) findViewById(R.id.lj);
        balloonLayout = (BalloonRelativeLayout) findViewById(R.id.li);
        overlayFrame = (FrameLayout) findViewById(R.id.jq);
        popupLayer = (FrameLayout) findViewById(R.id.jp);
        tabBar = (LinearLayout) findViewById(R.id.l8);
        mainPanel = findViewById(R.id.l7);
        privacyLink = (TextView) findViewById(R.id.lm);
        serviceLink = (TextView) findViewById(R.id.ln);
        agreeText = (TextView) findViewById(R.id.ll);
        if (Build.VERSION.SDK_INT >= 21) {
            topContainer = (LinearLayout) findViewById(R.id.l5);
            FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            containerParams.topMargin = ScreenUtil.getStatusBarHeight(this);
            topContainer.setLayoutParams(containerParams);
        }
        backgroundImage.setImageBitmap(BitmapLoader.loadAssetBitmap(this, "aaa/ccc1.db"));
        // The first-launch time is written once; the havefirsttime flag stops later launches from
        // overwriting it, so the day count on page 2 keeps counting from the first start.
        if (!PrefsStore.getInstance().getBoolean("havefirsttime", false)) {
            PrefsStore.getInstance().putLong("firsttime", System.currentTimeMillis());
            PrefsStore.getInstance().putBoolean("havefirsttime", true);
        }
        pagerAdapter = new FragmentPageAdapter(getSupportFragmentManager());
        firstFragment = new MainFragment();
        thirdFragment = new HomeToolsFragment();
        junkScanFragment = new MeFragment();
        // After recreation the fragment manager already holds the earlier fragments, so the
        // adapter is given those restored instances instead of the fresh ones built just above.
        if (savedInstanceState != null && getSupportFragmentManager().getFragments() != null) {
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                if (restored instanceof MainFragment) {
                    firstFragment = (MainFragment) restored;
                } else if (restored instanceof HomeToolsFragment) {
                    thirdFragment = (HomeToolsFragment) restored;
                } else if (restored instanceof MeFragment) {
                    junkScanFragment = (MeFragment) restored;
                }
            }
        }
        // Insertion order fixes the page indices used by every handler below: 0 is MainFragment, 1
        // HomeToolsFragment, 2 MeFragment.
        pagerAdapter.addFragment(firstFragment);
        pagerAdapter.addFragment(thirdFragment);
        pagerAdapter.addFragment(junkScanFragment);
        viewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of two keeps every page alive from any position, whereas the
        // limit of one set earlier would release page 2 while page 0 is shown; this later call is
        // the one in force.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Uses the same styling as the tab click handlers: the tab at the selected index
                // gets its highlighted drawable and colour ho, and the other two get colour hp.
                if (i == 0) {
                    tabIcon1.setBackgroundResource(R.drawable.le);
                    tabLabel1.setTextColor(getResources().getColor(R.color.ho));
                    tabIcon2.setBackgroundResource(R.drawable.lq);
                    tabLabel2.setTextColor(getResources().getColor(R.color.hp));
                    tabIcon3.setBackgroundResource(R.drawable.lg);
                    tabLabel3.setTextColor(getResources().getColor(R.color.hp));
                    // Leaving for page 0 stops the third page's animations; selecting page 1 does
                    // the same.
                    junkScanFragment.cancelAnimations();
                } else if (i == 1) {
                    tabIcon1.setBackgroundResource(R.drawable.ld);
                    tabLabel1.setTextColor(getResources().getColor(R.color.hp));
                    tabIcon2.setBackgroundResource(R.drawable.lr);
                    tabLabel2.setTextColor(getResources().getColor(R.color.ho));
                    tabIcon3.setBackgroundResource(R.drawable.lg);
                    tabLabel3.setTextColor(getResources().getColor(R.color.hp));
                    junkScanFragment.cancelAnimations();
                } else if (i == 2) {
                    tabIcon1.setBackgroundResource(R.drawable.ld);
                    tabLabel1.setTextColor(getResources().getColor(R.color.hp));
                    tabIcon2.setBackgroundResource(R.drawable.lq);
                    tabLabel2.setTextColor(getResources().getColor(R.color.hp));
                    tabIcon3.setBackgroundResource(R.drawable.lh);
                    tabLabel3.setTextColor(getResources().getColor(R.color.ho));
                    MeFragment f = junkScanFragment;
                    // The block calls f.getActivity(), which is null until the fragment is
                    // attached, so an unattached fragment is skipped.
                    if (f.isAdded()) {
                        f.lastTick = PrefsStore.getInstance().getLong("junk_save");
                        // Days since first launch, counting the first day as 1
                        f.cycleCount = (int) ((System.currentTimeMillis() - PrefsStore.getInstance().getLong("firsttime")) / 1000 / 60 / 60 / 24) + 1;
                        // When the value read from junk_save is zero, no animation or timer
                        // starts.
                        if (f.lastTick != 0) {
                            String cycleStr = f.cycleCount + "";
                            FormattedSize formattedSize = SizeFormatter.formatSize(f.getActivity().getApplicationContext(), f.lastTick);
                            // Counts from 0 up to the formatted number over 3.6 s;
                            // SizeTextUpdateListener receives the formatted size and the day
                            // string on each update.
                            f.bubbleAnimator = ValueAnimator.ofFloat(0, formattedSize.number);
                            f.bubbleAnimator.addUpdateListener(new SizeTextUpdateListener(f, formattedSize, cycleStr));
                            f.bubbleAnimator.setDuration(3600);
                            f.bubbleAnimator.start();
                            f.animators.add(f.bubbleAnimator);
                            // The icon animator, 0 to 202 over 4 s, is built on the first
                            // selection only; later selections start it again only if it is not
                            // running, so a run in progress is not restarted.
                            if (f.iconCycleAnimator == null) {
                                f.iconCycleAnimator = ValueAnimator.ofInt(0, 202);
                                f.iconCycleAnimator.addUpdateListener(new IconCycleUpdateListener(f));
                                f.iconCycleAnimator.setDuration(4000);
                                f.iconCycleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                                f.iconCycleAnimator.start();
                                f.animators.add(f.iconCycleAnimator);
                            } else {
                                if (f.iconCycleAnimator != null && !f.iconCycleAnimator.isRunning()) {
                                    f.iconCycleAnimator.start();
                                    f.animators.add(f.iconCycleAnimator);
                                }
                            }
                            // This flag is cleared before the timer subscribes so that
                            // BubbleStopCondition does not end the new run at once.
                            f.animationCancelled = false;
                            // The interval emits 1..6 every 100 ms, but take(4) cuts it to four
                            // ticks (1..4), ending early once the animation is cancelled; each is
                            // consumed on the main thread.
                            f.cycleTimer = Observable.intervalRange(1, 5 + 1, 100, 100, TimeUnit.MILLISECONDS)
                                    .subscribeOn(IoScheduler.io())
                                    .take(4)
                                    .takeUntil(new BubbleStopCondition(f))
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BubbleTickConsumer(f));
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Tab taps set the page and the styling directly. When the page actually changes,
        // setCurrentItem also fires onPageSelected, which repeats the styling and runs that page's
        // work, so tapping the third tab starts its animations too.
        findViewById(R.id.l9).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(0);
                tabIcon1.setBackgroundResource(R.drawable.le);
                tabLabel1.setTextColor(getResources().getColor(R.color.ho));
                tabIcon2.setBackgroundResource(R.drawable.lq);
                tabLabel2.setTextColor(getResources().getColor(R.color.hp));
                tabIcon3.setBackgroundResource(R.drawable.lg);
                tabLabel3.setTextColor(getResources().getColor(R.color.hp));
            }
        });
        findViewById(R.id.lb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(1);
                tabIcon1.setBackgroundResource(R.drawable.ld);
                tabLabel1.setTextColor(getResources().getColor(R.color.hp));
                tabIcon2.setBackgroundResource(R.drawable.lr);
                tabLabel2.setTextColor(getResources().getColor(R.color.ho));
                tabIcon3.setBackgroundResource(R.drawable.lg);
                tabLabel3.setTextColor(getResources().getColor(R.color.hp));
            }
        });
        findViewById(R.id.le).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(2);
                tabIcon1.setBackgroundResource(R.drawable.ld);
                tabLabel1.setTextColor(getResources().getColor(R.color.hp));
                tabIcon2.setBackgroundResource(R.drawable.lq);
                tabLabel2.setTextColor(getResources().getColor(R.color.hp));
                tabIcon3.setBackgroundResource(R.drawable.lh);
                tabLabel3.setTextColor(getResources().getColor(R.color.ho));
            }
        });
        // The empty listener makes the layer clickable, so taps on it are consumed instead of
        // reaching the views underneath.
        balloonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        AccessibilityGuide guide = new AccessibilityGuide();
        // The accessibility dialog appears only when app lock is on and its accessibility service
        // is not enabled; its listener is attached after show().
        if (PrefsStore.getInstance().getBoolean("app_lock_state", false) && !PermissionUtils.isGranted(getApplicationContext())) {
            AboutDialog dialog = new AboutDialog(this);
            dialog.show();
            dialog.confirmListener = new AppLockConfirmListener(guide, this);
        }

        // privacy_ok is set when the agree text's release animation ends, so the panel returns on
        // each start until then.
        if (PrefsStore.getInstance().getBoolean("privacy_ok", false)) {
            privacyPanel.setVisibility(View.GONE);
        } else {
            privacyPanel.setVisibility(View.VISIBLE);
            // As with the balloon layer, the empty click listener stops taps from passing through
            // the panel.
            privacyPanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            titleText.setText(getResources().getString(R.string.lc).toUpperCase());
            privacyLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
            privacyLink.getPaint().setAntiAlias(true);//抗锯齿
            privacyLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MainActivity.this, PrivacyAndServiceActivity.class);
                    // Extra value 0 opens the privacy page in PrivacyAndServiceActivity; the
                    // service link below passes 1.
                    intent.putExtra("gotoWebview", 0);
                    startActivity(intent);
                }
            });
            serviceLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
            serviceLink.getPaint().setAntiAlias(true);//抗锯齿
            serviceLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MainActivity.this, PrivacyAndServiceActivity.class);
                    intent.putExtra("gotoWebview", 1);
                    startActivity(intent);
                }
            });
            // Returning true claims the gesture, which is what lets this listener receive
            // ACTION_UP after ACTION_DOWN. A press plays animation m, a release plays n, and
            // consent is saved when n finishes.
            agreeText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        //第一步：加载动画效果
                        touchAnimation = AnimationUtils.loadAnimation(MainActivity.this,
                                R.anim.m);
                        //第二步：让底部文本执行动画效果
                        agreeText.startAnimation(touchAnimation);
                    }
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        //第一步：加载动画效果
                        touchAnimation = AnimationUtils.loadAnimation(MainActivity.this,
                                R.anim.n);
                        touchAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // When ClickDebouncer reports a repeat for this view id, the
                                // animation end saves nothing and the panel stays visible.
                                if (ClickDebouncer.isDuplicate(agreeText.getId())) {
                                    return;
                                }
                                PrefsStore.getInstance().putBoolean("privacy_ok", true);
                                privacyPanel.setVisibility(View.GONE);

                                //控件消掉该动画
                                agreeText.clearAnimation();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        //第二步：让底部文本执行动画效果
                        agreeText.startAnimation(touchAnimation);
                    }
                    motionEvent.getAction();
                    return true;
                }
            });
            // Each scale goes from 1 to 0.9, back to 1, up to 1.1 and back to 1, twice. With 800
            // ms spread over eight segments, each step lasts 100 ms. The pulse starts one second
            // after creation, with both axes moving together.
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(agreeText, "ScaleX", 1.0f, 0.9f, 1.0f, 1.1f, 1.0f, 0.9f, 1.0f, 1.1f, 1.0f);
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(agreeText, "ScaleY", 1.0f, 0.9f, 1.0f, 1.1f, 1.0f, 0.9f, 1.0f, 1.1f, 1.0f);
            AnimatorSet animators = new AnimatorSet();
            animators.setStartDelay(1000);
            animators.setDuration(800);
            animators.playTogether(anim1, anim2);
            animators.start();
        }
    }

    /**
     * Hides the balloon layer, disposes the stored subscription if it is still active, and sets
     * balloonsStopped so any tick that still reaches BalloonTicker adds nothing. BalloonTicker
     * calls it when its ad loads or when a balloon ends at the total count, and a back press calls
     * it while the layer is visible.
     */
    final void hideBalloons() {
        balloonLayout.setVisibility(View.GONE);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        balloonsStopped = true;
    }

    /**
     * Back closes one layer per press, checking the balloon layer, then popupLayer, then
     * resultOverlay. Each of those branches returns without calling the superclass, so the default
     * back handling is skipped for that press. Other keys, and a back press with all three hidden,
     * go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (balloonLayout.getVisibility() == View.VISIBLE) {
                    hideBalloons();
                    return false;
                }
                if (popupLayer.getVisibility() == View.VISIBLE) {
                    popupLayer.setVisibility(View.GONE);
                    return false;
                }
                if (resultOverlay.getVisibility() == View.VISIBLE) {
                    resultOverlay.setVisibility(View.GONE);
                    return false;
                }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void setStatusBarColor(int color) {
        StatusBarUtil.setColor(this, color);
    }
}

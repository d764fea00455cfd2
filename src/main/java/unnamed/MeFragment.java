/*
 * Inflates a page of tappable rows that each log a named event and then open the settings,
 * clean-data or about screen, call AppIconLoader.sendFeedbackEmail, or view the URL from
 * SystemInfoUtils.getAppStoreUrl, and it prepares the data for an icon and bubble animation.
 * onCreateView fills iconBitmaps, bubbleViews, bubbleScales and bubblePositions, which
 * IconCycleUpdateListener, BubbleTickConsumer and SizeTextUpdateListener read and write through
 * package-private fields. BubbleStopCondition reads the animationCancelled flag that
 * cancelAnimations sets. The two animators are assigned from outside this class, so
 * cancelAnimations has to handle them being null.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.base.tools.AppEventsHelper;
import junk.cleaner.junthree.me.AboutActivity;
import junk.cleaner.junthree.me.CleanDataActivity;
import junk.cleaner.junthree.me.MainSettingActivity;

public final class MeFragment extends BaseFragment {
    /**
     * Set in onAttach, which the framework calls before onCreateView, so the asset loads and click
     * handlers below can use it; SizeTextUpdateListener also reads it for string resources.
     */
    Context context;

    /**
     * Package-private so that IconCycleUpdateListener can swap its bitmap; summaryText is likewise
     * written by SizeTextUpdateListener.
     */
    ImageView iconView;
    TextView summaryText;
    private TextView titleText;
    private LinearLayout settingsRow;
    private LinearLayout cleanDataRow;
    private LinearLayout feedbackRow;
    private RelativeLayout updateRow;
    private LinearLayout aboutRow;
    private ImageView bubbleView0;
    private ImageView bubbleView1;
    private ImageView bubbleView2;
    private ImageView bubbleView3;
    private ImageView bubbleView4;
    private ImageView bubbleView5;

    private Drawable[] drawables = new Drawable[5];

    /**
     * Index into iconBitmaps of the image currently shown; it starts at 0 to match the first asset
     * placed in iconView, and IconCycleUpdateListener compares against it to skip repeated bitmap
     * swaps.
     */
    int currentIcon = 0;

    /**
     * Neither animator is created in this class; cancelAnimations null-checks both before
     * cancelling.
     */
    public ValueAnimator iconCycleAnimator;
    public ValueAnimator bubbleAnimator;

    /**
     * Filled in onCreateView; BubbleTickConsumer indexes bubbleViews by tick % 6, picks a random
     * bubblePositions entry, and reads bubbleScales only at indices 0 to 3.
     */
    ImageView[] bubbleViews = new ImageView[6];
    ArrayList<Slope> bubblePositions = new ArrayList<>();
    float[] bubbleScales = new float[5];

    /**
     * iconBitmaps[i] holds asset aaa/ccc(i+1).db, so the index 0 to 4 from IconCycleUpdateListener
     * maps directly onto it.
     */
    Bitmap[] iconBitmaps = new Bitmap[5];
    public long lastTick;
    public int cycleCount;
    /**
     * Once true, BubbleStopCondition reports true for every tick; nothing in this class sets it
     * back to false.
     */
    public boolean animationCancelled;
    public Disposable cycleTimer;

    /**
     * Cancels whichever animators exist. The flag is set only inside the icon-animator branch, so
     * when iconCycleAnimator is null the flag stays false even if bubbleAnimator is cancelled.
     */
    public final void cancelAnimations() {
        if (this.iconCycleAnimator != null) {
            this.iconCycleAnimator.cancel();
            animationCancelled = true;
        }
        if (this.bubbleAnimator != null) {
            this.bubbleAnimator.cancel();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to container itself.
        View rootView = inflater.inflate(R.layout.cl, container, false);

        summaryText = (TextView) rootView.findViewById(R.id.qo);
        titleText = (TextView) rootView.findViewById(R.id.qp);
        settingsRow = (LinearLayout) rootView.findViewById(R.id.qr);
        feedbackRow = (LinearLayout) rootView.findViewById(R.id.qw);
        cleanDataRow = (LinearLayout) rootView.findViewById(R.id.qq);
        updateRow = (RelativeLayout) rootView.findViewById(R.id.qs);
        aboutRow = (LinearLayout) rootView.findViewById(R.id.qx);
        iconView = (ImageView) rootView.findViewById(R.id.kd);
        bubbleView0 = (ImageView) rootView.findViewById(R.id.k6);
        bubbleView1 = (ImageView) rootView.findViewById(R.id.k7);
        bubbleView2 = (ImageView) rootView.findViewById(R.id.k8);
        bubbleView3 = (ImageView) rootView.findViewById(R.id.k9);
        bubbleView4 = (ImageView) rootView.findViewById(R.id.k_);
        bubbleView5 = (ImageView) rootView.findViewById(R.id.ka);
        // Copying the six views into bubbleViews in this order fixes which view each tick
        // remainder 0 to 5 animates.
        bubbleViews[0] = bubbleView0;
        bubbleViews[1] = bubbleView1;
        bubbleViews[2] = bubbleView2;
        bubbleViews[3] = bubbleView3;
        bubbleViews[4] = bubbleView4;
        bubbleViews[5] = bubbleView5;
        ImageView upadateBage = (ImageView) rootView.findViewById(R.id.qv);
        // The badge is shown only when the stored app_version value exceeds 6; otherwise it keeps
        // the visibility set in the layout.
        Long lastVersionCode = PrefsStore.getInstance().getLong("app_version");
        if (lastVersionCode > 6) {
            upadateBage.setVisibility(View.VISIBLE);
        }
        // iconView starts with the same asset that the loop below stores in iconBitmaps[0],
        // consistent with currentIcon starting at 0.
        iconView.setImageBitmap(BitmapLoader.loadAssetBitmap(context, "aaa/ccc1.db"));
        // Loads five assets; e.g. iconIdx 2 reads aaa/ccc3.db into iconBitmaps[2].
        for (int iconIdx = 0; iconIdx < 5; iconIdx++) {
            iconBitmaps[iconIdx] = BitmapLoader.loadAssetBitmap(context,
                    "aaa/ccc" + (iconIdx + 1) + ".db");
        }

        // Start scales alternate; BubbleTickConsumer draws only indices 0 to 3 and animates each
        // to 0.6, so a 0.6 start keeps the size and a 0.5 start grows slightly.
        bubbleScales[0] = 0.5f;
        bubbleScales[1] = 0.6f;
        bubbleScales[2] = 0.5f;
        bubbleScales[3] = 0.6f;
        bubbleScales[4] = 0.5f;

        // 气泡的起始偏移，每组四个点分别落在四个象限
        bubblePositions.add(new Slope(DensityUtils.dpToPx((float) 130),
                DensityUtils.dpToPx((float) 100)));
        // Each group of four keeps the sign order (+x,+y), (-x,+y), (-x,-y), (+x,-y); with 13
        // groups the list holds 52 entries, each value passed through DensityUtils.dpToPx before
        // storage.
        bubblePositions.add(new Slope(DensityUtils.dpToPx((float) -130),
                DensityUtils.dpToPx((float) 100)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx((float) -130),
                DensityUtils.dpToPx((float) -100)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx((float) 130),
                DensityUtils.dpToPx((float) -100)));

        // Groups differ only in magnitude, e.g. 80 by 120 here against 130 by 100 above, and some
        // pairs repeat with x and y swapped, such as 140 by 160 and 160 by 140.
        bubblePositions.add(new Slope(DensityUtils.dpToPx((float) 80),
                DensityUtils.dpToPx((float) 120)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx((float) -80),
                DensityUtils.dpToPx((float) 120)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx((float) -80),
                DensityUtils.dpToPx((float) -120)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx((float) 80),
                DensityUtils.dpToPx((float) -120)));

        bubblePositions.add(new Slope(DensityUtils.dpToPx((float) 150),
                DensityUtils.dpToPx((float) 70)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx((float) -150),
                DensityUtils.dpToPx((float) 70)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx((float) -150),
                DensityUtils.dpToPx((float) -70)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx((float) 150),
                DensityUtils.dpToPx((float) -70)));

        bubblePositions.add(new Slope(DensityUtils.dpToPx((float) 70),
                DensityUtils.dpToPx((float) 150)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx((float) -70),
                DensityUtils.dpToPx((float) 150)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx((float) -70),
                DensityUtils.dpToPx((float) -150)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx((float) 70),
                DensityUtils.dpToPx((float) -150)));


        bubblePositions.add(new Slope(DensityUtils.dpToPx((float) 90),
                DensityUtils.dpToPx((float) 120)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx((float) -90),
                DensityUtils.dpToPx((float) 120)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx((float) -90),
                DensityUtils.dpToPx((float) -120)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx((float) 90),
                DensityUtils.dpToPx((float) -120)));

        bubblePositions.add(new Slope(DensityUtils.dpToPx((float) 90),
                DensityUtils.dpToPx((float) 150)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx((float) -90),
                DensityUtils.dpToPx((float) 150)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx((float) -90),
                DensityUtils.dpToPx((float) -150)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx((float) 90),
                DensityUtils.dpToPx((float) -150)));

        bubblePositions.add(new Slope(DensityUtils.dpToPx((float) 150),
                DensityUtils.dpToPx((float) 80)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx((float) -150),
                DensityUtils.dpToPx((float) 80)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx((float) -150),
                DensityUtils.dpToPx((float) -80)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx((float) 150),
                DensityUtils.dpToPx((float) -80)));

        bubblePositions.add(new Slope(DensityUtils.dpToPx((float) 150),
                DensityUtils.dpToPx((float) 150)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx((float) -150),
                DensityUtils.dpToPx((float) 150)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx((float) -150),
                DensityUtils.dpToPx((float) -150)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx((float) 150),
                DensityUtils.dpToPx((float) -150)));


        bubblePositions.add(new Slope(DensityUtils.dpToPx((float) 140),
                DensityUtils.dpToPx((float) 160)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx((float) -140),
                DensityUtils.dpToPx((float) 160)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx((float) -140),
                DensityUtils.dpToPx((float) -160)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx((float) 140),
                DensityUtils.dpToPx((float) -160)));

        bubblePositions.add(new Slope(DensityUtils.dpToPx((float) 160),
                DensityUtils.dpToPx((float) 140)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx((float) -160),
                DensityUtils.dpToPx((float) 140)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx((float) -160),
                DensityUtils.dpToPx((float) -140)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx((float) 160),
                DensityUtils.dpToPx((float) -140)));

        bubblePositions.add(new Slope(DensityUtils.dpToPx((float) 170),
                DensityUtils.dpToPx((float) 140)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx((float) -170),
                DensityUtils.dpToPx((float) 140)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx((float) -170),
                DensityUtils.dpToPx((float) -140)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx((float) 170),
                DensityUtils.dpToPx((float) -140)));

        bubblePositions.add(new Slope(DensityUtils.dpToPx((float) 170),
                DensityUtils.dpToPx((float) 130)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx((float) -170),
                DensityUtils.dpToPx((float) 130)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx((float) -170),
                DensityUtils.dpToPx((float) -130)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx((float) 170),
                DensityUtils.dpToPx((float) -130)));

        bubblePositions.add(new Slope(DensityUtils.dpToPx((float) 170),
                DensityUtils.dpToPx((float) 110)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx((float) -170),
                DensityUtils.dpToPx((float) 110)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx((float) -170),
                DensityUtils.dpToPx((float) -110)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx((float) 170),
                DensityUtils.dpToPx((float) -110)));

        // Each row handler logs its event name first and then navigates; settings and clean data
        // launch through the context saved in onAttach.
        settingsRow.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                AppEventsHelper.INSTANCE.logEvent("me_to_setting");
                Intent intent = new Intent(context, MainSettingActivity.class);
                startActivity(intent);

            }
        });

        feedbackRow.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                AppEventsHelper.INSTANCE.logEvent("me_to_feedback");
                // The cast requires the fragment's host context to be an Activity; any other
                // Context type would throw ClassCastException.
                AppIconLoader.sendFeedbackEmail((Activity) getContext());
            }
        });

        cleanDataRow.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                AppEventsHelper.INSTANCE.logEvent("me_to_cleandata");
                Intent intent = new Intent(context, CleanDataActivity.class);
                startActivity(intent);
            }
        });

        updateRow.setOnClickListener(new View.OnClickListener() {
    public final void onClick(View v) {
                // 优先用商店应用打开，失败时交给任意能处理该链接的应用
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(SystemInfoUtils
                                    .getAppStoreUrl(context.getApplicationContext())));
                    // NEW_TASK lets startActivity run even from a Context that is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Limiting the intent to one package makes startActivity throw when that
                    // package is absent or cannot handle the URL, which moves control to the catch
                    // block.
                    intent.setPackage("com.android.vending");
                    context.startActivity(intent);
                } catch (Exception e) {
                    Uri uri = Uri.parse(SystemInfoUtils
                            .getAppStoreUrl(context.getApplicationContext()));
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // A second failure is swallowed so the handler still reaches the logEvent call
                    // below.
                    try {
                        context.startActivity(intent);
                    } catch (Exception eex) {
                    }
                }
                // Logged after the launch attempts, whichever path succeeded or failed.
                AppEventsHelper.INSTANCE.logEvent("me_to_update");
            }
        });

        aboutRow.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                AppEventsHelper.INSTANCE.logEvent("me_to_about");
                Intent intent = new Intent(getContext(), AboutActivity.class);
                startActivity(intent);
            }
        });

        return rootView;
    }

    /**
     * These lifecycle overrides only delegate to the superclass; none of them calls
     * cancelAnimations or starts an animator.
     */
    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }
}

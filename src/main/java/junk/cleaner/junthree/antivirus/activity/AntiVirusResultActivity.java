/*
 * Runs the antivirus result screen. onCreate binds the views and fills the optional header,
 * footer, icon, scan and notification cards from intent extras, installed packages and stored
 * flags. It sets the tip text and may start a native ad load whose view resultView shows. It then
 * starts a timed chain through handler: icon drop and wobble, title fade-in, background growth,
 * then the result card sliding into place. Each step is launched from the previous one's end or
 * after a delay, and each animator is added to the inherited animators list. onDestroy clears the
 * handler's pending steps.
 */
package junk.cleaner.junthree.antivirus.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.base.MyApplication;
import junk.cleaner.junthree.base.view.ResultView3;
import junk.cleaner.junthree.boost.view.OkCircleView;
import junk.cleaner.junthree.boost.view.ResultBackGroundView;

import unnamed.AdCallback;
import unnamed.AdManager;
import unnamed.AppContextHolder;
import unnamed.BaseActivity;
import unnamed.AppIconLoader;
import unnamed.DensityUtils;
import unnamed.PrefsStore;

public class AntiVirusResultActivity extends BaseActivity {
	OkCircleView okCircle;
	TextView summaryText;
	TextView detailText;
	TextView titleText;
	TextView subtitleText;
	ImageView icon;
	ImageView glowView;
	ResultBackGroundView backgroundView;

	/**
	 * Posts every delayed step of the animation chain; onDestroy removes all of its callbacks so
	 * no pending step runs after the activity is gone.
	 */
	Handler handler;
	ResultView3 resultView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a3);
		setStatusBarColor(getResources().getColor(R.color.jx));
		icon = findViewById(R.id.fx);
		glowView = findViewById(R.id.g0);
		titleText = findViewById(R.id.fy);
		subtitleText = findViewById(R.id.fu);
		resultView = findViewById(R.id.g4);
		okCircle = findViewById(R.id.fz);
		summaryText = findViewById(R.id.g2);
		detailText = findViewById(R.id.g3);
		backgroundView = findViewById(R.id.g1);

		resultView.setDynamicView(new View[]{summaryText, detailText, okCircle});
		resultView.setRbv_main(backgroundView);
		resultView.setMarginTop(180);
		resultView.setMarginTopEnd(48);

		// prepare result data

		int clipNumber = getIntent().getIntExtra("clipNumber", 0);
		int historyNuber = getIntent().getIntExtra("historyNuber", 0);
		int problemSize = getIntent().getIntExtra("appInfosProblemSize", 0);
		final int problemSizeDeal = getIntent().getIntExtra("appInfosProblemSizeDeal", 0);

		// The antivirus card is always hidden here, while the header and footer cards appear only
		// for non-zero counts, e.g. appInfosProblemSizeDeal 3 shows "3 Clean"; with 0 they keep
		// their layout visibility.
		resultView.antivirusLayout.setVisibility(View.GONE);
		if (problemSizeDeal != 0) {
			resultView.headerLayout.setVisibility(View.VISIBLE);
			resultView.headerDivider.setVisibility(View.VISIBLE);
			resultView.headerText.setText(problemSizeDeal + " Clean");
		}
		if (clipNumber != 0) {
			resultView.footerLayout.setVisibility(View.VISIBLE);
			resultView.footerDivider.setVisibility(View.VISIBLE);
			resultView.footerText.setText(clipNumber + " Clean");
		}
		// show icons of up to five installed user apps
		List<PackageInfo> packages = AppContextHolder.getContext().getPackageManager().getInstalledPackages(0);
		// h counts filled icon slots: system apps (FLAG_SYSTEM set) and this app are skipped, and
		// the loop breaks once h reaches 5. Only slots 0 to 4 are written, so iconViews needs at
		// least five entries; with fewer user apps the remaining slots are left untouched.
		int h = 0;
		for (int i = 0; i < packages.size(); i++) {
			PackageInfo packageInfo = packages.get(i);
			if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				if (!packageInfo.packageName.equals(MyApplication.getInstance().getPackageName())) {
					Drawable icon = AppIconLoader.loadIcon(packageInfo.packageName);
					resultView.iconViews[h].setImageDrawable(icon);
					h++;
					if (h > 4)
						break;
				}

			}

		}
		// The scan card shows while "app_lock_state" is false or unset and hides otherwise.
		if (!PrefsStore.getInstance().getBoolean("app_lock_state", false)) {
			resultView.scanCardLayout.setVisibility(View.VISIBLE);
			resultView.scanCardDivider.setVisibility(View.VISIBLE);
		} else {
			resultView.scanCardLayout.setVisibility(View.GONE);
			resultView.scanCardDivider.setVisibility(View.GONE);
		}
		// The notification card needs API 18 or newer and "notification_cleaner_switch_key" false
		// or unset; below API 18 it is always hidden.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			if (!PrefsStore.getInstance().getBoolean("notification_cleaner_switch_key", false)) {
				resultView.notificationLayout.setVisibility(View.VISIBLE);
				resultView.notificationDivider.setVisibility(View.VISIBLE);
			} else {
				resultView.notificationLayout.setVisibility(View.GONE);
				resultView.notificationDivider.setVisibility(View.GONE);
			}
		} else {
			resultView.notificationLayout.setVisibility(View.GONE);
			resultView.notificationDivider.setVisibility(View.GONE);
		}

		// set tip text
		if (clipNumber == 0 && historyNuber == 0 && problemSize == 0) {
			titleText.setText(getResources().getString(R.string.bx));
			subtitleText.setText(getResources().getString(R.string.bv));
			summaryText.setText(getResources().getString(R.string.bx));
			detailText.setText(getResources().getString(R.string.bv));
		} else {
			titleText.setText(getResources().getString(R.string.bx));
			subtitleText.setText(getResources().getString(R.string.k3));
			summaryText.setText(getResources().getString(R.string.bx));
			detailText.setText(getResources().getString(R.string.k3));
		}
		// Ads are requested only when "rate_is_open" is true; otherwise adCallback and adCallbacks
		// are left as they were.
		boolean open = PrefsStore.getInstance().getBoolean("rate_is_open", false);
		if (open) {
			adCallback = new AdCallback() {

				@Override
				public void onNativeAdFailed(String key) {

					// The key names the network to try next; any other key is ignored.
					if (key.equals("du")) {
						AdManager.loadDuNativeAd(adCallbacks, 148736);
					}
					if (key.equals("admob")) {
						AdManager.loadAdmobBanner(adCallbacks, "ca-app-pub-0000000000000000/0000000000");
					}
				}

				@Override
				public void onNativeAdLoaded(View view) {
					// The loaded ad view is shown as the result view's content.
					resultView.showContent(view);
				}
			};
			// The callback is stored under the placement key, and this same map is handed to the
			// fallback loads in onNativeAdFailed.
			adCallbacks = new HashMap<>(1);
			adCallbacks.put("YOUR_PLACEMENT_ID", adCallback);
			AdManager.loadFacebookNative(adCallbacks, "YOUR_PLACEMENT_ID");

		}
		// animation

		handler = new Handler();

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {

				ObjectAnimator glowAlpha = ObjectAnimator.ofFloat(glowView, "Alpha", new float[]{0f, 1f});
				glowAlpha.setDuration(500);
				// The icon falls from 200 dp above its place while fading in over the first 500
				// ms; the rotation values wobble it one degree each way, twice.
				ObjectAnimator translation = ObjectAnimator.ofFloat(icon, "TranslationY", new float[]{-DensityUtils.dpToPx(200), 0f});
				translation.setDuration(1000);
				ObjectAnimator locAlpha = ObjectAnimator.ofFloat(icon, "Alpha", new float[]{0f, 1f});
				locAlpha.setDuration(500);
				ObjectAnimator rotation = ObjectAnimator.ofFloat(icon, "Rotation",
						new float[]{1f, 0f, -1f, 0f, 1f, 0f, -1f, 0f});
				rotation.setDuration(500);

				AnimatorSet iconAnimatorSet = new AnimatorSet();
				iconAnimatorSet.addListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animation) {
						icon.setVisibility(View.VISIBLE);

					}

					@Override
					public void onAnimationEnd(Animator animation) {
						// Title and subtitle rise 50 dp while fading in, with all four animators
						// running 500 ms together.
						ObjectAnimator titleAlpha = ObjectAnimator.ofFloat(titleText, "Alpha", new float[]{0f, 1f});
						ObjectAnimator subTitleAlpha = ObjectAnimator.ofFloat(subtitleText, "Alpha", new float[]{0f, 1f});
						ObjectAnimator titleTranslation = ObjectAnimator.ofFloat(titleText, "TranslationY",
								new float[]{DensityUtils.dpToPx(50), 0f});
						ObjectAnimator subTitleTranslation = ObjectAnimator.ofFloat(subtitleText, "TranslationY",
								new float[]{DensityUtils.dpToPx(50), 0f});
						titleAlpha.setDuration(500);
						titleTranslation.setDuration(500);
						subTitleAlpha.setDuration(500);
						subTitleTranslation.setDuration(500);
						AnimatorSet titleAnimatorSet = new AnimatorSet();
						titleAnimatorSet.playTogether(titleAlpha, subTitleAlpha, titleTranslation, subTitleTranslation);

						titleAnimatorSet.addListener(new Animator.AnimatorListener() {
							@Override
							public void onAnimationStart(Animator animation) {
								titleText.setVisibility(View.VISIBLE);
								subtitleText.setVisibility(View.VISIBLE);
							}

							@Override
							public void onAnimationEnd(Animator animation) {
								// The background stage starts 300 ms after the titles finish.
								handler.postDelayed(new Runnable() {
									@Override
									public void run() {

										// Animates the background view's "percent" property from 0
										// to 130 over 500 ms, which ObjectAnimator reaches through
										// a setPercent(int) method on that view.
										ObjectAnimator checkBoxAlpha = ObjectAnimator.ofInt(backgroundView, "percent",
												new int[]{0, 130});
										checkBoxAlpha.setDuration(500);
										checkBoxAlpha.addListener(new Animator.AnimatorListener() {
											@Override
											public void onAnimationStart(Animator animation) {
												// When the background starts growing, the icon, glow
												// and titles are removed from layout so the
												// background takes their place.
												backgroundView.setVisibility(View.VISIBLE);
												icon.setVisibility(View.GONE);
												glowView.setVisibility(View.GONE);
												titleText.setVisibility(View.GONE);
												subtitleText.setVisibility(View.GONE);

											}

											@Override
											public void onAnimationEnd(Animator animation) {

											}

											@Override
											public void onAnimationCancel(Animator animation) {

											}

											@Override
											public void onAnimationRepeat(Animator animation) {

											}
										});
										checkBoxAlpha.start();
										animators.add(checkBoxAlpha);
										// Posted 400 ms after the 500 ms background animation
										// starts, so the result stage overlaps its last 100 ms.
										handler.postDelayed(new Runnable() {
											@Override
											public void run() {

												// Moves resultView's top margin from 190 dp to 180
												// dp, writing each value back through
												// setLayoutParams; the cast needs resultView's
												// parent to be a FrameLayout.
												ValueAnimator hightAnimator = ValueAnimator.ofInt((int) DensityUtils.dpToPx(190),
														(int) DensityUtils.dpToPx(180));
												hightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
													@Override
													public void onAnimationUpdate(ValueAnimator animation) {
														int topMargin = (int) animation.getAnimatedValue();
														FrameLayout.LayoutParams rl = (FrameLayout.LayoutParams) resultView
																.getLayoutParams();
														rl.topMargin = topMargin;
														resultView.setLayoutParams(rl);
													}
												});

												ObjectAnimator checkBoxTranslation = ObjectAnimator.ofFloat(okCircle, "TranslationY",
														new float[]{
																DensityUtils.dpToPx(10),
																0f});
												ObjectAnimator summaryTranslation = ObjectAnimator.ofFloat(summaryText, "TranslationY",
														new float[]{
																DensityUtils.dpToPx(10),
																0f});
												ObjectAnimator detailTranslation = ObjectAnimator.ofFloat(detailText, "TranslationY",
														new float[]{
																DensityUtils.dpToPx(10),
																0f});

												// The four alpha animators get no duration, so they
												// use the ValueAnimator default of 300 ms and finish
												// with the 300 ms translations.
												ObjectAnimator resultAlpha = ObjectAnimator.ofFloat(resultView, "Alpha",
														new float[]{0.5f, 1f});
												ObjectAnimator cirlceAlpha = ObjectAnimator.ofFloat(okCircle, "Alpha", new float[]{0.5f, 1f});
												ObjectAnimator summaryAlpha = ObjectAnimator.ofFloat(summaryText, "Alpha",
														new float[]{0.5f, 1f});
												ObjectAnimator detailAlpha = ObjectAnimator.ofFloat(detailText, "Alpha", new float[]{0.5f, 1f});

												hightAnimator.setDuration(300);
												checkBoxTranslation.setDuration(300);
												summaryTranslation.setDuration(300);
												detailTranslation.setDuration(300);
												AnimatorSet okAndTextAnimatorSet = new AnimatorSet();
												okAndTextAnimatorSet.addListener(new Animator.AnimatorListener() {
													@Override
													public void onAnimationStart(Animator animation) {
														okCircle.setVisibility(View.VISIBLE);
														summaryText.setVisibility(View.VISIBLE);
														detailText.setVisibility(View.VISIBLE);
														resultView.setVisibility(View.VISIBLE);
													}

													@Override
													public void onAnimationEnd(Animator animation) {

													}

													@Override
													public void onAnimationCancel(Animator animation) {

													}

													@Override
													public void onAnimationRepeat(Animator animation) {

													}
												});
												// All eight run together. Measured from onCreate,
												// the result card settles at about 3500 ms: 500
												// delay, 1500 icon, 500 titles, 300 wait, 400 wait,
												// 300 result.
												okAndTextAnimatorSet.playTogether(summaryTranslation, checkBoxTranslation, hightAnimator,
														resultAlpha, cirlceAlpha, summaryAlpha, detailAlpha, detailTranslation);
												okAndTextAnimatorSet.start();
												animators.add(okAndTextAnimatorSet);

											}
										}, 400);

									}
								}, 300);

							}

							@Override
							public void onAnimationCancel(Animator animation) {

							}

							@Override
							public void onAnimationRepeat(Animator animation) {

							}

						});
						titleAnimatorSet.start();
						animators.add(titleAnimatorSet);
					}

					@Override
					public void onAnimationCancel(Animator a) {

					}

					@Override
					public void onAnimationRepeat(Animator a) {

					}
				});
				// The interpolator applies to every child. The three calls combine into one order:
				// translation and locAlpha start together, rotation starts when the 1000 ms
				// translation ends, and glowAlpha starts with rotation, so the set ends about 1500
				// ms after it starts.
				iconAnimatorSet.setInterpolator(new LinearInterpolator());
				iconAnimatorSet.playTogether(translation, locAlpha);
				iconAnimatorSet.playSequentially(translation, rotation);
				iconAnimatorSet.playTogether(glowAlpha, rotation);
				iconAnimatorSet.start();
				animators.add(iconAnimatorSet);
			}
		}, 500);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// resultView's children are removed, and removeCallbacksAndMessages(null) drops every
		// pending handler callback, including any chain stage not yet run.
		if (resultView != null)
			resultView.removeAllViews();
		if (handler != null)
			handler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}

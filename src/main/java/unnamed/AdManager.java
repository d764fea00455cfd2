package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.duapps.ad.AdError;
import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuNativeAd;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.base.MyApplication;

/**
 * Loads native, banner and interstitial ads and hands each result to every AdCallback stored as a
 * value in the callbacks map.
 */
public final class AdManager {

	/**
	 * 国家代码列表
	 */
	public static final Set<String> nativeAdCountries = new HashSet<>();

	static {
		// The codes are lowercase, and HashSet lookups are case-sensitive, so callers must compare
		// in lowercase.
		nativeAdCountries.addAll(Arrays.asList( new String[]
												{
													"au", "us", "ca", "nz", //澳大利亚、美国、加拿大、新西兰
													"jp",   //日本
													"nl",   //荷兰
													"se",   //瑞典
													"kr",   //韩国
													"de",   //德国
													"gb",   //英国
													"fr",   //法国
													"hk",   //香港
													"sg",   //新加坡
												}));
	}
	/**
	 * 加载Du native 广告
	 */
	public static void loadDuNativeAd(final HashMap callbacks,final int placementId) {
		// The callbacks map is read when the ad answers, not when it is requested, so entries
		// changed in between are seen.
		DuAdListener duAdListener = new DuAdListener() {
			@Override
			public void onAdLoaded(DuNativeAd duNativeAd) {
				// If any value in the map is null, the loaded ad is dropped without building a
				// view or notifying anyone.
				for( Object o :callbacks.entrySet() ){
					Object callback  = callbacks.get(((Map.Entry) o).getKey());
					if(callback == null ){ return;};
				}
				LayoutInflater inflater = LayoutInflater.from(MyApplication.getInstance());
				LinearLayout layout=null;
				// The two listed placement ids use layout ch; every other id uses cg.
				if(placementId!=148733&&placementId!=148739){
					layout = (LinearLayout) inflater.inflate(R.layout.cg ,
						null, false);
				}else{
					layout = (LinearLayout) inflater.inflate(R.layout.ch ,
						null, false);
				}
				ImageView imNativeAdIcon = (ImageView) layout.findViewById(R.id.q2);
				TextView tvNativeAdTitle = (TextView) layout.findViewById(R.id.q3);
				TextView tvNativeAdDesc = (TextView) layout.findViewById(R.id.q5);
				Button btnNativeAdCall = (Button) layout.findViewById(R.id.q6);
				ImageView nativeMediaView = (ImageView) layout.findViewById(R.id.pz);
				nativeMediaView.setVisibility(View.VISIBLE);
				tvNativeAdTitle.setText(duNativeAd.getTitle());
				tvNativeAdDesc.setText(duNativeAd.getShortDesc());
				btnNativeAdCall.setText(duNativeAd.getCallToAction());
				Glide.with(MyApplication.getContext()).load(duNativeAd.getImageUrl()).into(nativeMediaView);
				Glide.with(MyApplication.getContext()).load(duNativeAd.getIconUrl()).into(imNativeAdIcon);
				// The layout is registered with the ad before any callback receives it.
				duNativeAd.registerViewForInteraction(layout);
				for( Object o :callbacks.entrySet() ){
					Object callback  = callbacks.get(((Map.Entry) o).getKey());
					// Every non-null callback receives the same layout instance, and a view can
					// have only one parent.
					if(callback!=null){
						((AdCallback)callbacks.get(((Map.Entry) o).getKey())).onNativeAdLoaded(layout);
					}else{
						try {
							// Releasing the ad and clearing the layout is best effort; any
							// exception is ignored.
							duNativeAd.destory();
							layout.removeAllViews();
						} catch (Exception e) {
						}
					}
				}
			}

			@Override
			public void onError(DuNativeAd duNativeAd, AdError error) {
				new StringBuilder().append("du onError:").append(error.getErrorMessage()).append(
						" code:").append(error.getErrorCode());
				// Each non-null callback is told of the failure with an empty message.
				for( Object o :callbacks.entrySet() ){
					Object callback  = callbacks.get(((Map.Entry) o).getKey());
					if(callback!=null){
						((AdCallback)callbacks.get(((Map.Entry) o).getKey())).onNativeAdFailed("");
					}
				}
			}

			@Override
			public void onClick(DuNativeAd duNativeAd) {
			}
		};

		DuNativeAd mDuNativeAd = new DuNativeAd(MyApplication.getContext(), placementId);
		mDuNativeAd.setMobulaAdListener(duAdListener);
		mDuNativeAd.load();
	}

	public static void loadInterstitial(final HashMap callbacks,String adid) {
		final InterstitialAd interstitialAd = new InterstitialAd(MyApplication.getInstance());
		interstitialAd.setAdUnitId(adid);
		interstitialAd.setAdListener(new AdListener(){
			@Override
			public void onAdClosed() {
			}

			@Override
			public void onAdFailedToLoad(int error) {
				// Each non-null callback is told of the failure with the text "du".
				super.onAdFailedToLoad(error);
				for( Object o :callbacks.entrySet() ){
					Object callback  = callbacks.get(((Map.Entry) o).getKey());
					if(callback!=null){
						((AdCallback)callbacks.get(((Map.Entry) o).getKey())).onNativeAdFailed("du");
					}
				}
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				for( Object o :callbacks.entrySet() ){
					Object callback  = callbacks.get(((Map.Entry) o).getKey());
					if(callback!=null){
						// show() runs once for each non-null callback, so two callbacks mean two
						// calls.
						interstitialAd.show();
					}
				}
			}
		});
		AdRequest adRequest = new AdRequest.Builder()
			.addTestDevice("YOUR_TEST_DEVICE_ID")
			.build();

		interstitialAd.loadAd(adRequest);
	}
	/**
	 * 判断当前用户是否是新用户
	 */
	public static boolean isNewInstall() {
		PrefsStore ps = PrefsStore.getInstance();
		long current = System.currentTimeMillis();
		long install = ps.getLong("installation_time");
		// Three days is 1000 × 60 × 60 × 24 × 3 = 259,200,000 ms.
		long newDuration = 1000L * 60 * 60 * 24 * 3;// 3天之内算新用户
		// The comparison is strict, so exactly three days after install no longer counts as new.
		// An install time in the future gives a negative difference and counts as new.
		return newDuration > (current - install);
	}


	public static void loadAdmobBanner(final HashMap callbacks,String adid) {
		final AdView adView = new AdView(MyApplication.getInstance());
		adView.setAdUnitId(adid);
		adView.setAdSize(AdSize.BANNER);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		adView.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
			}

			@Override
			public void onAdFailedToLoad(int error) {
				super.onAdFailedToLoad(error);
				for( Object o :callbacks.entrySet() ){
					Object callback  = callbacks.get(((Map.Entry) o).getKey());
					if(callback!=null){
						((AdCallback)callbacks.get(((Map.Entry) o).getKey())).onNativeAdFailed("du");
					}
				}
				// After a failed load this AdView is destroyed and is not used again.
				adView.destroy();
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				// Each non-null callback receives the same AdView instance.
				for( Object o :callbacks.entrySet() ){
					Object callback  = callbacks.get(((Map.Entry) o).getKey());
					if(callback!=null){
						((AdCallback)callbacks.get(((Map.Entry) o).getKey())).onNativeAdLoaded(adView);
					}
				}
			}
		});
	}

	/**
	 * 加载Facebook原生广告
	 */
	public static void loadFacebookNative(final HashMap callbacks, final String unitId) {
		String selectedId;
		if( unitId.equals("YOUR_FB_PLACEMENT_ID_DIRECT")) {
			// nextInt(6) yields 0 to 5, so the default branch is never taken and each listed id
			// has an equal chance.
			switch ( new Random().nextInt(6)){
				case 0:
					selectedId = "YOUR_FB_PLACEMENT_ID_0";
					break;
				case 1:
					selectedId = "YOUR_FB_PLACEMENT_ID_1";
					break;
				case 2:
					selectedId = "YOUR_FB_PLACEMENT_ID_2";
					break;
				case 3:
					selectedId = "YOUR_FB_PLACEMENT_ID_3";
					break;
				case 4:
					selectedId = "YOUR_FB_PLACEMENT_ID_4";
					break;
				case 5:
					selectedId = "YOUR_FB_PLACEMENT_ID_5";
					break;
				default:
					selectedId = "YOUR_FB_PLACEMENT_ID_5";
			}
		} else {
			// Any other id is used unchanged.
			selectedId = unitId;
		}
		final NativeAd nativeAd = new NativeAd(MyApplication.getInstance(),selectedId );
		nativeAd.a = new com.facebook.ads.AdListener() {
			@Override
			public void onAdLoaded(com.facebook.ads.Ad ad) {

				// The same rule applies here: any null value in the map drops the loaded ad.
				for( Object o :callbacks.entrySet() ){
					Object callback  = callbacks.get(((Map.Entry) o).getKey());
					if(callback == null ){ return;};
				}
				if (nativeAd.d()) {
					nativeAd.v();
				}
				LinearLayout layout =null;
				LayoutInflater inflater = LayoutInflater.from(MyApplication.getInstance());
				// The layout choice depends on the id passed in, not on the randomly selected one.
				// DIRECT and DETAIL get layout ch, and all others get cg.
				if( !unitId.equals("YOUR_FB_PLACEMENT_ID_DIRECT")&& !unitId.equals("YOUR_FB_PLACEMENT_ID_DETAIL") ){
					layout = (LinearLayout) inflater.inflate(R.layout.cg ,
						null, false);
				}else{
					layout = (LinearLayout) inflater.inflate(R.layout.ch ,
						null, false);
				}

				ImageView nativeAdIcon = (ImageView) layout.findViewById(R.id.q2);
				TextView nativeAdTitle = (TextView) layout.findViewById(R.id.q3);
				MediaView nativeMediaView = (MediaView) layout.findViewById(R.id.py);
				TextView nativeAdSocialContext = (TextView) layout.findViewById(R.id.q5);
				Button nativeAdCallToAction = (Button) layout.findViewById(R.id.q6);
				nativeAdTitle.setText(nativeAd.g());
				nativeAdSocialContext.setText(nativeAd.h());
				nativeAdCallToAction.setText(nativeAd.i());
				NativeAd.downloadAndDisplayImage(nativeAd.e(),nativeAdIcon);
				nativeMediaView.setNativeAd(nativeAd);

				LinearLayout adChoicesContainer = (LinearLayout) layout.findViewById(R.id.q0);
				com.facebook.ads.AdChoicesView adChoicesView = new com.facebook.ads.AdChoicesView(MyApplication.getContext(), nativeAd, true);
				// The AdChoices view is added only if the layout contains the q0 container.
				if (adChoicesContainer != null) adChoicesContainer.addView(adChoicesView);
				// Only this branch registers the four listed views as clickable; the other
				// registers the whole layout.
				if (unitId.equals("")) {
					List<View> clickableViews = new ArrayList<View>();
					clickableViews.add(nativeAdTitle);
					clickableViews.add(nativeAdCallToAction);
					clickableViews.add(nativeAdSocialContext);
					clickableViews.add(nativeAdIcon);
					nativeAd.registerViewForInteraction(layout,clickableViews);
				} else {
					nativeAd.registerViewForInteraction(layout);
				}

				for( Object o :callbacks.entrySet() ){
					Object callback  = callbacks.get(((Map.Entry) o).getKey());
					if(callback!=null){
						((AdCallback)callbacks.get(((Map.Entry) o).getKey())).onNativeAdLoaded(layout);
					}else{
						try {
							nativeMediaView.a();
							layout.removeAllViews();
						} catch (Exception e) {
						}
					}
				}
			}

			@Override
			public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
				new StringBuilder().append("loadFb onError: ").append(adError.j);
				// Each non-null callback is told of the failure with the text "admob".
				for( Object o :callbacks.entrySet() ){
					Object callback  = callbacks.get(((Map.Entry) o).getKey());
					if(callback!=null){
						((AdCallback)callbacks.get(((Map.Entry) o).getKey())).onNativeAdFailed("admob");
					}
				}
				nativeAd.c();
			}
			@Override
			public void onLoggingImpression(com.facebook.ads.Ad ad) {
			}
			@Override
			public void onAdClicked(com.facebook.ads.Ad ad) {
				for( Object o :callbacks.entrySet() ){
					Object callback  = callbacks.get(((Map.Entry) o).getKey());
					if(callback!=null){
						callbacks.get(((Map.Entry) o).getKey());
					}
				}
			}
		};
		// Initiate a request to load an ad.
		nativeAd.b();
	}
}

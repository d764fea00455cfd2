package unnamed;

import android.view.View;

/**
 * 返回值回调接口
 */
public interface AdCallback {

	/**
	 * 获取广告回调
	 */
	void onNativeAdLoaded(View nativeAdLayout);


	/**
	 * 获取广告失败
	 */
	void onNativeAdFailed(String adFailedInf);
}

/*
 * Fetches one URL on a background thread and reports the outcome to an optional callback.
 * doInBackground rejects empty, "#" and "null" URLs, appends an analog parameter and any query
 * parameters, then tries the GET up to twice. loadUrl stores each response in a field, which the
 * successful attempt wraps in a FetchResult. onPostExecute passes that result, or null when
 * nothing succeeded, to onSuccess, while cancellation calls onFailure instead.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class PageFetchTask extends AsyncTask {
	private static final String tag = PageFetchTask.class.getSimpleName();

	private static final Set<String> INVALID_URLS = new HashSet<>();
	private Map<String, String> queryParams;
	private Map<String, String> headers;
	private HttpResponse response;
	public Callback callback;

	static {
		INVALID_URLS.add("#");
		INVALID_URLS.add("null");
	}

	public interface Callback {
		void onSuccess(FetchResult result);

		void onFailure();
	}

	public PageFetchTask() {
		this((Map) null, (byte) 0);
	}

	public PageFetchTask(Map<String, String> params) {
		this((Map) params, (byte) 0);
	}

	private PageFetchTask(Map<String, String> params, byte unused) {
		// Copying the map keeps later changes by the caller out of the query; null means no extra
		// parameters.
		this.queryParams = (params != null ? new HashMap(params) : null);
		this.headers = null;
	}

	private static String appendParam(String url, String name, String value) {
		// Uses ? for the first parameter and & after it, and returns url unchanged if any argument
		// is empty; for example ("a", "k", "v b") gives "a?k=v+b".
		return !TextUtils.isEmpty(url) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(value) ? url + (url.contains("?") ? "&" : "?") + name + "=" + URLEncoder.encode(value) : url;
	}

	private boolean loadUrl(String url) {
		boolean success = false;
		HttpClient client = com.facebook.ads.internal.k.a.a.a();

		try {
			if (this.headers != null && this.headers.size() != 0) {
				HttpHeaders requestHeaders = new HttpHeaders();
				requestHeaders.putAll(this.headers);
				this.response = client.get(url, requestHeaders);
			} else {
				this.response = client.get(url);
			}

			// Only status 200 counts as success; any other code or a thrown exception returns
			// false, though this.response may still hold a non-200 response.
			success = this.response != null && this.response.statusCode == 200;
		} catch (Exception e) {
			Log.e(tag, "Error opening url: " + url, e);
		}

		return success;
	}

	private static String appendAnalogParam(String url) {
		try {
			// Any failure while collecting or encoding leaves the URL as it was.
			url = appendParam(url, "analog", ParamEncoder.encode(AnalogData.collect()));
		} catch (Exception e) {
			;
		}

		return url;
	}

	protected Object doInBackground(Object[] params) {
		String[] urls = (String[]) params;
		String url = urls[0];
		if (!TextUtils.isEmpty(url) && !INVALID_URLS.contains(url)) {
			String fullUrl = appendAnalogParam(url);
			String key;
			String value;
			if (this.queryParams != null && !this.queryParams.isEmpty()) {
				// The body reads each entry's key and value, then the update clause appends them
				// to fullUrl.
				for (Iterator iterator = this.queryParams.entrySet().iterator(); iterator.hasNext(); fullUrl = appendParam(fullUrl, key, value)) {
					Entry entry = (Entry) iterator.next();
					key = (String) entry.getKey();
					value = (String) entry.getValue();
				}
			}

			// up to two attempts
			for (int attempt = 1; attempt <= 2; ++attempt) {
				if (this.loadUrl(fullUrl)) {
					return new FetchResult(this.response);
				}
			}
		}

		return null;
	}

	protected void onCancelled() {
		if (this.callback != null) {
			this.callback.onFailure();
		}

	}

	protected void onPostExecute(Object resultObject) {
		FetchResult result = (FetchResult) resultObject;
		if (this.callback != null) {
			this.callback.onSuccess(result);
		}

	}

}

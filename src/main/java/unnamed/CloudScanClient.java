/*
 * Talks to a cloud scanning service over HTTP and turns its JSON replies into AppInfo results.
 * Instance methods post a prepared body using the timeouts given at construction: postBytes sends
 * form bytes and queryApp sends JSON. scanAndVerify then matches result entries to PendingApp
 * records by MD5, queryCachedApps resolves returned MD5s through CacheProvider, and queryApp maps
 * a single reply through parseNgseResult. A reply whose msgid is not msg_200 becomes one of the
 * checked exceptions through throwForMsgId. The static helpers encodeForm, toJsonObject and
 * uploadFile build request bodies or send multipart uploads without touching instance state.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.trustlook.sdk.data.AppInfo;
import com.trustlook.sdk.ngsescan.BehaviorType;
import com.trustlook.sdk.ngsescan.TopFeature;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CloudScanClient {
    /**
     * Connect and read timeouts in milliseconds, handed to HttpURLConnection by the instance
     * requests; the static uploadFile does not use them.
     */
    int connectTimeout, readTimeout;

    public CloudScanClient(int connectTimeout, int readTimeout) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    /**
     * Linear, case-insensitive MD5 lookup where the first match wins; null means the server
     * returned a hash that is not in the pending list.
     */
    private static PendingApp findPendingByMd5(String md5, List<PendingApp> apps) {
        for(PendingApp app : apps) {
            if(app.md5.equalsIgnoreCase(md5)) {
                return app;
            }
        }
        return null;
    }

    /**
     * Sends params as text parts and then each map entry as a file part in one multipart/form-data
     * POST. The files map must hold a "file" entry, since only that one is measured for the size
     * limit, and every file part goes out under the form name "file". On success the reply lines
     * follow the prefix "getResult=", and an empty string means the upload was skipped.
     */
    public static String uploadFile(String urlstring, Map<String, Object> params, Map<String, File> files) throws IOException {
        // files larger than 20 MB are not uploaded
        if (20971520 >= (int) new FileInputStream(files.get("file")).getChannel().size()) {
            // A random UUID serves as the boundary so it is unlikely to appear inside the text
            // values or file bytes.
            String boundary = UUID.randomUUID().toString();
            URL url = new URL(urlstring);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // No connect timeout is set here, and the read timeout is fixed rather than taken from
            // an instance.
            conn.setReadTimeout(5000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("Charsert", "UTF-8");
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
            StringBuilder sb = new StringBuilder();
            // Each text part is a boundary line, headers, a blank line, the value and CRLF; values
            // go through toString, so a null value throws.
            for (Map.Entry<String, Object> item : params.entrySet()) {
                sb.append("--");
                sb.append(boundary);
                sb.append("\r\n");
                sb.append("Content-Disposition: form-data; name=\"" + item.getKey() + "\"\r\n");
                sb.append("Content-Type: text/plain; charset=UTF-8\r\n");
                sb.append("Content-Transfer-Encoding: 8bit\r\n");
                sb.append("\r\n");
                sb.append(item.getValue().toString());
                sb.append("\r\n");
            }
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            out.write(sb.toString().getBytes());
            for (Map.Entry<String, File> file : files.entrySet()) {
                // The filename comes from File.getName, so only the last path segment is sent.
                String disposition = "Content-Disposition: form-data; name=\"file\"; filename=\""
                        + file.getValue().getName() + "\"\r\n";
                out.write(("--" + boundary + "\r\n" + disposition
                        + "Content-Type: multipart/form-data; charset=UTF-8\r\n" + "\r\n").getBytes());
                InputStream is = new FileInputStream(file.getValue());
                // Streams the file in 1024-byte chunks so the whole file is never held in memory.
                byte[] buffer = new byte[1024];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                is.close();
                out.write("\r\n".getBytes());
            }
            // The closing boundary carries the trailing "--" that ends the multipart body.
            out.write(("--" + boundary + "--\r\n").getBytes());
            out.flush();
            // Reading the status makes the request complete before the reply body is read.
            conn.getResponseCode();
            // Reply lines are joined directly, so line breaks in the reply are lost.
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String result = "getResult=";
            String line;
            while ((line = reader.readLine()) != null) {
                result = result + line;
            }
            out.close();
            conn.disconnect();
            return result;
        }
        return "";
    }

    /**
     * Always throws and never returns normally: msg_401 and msg_403 map to b, msg_402 to e,
     * msg_201 and msg_202 to a, msg_404 to c, and any other id to d. Matching ignores case.
     */
    private static void throwForMsgId(String msgId) throws com.trustlook.sdk.cloudscan.a,
            com.trustlook.sdk.cloudscan.b, com.trustlook.sdk.cloudscan.c, com.trustlook.sdk.cloudscan.d,
            com.trustlook.sdk.cloudscan.e {
        if(msgId.equalsIgnoreCase("msg_403") || msgId.equalsIgnoreCase("msg_401")){
            throw new com.trustlook.sdk.cloudscan.b();
        } else if(msgId.equalsIgnoreCase("msg_402")) {
            throw new com.trustlook.sdk.cloudscan.e();
        } else if(msgId.equalsIgnoreCase("msg_201") || msgId.equalsIgnoreCase("msg_202")) {
            throw new com.trustlook.sdk.cloudscan.a();
        } else if(msgId.equalsIgnoreCase("msg_404")) {
            throw new com.trustlook.sdk.cloudscan.c();
        } else {
            throw new com.trustlook.sdk.cloudscan.d();
        }
    }

    /**
     * POSTs the prepared bytes as form-encoded UTF-8 and asks for JSON back. Returns null for any
     * status other than 200 or for an empty body. Otherwise it returns every body line with "\n"
     * after each, so a one-line reply "{}" comes back as "{}\n".
     */
    private static String postBytes(String urlstring, byte[] body, int connectimeout, int readtimeout) throws IOException {
        URL url = new URL(urlstring);
        URLConnection con = url.openConnection();
        HttpURLConnection conn = (HttpURLConnection) con;
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        conn.setRequestProperty("Accept", "application/json");
        conn.setConnectTimeout(connectimeout);
        conn.setReadTimeout(readtimeout);
        OutputStream stream  = conn.getOutputStream();
        stream.write(body);
        stream.flush();
        stream.close();
        int response = conn.getResponseCode();
        new StringBuilder("response = ").append(conn.getResponseCode());
        new StringBuilder("response = ").append(conn.getResponseMessage());
        String result = null;
        // Non-200 replies are not read, so callers only see null and never the error body.
        if (response == 200) {
            InputStream input = conn.getInputStream();
            StringBuffer sb = new StringBuffer();
            if (input != null) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(input));
                String inputLine = "";
                while ((inputLine = reader.readLine()) != null) {
                    sb.append(inputLine + "\n");
                }
                if (sb.length() != 0) {
                    result = sb.toString();
                }
            }
        }

        return result;
    }

    /**
     * Builds "key=value&key=value" with only the values URL-encoded in the given charset; for
     * example {q: "a b"} with UTF-8 gives "q=a+b". The map must not be empty, because the trailing
     * "&" is removed by deleting the last character, and that fails on an empty buffer.
     */
    public static StringBuffer encodeForm(Map<String, Object> params, String encode) throws UnsupportedEncodingException {
        StringBuffer buffer = new StringBuffer();

        for (Map.Entry<String, Object> item : params.entrySet()) {
            buffer.append(item.getKey()).append("=").append(URLEncoder.encode(item.getValue().toString(), encode)).append("&");
        }
        buffer.deleteCharAt(buffer.length() - 1);

        return buffer;
    }

    /**
     * Copies params into a JSONObject, keeping the five list-valued keys as JSONArray and
     * converting every other value to its string form.
     */
    public static JSONObject toJsonObject(Map<String, Object> params) throws JSONException {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Object> item : params.entrySet()) {
            String key = item.getKey();
            Object value = item.getValue();
            // These keys must already hold a JSONArray; any other type fails the cast with
            // ClassCastException.
            if (key.equals("app_permissions") || key.equals("providers") || key.equals("features") || key.equals("intents") || key.equals("networks")) {
                json.put(key, (JSONArray) value);
            } else {
                json.put(key, value.toString());
            }
        }
        return json;
    }

    /**
     * Posts body, then for a msg_200 reply builds one AppInfo per result entry whose md5 matches
     * an entry in outstandingApps. Each AppInfo copies that PendingApp's details and adds score,
     * category, virus name, app type and three string lists from the reply. Returns null when
     * postBytes yields null and an empty list when nothing matches; other msgids throw through
     * throwForMsgId. Afterward, each matched app scored below 7 has its APK file searched for a
     * marker string.
     */
    public final List<AppInfo> scanAndVerify(String urlstring, byte[] body, List<PendingApp> outstandingApps) throws com.trustlook.sdk.cloudscan.a, com.trustlook.sdk.cloudscan.b, com.trustlook.sdk.cloudscan.c, com.trustlook.sdk.cloudscan.d, com.trustlook.sdk.cloudscan.e, IOException, JSONException {
        String result = postBytes(urlstring, body, connectTimeout, readTimeout);
        List<AppInfo> appInfoList = null;
        if(result != null) {
            appInfoList = new ArrayList<AppInfo>();
            // A body that is not a JSON object, or one without "msgid", throws JSONException
            // before any result is built.
            JSONObject resultObj = new JSONObject(result);
            String msgid = resultObj.getString("msgid");
            String success = resultObj.optString("success");
            String message = resultObj.optString("message");
            if(msgid == null) {
                throw new com.trustlook.sdk.cloudscan.d();
            }
            if(msgid.equalsIgnoreCase("msg_200")) {
                // optJSONArray returns null when "results" is absent, so a msg_200 reply must
                // carry the array.
                JSONArray appResult = resultObj.optJSONArray("results");
                for(int i=0; i < appResult.length(); i++) {
                    JSONObject obj = appResult.getJSONObject(i);
                    String md5 = obj.getString("md5");
                    PendingApp pending = findPendingByMd5(md5, outstandingApps);
                    if(pending != null) {
                        // A JSON null score becomes -1; the later int cast truncates, so 7.9
                        // becomes 7 and -1.0 stays -1.
                        Double score = -1.0;
                         if (obj.isNull("score")) {
                            score = -1.0;
                         } else {
                            score = obj.getDouble("score");
                         }
                        // Package name and MD5 come from the pending record on the device side,
                        // not from the reply.
                        AppInfo appInfo = new AppInfo(pending.packageName, pending.md5);
                        appInfo.b = pending.apkPath;
                        appInfo.d = pending.size;
                        appInfo.e = pending.versionCode;
                        appInfo.f = pending.versionName;
                        appInfo.g = pending.certSha1;
                        appInfo.h = (int) score.doubleValue();
                        appInfo.i =  obj.optString("category");
                        appInfo.j =  obj.optString("virus_name");
                        // optInt gives 0 when "apptype" is missing or not numeric.
                        appInfo.m = obj.optInt("apptype");
                        List<String> tops = new ArrayList<String>();
                        // A missing or null list key leaves its list empty, so k, l and p are set
                        // to arrays of length zero in that case.
                        if(!obj.isNull("summary")) {
                        	JSONArray summary = obj.getJSONArray("summary");
                      	  	if(summary != null) {
                      	  		for(int j=0; j < summary.length(); j++) {
                      	  			tops.add(summary.get(j).toString());
                      	  		}
                      	  	}
                        }

                        appInfo.k = new String[tops.size()];
                        for(int j=0; j < appInfo.k.length; j++) {
                            appInfo.k[j]=tops.get(j);
                        }
                        
                        List<String> riskList = new ArrayList<String>();
                        if(!obj.isNull("paymentrisk")) {
                        	// optJSONArray tolerates a non-array value here and leaves the list
                        	// empty, while summary and ad_sdk use getJSONArray and throw on a
                        	// non-array value.
                        	JSONArray privacyriskResult = obj.optJSONArray("paymentrisk");
                      	  	if(privacyriskResult != null) {
                      	  		for(int k=0; k < privacyriskResult.length(); k++) {
                      	  			riskList.add(privacyriskResult.get(k).toString());
                      	  		}
                      	  	}
                        }

                        appInfo.l = new String[riskList.size()];
                        for(int k=0; k < appInfo.l.length; k++) {
                            appInfo.l[k]=riskList.get(k);
                        }
                        List<String> adlist = new ArrayList<String>();
                        if(!obj.isNull("ad_sdk")) {
                        	JSONArray adResult = obj.getJSONArray("ad_sdk");
                        	if(adResult != null) {
                        		for(int j=0; j < adResult.length(); j++) {
                        			adlist.add(adResult.get(j).toString());
                        		}
                        	}
                        }

                        appInfo.p = new String[adlist.size()];
                        for(int j=0; j < appInfo.p.length; j++) {
                            appInfo.p[j]=adlist.get(j);
                        }
                        
                        appInfoList.add(appInfo);
                        
                    } else {
                        // Unmatched hashes are logged and dropped instead of failing the whole
                        // batch.
                        Log.e("TL", "package name not found by md5 ="+md5);
                    }
                }
            } else {
                throwForMsgId(msgid);
            }
            //check EICAR
            String eicartest = StringDecoder.decode("z7q!r%@cr[6\\rbz76(r^)9ee)9}$gkect-uvcpfctf-cpvkxktwu-vguv-hkng!$j+j*").toUpperCase();
            byte[] eicarBytes = eicartest.getBytes();
            
            // One reusable 0x80000-byte (524,288) buffer is shared by every checked app.
            byte[] reader = new byte[0x80000];
            FileInputStream fis = null;
            int fn = 0;
            for (AppInfo appinfo : appInfoList) {
                // Only apps scored below 7 are checked; a hit sets the score to 6 and overrides
                // category and virus name.
                if (appinfo.h < 7) {
                    new StringBuilder("Start Check EICAR: ").append(appinfo.a).append(", ").append(appinfo.h).append(", ").append(appinfo.b);
                    try {
                        fis = new FileInputStream(appinfo.b);
                        fn = 0;
                        // Zeroing the buffer stops bytes left over from a previous, longer file
                        // from matching in a shorter one.
                        java.util.Arrays.fill(reader, (byte) 0);
                        // fn limits the search to the first buffer. After one pass fn is 1, so the
                        // next iteration reads once more and then stops, which means only the
                        // first 524,288 bytes of each file are searched.
                        while ((fis.read(reader) != -1) && fn <= 0) {
                            fn++;
                            if (ByteSearch.indexOf(reader, eicarBytes) >= 0) {
                                appinfo.h = 6;
                                appinfo.i = "EICAR";
                                appinfo.j = "EICAR-Test-File (not a virus)";
                                new StringBuilder("Found EICAR: ").append(fn).append(", ").append(appinfo.a).append(", ").append(appinfo.h).append(", ").append(appinfo.b);
                                break;
                            }
                        }
                        fis.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
        return appInfoList;
    }
    
    /**
     * Posts body and, for a msg_200 reply, treats "results" as an array of MD5 strings and returns
     * the AppInfo entries that CacheProvider's cache holds for them. Empty hashes and hashes with
     * no cached entry are skipped, so the list can be shorter than the reply. Returns null when
     * postBytes returns null, and other msgids throw through throwForMsgId.
     */
    public final List<AppInfo> queryCachedApps(Context context, String urlstring, byte[] body) throws com.trustlook.sdk.cloudscan.a, com.trustlook.sdk.cloudscan.b, com.trustlook.sdk.cloudscan.c, com.trustlook.sdk.cloudscan.d, com.trustlook.sdk.cloudscan.e, IOException, JSONException {
        String result = postBytes(urlstring, body, connectTimeout, readTimeout);
        List<AppInfo> appInfoList = null;
        if(result != null) {
            AskResultHandler cma = new AskResultHandler();
            appInfoList = new ArrayList<AppInfo>();
            JSONObject resultObj = new JSONObject(result);
            String msgid = resultObj.getString("msgid");
            String success = resultObj.optString("success");
            String message = resultObj.optString("message");
            if(msgid == null) {
                throw new com.trustlook.sdk.cloudscan.d();
            }
            if(msgid.equalsIgnoreCase("msg_200")) {
                // Unlike scanAndVerify, getJSONArray turns a missing "results" into a
                // JSONException.
                JSONArray appResult = resultObj.getJSONArray("results");
                for (int i = 0; i < appResult.length(); i++) {
                    String md5 = appResult.getString(i);
                    if (md5 != null && md5.length() != 0) {
                        AppInfo appInfo = CacheProvider.getInstance(context).cache.getAppInfo(md5);
                        if (appInfo != null) {
                            appInfoList.add(appInfo);
                            new StringBuilder("putting (").append(appInfo.a).append(", ").append(appInfo.b).append(")");
                        }
                    }
                }
            } else {
                throwForMsgId(msgid);
            }
            new StringBuilder("Parse ask results, total apps: (").append(appInfoList.size()).append(")");
        }
        return appInfoList;
    }

    /**
     * Sends content as a UTF-8 JSON body to urlstring and parses a 200 reply into an AppInfo for
     * pendingApp. Returns null when the status is not 200, when the body is empty, or when
     * parseNgseResult rejects the reply. The response is read the same way as in postBytes, with
     * each line followed by "\n".
     */
    public final AppInfo queryApp(String urlstring, String content, PendingApp pendingApp) throws IOException, JSONException {
        AppInfo appInfo = null;
        int connTimeout = connectTimeout;
        int readTimeout = this.readTimeout;
        URL url = new URL(urlstring);
        URLConnection con = url.openConnection();
        HttpURLConnection conn = (HttpURLConnection) con;
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/json");
        conn.setRequestProperty("Accept", "application/json");
        conn.setConnectTimeout(connTimeout);
        conn.setReadTimeout(readTimeout);
        // Closing the writer also closes the connection's output stream, which must happen before
        // the status is read.
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
        writer.write(content);
        writer.close();
        int response = conn.getResponseCode();
        new StringBuilder("response = ").append(conn.getResponseCode());
        new StringBuilder("response = ").append(conn.getResponseMessage());
        String result = null;
        if (response == 200) {
            InputStream input = conn.getInputStream();
            StringBuffer sb = new StringBuffer();
            if (input != null) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(input));
                String inputLine = "";
                while ((inputLine = reader.readLine()) != null) {
                    sb.append(inputLine + "\n");
                }

                if (sb.length() != 0) {
                    result = sb.toString();
                }
            }
        }
        if(result != null) {
            new StringBuilder().append(pendingApp.packageName).append("NGSE ret: ").append(result);
            appInfo = parseNgseResult(result, pendingApp);
        }
        return appInfo;
    }
    
    /**
     * Accepts the reply only when "success" is true and its "MD5" equals the pending app's hash,
     * ignoring case; otherwise it returns null. A missing "success" or "MD5" key throws
     * JSONException.
     */
    private static AppInfo parseNgseResult(String result, PendingApp pendingApp) throws JSONException {
        TopFeature feature;
        
        JSONObject appResult = new JSONObject(result);
        boolean success = appResult.getBoolean("success");
        if(success && pendingApp.md5.equalsIgnoreCase(appResult.getString("MD5"))) {
            // A null score becomes -1 and the int cast truncates as in scanAndVerify; a null
            // virus_name becomes "".
            Double score = -1.0;
            if (appResult.isNull("score")) {
                score = -1.0;
            } else {
                score = appResult.getDouble("score");
            }
            String virus_name = appResult.isNull("virus_name") ? "" : appResult.getString("virus_name");
            AppInfo appInfo = new AppInfo(pendingApp.packageName, pendingApp.md5);
            appInfo.b = pendingApp.apkPath;
            appInfo.d = pendingApp.size;
            appInfo.e = pendingApp.versionCode;
            appInfo.f = pendingApp.versionName;
            appInfo.g = pendingApp.certSha1;
            appInfo.h = (int) score.doubleValue();
            appInfo.j = virus_name;
            Set<BehaviorType> ret = new HashSet<BehaviorType>(new ArrayList<BehaviorType>());
            // A set, so features that map to the same behaviour appear once: a summary holding
            // SEND_SMS and RECEIVE_SMS yields a single SMS.
            Set<BehaviorType> bhvTypes = new HashSet<BehaviorType>();
            BehaviorType behaviortype;
            if (!appResult.isNull("summary")) {
                JSONArray summary = appResult.getJSONArray("summary");
                if(summary != null) {
                    for(int i=0; i < summary.length(); i++) {
                        // Each summary entry is an ordinal into TopFeature.values(), so "0" picks
                        // the first declared constant. A non-integer string throws
                        // NumberFormatException, and an index past the last constant throws
                        // ArrayIndexOutOfBoundsException.
                        feature = TopFeature.values()[Integer.valueOf(summary.get(i).toString())];
                        switch (feature) {
                        case SEND_SMS:
                            behaviortype = BehaviorType.SMS;
                            break;
                        case RECEIVE_SMS:
                            behaviortype = BehaviorType.SMS;
                            break;
                        case DEVICE_INFO:
                            behaviortype = BehaviorType.DEVICE_INFO;
                            break;
                        case BROWSER:
                            behaviortype = BehaviorType.BROWSER;
                            break;
                        case SUBSCRIBED_FEEDS:
                            behaviortype = BehaviorType.SUBSCRIBED_FEEDS;
                            break;
                        case POPUP_WINDOW:
                            behaviortype = BehaviorType.POPUP_WINDOW;
                            break;
                        case SHORTCUT:
                            behaviortype = BehaviorType.SHORTCUT;
                            break;
                        case ACTIVITY:
                            behaviortype = BehaviorType.ACTIVITY;
                            break;
                        case APP_MARKET:
                            behaviortype = BehaviorType.INSTALL_APP;
                            break;
                        case INSTALL:
                            behaviortype = BehaviorType.INSTALL_APP;
                            break;
                        case LOCATION:
                            behaviortype = BehaviorType.LOCATION;
                            break;
                        case BATTERY:
                            behaviortype = BehaviorType.BATTERY;
                            break;
                        // LAUNCHER maps to null and is left out of the result set.
                        case LAUNCHER:
                            behaviortype = null;
                            break;
                        case DELETE:
                            behaviortype = BehaviorType.DELETE;
                            break;
                        case EXTERNAL_MEDIA:
                            behaviortype = BehaviorType.SD_CARD;
                            break;
                        case EXTERNAL:
                            behaviortype = BehaviorType.SD_CARD;
                            break;
                        case PACKAGE_ADDED:
                            behaviortype = BehaviorType.PACKAGE_INFO;
                            break;
                        case PACKAGE_RESTARTED:
                            behaviortype = BehaviorType.PACKAGE_INFO;
                            break;
                        case REBOOT:
                            behaviortype = BehaviorType.USER_BEHAVIOR;
                            break;
                        case USER_PRESENT:
                            behaviortype = BehaviorType.USER_BEHAVIOR;
                            break;
                        case HOME:
                            behaviortype = BehaviorType.USER_BEHAVIOR;
                            break;
                        case WIFI:
                            behaviortype = BehaviorType.WIFI;
                            break;
                        case UNRECOGNIZED_NETWORK:
                            behaviortype = BehaviorType.NETWORK;
                            break;
                        case SUSPICIOUS:
                            behaviortype =  BehaviorType.SUSPICIOUS;
                            break;
                        // Any feature not listed above is reported as GENERAL.
                        default:
                            behaviortype = BehaviorType.GENERAL;
                            break;
                        }

                        if (behaviortype != null) {
                            bhvTypes.add(behaviortype);
                            new StringBuilder("featureTop index: ").append(summary.get(i).toString()).append(", behaviorType: ").append(behaviortype.name());
                        } else {
                            new StringBuilder("featureTop index:").append(summary.get(i).toString()).append(", behaviorType: null");
                        }
                    }
                }
            }
            // The list order follows HashSet iteration, so it is not tied to the order of summary.
            appInfo.o = new ArrayList<BehaviorType>(bhvTypes);
            return appInfo;
        }
        return null;
    }
}

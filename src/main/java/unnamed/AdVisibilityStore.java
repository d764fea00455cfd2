/*
 * Keeps visibility records in a private preferences file as one string, joining each appended
 * record to the earlier ones with a semicolon; every method synchronizes on the store, so an
 * append's read and rewrite of the string cannot interleave with another call.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

@SuppressLint("SharedPreferencesUse")
public final class AdVisibilityStore {
   private final SharedPreferences prefs;

   public AdVisibilityStore(Context context) {
      this.prefs = context.getApplicationContext().getSharedPreferences("com.facebook.ads.SERVER", 0);
   }

   public final synchronized void clear2() {
      this.prefs.edit().clear().apply();
   }

   final synchronized void appendVisibilityData(String data) {
      StringBuilder builder;
      // An empty stored value means no separator is needed: appending "a" then "b" yields "a;b".
      if(TextUtils.isEmpty(builder = new StringBuilder(this.getVisibilityData()))) {
         builder.append(data);
      } else {
         builder.append(';').append(data);
      }

      this.prefs.edit().putString("ad_visibility_key_data", builder.toString()).apply();
   }

   public final synchronized String getVisibilityData() {
      return this.prefs.getString("ad_visibility_key_data", "");
   }
}

/*
 * Holds a viewability state with a visible ratio and extra string data. The shorter constructors
 * default the ratio to 0 and replace a null map with a new empty one, and isViewable compares the
 * state with IS_VIEWABLE.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class ViewabilityInfo {
   public com.facebook.ads.internal.l.c state;
   public float ratio;
   Map<String, String> extraData;

   public ViewabilityInfo(com.facebook.ads.internal.l.c state) {
      this(state, 0.0F);
   }

   public ViewabilityInfo(com.facebook.ads.internal.l.c state, float ratio) {
      this(state, ratio, (Map)null);
   }

   public ViewabilityInfo(com.facebook.ads.internal.l.c state, float ratio, Map<String, String> extraData) {
      this.state = state;
      this.ratio = ratio;
      if(extraData != null) {
         this.extraData = extraData;
      } else {
         this.extraData = new HashMap();
      }

   }

   public final boolean isViewable() {
      return this.state == com.facebook.ads.internal.l.c.IS_VIEWABLE;
   }
}

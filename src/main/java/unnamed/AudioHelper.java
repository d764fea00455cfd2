/*
 * Holds the AudioManager for a Context; TimeEstimator lazily fills the static instance and reads
 * the ringer mode through it.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;

/**
 * 用于获取音频相关
 */

public final class AudioHelper {

    static AudioHelper instance;
    AudioManager audioManager;
    private Context context;

    AudioHelper(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

}

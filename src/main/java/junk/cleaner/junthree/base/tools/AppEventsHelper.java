/*
 * Keeps one event logger built from the application instance and sends named events without
 * parameters.
 */
package junk.cleaner.junthree.base.tools;

import android.content.Context;

import com.facebook.appevents.AppEventsLogger;

import junk.cleaner.junthree.base.MyApplication;

public enum AppEventsHelper {
    INSTANCE;

    private AppEventsLogger logger = null;

    /**
     * Runs on first use of INSTANCE, which must come after MyApplication.onCreate has set the
     * instance.
     */
    AppEventsHelper() {
        logger = AppEventsLogger.newLogger((Context) MyApplication.getInstance());
    }

    public void logEvent(String eventName) {
        if (logger != null) {
            logger.logEvent(eventName, null);
        }
    }
}

package com.callevex.video.common;

import android.app.Activity;

/**
 * Base of a platform's rewarded video: load, then show when the listener reports ready.
 */
public abstract class VideoContainerImpl {
    /**
     * Does nothing by default, so the listener hears nothing unless a subclass overrides this.
     */
    public void loadVideoAD(Activity activity, VideoADListener videoADListener) {
    }

    public abstract void show();

    public abstract void destroy();
}

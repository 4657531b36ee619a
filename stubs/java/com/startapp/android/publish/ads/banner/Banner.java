package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.view.View;

/** Plain stand-in for the StartApp SDK (no network): ads report received and show nothing. */
public class Banner extends View {
    public Banner(Context context) {
        super(context);
    }
}

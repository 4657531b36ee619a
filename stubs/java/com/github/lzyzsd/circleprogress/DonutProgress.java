package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Plain stand-in for the circle progress library's view: it keeps the progress only. */
public class DonutProgress extends View {

    private int progress;

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}

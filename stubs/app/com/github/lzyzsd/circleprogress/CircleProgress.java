/*
 * Offers only the constructor that layout inflation uses.
 */
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** Stand-in for the circle progress library's view, which is not served: a bar that shows the share done. */
public class CircleProgress extends ProgressBar {

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}

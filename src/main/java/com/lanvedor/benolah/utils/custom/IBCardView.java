/*
 * A CardView with just the constructor that layout inflation calls; it adds no behaviour.
 */
package com.lanvedor.benolah.utils.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

public class IBCardView extends CardView {

    public IBCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

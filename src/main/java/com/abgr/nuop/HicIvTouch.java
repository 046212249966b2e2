/*
 * Keeps all of HicIvTouchBase's matrix placement; its two constructors only hand their arguments
 * to the base class.
 */
package com.abgr.nuop;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The edit screen's image view.
 */
public class HicIvTouch extends HicIvTouchBase {

    public HicIvTouch(Context context) {
        super(context);
    }

    public HicIvTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

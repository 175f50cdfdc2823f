/*
 * Stand-in for the ad service's banner view (stubs/): it lets the app's layouts and fragments run
 * without the ad service. It shows nothing, loads nothing and calls nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }
}

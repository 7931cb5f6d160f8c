/*
 * A RelativeLayout that wraps its own children in a native ad container chosen by setAd from the
 * ad's state: a NativeAdView when loaded, otherwise a NativeAdLayout when showing. The container
 * is inserted first and fills the parent, then the earlier children are moved into it. When the ad
 * is neither loaded nor showing, only the reference is stored.
 */
package com.zennolix.security.ads.model

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import ads.base.ViewAd
import com.facebook.ads.NativeAdLayout
import com.google.android.gms.ads.nativead.NativeAdView

class AdRelativeLayout : RelativeLayout {

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    @JvmField
    var ad: ViewAd<in View>? = null

    fun setAd(ad: ViewAd<in View>) {
        this.ad = ad

        val view = if (ad.isLoaded) {
            NativeAdView(context)
        } else if (ad.isShowing) {
            NativeAdLayout(context)
        } else {
            null
        }

        if (view != null) {
            val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            addView(view, 0, params)

            // Move every existing child into the native ad container
            val count = childCount
            if (count > 1) {
                val viewList = mutableListOf<View>()
                // Walks from the last child down to index 1 so each removal leaves unvisited
                // indices unchanged, and inserting at the list head keeps the original order, e.g.
                // children A and B at 1 and 2 end up as [A, B].
                for (index in count - 1 downTo 1) {
                    viewList.add(0, getChildAt(index))
                    removeViewAt(index)
                }
                for (item in viewList) {
                    view.addView(item)
                }
            }
        }
    }
}

// Stand-in for the StartApp ad SDK, an ad service that is not rebuilt here: showAd shows no ad
// and returns, so the caller goes on.
package com.startapp.sdk.adsbase

import android.content.Context

object StartAppAd {
    fun showAd(context: Context) {
    }
}

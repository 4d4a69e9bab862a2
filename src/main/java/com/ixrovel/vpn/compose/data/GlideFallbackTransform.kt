package com.ixrovel.vpn.compose.data

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder

// Shows the local fallback drawable while loading and on error.
internal class GlideFallbackTransform(private val localFallback:Int) :(RequestBuilder<Drawable>)->RequestBuilder<Drawable>{
    /**
     * Both use one resource, so a failed load keeps showing the loading image.
     */
    override fun invoke(rb: RequestBuilder<Drawable>): RequestBuilder<Drawable> = rb.placeholder(localFallback).error(localFallback)
}

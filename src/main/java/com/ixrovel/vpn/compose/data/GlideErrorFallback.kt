/*
 * Sets one local drawable resource as both the placeholder and the error image on a Glide request
 * builder, and returns the builder for further chaining.
 */
package com.ixrovel.vpn.compose.data

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder

internal class GlideErrorFallback(
    private val localFallback: Int
) : (RequestBuilder<Drawable>) -> RequestBuilder<Drawable> {
    override fun invoke(rb: RequestBuilder<Drawable>): RequestBuilder<Drawable> {
        val req = rb.placeholder(localFallback)   // placeholder
        return req.error(localFallback)           // local error drawable
    }
}

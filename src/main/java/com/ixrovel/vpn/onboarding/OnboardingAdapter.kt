/*
 * Binds onboarding pages into RecyclerView rows, each with an image, a description and a title
 * whose middle segment is tinted. Binding resets the title to TITLE_MAX_SP and then posts
 * fitTitle, so the fitting runs after layout, once the width is known. fitTitle measures the
 * spanned title with StaticLayout at falling sp sizes until it wraps into no more lines than its
 * explicit breaks imply.
 */
package com.ixrovel.vpn.onboarding

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.StaticLayout
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixrovel.vpn.R

class OnboardingAdapter(private val items: List<OnboardingItem>) : RecyclerView.Adapter<OnboardingAdapter.OnboardingViewHolder>()
{
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnboardingViewHolder
    {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_onboarding, parent, false)
        return OnboardingViewHolder(view)
    }

    override fun onBindViewHolder(holder: OnboardingViewHolder, position: Int)
    {
        val item = items[position]
        holder.img.setImageResource(item.imageRes)
        holder.desc.text = item.description

        val fullTitle = item.titlePart1 + item.titlePart1Colored + item.titlePart2
        val spannable = SpannableString(fullTitle)

        val coloredStart = item.titlePart1.length
        // For example, titlePart1 "Fast " (5 chars) and titlePart1Colored "VPN" (3) give a span
        // over 5..8.
        val coloredEnd = coloredStart + item.titlePart1Colored.length
        // Color.parseColor throws IllegalArgumentException if coloredHexColor is not a valid color
        // string.
        val color = Color.parseColor(item.coloredHexColor)

        spannable.setSpan(ForegroundColorSpan(color), coloredStart, coloredEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Recycled holders keep the size shrunk for a previous item, so each bind must restore the
        // maximum first.
        holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, TITLE_MAX_SP)
        holder.title.text = spannable

        // Shrink the title once it has been laid out and its width is known.
        holder.title.post { fitTitle(holder.title, spannable) }
    }

    /**
     * Steps the title's text size down from TITLE_MAX_SP until the text
     * wraps into no more lines than it has explicit line breaks plus one,
     * stopping at TITLE_MIN_SP.
     */
    private fun fitTitle(tv: TextView, text: CharSequence)
    {
        val availableWidth = tv.width - tv.paddingLeft - tv.paddingRight
        // Before layout the width is 0, and the title then stays at TITLE_MAX_SP.
        if (availableWidth <= 0) return

        var targetLines = 0
        for (i in 0 until text.length)
        {
            if (text[i] == '\n') targetLines++
        }
        // One line per newline plus one; "Secure\nand fast" gives targetLines 2.
        targetLines++
        val paint = TextPaint(tv.paint)
        val metrics = tv.resources.displayMetrics

        var currentSize = TITLE_MAX_SP
        // Steps by 1 sp, at most 12 steps from 30 to 18; if no size fits, the loop ends at
        // TITLE_MIN_SP.
        while (currentSize > TITLE_MIN_SP)
        {
            paint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, currentSize, metrics)
            val layout = StaticLayout.Builder.obtain(text, 0, text.length, paint, availableWidth)
                .setIncludePad(tv.includeFontPadding)
                .build()
            // Example: if 30 and 29 sp wrap to 3 lines and 28 sp to 2 with a target of 2, the loop
            // stops at 28.
            if (layout.lineCount <= targetLines) break
            currentSize -= 1f
        }

        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, currentSize)
    }

    override fun getItemCount(): Int = items.size

    inner class OnboardingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    {
        /**
         * The !! asserts that the item_onboarding layout holds each view ID.
         */
        val img: ImageView = itemView.findViewById<ImageView>(R.id.imgOnboarding)!!
        val title: TextView = itemView.findViewById<TextView>(R.id.tvTitle)!!
        val desc: TextView = itemView.findViewById<TextView>(R.id.tvDesc)!!
    }

    private companion object {
        // Title text size bounds, in sp.
        const val TITLE_MAX_SP = 30f
        const val TITLE_MIN_SP = 18f
    }
}

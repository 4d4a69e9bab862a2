/*
 * Draws each pack as a plain TextView built in code, joining its name and price over a background
 * that marks selection. Selection lives on the ProductListingData objects themselves through
 * isSelected, so a tap runs highlight, which rewrites that flag on every pack, redraws the whole
 * list and then passes the tapped pack to the listener. In this adapter the listener is only
 * called with true.
 */
package com.zenlalin.core_pulgin.payment.in_app_purchase.presentation

import android.app.Activity
import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixrovel.vpn.R
import com.zenlalin.core_pulgin.payment.in_app_purchase.data.model.ProductListingData

/** The packs of the small packs sheet, one row each; a tap selects the row's pack. */
class PackListAdapter(
    private val activity: Activity,
    private val packs: List<ProductListingData>,
    private val packSelectionListener: PackSelectionListener
) : RecyclerView.Adapter<PackListAdapter.PackViewHolder>() {

    interface PackSelectionListener {
        fun togglePurchaseBtn(buttonStatus: Boolean, iapItem: ProductListingData?)
    }

    class PackViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PackViewHolder {
        val textView = TextView(activity).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // These values are pixels, not dp.
            setPadding(40, 32, 40, 32)
            setTextColor(Color.WHITE)
            textSize = 16f
        }
        return PackViewHolder(textView)
    }

    override fun onBindViewHolder(holder: PackViewHolder, position: Int) {
        // Blank parts are dropped before joining, so a pack named Gold with no price yet shows
        // just "Gold".
        val pack = packs[position]
        // The price stays empty until the store answers
        holder.textView.text = listOf(pack.packName.orEmpty(), pack.price).filter { it.isNotEmpty() }.joinToString("  ")
        holder.textView.setBackgroundResource(
            if (pack.isSelected) R.drawable.selected_view_bg else R.drawable.unselected_view_bg
        )
        holder.textView.setOnClickListener {
            // The position is read at tap time, and a tap is ignored while it is NO_POSITION.
            val index = holder.bindingAdapterPosition
            if (index != RecyclerView.NO_POSITION) highlight(index, packs[index])
        }
    }

    override fun getItemCount() = packs.size

    /** Selects the pack at position (and only it) and reports it to the listener. */
    fun highlight(position: Int, item: ProductListingData) {
        // This writes the flag on the caller's own pack objects, so whoever holds the same list
        // sees the selection.
        packs.forEachIndexed { index, pack -> pack.isSelected = index == position }
        // Both the old and the new selected row change, and the old position is not kept, so the
        // whole list is redrawn.
        notifyDataSetChanged()
        packSelectionListener.togglePurchaseBtn(true, item)
    }
}

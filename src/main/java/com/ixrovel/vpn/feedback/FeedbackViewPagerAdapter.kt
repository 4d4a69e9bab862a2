/*
 * Shows feedback topics as selectable rows. A tap on a row's card flips the shared item's
 * isSelected flag in place and passes the item to itemPos. Because the list is changed in place,
 * the list's owner and later binds see the latest selection.
 */
package com.ixrovel.vpn.feedback

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixrovel.vpn.R

/**
 * itemPos runs on both selecting and deselecting, and the item already carries its new flag, so
 * the receiver must read isSelected to tell the two apart.
 */
class FeedbackViewPagerAdapter(
    private val items: ArrayList<PagerItemData>,
    private var fromGuide:Boolean,
    var itemPos: (PagerItemData) -> Unit
) : RecyclerView.Adapter<FeedbackViewPagerAdapter.PagerViewHolder>() {

    /**
     * Both row layouts must contain all four ids, or findViewById returns null into a non-null
     * property and throws.
     */
    class PagerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.pagerTitle)
        val img: ImageView = view.findViewById(R.id.pagerImg)
        val selectedImg: ImageView = view.findViewById(R.id.selectedImg)
        val selectedItem: ConstraintLayout = view.findViewById(R.id.selectedCard)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PagerViewHolder {
        // fromGuide is fixed at construction, so every row in one adapter uses the same layout,
        // and viewType is ignored.
        return if (fromGuide) {
            PagerViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.guide_item,
                    parent,
                    false
                )
            )
        } else {
            PagerViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_pager,
                    parent,
                    false
                )
            )
        }
    }
    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: PagerViewHolder, position: Int) {
        holder.title.text = items[position].title
        holder.img.setImageResource(items[position].img)
        // The else branch resets the tint to white so that a recycled holder does not keep the
        // previous row's highlight.
        if (items[position].isSelected) {
            holder.title.setTextColor(Color.parseColor("#FCD605"))
            holder.img.setColorFilter(Color.parseColor("#FCD605"))
            holder.selectedItem.setBackgroundResource(R.drawable.pager_item_unselected)
            holder.selectedImg.setImageResource(R.drawable.selected_pg)
        } else {
            holder.title.setTextColor(Color.parseColor("#ffffff"))
            holder.img.setColorFilter(Color.parseColor("#ffffff"))
            holder.selectedItem.setBackgroundResource(R.drawable.pager_item_selected)
            holder.selectedImg.setImageResource(R.drawable.unselected_pg)
        }

        // The row is repainted directly instead of through notifyItemChanged. For example, an
        // unselected item tapped twice ends with isSelected false, and itemPos has been called
        // twice.
        holder.selectedItem.setOnClickListener {

            if(items[position].isSelected) {
                holder.title.setTextColor(Color.parseColor( "#ffffff" ));
                holder.img.setColorFilter(Color.parseColor("#ffffff"))
                holder.selectedItem.setBackgroundResource(R.drawable.pager_item_selected)
                holder.selectedImg.setImageResource(R.drawable.unselected_pg)
                items[position].isSelected = false
                itemPos.invoke(items[position])
            }else{
                holder.title.setTextColor(Color.parseColor( "#FCD605" ));
                holder.img.setColorFilter(Color.parseColor("#FCD605"))
                holder.selectedItem.setBackgroundResource(R.drawable.pager_item_unselected)
                holder.selectedImg.setImageResource(R.drawable.selected_pg)
                items[position].isSelected = true
                itemPos.invoke(items[position])

            }
        }
    }
}

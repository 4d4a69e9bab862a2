/*
 * RecyclerView adapter that shows a list of Country entries as cards and highlights one selected
 * position. The caller supplies the list, a click listener and the starting selection through the
 * constructor. Each bind fills a card and attaches a click handler. A tap stores the new position,
 * reports it to the listener and rebinds every row so only one card stays highlighted.
 */
package com.ixrovel.vpn.languageSupport;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovel.vpn.AppResources;

import java.util.List;
import java.util.Locale;
import java.util.Random;

import eligibility.AdEligibility;

public class Language extends RecyclerView.Adapter<Language.MyViewHolder> {

    /**
     * The list is untyped, so every element must be a Country or binding throws
     * ClassCastException.
     */
    List languageList;

    Context mContext;

    OnClickCountryListItem onClickCountryListItem;

    private String code = "es";

    /**
     * A value of -1 highlights no card; the constructor replaces it with the caller's selection.
     */
    int selectedPosition = -1;

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        Country obj = (Country) languageList.get(position);

        holder.realName.setText(obj.realName);
        holder.englishName.setText(obj.englishName);
        holder.vColorBottom.setBackgroundColor(obj.color);
        // If no language code was stored, it falls back to the device locale's language, for
        // example "en".
        if (code == null) {
            code = Locale.getDefault().getLanguage();
        }
        if (selectedPosition == position) {
            Random rnd = new Random();
            holder.cardView.setCardBackgroundColor(Color.parseColor("#763BFF"));
        } else {
            holder.cardView.setCardBackgroundColor(Color.parseColor("#200857"));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The handler captures the position this row had when it was bound. The full
                // refresh then redraws the old and new selections.
                selectedPosition = position;
                onClickCountryListItem.onClickItem(selectedPosition);
                notifyDataSetChanged();
            }
        });

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated with attachToRoot set to false because RecyclerView attaches item
        // views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.layout.activity_select_language, parent, false);
        MyViewHolder listItem = new MyViewHolder(view);

        return listItem;
    }

    public Language(Context context, List countries, OnClickCountryListItem onClickCountryListItem, int selectedItem) {
        this.languageList = countries;
        this.onClickCountryListItem = onClickCountryListItem;
        this.mContext = context;
        // The stored language code overwrites the "es" default and may be null, which triggers the
        // locale fallback.
        code = AdEligibility.INSTANCE.getString("APP_LANGAUGE");
        selectedPosition = selectedItem;
    }

    @Override
    public int getItemCount() {
        return languageList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout parent;
        TextView realName;
        TextView englishName;
        View vColorBottom;
        CardView cardView;

        /**
         * The child views are looked up once per holder so that binding does not search the view
         * tree again.
         */
        public MyViewHolder(View itemView) {
            super(itemView);

            parent = itemView.findViewById(AppResources.id.parent);
            realName = itemView.findViewById(AppResources.id.realName);
            englishName = itemView.findViewById(AppResources.id.englishName);
            vColorBottom = itemView.findViewById(AppResources.id.vColorBottom);
            cardView = itemView.findViewById(AppResources.id.cardview);

        }
    }

    /**
     * Receives the adapter position of the tapped card.
     */
    public interface OnClickCountryListItem {
        void onClickItem(int position);
    }


}

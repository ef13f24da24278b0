/*
 * Lists categories as text tabs, highlighting the one at selectPosition and showing a heart icon
 * only for the "Valentine" and "Couple love" entries. A tap on a name records the new selection,
 * redraws every row and passes the category's id, or its name when the id is empty, to the
 * registered Listener along with the position. setSelect lets the host move the highlight without
 * a tap. setListener must be called before the first tap, because the click handler calls the
 * listener directly.
 */
package com.ralderex.cutandpast.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralderex.cutandpast.R;
import com.ralderex.cutandpast.models.Category;

import java.util.List;

public class AdapterCategory2 extends RecyclerView.Adapter<AdapterCategory2.Viewholder> {
    /**
     * Index of the highlighted row; starting at 0 highlights the first category before any tap.
     */
    private int selectPosition = 0;
    Listener listener;

    Context context;

    List<Category> categoryList;

    public interface Listener {
        void onClick(String id, int position);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public AdapterCategory2(Context context, List<Category> categoryList) {
        this.context = context;
        this.categoryList = categoryList;
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_category_image, parent, false);
        return new Viewholder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, final int position) {
        holder.tvName.setText(categoryList.get(position).getName());
        // A selected heart category gets bold colorTextCrop2 text and a fully opaque heart. A
        // selected plain category gets normal colorTextCrop text. An unselected row gets normal
        // colorTextAdap text. Every branch sets color, typeface and alpha, so a recycled holder
        // keeps none of its old styling.
        if (selectPosition == position) {
            if (categoryList.get(position).getName().equals("Valentine") || categoryList.get(position).getName().equals("Couple love")) {
                holder.tvName.setTextColor(context.getResources().getColor(R.color.colorTextCrop2));
                holder.tvName.setTypeface(null, Typeface.BOLD);
                holder.ivHeart.setAlpha(1f);

            } else {
                holder.ivHeart.setAlpha(0.6f);
                holder.tvName.setTypeface(null, Typeface.NORMAL);
                holder.tvName.setTextColor(context.getResources().getColor(R.color.colorTextCrop));
            }

        } else {
            holder.ivHeart.setAlpha(0.6f);
            holder.tvName.setTypeface(null, Typeface.NORMAL);
            holder.tvName.setTextColor(context.getResources().getColor(R.color.colorTextAdap));
        }
        // Visibility is set in both branches because a recycled holder may have shown the heart
        // for another row.
        if (categoryList.get(position).getName().equals("Valentine") || categoryList.get(position).getName().equals("Couple love")) {
            holder.ivHeart.setVisibility(View.VISIBLE);
        } else {
            holder.ivHeart.setVisibility(View.GONE);
        }
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onClick(View view) {
                // position is the value captured at bind time, and the full redraw repaints both
                // the old and the new highlight; tapping row 3 while row 0 is selected sets
                // selectPosition to 3 and restyles both rows.
                selectPosition = position;
                notifyDataSetChanged();
                // A category with an empty id is reported by name instead, so an id of "" and a
                // name of "Valentine" sends "Valentine".
                if (categoryList.get(position).getId().isEmpty()) {
                    listener.onClick(categoryList.get(position).getName(), position);
                } else {
                    listener.onClick(categoryList.get(position).getId(), position);
                }
            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        // Names of up to 8 characters give type 2 and longer or null names give type 1;
        // "Valentine" (9 characters) gives 1. onCreateViewHolder ignores viewType and inflates the
        // same layout, so the type only splits holders into separate recycling pools.
        String name = categoryList.get(position).getName();
        if (name != null && name.length() <= 8) {
            return 2;
        }
        return 1;
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView ivHeart;

        public Viewholder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            ivHeart = itemView.findViewById(R.id.ivHeart);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelect(int position) {
        this.selectPosition = position;
        notifyDataSetChanged();
    }
}

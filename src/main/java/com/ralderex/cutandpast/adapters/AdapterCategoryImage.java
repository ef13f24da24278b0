/*
 * Lists categories as plain text rows, coloring the row at selectPosition with colorTextCrop and
 * every other row with colorTextAdap. A tap redraws the list and sends the category's id, or its
 * name when the id is empty, to the Listener with the position. The highlight moves only when the
 * host calls setSelect. The constructor keeps the first category in the category field when the
 * list is not empty.
 */
package com.ralderex.cutandpast.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralderex.cutandpast.R;
import com.ralderex.cutandpast.models.Category;

import java.util.List;

public class AdapterCategoryImage extends RecyclerView.Adapter<AdapterCategoryImage.Viewholder> {
    Listener listener;

    Context context;

    List<Category> categoryList;
    /**
     * First category of the list at construction time; it stays null for an empty list.
     */
    Category category;
    private int selectPosition = 0;

    public interface Listener {
        void onClick(String id, int position);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public AdapterCategoryImage(Context context, List<Category> categoryList) {
        this.context = context;
        this.categoryList = categoryList;
        if (categoryList.size() > 0) {
            category = this.categoryList.get(0);
        }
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
        // Both branches set the color, so a recycled row never keeps another row's highlight.
        if (selectPosition == position) {
            holder.tvName.setTextColor(context.getResources().getColor(R.color.colorTextCrop));
        } else {
            holder.tvName.setTextColor(context.getResources().getColor(R.color.colorTextAdap));

        }
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onClick(View view) {

                // The tap leaves selectPosition as it is, so the redraw shows whatever setSelect
                // last stored.
                notifyDataSetChanged();
                // An empty id makes the listener receive the category name instead of the id.
                if (categoryList.get(position).getId().isEmpty()) {
                    listener.onClick(categoryList.get(position).getName(), position);
                } else {
                    listener.onClick(categoryList.get(position).getId(), position);
                }
            }
        });

    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelect(int position) {
        this.selectPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Names of up to 8 characters give type 2 and longer or null names give type 1. viewType
        // is not consulted when inflating, so both types use the same layout.
        String name = categoryList.get(position).getName();
        if (name != null && name.length() <= 8) {
            return 2;
        }
        return 1;
    }

    public class Viewholder extends RecyclerView.ViewHolder {
        TextView tvName;

        public Viewholder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
        }
    }
}

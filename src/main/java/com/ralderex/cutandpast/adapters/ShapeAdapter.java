/*
 * Lists a fixed set of nine shapes as a RecyclerView of icon-and-label rows and tracks one
 * selected position. The constructor builds the list once from string and drawable resources.
 * onBindViewHolder tints the selected row with one color and every other row with another. A tap
 * reports the position and Shape to the ShapeClickListener, then moves the selection and redraws
 * all rows. setSelect lets the caller move or clear the selection from outside, and getSelect
 * reads it back.
 */
package com.ralderex.cutandpast.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralderex.cutandpast.R;
import com.ralderex.cutandpast.models.Shape;

import java.util.ArrayList;
import java.util.List;

public class ShapeAdapter extends RecyclerView.Adapter<ShapeAdapter.Viewholder> {
    private Context mContext;
    private List<Shape> listShape;
    /**
     * Index of the highlighted shape; -1 matches no position, so no row is tinted as chosen.
     */
    private int select = -1;
    public int currentPos = -1;

    /**
     * Sets the highlighted index and resets currentPos to -1, then rebinds every row so the old
     * highlight is cleared; passing -1 leaves no shape highlighted.
     */
    public void setSelect(int select) {
        this.currentPos = -1;
        this.select = select;
        notifyDataSetChanged();
    }

    public int getSelect() {
        return select;
    }

    /**
     * Receives each tap; when null, a tap only moves the highlight.
     */
    ShapeClickListener listener;

    /**
     * Builds the nine entries in display order. The first three get only a key, a label and an
     * icon; the last six also take a fourth string argument. Labels are read from string resources
     * once, here, and are not refreshed later.
     */
    public ShapeAdapter(Context mContext, ShapeClickListener listener) {
        this.mContext = mContext;
        this.listener = listener;
        listShape = new ArrayList<>();
        listShape.add(new Shape("Circle", mContext.getString(R.string.circle), R.drawable.ic_circle));
        listShape.add(new Shape("Retange", mContext.getString(R.string.rectangle), R.drawable.ic_rectangle));
        listShape.add(new Shape("triangle", mContext.getString(R.string.triangle), R.drawable.ic_triangle));
        listShape.add(new Shape("hexagon", mContext.getString(R.string.hexagon), R.drawable.ic_hexagon, "M6.5 2.47369H17.5L23 12L17.5 21.5263H6.5L1 12L6.5 2.47369Z"));
        listShape.add(new Shape("star", mContext.getString(R.string.star), R.drawable.ic_star, "M5.5215 21.9273C5.58691 21.975 5.66472 21.9991 5.74253 21.9991C5.80229 21.9991 5.86243 21.9848 5.91731 21.9563L12 18.7605L18.0819 21.9563C18.2085 22.0235 18.3623 22.0126 18.4781 21.9277C18.5935 21.8435 18.6513 21.7012 18.6273 21.5603L17.4658 14.7912L22.3866 9.99686C22.4892 9.89729 22.5256 9.74776 22.4817 9.61213C22.4369 9.47575 22.3197 9.37695 22.1779 9.35628L15.3777 8.36856L12.3368 2.20964C12.274 2.08115 12.1432 2 12 2C11.8571 2 11.7263 2.08115 11.6632 2.20964L8.62184 8.36856L1.82199 9.35628C1.68028 9.37695 1.56263 9.47613 1.51827 9.61213C1.47429 9.74776 1.51113 9.89692 1.61337 9.99686L6.53415 14.7905L5.37227 21.5599C5.34784 21.7008 5.40573 21.8432 5.5215 21.9273Z"));
        listShape.add(new Shape("heart", mContext.getString(R.string.heart), R.drawable.ic_heart, "M17.1562 2.28198C18.8044 2.28198 20.3098 2.96003 21.3949 4.19126C22.4299 5.36581 23 6.93881 23 8.62052C23 10.4511 22.2853 12.1537 20.7508 13.9787C19.3794 15.6099 17.4064 17.2911 15.1218 19.2379L15.1139 19.2446C14.2649 19.9681 13.387 20.7162 12.4527 21.5337L12.4245 21.5584C12.303 21.6648 12.1515 21.7179 12 21.7179C11.8485 21.7179 11.697 21.6648 11.5755 21.5584L11.5473 21.5337C10.6102 20.7138 9.72993 19.9637 8.8787 19.2383C6.59401 17.2914 4.62063 15.6098 3.2492 13.9787C1.7147 12.1538 1 10.4511 1 8.62052C1 6.93881 1.57007 5.36581 2.6051 4.1913C3.69023 2.96007 5.19555 2.28198 6.84375 2.28198C9.16183 2.28198 10.6294 3.66644 11.4524 4.82788C11.6659 5.12926 11.8475 5.43146 12 5.71583C12.1525 5.43146 12.3341 5.12926 12.5476 4.82788C13.3706 3.66644 14.8382 2.28198 17.1562 2.28198Z"));
        listShape.add(new Shape("female", mContext.getString(R.string.female), R.drawable.ic_woman_1, "M2.44348 19.6379C1.75758 20.03 1.26552 21.615 1.10522 22.3586L22.8946 22.2266C22.4757 19.7618 19.6996 18.3671 18.3639 17.9778L18.6659 16.6085C19.1814 15.2553 18.8539 13.6148 18.6256 12.9638C18.1263 12.255 17.8403 9.43317 17.7598 8.11087C17.647 6.51606 17.0684 5.12399 16.7932 4.6273C15.3917 1.66321 12.7055 1.45914 11.5376 1.72762C7.78416 1.55042 6.96661 7.39938 7.02702 10.346C6.9787 11.4414 6.59073 12.3194 6.40279 12.6215C5.06573 14.5546 5.62103 16.9612 6.06581 17.923C5.26783 17.9649 3.31843 19.0838 2.44348 19.6379Z"));
        listShape.add(new Shape("male", mContext.getString(R.string.male), R.drawable.ic_man, "M21.5432 19.5912C23.483 20.4354 24.2374 22.0805 24.3721 22.7975L2.15154 22.7975C2.07727 21.1896 4.22487 19.8367 5.30796 19.3612L8.67281 17.6568C9.94131 17.283 10.1641 14.9244 10.1169 13.7918C9.40333 12.9197 9.20869 11.7808 9.20055 11.3204L8.96162 11.3121C8.68479 11.3319 8.53104 10.9254 8.48877 10.7197L8.24806 9.64374C8.05552 8.45453 8.5548 8.28936 8.82851 8.35543L8.70102 4.83026C8.64439 2.57642 9.86665 2.12621 10.4849 2.18284C13.4409 0.178164 16.0959 1.70619 17.0538 2.72079C17.9486 3.84205 18.059 5.23607 18.0024 5.79292L17.5493 6.03359C17.6286 6.38469 17.488 7.72886 17.4077 8.35706C17.9863 8.30551 18.0211 8.84637 17.9662 9.12325L17.6813 10.6328C17.6274 11.1897 17.2697 11.3588 17.0976 11.3738C16.9539 12.4156 16.469 13.4843 16.2445 13.8884C16.1906 14.7147 16.4765 15.954 16.6262 16.4704C16.9854 17.3146 18.2277 17.9597 18.804 18.1768L21.5432 19.5912Z"));
        listShape.add(new Shape("girl", mContext.getString(R.string.girl), R.drawable.ic_girl, "M14.3809 18.4899C17.2735 18.1594 17.8884 20.2216 17.8343 21.294L7.28299 21.2733C7.16687 18.7157 9.53312 18.3591 10.7308 18.5005L10.7581 18.2451C9.63323 17.8298 9.23178 17.8016 8.83653 17.4975H7.00558C5.01362 13.7176 5.29713 11.0707 5.39693 9.67806C6.45728 3.31596 10.2903 2.63366 12.7013 2.7094C15.2861 2.78542 16.831 4.29071 17.8135 5.79788C18.7909 7.29707 19.2504 9.08826 19.2999 10.8772C19.3662 13.275 18.979 15.2858 17.9819 17.4716L16.2552 17.5454C15.9837 17.7698 14.8925 18.1407 14.3809 18.2981L14.3809 18.4899Z"));
        listShape.add(new Shape("boy", mContext.getString(R.string.boy), R.drawable.ic_boy, "M13.3468 18.9812C16.3085 18.4347 17.2095 20.6141 17.2094 21.782L6.32714 21.6745C5.93502 19.0277 8.49194 18.7745 9.81942 18.9787V18.4273C7.01579 17.7288 6.00037 15.1392 5.71445 13.6484C5.19244 13.6233 4.87398 13.4753 4.67973 13.2438C4.09388 12.5458 4.03135 10.9727 4.93879 10.8887C5.05963 10.8775 5.1812 10.8987 5.28558 10.9526C5.17885 10.3478 5.12735 9.75706 5.11495 9.19747C5.0579 6.62373 5.72939 3.20412 8.3016 3.09861C8.96297 3.07148 9.68034 3.17461 10.3708 3.35535C17.3232 1.53933 19.03 5.64269 18.3356 8.31806L17.9992 11.2349C18.9921 11.0493 19.0302 11.9822 18.92 12.7418C18.6875 13.7339 18.1529 13.9428 17.8113 13.9154C16.9481 17.1377 14.4224 18.2875 13.3327 18.502L13.3468 18.9812Z"));
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_shape, viewGroup, false);
        return new Viewholder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder viewholder, int i) {
        final Shape shape = listShape.get(i);
        viewholder.imageView.setImageResource(shape.getImageShape());
        viewholder.textView.setText(shape.getName());
        // Both branches set the tint and the text color, because a recycled holder may still carry
        // the other state from a previous position.
        if (i == select) {
            viewholder.imageView.setColorFilter(mContext.getResources().getColor(R.color.main_color_feature_choose));
            viewholder.textView.setTextColor(mContext.getResources().getColor(R.color.main_color_feature_choose));
        } else {
            viewholder.imageView.setColorFilter(mContext.getResources().getColor(R.color.colorCustom));
            viewholder.textView.setTextColor(mContext.getResources().getColor(R.color.colorCustom));
        }
        // The listener runs before select changes, so getSelect inside onClickShape still returns
        // the previous index. The full redraw then untints the old row and tints the tapped one.
        // For example, with select 2 and a tap on row 5, the listener sees getSelect() == 2, and
        // then rows 2 and 5 swap colors.
        viewholder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickShape(i, shape);
            }
            select = i;
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return listShape.size();
    }

    /**
     * Holds the row's icon and label views, looked up once per inflated row.
     */
    public class Viewholder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;

        public Viewholder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_shape);
            textView = itemView.findViewById(R.id.txt_shape);
        }
    }

    /**
     * position is the adapter index, and shape is the entry at that index.
     */
    public interface ShapeClickListener {
        void onClickShape(int position, Shape shape);
    }
}

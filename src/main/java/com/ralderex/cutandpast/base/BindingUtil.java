/*
 * Static helpers that fill an ImageView from a URL string through Glide, or from a drawable
 * resource ID.
 */
package com.ralderex.cutandpast.base;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class BindingUtil {
    public static void loadImage(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    public static void loadResourceImage(ImageView imageView, int imageID) {
        imageView.setImageResource(imageID);
    }

}

package com.ralderex.stickerview;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The shadow of a sticker text: colour, blur radius and offset. TextStyle writes it into its
 * Parcel.
 */
public class ShadowText implements Parcelable {
    // Package-private: TextViewEditor draws its outer shadows from these.
    int color = Color.TRANSPARENT;
    float radius;
    float dx;
    float dy;

    public ShadowText() {
    }

    public ShadowText(int color, float radius, float dx, float dy) {
        this.color = color;
        this.radius = radius;
        this.dx = dx;
        this.dy = dy;
    }

    protected ShadowText(Parcel in) {
        // Reads follow the order writeToParcel writes.
        color = in.readInt();
        radius = in.readFloat();
        dx = in.readFloat();
        dy = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(color);
        dest.writeFloat(radius);
        dest.writeFloat(dx);
        dest.writeFloat(dy);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShadowText> CREATOR = new Creator<ShadowText>() {
        @Override
        public ShadowText createFromParcel(Parcel in) {
            return new ShadowText(in);
        }

        @Override
        public ShadowText[] newArray(int size) {
            return new ShadowText[size];
        }
    };
}

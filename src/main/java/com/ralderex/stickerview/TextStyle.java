/*
 * Holds the look of a sticker's text: style resource key, color, shadow, stroke, bold, slant,
 * underline and line-through flags, font, opacity, gravity and the selected list positions. It
 * implements Parcelable so it can be passed in a Bundle or Intent. The Parcel constructor and
 * writeToParcel must read and write fields in the same order. Only part of the fields travel
 * through the parcel. The rest come back at their field defaults.
 */
package com.ralderex.stickerview;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.Gravity;

/**
 * @ClassName TextStyle
 * @Description 贴纸文字的样式
 */
public class TextStyle implements Parcelable {

    private String type = "";//样式（哪张资源图）
    private int color = Color.WHITE;//字体颜色
    private ShadowText shadowText; //字体阴影
    private float StrokeWidth = 0.0f;//字体描边宽度
    private int StrokeColor = Color.TRANSPARENT;//字体描边颜色
    private boolean isBold;//字体加粗
    private boolean isInclined;//字体倾斜
    private boolean isItalic;//是否斜体
    private boolean isUnderlined;//字体下划线
    private boolean isDash;//字体中划线

    private Font font;
    private float opacity = 1f;
    private int gravity = Gravity.CENTER;
    private boolean isThroughtSpan;//是否带有删除线
    private int positionSelectStyle = 0;//文字距离位置
    private int positionSelectColor = 0;//文字颜色位置
    private boolean isSelect;//判断是否选中,进来默认为未选中状态

    /**
     * Only this constructor creates a ShadowText; the Typeface constructor leaves it null.
     */
    public TextStyle() {
        shadowText = new ShadowText();
    }

    /**
     * shadowText stays null here, so callers of getShadowText must allow for null.
     */
    public TextStyle(Typeface typeface) {
        this.font = new Font(typeface);
    }

    /**
     * Reads in exactly the order writeToParcel writes; adding or moving a field in one requires
     * the same change in the other.
     */
    protected TextStyle(Parcel in) {
        type = in.readString();
        color = in.readInt();
        // The ShadowText class loader is given so the nested Parcelable can be rebuilt.
        shadowText = in.readParcelable(ShadowText.class.getClassLoader());
        StrokeWidth = in.readFloat();
        StrokeColor = in.readInt();
        isBold = in.readByte() != 0;
        isInclined = in.readByte() != 0;
        isUnderlined = in.readByte() != 0;
        isDash = in.readByte() != 0;
    }


    public TextStyle(String type, int color, ShadowText shadowText, float strokeWidth) {
        this.type = type;
        this.color = color;
        this.shadowText = shadowText;
        StrokeWidth = strokeWidth;
    }

    /**
     * Flags stay false and the remaining fields keep their defaults.
     */
    public TextStyle(String type, int color, ShadowText shadowText, float strokeWidth, int strokeColor) {
        this.type = type;
        this.color = color;
        this.shadowText = shadowText;
        StrokeWidth = strokeWidth;
        StrokeColor = strokeColor;
    }

    public TextStyle(String type, int color, ShadowText shadowText, float strokeWidth, int strokeColor, boolean isBold, boolean isInclined, boolean isUnderlined, boolean isDash) {
        this.type = type;
        this.color = color;
        this.shadowText = shadowText;
        StrokeWidth = strokeWidth;
        StrokeColor = strokeColor;
        this.isBold = isBold;
        this.isInclined = isInclined;
        this.isUnderlined = isUnderlined;
        this.isDash = isDash;
    }

    public int getPositionSelectStyle() {
        return positionSelectStyle;
    }

    public void setPositionSelectStyle(int positionSelectStyle) {
        this.positionSelectStyle = positionSelectStyle;
    }

    public int getPositionSelectColor() {
        return positionSelectColor;
    }

    public void setPositionSelectColor(int positionSelectColor) {
        this.positionSelectColor = positionSelectColor;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public Font getFont() {
        return font;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public float getOpacity() {
        return opacity;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public boolean isThroughtSpan() {
        return isThroughtSpan;
    }

    public void setThroughtSpan(boolean throughtSpan) {
        isThroughtSpan = throughtSpan;
    }

    /**
     * Both setStrokeWidth overloads set the same field; an int argument picks the int overload and
     * is widened to float.
     */
    public void setStrokeWidth(float strokeWidth) {
        StrokeWidth = strokeWidth;
    }

    public int getStrokeColor() {
        return StrokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        StrokeColor = strokeColor;
    }

    public boolean isBold() {
        return isBold;
    }

    public void setBold(boolean bold) {
        isBold = bold;
    }

    public boolean isInclined() {
        return isInclined;
    }

    public void setInclined(boolean inclined) {
        isInclined = inclined;
    }

    public boolean isItalic() { return isItalic; }

    public void setItalic(boolean isItalic) {this.isItalic = isItalic; }

    public boolean isUnderlined() { return isUnderlined; }

    public void setUnderlined(boolean isUnderlined) { this.isUnderlined = isUnderlined; }

    public boolean isDash() {
        return isDash;
    }

    public void setDash(boolean dash) {
        isDash = dash;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ShadowText getShadowText() {
        return shadowText;
    }

    public void setShadowText(ShadowText shadowText) {
        this.shadowText = shadowText;
    }

    public float getStrokeWidth() {
        return StrokeWidth;
    }

    public void setStrokeWidth(int strokeWidth) {
        StrokeWidth = strokeWidth;
    }



    /**
     * Writes nine fields: type, color, shadow, stroke width and color, then bold, inclined,
     * underlined and dash. Font, opacity, gravity, italic, through-span, both positions and the
     * selected flag are not written, so a copy read back has null font, opacity 1, CENTER gravity,
     * zero positions and false flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeInt(color);
        dest.writeParcelable(shadowText, flags);
        dest.writeFloat(StrokeWidth);
        dest.writeInt(StrokeColor);
        // Each flag takes one byte, 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte((byte) (isBold ? 1 : 0));
        dest.writeByte((byte) (isInclined ? 1 : 0));
        dest.writeByte((byte) (isUnderlined ? 1 : 0));
        dest.writeByte((byte) (isDash ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Zero, as no file descriptors are written.
        return 0;
    }

    /**
     * Used by Parcel to rebuild instances through the Parcel constructor and to allocate typed
     * arrays.
     */
    public static final Creator<TextStyle> CREATOR = new Creator<TextStyle>() {
        @Override
        public TextStyle createFromParcel(Parcel in) {
            return new TextStyle(in);
        }

        @Override
        public TextStyle[] newArray(int size) {
            return new TextStyle[size];
        }
    };
}

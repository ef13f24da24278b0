/*
 * Builds one text sticker for a CanvasLayout: a bordered RelativeLayout holding an
 * AutoResizeTextView, with four ImageView handles straddling its corners, all placed absolutely
 * inside this AbsoluteLayout. setText must run once the sticker already has
 * AbsoluteLayout.LayoutParams from its parent; it sizes the sticker, adds the children, attaches
 * the touch listeners and positions the handles. On each drag, the two touch listeners snapshot
 * the sticker bounds at ACTION_DOWN and turn each ACTION_MOVE into new bounds measured from that
 * snapshot. moveOrScale applies them with layout(), reLocationChildView realigns the children and
 * saveParams copies the frames back into LayoutParams. Focus is shared with the parent through
 * parent.onFocusTextView, and the style setters mirror each change into a TextStyle record.
 */
package com.ralderex.stickerview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class TextStickerLayout extends AbsoluteLayout {
    public static final String TAG = "com.ralderex.stickerview.TextStickerLayout";

    /**
     * Size in dp of each square corner handle, converted to pixels in init; half of it also
     * becomes the inset of the content box.
     */
    public static final int BUTTON_SIZE = 30;
    public static final int IMAGE_MARGIN = 0;
    /**
     * Pixel floor on the sticker's height, checked before a rotate-and-scale resize, and on both
     * width and height for the bottom-left handle.
     */
    public static final int MIN_SIZE_CONTENT = 100;
    /**
     * Raw screen coordinates of the finger at ACTION_DOWN on the bottom-left handle; every MOVE
     * delta for that handle is measured from here.
     */
    private int mBaseX;
    private int mBaseY;
    private float mTextShadowRadius;
    private float mTextShadowXoffset;
    private float mTextShadowYoffset;
    private int mTextShadowColor;
    private float mTextStrokeWidth;
    private int mTextStrokeColor;
    private int mTextStrokeColorinner;
    /**
     * Paint flags the text view had at creation; the underline and strike-through setters OR their
     * flags onto this base, so switching both off restores it exactly.
     */
    private int paintFlag;
    /**
     * Record of the current styling, created in init with the asset font; the setters below
     * dereference it without a null check.
     */
    private  TextStyle mTextStyle;

    private RelativeLayout contentLayout;
    private AbsoluteLayout.LayoutParams layoutParamsSticker,layoutParamsButtonDelete,
            layoutParamsButtonEdit,layoutParamsButtonScaleAndRotate,
            layoutParamsContent,layoutParamsButtonOnlyScale;
    private RelativeLayout.LayoutParams layoutParamsTextSticker;
    private AutoResizeTextView editTextContent;
    public boolean getisFocus(){return isFocus;}
    public void setTextStickerListener(TextStickerListener listener) {
        this.listener = listener;
    }
    private TextStickerListener listener;
    private ImageView btnDelete;
    private ImageView btnScaleAndRotate;
    private ImageView btnEdit;
    private ImageView btnOnlyScale;
    /**
     * Content size in pixels, button size, and the inset of the content box (half a button) and of
     * the text inside it (zero with IMAGE_MARGIN at 0).
     */
    private int image_height,image_width,size_btn,
            image_margin,content_margin;
    private DisplayMetrics displayMetrics;
    private CanvasLayout parent;
    private boolean isFocus;

    /**
     * Current sticker size, read after each layout() call and used to place the handles.
     */
    private int moveScaleHeight,moveScaleWidth;
    /**
     * Sticker bounds in parent coordinates captured at ACTION_DOWN; each MOVE rebuilds the frame
     * from these, so deltas are absolute from the gesture start, not cumulative.
     */
    private int moveScaleViewTop,moveScaleViewRight,
            moveScaleViewBottom,moveScaleViewLeft;
    private int startX,startY,endX,endY,deltaX,deltaY;
    /**
     * Screen position of the sticker's centre at ACTION_DOWN, the pivot for the rotate-and-scale
     * angle and radius.
     */
    private Point center;
    private int[] location = new int[2];
    /**
     * angle is the view rotation at ACTION_DOWN; startA and endA are atan2 directions in degrees
     * from the centre to the finger.
     */
    private float angle,startA,endA;
    /**
     * ratioRX and ratioRY are width and height over the diagonal, set once in setText; they split
     * a radial drag into per-side growth. A 400x300 sticker gives diagonal 500, ratioRX 0.8 and
     * ratioRY 0.6.
     */
    private double startR,endR,ratioRX,ratioRY;
    private ButtonTouchListener buttonTouchListener;
    private ButtonOnlyScaleTouchListener buttonOnlyScaleTouchListener;
    /**
     * Window in degrees around each multiple of 90 within which getAngleByPauseDelta snaps the
     * rotation.
     */
    private float anglePauseDelta = 3;

    /**
     * Creates the views and handlers only; nothing is sized or added as a child until setText is
     * called.
     */
    public TextStickerLayout(Context context, CanvasLayout parent) {
        super(context);
        init(context,parent);
    }



    private void init(Context context, CanvasLayout parent){
        this.parent=parent;

        contentLayout = new RelativeLayout(context);
        editTextContent = new AutoResizeTextView(getContext());

        // Starts with the app name as placeholder text; btnEdit and the double-tap handler compare
        // the text against the same string.
        editTextContent.setText(getResources().getString(R.string.app_name));
        editTextContent.setTxtColor(Color.WHITE, true);
        editTextContent.setGravity(Gravity.CENTER);
        editTextContent.setTextSize(10);
        editTextContent.setInputType(editTextContent.getInputType() |
                InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS |
                InputType.TYPE_TEXT_VARIATION_FILTER);
        editTextContent.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Captured before any underline or strike-through is applied, so it holds the unstyled
        // flags.
        paintFlag = editTextContent.getPaintFlags();
        // Leaves the text view non-editable until the edit button or a double tap enables it.
        setFocusEditText(false);
        Typeface typefaceAsset = Typeface.createFromAsset(context.getAssets(),"fonts/BalbeerRustic.ttf");
        // The TextStyle starts with the same asset typeface that is applied to the view, so the
        // later bold/italic reset in setTextBoldItalic can restore it.
        mTextStyle = new TextStyle(typefaceAsset);
        editTextContent.setTypeface(typefaceAsset);

        btnDelete = new ImageView(context);
        btnScaleAndRotate = new ImageView(context);
        btnEdit = new ImageView(context);
        btnOnlyScale = new ImageView(context);
        displayMetrics = context.getResources().getDisplayMetrics();
        angle = 0;
        buttonTouchListener = new ButtonTouchListener();
        buttonOnlyScaleTouchListener = new ButtonOnlyScaleTouchListener();
        // dp to px. At density 2.75 the button is round(82.5) = 83 px and content_margin is
        // round(41.25) = 41 px.
        size_btn = Math.round(BUTTON_SIZE*displayMetrics.density);
        content_margin = Math.round(BUTTON_SIZE*displayMetrics.density/2);
        image_margin = Math.round(IMAGE_MARGIN*displayMetrics.density);
        editTextContent.setKeyImeChangeListener(new AutoResizeTextView.KeyImeChange() {
            @Override
            public void onKeyIme(int keyCode, KeyEvent event) {
                // Reacts only on release of the back key, so one press is handled once rather than
                // on both down and up.
                if(event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK){
                    // removeView() removes the sticker and returns true only for empty text. The
                    // keyboard-hide callback and the end of editing happen when it is kept.
                    if(!removeView()){
                        if(listener != null){
                            listener.onHideKeyboard(TextStickerLayout.this);
                        }
                        setFocusEditText(false);
                    }
                }
            }
        });
    }
    public void setText(String text, View contentView) {
        // The content width follows the given view's current width less 200 px, and the height is
        // fixed at 180 px.
        image_width = contentView.getWidth() - 200;
        image_height = 180;
        // Casts the params the parent attached when adding this sticker, so it must already be a
        // child of an AbsoluteLayout with its params set.
        layoutParamsSticker = (LayoutParams) getLayoutParams();
        // One button size is added to each axis: half a handle sticks out on each side. With a
        // 1080 px content view and density 2, the content is 880x180 and the sticker 940x240.
        layoutParamsSticker.height = size_btn + image_height + image_margin * 2;
        layoutParamsSticker.width = size_btn + image_width  + image_margin * 2;
        ratioRY = layoutParamsSticker.height / Math.hypot(layoutParamsSticker.width, layoutParamsSticker.height);
        ratioRX = layoutParamsSticker.width / Math.hypot(layoutParamsSticker.width, layoutParamsSticker.height);
        addContentText(text);
        addButton();
        setListener();
        reLocationChildView();
    }
    public void addContentText(String text) {
        // The content box is offset by content_margin (half a button) on both axes, so each
        // handle, placed at a sticker corner, is centred on a corner of the box.
        layoutParamsContent = new LayoutParams(image_width + image_margin * 2, image_height + image_margin * 2,
                content_margin, content_margin);
        layoutParamsTextSticker = new RelativeLayout.LayoutParams(image_width,image_height);
        layoutParamsTextSticker.leftMargin = image_margin;
        layoutParamsTextSticker.rightMargin = image_margin;
        layoutParamsTextSticker.topMargin = image_margin;
        layoutParamsTextSticker.bottomMargin = image_margin;
        editTextContent.setText(text);
        contentLayout.setBackgroundResource(R.drawable.rounded_border_tv);
        contentLayout.addView(editTextContent, layoutParamsTextSticker);
        addView(contentLayout, layoutParamsContent);
    }
    private void addButton() {
        // Handles go top-left (delete), top-right (edit), bottom-right (rotate and scale) and
        // bottom-left (scale only); the far offsets equal the content box size.
        layoutParamsButtonDelete = new LayoutParams(size_btn, size_btn, 0, 0);
        layoutParamsButtonEdit = new LayoutParams(size_btn, size_btn, image_width + image_margin * 2, 0);
        layoutParamsButtonScaleAndRotate = new LayoutParams(size_btn,size_btn,
                image_width + image_margin*2, image_height + image_margin*2);
        layoutParamsButtonOnlyScale = new LayoutParams(size_btn, size_btn, 0, image_height + image_margin * 2);

        btnDelete.setImageResource(R.drawable.ic_exit);
        btnEdit.setImageResource(R.drawable.ic_text_edit);
        btnScaleAndRotate.setImageResource(R.drawable.ic_text_rotate);
        btnOnlyScale.setImageResource(R.drawable.ic_text_copy);

        btnOnlyScale.setLayoutParams(layoutParamsButtonOnlyScale);
        btnScaleAndRotate.setLayoutParams(layoutParamsButtonScaleAndRotate);
        btnDelete.setLayoutParams(layoutParamsButtonDelete);
        btnEdit.setLayoutParams(layoutParamsButtonEdit);

        addView(btnScaleAndRotate);
        addView(btnDelete);
        addView(btnEdit);
        addView(btnOnlyScale);
    }
    private void setListener() {
        btnScaleAndRotate.setClickable(true);
        editTextContent.setClickable(true);
        btnOnlyScale.setClickable(true);
        btnDelete.setClickable(true);

        // The text view and the rotate handle share one listener; moveOrScale tells them apart by
        // view identity, so the text drags and the handle rotates and resizes.
        btnScaleAndRotate.setOnTouchListener(buttonTouchListener);
        editTextContent.setOnTouchListener(buttonTouchListener);
        btnOnlyScale.setOnTouchListener(buttonOnlyScaleTouchListener);
        // Delete removes the sticker and fires onClose whatever the text is; an
        // IndexOutOfBoundsException from the parent removal is printed and the callback still
        // runs.
        btnDelete.setOnClickListener(view -> {
            if(parent != null){
                try{
                    parent.removeView(this);
                }catch (IndexOutOfBoundsException e){
                    e.printStackTrace();
                }
            }
            if(listener != null){
                listener.onClose();
            }
        });
        btnEdit.setOnClickListener(view -> {
            // Makes the text editable, requests focus and calls StickerUtils.showKeyboard.
            setFocusEditText(true);
                if(editTextContent.getText().toString().equals(getResources().getString(R.string.app_name))){

                }
        });
    }
    /**
     * width and height are per-side size changes, moveX and moveY a translation, all applied to
     * the bounds captured at ACTION_DOWN; textAngle is used only for the rotate handle.
     */
    private void moveOrScale(View touchedView,int width, int height,
                             int moveX, int moveY, float textAngle) {
        if (touchedView == btnScaleAndRotate) {
            // Rotation is set before the size check, so turning still follows the finger when a
            // shrink is refused.
            setRotation(getAngleByPauseDelta(textAngle));
            // Only the height is checked here. With DOWN bounds 100..340 and height -80, 240 - 160
            // = 80 < 100, so the frame is left as the last accepted MOVE set it.
            if (moveScaleViewBottom - moveScaleViewTop + 2*height < MIN_SIZE_CONTENT){
                return;
            }
            // Grows or shrinks equally on opposite sides, keeping the centre fixed so it stays the
            // rotation pivot.
            this.layout(moveScaleViewLeft-width, moveScaleViewTop-height,
                    moveScaleViewRight+width, moveScaleViewBottom+ height);
        } else if (touchedView == editTextContent) {
            this.layout(moveScaleViewLeft+moveX, moveScaleViewTop+moveY,
                    moveScaleViewRight+moveX, moveScaleViewBottom+ moveY);
        } else if (touchedView == btnOnlyScale) {
            // A positive width narrows the sticker from both sides while a positive height
            // lengthens it, matching a bottom-left handle whose deltas come already projected onto
            // the sticker's axes.
            this.layout(moveScaleViewLeft+width, moveScaleViewTop-height,
                    moveScaleViewRight-width, moveScaleViewBottom+ height);
        }

        // Must follow layout(), since it reads the new width and height to realign the children.
        reLocationChildView();
    }
    private void reLocationChildView() {
        moveScaleWidth = getWidth();
        moveScaleHeight = getHeight();
        // The delete handle is not moved because its top-left corner position does not depend on
        // the sticker size.
        btnEdit.layout(moveScaleWidth - size_btn, 0, moveScaleWidth, size_btn);
        btnScaleAndRotate.layout(moveScaleWidth - size_btn, moveScaleHeight - size_btn, moveScaleWidth, moveScaleHeight);
        btnOnlyScale.layout(0,moveScaleHeight-size_btn,size_btn,moveScaleHeight);
        contentLayout.layout(content_margin,content_margin,moveScaleWidth-content_margin,moveScaleHeight-content_margin);
        // Reads contentLayout's size after the preceding layout() call resized it, so these two
        // lines must keep this order.
        editTextContent.layout(image_margin,image_margin,
                contentLayout.getWidth() - image_margin, contentLayout.getHeight() - image_margin);

    }
    /**
     * AbsoluteLayout places children from LayoutParams x, y, width and height on its next layout
     * pass, so the frames set by layout() are copied back here to survive that pass.
     */
    private void saveParams() {
        layoutParamsSticker = (LayoutParams) this.getLayoutParams();

        layoutParamsButtonDelete = (LayoutParams) btnDelete.getLayoutParams();
        layoutParamsButtonEdit = (LayoutParams) btnEdit.getLayoutParams();
        layoutParamsButtonScaleAndRotate = (LayoutParams) btnScaleAndRotate.getLayoutParams();
        layoutParamsContent = (LayoutParams) contentLayout.getLayoutParams();
        // The text view sits in a RelativeLayout, so only its width and height are stored; its
        // position comes from its margins.
        layoutParamsTextSticker = (RelativeLayout.LayoutParams) editTextContent.getLayoutParams();

        layoutParamsSticker.height = this.getBottom() - this.getTop();
        layoutParamsSticker.width = this.getRight() - this.getLeft();
        layoutParamsSticker.x = this.getLeft();
        layoutParamsSticker.y = this.getTop();


        layoutParamsButtonEdit.width = btnEdit.getRight() - btnEdit.getLeft();
        layoutParamsButtonEdit.height = btnEdit.getBottom() - btnEdit.getTop();
        layoutParamsButtonEdit.x = btnEdit.getLeft();
        layoutParamsButtonEdit.y = btnEdit.getTop();

        layoutParamsButtonDelete.width = btnDelete.getRight() - btnDelete.getLeft();
        layoutParamsButtonDelete.height = btnDelete.getBottom() - btnDelete.getTop();
        layoutParamsButtonDelete.x = btnDelete.getLeft();
        layoutParamsButtonDelete.y = btnDelete.getTop();

        layoutParamsButtonScaleAndRotate.width = btnScaleAndRotate.getRight() - btnScaleAndRotate.getLeft();
        layoutParamsButtonScaleAndRotate.height = btnScaleAndRotate.getBottom() - btnScaleAndRotate.getTop();
        layoutParamsButtonScaleAndRotate.x = btnScaleAndRotate.getLeft();
        layoutParamsButtonScaleAndRotate.y = btnScaleAndRotate.getTop();

        // layoutParamsButtonOnlyScale is not re-fetched; it is the object attached to the handle
        // in addButton, so writing to it updates the handle's params.
        layoutParamsButtonOnlyScale.width = btnOnlyScale.getRight() - btnOnlyScale.getLeft();
        layoutParamsButtonOnlyScale.height = btnOnlyScale.getBottom() - btnOnlyScale.getTop();
        layoutParamsButtonOnlyScale.x = btnOnlyScale.getLeft();
        layoutParamsButtonOnlyScale.y = btnOnlyScale.getTop();

        layoutParamsContent.width = contentLayout.getRight() - contentLayout.getLeft();
        layoutParamsContent.height = contentLayout.getBottom() - contentLayout.getTop();
        layoutParamsContent.x = contentLayout.getLeft();
        layoutParamsContent.y = contentLayout.getTop();

        layoutParamsTextSticker.width = editTextContent.getRight() - editTextContent.getLeft();
        layoutParamsTextSticker.height = editTextContent.getBottom() - editTextContent.getTop();
    }
    private void setCenter() {
        if (center == null) {
            center = new Point();
        }
        // Without a parent the previous centre is kept, or (0, 0) on the first call.
        if (getParent() != null) {
            ((View) getParent()).getLocationOnScreen(location);

            // Parent-relative bounds plus the parent's screen origin give screen coordinates, the
            // same frame as MotionEvent raw coordinates. With parent origin (0, 200) and bounds
            // 100..500 by 50..290, the centre is (300, 370).
            center.x = location[0] + (moveScaleViewRight + moveScaleViewLeft)/2;
            center.y = location[1] + (moveScaleViewBottom + moveScaleViewTop)/2;
        }
    }

    private class ButtonOnlyScaleTouchListener implements OnTouchListener {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int newX = (int) event.getRawX();
            int newY = (int) event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // isScale stays true from ACTION_DOWN to ACTION_UP of this handle's gesture.
                    editTextContent.isScale = true;
                    mBaseX = newX;
                    mBaseY = newY;
                    moveScaleViewTop = getTop();
                    moveScaleViewBottom = getBottom();
                    moveScaleViewRight = getRight();
                    moveScaleViewLeft = getLeft();

                    break;
                case MotionEvent.ACTION_MOVE:
                    // Direction of the drag on screen in degrees, shifted into 0..360.
                    float degree = (float) Math.toDegrees(Math.atan2(newY - mBaseY ,newX - mBaseX));
                    if(degree < 0) degree += 360;
                    int deltaX = newX - mBaseX;
                    int deltaY = newY - mBaseY;
                    // Projects the drag onto the rotated sticker's axes. Dragging (30, 40) with
                    // rotation 0 gives 30 and 40; with rotation 90 it gives 40 and -30.
                    int deltaR = (int)(Math.sqrt(deltaX *deltaX+deltaY*deltaY)*Math.cos(Math.toRadians(degree-getRotation())));
                    deltaY = (int)(Math.sqrt(deltaX*deltaX+deltaY*deltaY)* Math.sin(Math.toRadians(degree-getRotation())));
                    // The guards use the bounds captured at DOWN, as the deltas do. A refused MOVE
                    // leaves the sticker as the last accepted event placed it.
                    if (moveScaleViewRight - moveScaleViewLeft - 2 * deltaR < MIN_SIZE_CONTENT){
                        // Returning early drops this MOVE only; later MOVEs are again measured
                        // from the DOWN snapshot.
                        return false;
                    }
                    if (moveScaleViewBottom - moveScaleViewTop + 2 * deltaY < MIN_SIZE_CONTENT){
                        return false;
                    }
                    moveOrScale(v,deltaR,deltaY,0,0,0);

                    saveParams();
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    editTextContent.isScale = false;
                    break;

                default:
                    break;
            }
            // Always returning false lets the handle's own onTouchEvent run; the handle was made
            // clickable in setListener, so it keeps receiving the MOVE and UP events of the
            // gesture.
            return false;
        }
    }

    private class ButtonTouchListener implements OnTouchListener {
        /**
         * Double-tap detection for the text view; it is fed every event passed to this listener.
         */
        GestureDetector gestureDetector = new GestureDetector(getContext(),new GestureDetector.SimpleOnGestureListener(){
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Ignores the double tap while a different sticker holds the parent's focus.
                if(parent.onFocusTextView != null && parent.onFocusTextView != TextStickerLayout.this){
                    return false;
                }
                // Makes the text editable but does not request focus or show a keyboard itself;
                // the rest is left to onDoubleTab.
                editTextContent.setFocusable(true);
                editTextContent.setFocusableInTouchMode(true);
                editTextContent.setClickable(true);
                editTextContent.setSelected(true);
                editTextContent.setCursorVisible(true);

                if(editTextContent.getText().toString().equals(getResources().getString(R.string.app_name))){

                }

                if(listener != null){
                    listener.onDoubleTab(TextStickerLayout.this);
                }

                return false;
            }
        });

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Any touch on the text or the rotate handle first takes focus: the previously focused
            // sticker is unfocused, which can remove it when its text is empty.
            if(parent.onFocusTextView != TextStickerLayout.this || !isFocus){
                if(parent.onFocusTextView != null){
                    parent.onFocusTextView.unFocus();
                }
                focus();
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    editTextContent.isScale = true;
                    if(listener!=null){
                        listener.onFocus(TextStickerLayout.this);
                    }
                    // Brings the sticker to the front so the touched sticker draws above its
                    // siblings.
                    setOnTopView();
                    moveScaleViewTop = getTop();
                    moveScaleViewBottom = getBottom();
                    moveScaleViewRight=getRight();
                    moveScaleViewLeft=getLeft();
                    // Needs the moveScaleView bounds set on the lines above, since the centre is
                    // computed from them.
                    setCenter();
                    startX = (int) event.getRawX();
                    startY = (int) event.getRawY();
                    deltaX = startX - center.x;
                    deltaY = startY - center.y;
                    startR = Math.hypot(deltaX, deltaY);
                    startA = (float) Math.toDegrees(Math.atan2(deltaY, deltaX));
                    // The target rotation becomes this start rotation plus the angle the finger
                    // has swept around the centre.
                    angle = getRotation();
                    break;

                case MotionEvent.ACTION_UP:
                    editTextContent.isScale = false;
                    break;

                case MotionEvent.ACTION_MOVE:
                    endX = (int) event.getRawX();
                    endY = (int) event.getRawY();
                    deltaX = endX - center.x;
                    deltaY = endY - center.y;
                    endA = (float) Math.toDegrees(Math.atan2(deltaY, deltaX));
                    endR= Math.hypot(deltaX, deltaY);
                    // The change in distance from the centre is split in the initial
                    // width-to-height proportion. With ratios 0.8 and 0.6, moving from 250 to 300
                    // px gives 40 and 30, so width grows by 80 and height by 60.
                    deltaX = (int) (ratioRX * (endR - startR));
                    deltaY = (int) (ratioRY * (endR - startR));
                    // The larger of the two is used horizontally, which, when shrinking, is the
                    // change of smaller magnitude.
                    deltaX = Math.max(deltaX, deltaY);
                    // The text view uses only the raw finger offset; the rotate handle uses the
                    // size deltas and the angle.
                    moveOrScale(v,deltaX,deltaY,endX-startX,endY-startY,(endA - startA) + angle);
                    saveParams();
                    invalidate();
                    break;
            }
           return gestureDetector.onTouchEvent(event);
        }
    }

    public void focus(){
        // Only shows this sticker's handles and records it in the parent; unfocusing the previous
        // sticker is the caller's job, as in onTouch.
        btnDelete.setVisibility(VISIBLE);
        btnScaleAndRotate.setVisibility(VISIBLE);
        btnEdit.setVisibility(VISIBLE);
        btnOnlyScale.setVisibility(VISIBLE);

        contentLayout.setBackgroundResource(R.drawable.rounded_border_tv);

        parent.onFocusTextView = this;
        isFocus = true;
    }
    /**
     * Toggles every editing flag together and then either takes focus and calls
     * StickerUtils.showKeyboard, or clears focus and composing text and calls
     * StickerUtils.hideKeyboard.
     */
    private void setFocusEditText(boolean focus){
        editTextContent.setFocusable(focus);
        editTextContent.setFocusableInTouchMode(focus);
        editTextContent.setClickable(focus);
        editTextContent.setSelected(focus);
        editTextContent.setCursorVisible(focus);

        if(focus){
            editTextContent.requestFocus();
            StickerUtils.showKeyboard(getContext(),editTextContent);
        }else {
            editTextContent.clearFocus();
            editTextContent.clearComposingText();
            StickerUtils.hideKeyboard(getContext(), editTextContent);
        }
    }
    /**
     * This hides the handles, ends text editing and swaps in the unfocused background. A sticker
     * whose text is empty is removed.
     */
    public void unFocus(){

        btnDelete.setVisibility(INVISIBLE);
        btnScaleAndRotate.setVisibility(INVISIBLE);
        btnEdit.setVisibility(INVISIBLE);
        btnOnlyScale.setVisibility(INVISIBLE);
        setFocusEditText(false);
        // If the text is empty the sticker is detached and onClose fires here, and the following
        // lines still run on the detached view.
        removeView();
        contentLayout.setBackgroundResource(R.drawable.bg_no_clipart);
        isFocus = false;
    }
    /**
     * A no-argument overload, separate from ViewGroup.removeView(View) used on the parent. It
     * returns true after removing the sticker and firing onClose only when the text is empty;
     * otherwise it changes nothing and returns false.
     */
    public boolean removeView(){
        if(editTextContent != null && editTextContent.getText().toString().isEmpty()){
            if (parent != null) {
                try {
                    parent.removeView(TextStickerLayout.this);
                }catch (IndexOutOfBoundsException e){
                    e.printStackTrace();
                }
            }
            if(listener != null){
                listener.onClose();
            }
            return true;
        }else {
            return false;
        }

    }





    /**
     * onFocus fires on ACTION_DOWN of the text or rotate handle, onDoubleTab on a double tap,
     * onClose on deletion, and onHideKeyboard when back closes editing on a sticker that is kept.
     */
    public interface TextStickerListener {
        void onFocus(TextStickerLayout sticker);
        void onDoubleTab(TextStickerLayout sticker);
        void onClose();

        void onHideKeyboard(TextStickerLayout textStickerLayout);
    }

    // Snaps the angle to the nearest multiple of 90 degrees when it is within anglePauseDelta of it.
    private float getAngleByPauseDelta(float angle){
        float rightAngle = 90;
        float anglePause;
        // Java's % keeps the dividend's sign, so negative angles give negative remainders, which
        // is why both checks use the absolute value.
        anglePause = angle % rightAngle;
        if(Math.abs(anglePause) < anglePauseDelta){
            angle = angle - anglePause;
        } else if (Math.abs(anglePause) > rightAngle - anglePauseDelta){
            // Rounds away from zero to the next multiple of 90. 88.5 gives remainder 88.5 > 87, so
            // it becomes 90; -178 gives -88, so (int)(-1.98) - 1 = -2 and the angle becomes -180.
            // An angle of 2 drops to 0, and 45 is left unchanged.
            if(angle > 0) angle = (int)(angle / rightAngle) + 1;
            else angle = (int)(angle / rightAngle)  - 1;
            angle = angle * rightAngle;
        }
        return angle;
    }
    /**
     * Returns the field either way; it is null only after setTextStyle(null), and the setters
     * below would then fail.
     */
    public TextStyle getTextStyle(){
        if(mTextStyle != null){
            return mTextStyle;
        }else {
            return null;
        }


    }
    public void setTextStyle(TextStyle textStyle){
        this.mTextStyle = textStyle;
    }

    public void setOnTopView(){
        this.bringToFront();
    }

    public void setTextGravity(int gravity){
        editTextContent.setGravity(gravity);
        getTextStyle().setGravity(gravity);
    }

    public void setFont(Font font){
        getTextStyle().setFont(font);
        // The bold and italic flags stored in the style are reapplied after a font change so they
        // are not lost with the new typeface.
        editTextContent.setTypeface(font.getFont());
        setTextBoldItalic(getTextStyle().isBold(), getTextStyle().isItalic());
    }

    public void setTypeFace(Typeface typeface){
        // Wraps a raw typeface in a Font so the style can restore it in setTextBoldItalic.
        getTextStyle().setFont(new Font(typeface));
        editTextContent.setTypeface(typeface);
        setTextBoldItalic(getTextStyle().isBold(), getTextStyle().isItalic());
    }

    public void setColorText(int color, boolean bold){
        editTextContent.setTxtColor(color, bold);
        getTextStyle().setColor(color);
    }


    public void setTextBoldItalic(boolean isBold, boolean isItalic){
        getTextStyle().setBold(isBold);
        getTextStyle().setItalic(isItalic);

        // Each styled combination derives a variant of the current typeface and returns early;
        // only the plain case resets to the default typeface and then restores the stored font.
        if(isBold && isItalic){
            editTextContent.setTypeface(editTextContent.getTypeface(), Typeface.BOLD_ITALIC);
            return;
        }else if(!isBold && isItalic){
            editTextContent.setTypeface(editTextContent.getTypeface(), Typeface.ITALIC);
            return;
        }else if(isBold && !isItalic){
            editTextContent.setTypeface(editTextContent.getTypeface(), Typeface.BOLD);
            return;
        }else {
            editTextContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        if(getTextStyle().getFont() != null){
            editTextContent.setTypeface(getTextStyle().getFont().getFont());
        }
    }

    public void setTextUnderAndThroughtSpan(boolean isUnderLine, boolean isTroughtSpan){
        getTextStyle().setUnderlined(isUnderLine);
        getTextStyle().setThroughtSpan(isTroughtSpan);

        // Flags are always rebuilt from the creation-time base. Each single setter replaces the
        // flags, so choosing only underline also clears strike-through.
        if(isUnderLine && isTroughtSpan){
            editTextContent.setPaintFlags((paintFlag | Paint.UNDERLINE_TEXT_FLAG | Paint.STRIKE_THRU_TEXT_FLAG));
        }else {
            if(isUnderLine){
                setUnderline(true);
            }else if(isTroughtSpan){
                setTextThroughSpan(true);
            }
            else {
                setUnderline(false);
                setTextThroughSpan(false);
            }
        }
    }


    public void setTextThroughSpan(boolean isTroughtSpan){
        if(isTroughtSpan){
            editTextContent.setPaintFlags((paintFlag | Paint.STRIKE_THRU_TEXT_FLAG));
        }else {
            editTextContent.setPaintFlags((paintFlag));
        }
    }

    public void setUnderline(boolean isUnderLine){
        if(isUnderLine){
            editTextContent.setPaintFlags((paintFlag | Paint.UNDERLINE_TEXT_FLAG));
        }else {
            editTextContent.setPaintFlags((paintFlag));
        }
    }

    public void setOpacity(float opacity){
        // View alpha, from 0 (invisible) to 1 (opaque), applies to the whole text view including
        // stroke and shadows.
        editTextContent.setAlpha(opacity);
        getTextStyle().setOpacity(opacity);
    }

    /**
     * Only records the width; nothing is drawn until setStrokeEffect passes it to the text view.
     */
    public void setStrokeSize(float strokeSize){
        getTextStyle().setStrokeWidth(strokeSize);
        mTextStrokeWidth = strokeSize;
    }

    /**
     * Stores size and colour first so setOuterStroke reads the new values from the fields.
     */
    public void setStrokeEffect(int strokeColor, float strokeSize){
        setStrokeSize(strokeSize);
        setStrokeColor(strokeColor);

        editTextContent.setOuterStroke(mTextStrokeWidth, mTextStrokeColor);
    }

    public void setStrokeColor(int strokeColor){
        mTextStrokeColor = strokeColor;
        getTextStyle().setStrokeColor(strokeColor);
    }


    /**
     * Records the shadow in the style, then either draws it or, for a transparent colour, clears
     * the outer shadows. The three setters below only store values and redraw nothing.
     */
    public void setShadowEffect(int shadowColor, float shadowRadius, float offsetX, float offsetY){
        mTextStyle.setShadowText(new ShadowText(shadowColor, shadowRadius, offsetX, offsetY));
        setShadowColor(shadowColor);
        setShadowRadius(shadowRadius);
        setOffSetShadow(offsetX, offsetY);
        if(mTextShadowColor != Color.TRANSPARENT){
            editTextContent.addOuterShadow(mTextShadowRadius, mTextShadowXoffset, mTextShadowYoffset, mTextShadowColor);
        }else {
            editTextContent.clearOuterShadows();
        }
    }

    public void setShadowColor(int shadowColor){
        mTextShadowColor = shadowColor;
    }

    public void setShadowRadius(float radius){
        mTextShadowRadius = radius;
    }

    public void setOffSetShadow(float offsetX, float offsetY){
        mTextShadowXoffset = offsetX;
        mTextShadowYoffset = offsetY;
    }

    /**
     * Clears shadows on the view only; the TextStyle record and the stored shadow fields keep
     * their values.
     */
    public void clearEffect(){
        editTextContent.clearInnerShadows();
        editTextContent.clearOuterShadows();
    }

    /**
     * The same text that removeView tests for emptiness.
     */
    public String getTextContent(){
        return editTextContent.getText().toString();
    }
}

/*
 * Builds and shows the app's custom alert, rating, feedback, share and update dialogs from
 * inflated layouts, and reports button choices through the OnDialogListener and OnRateListener
 * callbacks. One shared instance comes from getInstance. Each show method overwrites the builder
 * and dialog fields, so dialog holds the most recently created dialog and every button handler
 * dismisses whatever it holds when clicked. The rating dialog keeps extra state: the five star
 * views and the isChoseStar and isFiveStar flags, which onTouch sets as stars are touched and the
 * Rate button reads to pick the good or bad callback.
 */
package com.ralderex.dialogutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Objects;

public class DialogUtils implements View.OnTouchListener {
    /**
     * Recreated by every show method and used only until create is called.
     */
    private AlertDialog.Builder builder;
    private AlertDialog dialog;

    /**
     * Set by showDialogRate and showFeedbackDialog, but their Later and Cancel handlers read the
     * method parameter of the same name.
     */
    private boolean isExit = true;


    /**
     * Assigned on each showDialogRate from the newly inflated view; onTouch uses them, so it must
     * not run before a rate dialog has been shown.
     */
    private ImageView one_star,two_star,three_star,four_star,five_star;
    /**
     * True once any star is touched; until then the Rate button refuses to close the dialog.
     */
    private boolean isChoseStar = false;
    /**
     * True only when the fifth star was the last one touched; touching any lower star clears it.
     */
    private boolean isFiveStar = false;


    /**
     * Lazily creates the shared instance on the first call and returns that same instance
     * afterwards.
     */
    public static DialogUtils getInstance() {
        if (dialogUtils == null)
            dialogUtils = new DialogUtils();
        return dialogUtils;
    }

    /**
     * onCancel covers closing or leaving, onGoodRate only a five-star choice, and onBadRate one to
     * four stars.
     */
    public interface OnRateListener {
        void onCancel();
        void onGoodRate();
        void onBadRate();
    }

    public interface OnImageSelectedListener {
        void onImageSelected(String path);

    }

    private OnRateListener mOnRateListener;

    /**
     * Each button dismisses first and then calls its listener method; the builder keeps its
     * default cancelable setting, so the back key closes the dialog without any callback.
     */
    public void showDialogAlert(Context context, String message, OnDialogListener onDialogListener) {
        builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so layout parameters on the layout's root element are not
        // applied.
        View view = inflater.inflate(R.layout.simple_dialog_alert, null);
        TextView text = view.findViewById(R.id.tv_content);
        text.setText(message);
        Button btnOk = view.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(v -> {
            Log.d("AppLog","click ok!!!");
            dialog.dismiss();
            onDialogListener.onClickOk();
        });
        Button btnCancel = view.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(v -> {
            dialog.dismiss();
            onDialogListener.onClickCancel();
        });

        builder.setView(view);
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Holds the instance returned by getInstance; because it is public, it can also be replaced
     * directly.
     */
    public static DialogUtils dialogUtils;

    /**
     * The dialog cannot be cancelled with back, so it closes only through the close icon, Later,
     * or Rate after a star is chosen.
     */
    public void showDialogRate(Activity context, boolean isExit, OnRateListener onRateListener) {
        mOnRateListener = onRateListener;
        // Resets the star choice so a rating from an earlier dialog does not carry into this one.
        isFiveStar = false;
        this.isExit = isExit;
        isChoseStar = false;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_rate_us, null);
        Button btnRate = view.findViewById(R.id.btn_rate_setting);
        one_star = view.findViewById(R.id.one_star);
        two_star = view.findViewById(R.id.two_star);
        three_star = view.findViewById(R.id.three_star);
        four_star = view.findViewById(R.id.four_star);
        five_star = view.findViewById(R.id.five_star);

        ImageView imgClose = view.findViewById(R.id.img_close);
        imgClose.setOnClickListener(v -> {
            // Close always reports onCancel, whatever isExit is, and leaves the activity open.
            onRateListener.onCancel();
            dialog.dismiss();
        });
        // This instance handles touches for all five stars; see onTouch.
        one_star.setOnTouchListener(this);
        two_star.setOnTouchListener(this);
        three_star.setOnTouchListener(this);
        four_star.setOnTouchListener(this);
        five_star.setOnTouchListener(this);
        builder = new AlertDialog.Builder(context);
        builder.setView(view);
        builder.setCancelable(false);
        dialog = builder.create();
        dialog.show();
        TextView later = view.findViewById(R.id.later);
        // Later dismisses; only when isExit is true does it report onCancel and finish the
        // activity, so with isExit false no callback fires.
        later.setOnClickListener(v -> {
            dialog.dismiss();
            if(isExit) {
                onRateListener.onCancel();
                context.finish();
            }
        });

        btnRate.setOnClickListener(v -> {
            // Example: touching star four sets isChoseStar true and isFiveStar false, so Rate
            // dismisses and calls onBadRate; only star five leads to onGoodRate.
            if(isChoseStar)
            {
                dialog.dismiss();
                if(isFiveStar) {
                    onRateListener.onGoodRate();
                }
                else {
                    onRateListener.onBadRate();
                }
            }
            else {
                // Without a chosen star the dialog stays open and only a short toast appears.
                Toast.makeText(context, context.getString(R.string.please_choose_a_star), Toast.LENGTH_SHORT).show();
            }
        });

        // getWindow is non-null once the dialog exists; a transparent background leaves only the
        // inflated layout's own drawing visible.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Apply emails the typed text through ShareUtils.sendEmail and then dismisses; the text is
     * read at click time.
     */
    public void showFeedbackDialog(Activity context, boolean isExit, String title,
                                   OnRateListener onRateListener) {
        this.isExit = isExit;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_feedback, null);
        View btnApply = view.findViewById(R.id.btn_ok);
        EditText edtContent = view.findViewById(R.id.edt_content);
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = edtContent.getText().toString();
                String[] toEmailAddress = new String[]{"feedback@mail.example"};
                ShareUtils.sendEmail(context, toEmailAddress, "Feed back to Cut and paste ", text);
                dialog.dismiss();
            }
        });

        ImageView imgClose = view.findViewById(R.id.img_close);
        imgClose.setOnClickListener(v -> {
            // Settings passes no listener.
            if (onRateListener != null) onRateListener.onCancel();
            dialog.dismiss();
        });

        // Cancel dismisses; with isExit true it also reports onCancel and finishes the activity.
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (isExit) {
                    onRateListener.onCancel();
                    context.finish();
                }
            }
        });
        builder = new AlertDialog.Builder(context);
        builder.setView(view);

        dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Back cannot dismiss this panel and the app buttons leave it open, so only the close icon
     * closes it.
     */
    public void showShareAppDialog(Context context) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_share_app, null);
        ImageView btnClose = view.findViewById(R.id.btn_close_dialog);
        ImageView btnFacebook = view.findViewById(R.id.btn_face);
        ImageView btnInstagram = view.findViewById(R.id.btn_instagram);
        ImageView btnTwitter = view.findViewById(R.id.btn_whatsapp);
        ImageView btnOther = view.findViewById(R.id.btn_more);

        builder = new AlertDialog.Builder(context);
        builder.setView(view);
        builder.setCancelable(false);
        dialog = builder.create();
        dialog.show();

        btnClose.setOnClickListener(v -> {
            dialog.dismiss();
        });
        // Each app button hands a fixed package name to ShareUtils.shareAppToApp, and the last
        // button uses ShareUtils.shareAppToMore instead.
        btnFacebook.setOnClickListener(v -> {
            ShareUtils.shareAppToApp(context, "com.facebook.katana");
        });
        btnInstagram.setOnClickListener(v -> {
            ShareUtils.shareAppToApp(context, "com.instagram.android");
        });
        btnTwitter.setOnClickListener(v -> {
            ShareUtils.shareAppToApp(context, "com.twitter.android");
        });
        btnOther.setOnClickListener(v -> {
            ShareUtils.shareAppToMore(context);
        });
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * The dialog is cancellable; Update passes this app's own package name to
     * ShareUtils.openMarket, then dismisses.
     */
    public void showUpdateDialog(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_update, null);
        ImageView btnClose = view.findViewById(R.id.btn_close_dialog);
        Button btnUpdate = view.findViewById(R.id.btn_update);
        builder = new AlertDialog.Builder(context);
        builder.setView(view);
        builder.setCancelable(true);
        dialog = builder.create();
        dialog.show();

        btnClose.setOnClickListener(v -> dialog.dismiss());
        btnUpdate.setOnClickListener(v -> {
            ShareUtils.openMarket(context, context.getPackageName());
            dialog.dismiss();
        });
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Marks the touched star and every star before it as checked and the rest as unchecked, then
     * updates the choice flags. The event action is not checked, so a press, a move or a release
     * each reapply it.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        if (id == R.id.one_star) {
            isChoseStar = true;
            isFiveStar = false;
            one_star.setImageResource(R.drawable.star_checked);
            two_star.setImageResource(R.drawable.star_uncheck);
            three_star.setImageResource(R.drawable.star_uncheck);
            four_star.setImageResource(R.drawable.star_uncheck);
            five_star.setImageResource(R.drawable.star_uncheck);

        } else if (id == R.id.two_star) {
            isChoseStar = true;
            isFiveStar = false;
            one_star.setImageResource(R.drawable.star_checked);
            two_star.setImageResource(R.drawable.star_checked);
            three_star.setImageResource(R.drawable.star_uncheck);
            four_star.setImageResource(R.drawable.star_uncheck);
            five_star.setImageResource(R.drawable.star_uncheck);

        } else if (id == R.id.three_star) {
            isChoseStar = true;
            isFiveStar = false;
            one_star.setImageResource(R.drawable.star_checked);
            two_star.setImageResource(R.drawable.star_checked);
            three_star.setImageResource(R.drawable.star_checked);
            four_star.setImageResource(R.drawable.star_uncheck);
            five_star.setImageResource(R.drawable.star_uncheck);

        } else if (id == R.id.four_star) {
            isChoseStar = true;
            isFiveStar = false;
            one_star.setImageResource(R.drawable.star_checked);
            two_star.setImageResource(R.drawable.star_checked);
            three_star.setImageResource(R.drawable.star_checked);
            four_star.setImageResource(R.drawable.star_checked);
            five_star.setImageResource(R.drawable.star_uncheck);

        } else if (id == R.id.five_star) {
            isChoseStar = true;
            isFiveStar = true;
            one_star.setImageResource(R.drawable.star_checked);
            two_star.setImageResource(R.drawable.star_checked);
            three_star.setImageResource(R.drawable.star_checked);
            four_star.setImageResource(R.drawable.star_checked);
            five_star.setImageResource(R.drawable.star_checked);
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }

    /**
     * Callbacks for showDialogAlert; both run after the dialog has been dismissed.
     */
    public interface OnDialogListener {
        void onClickOk();
        void onClickCancel();
    }
}

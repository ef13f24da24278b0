// Stand-in for the rate and feedback dialog library com.test.dialognew: a small working
// replacement built in code (no resources). Views carry tags "star1".."star5", "rate", "later",
// "feedback_text" and "send" so tests can find them.
package com.test.dialognew;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DialogLib {

    public static final String FEEDBACK_EMAIL = "feedback@mail.example";

    /** Kotlin-style companion, so Java calls read DialogLib.Companion.getInstance(). */
    public static final Companion Companion = new Companion();

    private static final DialogLib INSTANCE = new DialogLib();

    public static final class Companion {
        private Companion() {
        }

        public DialogLib getInstance() {
            return INSTANCE;
        }
    }

    private DialogLib() {
    }

    /**
     * Five stars and a rate button. A star tap reports onClickStar(n); rating 4-5 opens the store
     * page and calls onRate, rating 1-3 calls onFB, opens the feedback dialog and calls onFBShow.
     * Cancelling (back, outside or "later") calls onCancel.
     */
    public void showDialogRate(Context context, DialogNewInterface dialogNewInterface, RateCallback rateCallback) {
        Dialog dialog = new Dialog(context);
        LinearLayout root = column(context);
        root.addView(text(context, "Rate this app"));

        int[] rating = {0};
        ImageView[] stars = new ImageView[5];
        Button rate = new Button(context);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < 5; i++) {
            int n = i + 1;
            ImageView star = new ImageView(context);
            star.setImageResource(android.R.drawable.btn_star_big_off);
            star.setTag("star" + n);
            star.setContentDescription("star " + n);
            star.setOnClickListener(v -> {
                rating[0] = n;
                for (int k = 0; k < 5; k++) {
                    stars[k].setImageResource(k < n ? android.R.drawable.btn_star_big_on
                            : android.R.drawable.btn_star_big_off);
                }
                rate.setEnabled(true);
                if (rateCallback != null) rateCallback.onClickStar(n);
            });
            stars[i] = star;
            row.addView(star, new LinearLayout.LayoutParams(0, dp(context, 48), 1f));
        }
        root.addView(row);

        rate.setText("Rate");
        rate.setTag("rate");
        rate.setContentDescription("rate");
        rate.setEnabled(false);
        rate.setOnClickListener(v -> {
            if (rating[0] == 0) return;
            dialog.dismiss();
            if (rating[0] >= 4) {
                openStore(context);
                if (dialogNewInterface != null) dialogNewInterface.onRate();
            } else {
                if (dialogNewInterface != null) dialogNewInterface.onFB();
                if (context instanceof Activity) {
                    showFeedback((Activity) context, null, rateCallback);
                }
                if (rateCallback != null) rateCallback.onFBShow();
            }
        });
        root.addView(rate);

        Button later = new Button(context);
        later.setText("Later");
        later.setTag("later");
        later.setContentDescription("later");
        later.setOnClickListener(v -> dialog.cancel());
        root.addView(later);

        dialog.setContentView(root);
        dialog.setOnCancelListener(d -> {
            if (dialogNewInterface != null) dialogNewInterface.onCancel();
        });
        dialog.show();
    }

    /** A text box and a send button; send opens a mailto e-mail with the text and calls onFeedback. */
    public void showDialogFeedBack(Activity activity, FeedbackCallback feedbackCallback) {
        showFeedback(activity, feedbackCallback, null);
    }

    private void showFeedback(Activity activity, FeedbackCallback feedbackCallback, RateCallback rateCallback) {
        Dialog dialog = new Dialog(activity);
        LinearLayout root = column(activity);
        root.addView(text(activity, "Feedback"));

        EditText input = new EditText(activity);
        input.setTag("feedback_text");
        input.setContentDescription("feedback text");
        input.setHint("Your feedback");
        input.setMinLines(3);
        root.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Button send = new Button(activity);
        send.setText("Send");
        send.setTag("send");
        send.setContentDescription("send");
        send.setOnClickListener(v -> {
            String body = input.getText().toString().trim();
            if (TextUtils.isEmpty(body)) {
                input.setError("Please write something");
                return;
            }
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + FEEDBACK_EMAIL));
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{FEEDBACK_EMAIL});
            intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
            intent.putExtra(Intent.EXTRA_TEXT, body);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
                // no mail app: the text is dropped
            }
            dialog.dismiss();
            if (rateCallback != null) rateCallback.onFBChoose(body);
            if (feedbackCallback != null) feedbackCallback.onFeedback();
        });
        root.addView(send);

        dialog.setContentView(root);
        dialog.show();
    }

    private static void openStore(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.getPackageName()));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // no store app
        }
    }

    private static LinearLayout column(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(context, 16);
        root.setPadding(pad, pad, pad, pad);
        return root;
    }

    private static TextView text(Context context, String s) {
        TextView title = new TextView(context);
        title.setText(s);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        return title;
    }

    private static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}

// Stand-in for the privacy-policy dialog library, which is not served here: a small AlertDialog
// that shows the policy lines and terms text, and remembers once the user has accepted.
package privacy.policy.dialog.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the user to accept the terms of service and privacy policy. Once accepted, the choice is kept
 * in a private preferences file and later calls to show() only report onAccept(false).
 */
public class PrivacyPolicyDialog {

    /** Reports the user's answer. */
    public interface PolicyListener {
        /** @param isFirstTime true when the user just accepted, false when accepted earlier */
        void onAccept(boolean isFirstTime);

        void onCancel();
    }

    private static final String PREFS_NAME = "privacy_policy_dialog";
    private static final String KEY_ACCEPTED = "accepted";
    private static final String ACCEPT_WORD = "Accept";
    private static final String CANCEL_WORD = "Cancel";

    private final Context context;
    private final String termsOfServiceUrl;
    private final String privacyPolicyUrl;
    private final List<String> policyLines = new ArrayList<String>();
    private PolicyListener listener;
    private String title = "";
    private String termsText = "";
    private Integer textColor;
    private Integer accentColor;

    public PrivacyPolicyDialog(Context context, String termsOfServiceUrl, String privacyPolicyUrl) {
        this.context = context;
        this.termsOfServiceUrl = termsOfServiceUrl;
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    public void setPolicyListener(PolicyListener listener) {
        this.listener = listener;
    }

    /** Adds one paragraph of policy text. */
    public void addPolicyLine(String line) {
        policyLines.add(line);
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    /** Colour of the links and the dialog buttons. */
    public void setAccentColor(int color) {
        accentColor = color;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Sets the text shown under the policy. "{accept}" becomes the accept button's word,
     * "{terms}...{/terms}" a link to the terms of service and "{privacy}...{privacy}" (or
     * "...{/privacy}") a link to the privacy policy.
     */
    public void setTermsText(String termsText) {
        this.termsText = termsText;
    }

    /** Shows the dialog, or only reports onAccept(false) if the user accepted before. */
    public void show() {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_ACCEPTED, false)) {
            if (listener != null) {
                listener.onAccept(false);
            }
            return;
        }

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(buildContent())
                .setCancelable(false)
                .setPositiveButton(ACCEPT_WORD, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        prefs.edit().putBoolean(KEY_ACCEPTED, true).apply();
                        if (listener != null) {
                            listener.onAccept(true);
                        }
                    }
                })
                .setNegativeButton(CANCEL_WORD, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .create();
        dialog.show();

        if (accentColor != null) {
            Button accept = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            Button cancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            if (accept != null) {
                accept.setTextColor(accentColor);
            }
            if (cancel != null) {
                cancel.setTextColor(accentColor);
            }
        }
    }

    /** A scrolling column with one paragraph per policy line, followed by the terms text. */
    private View buildContent() {
        int padding = dp(20);
        int gap = dp(10);

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(padding, dp(12), padding, dp(8));

        for (String line : policyLines) {
            TextView paragraph = newTextView();
            paragraph.setText(line);
            paragraph.setPadding(0, 0, 0, gap);
            column.addView(paragraph);
        }

        if (termsText != null && termsText.length() > 0) {
            TextView terms = newTextView();
            terms.setText(buildTermsText());
            terms.setMovementMethod(LinkMovementMethod.getInstance());
            if (accentColor != null) {
                terms.setLinkTextColor(accentColor);
            }
            column.addView(terms);
        }

        ScrollView scroll = new ScrollView(context);
        scroll.addView(column);
        return scroll;
    }

    private TextView newTextView() {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        if (textColor != null) {
            view.setTextColor(textColor);
        }
        return view;
    }

    /** Replaces the {accept}, {terms} and {privacy} marks of the terms text; see setTermsText. */
    private CharSequence buildTermsText() {
        String text = termsText.replace("{accept}", ACCEPT_WORD);
        SpannableStringBuilder out = new SpannableStringBuilder();
        int pos = 0;
        while (pos < text.length()) {
            int termsStart = text.indexOf("{terms}", pos);
            int privacyStart = text.indexOf("{privacy}", pos);
            if (termsStart < 0 && privacyStart < 0) {
                out.append(text, pos, text.length());
                break;
            }

            boolean isTerms = termsStart >= 0 && (privacyStart < 0 || termsStart < privacyStart);
            int markStart = isTerms ? termsStart : privacyStart;
            String openMark = isTerms ? "{terms}" : "{privacy}";
            String[] closeMarks = isTerms
                    ? new String[]{"{/terms}"}
                    : new String[]{"{/privacy}", "{privacy}"};
            String url = isTerms ? termsOfServiceUrl : privacyPolicyUrl;

            out.append(text, pos, markStart);
            int labelStart = markStart + openMark.length();

            int labelEnd = -1;
            int closeLength = 0;
            for (String closeMark : closeMarks) {
                int found = text.indexOf(closeMark, labelStart);
                if (found >= 0 && (labelEnd < 0 || found < labelEnd)) {
                    labelEnd = found;
                    closeLength = closeMark.length();
                }
            }
            if (labelEnd < 0) {
                // No closing mark: keep the rest as plain text.
                out.append(text, labelStart, text.length());
                break;
            }

            int spanStart = out.length();
            out.append(text, labelStart, labelEnd);
            if (url != null && url.length() > 0) {
                out.setSpan(new LinkSpan(url), spanStart, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            pos = labelEnd + closeLength;
        }
        return out;
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()));
    }

    /** Opens its URL in a browser; does nothing if no app can open it. */
    private static final class LinkSpan extends ClickableSpan {
        private final String url;

        LinkSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            Context ctx = widget.getContext();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (!(ctx instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                ctx.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No browser installed: the link stays inert.
            }
        }
    }
}

/*
 * Builds the consent text from a format string filled with the company name and the two link
 * words. It then makes each word clickable so that a tap opens a WebDialog with the matching URL.
 * The buttons call the base class's agree and disagree, and every resource is found by name
 * through res.
 */
package com.zeus.policy.impl.privacy.dialog;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.zeus.policy.impl.privacy.PrivacyPolicyInfo;

/**
 * The consent dialog: the company's notice with links to the user protocol and the privacy
 * policy (each opens a WebDialog), and agree / disagree. Back closes it only when showCancel.
 */
public class PrivacyPolicyDialog extends PolicyDialogBase {

    public PrivacyPolicyDialog(Activity activity, PrivacyPolicyInfo info) {
        super(activity, info.isShowCancel());
        setContentView(res("zeus_privacy_policy_dialog", "layout"));
        String userProtocol = activity.getString(res("zeus_privacy_policy_user_protocol", "string"));
        String privacyPolicy = activity.getString(res("zeus_privacy_policy_privacy_policy", "string"));
        // A null or empty company name becomes an empty string, so the text never shows null.
        String company = TextUtils.isEmpty(info.getCompanyName()) ? "" : info.getCompanyName();
        SpannableString content = new SpannableString(activity.getString(
                res("zeus_privacy_policy_content", "string"), company, userProtocol, privacyPolicy));
        // Each link goes on the first place its word appears in the built text. If the company
        // name contains the word, the span covers the name instead.
        addLink(activity, content, userProtocol, info.getUserProtocolUrl());
        addLink(activity, content, privacyPolicy, info.getPrivacyPolicyUrl());
        TextView contentView = findViewById(res("zeus_privacy_policy_content", "id"));
        contentView.setText(content);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(res("zeus_privacy_policy_agree", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agree();
            }
        });
        findViewById(res("zeus_privacy_policy_disagree", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disagree();
            }
        });
    }

    /**
     * The span covers exactly the word's characters: a word at index 10 with length 4 covers 10 to
     * 14, with both ends exclusive.
     */
    private static void addLink(final Activity activity, SpannableString content, String word, final String url) {
        int start = content.toString().indexOf(word);
        content.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                new WebDialog(activity).setUrl(url).show();
            }
        }, start, start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}

/*
 * Shows an account registration dialog whose layout and views are found by resource name in the
 * host package at runtime. onCreate inflates the layout and calls setContentView, which triggers
 * onContentChanged to size the window to a 19:17 box. It then attaches input filters to the three
 * text fields and click listeners to the close and ensure views, each object being handed this
 * dialog. setListener stores the callback and returns the dialog so calls can be chained.
 */
package com.zeus.account.impl.register;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zeus.account.api.OnAccountRegisterListener;
import com.zeus.core.impl.ui.dialog.BaseDialog;
import com.zeus.core.impl.utils.SensitiveWordUtils;

public class RegisterDialog extends BaseDialog {

    /**
     * Package-private so other classes in this package can read them; in this class they are
     * assigned only in onCreate, so they are null before the dialog is created.
     */
    EditText idEdit;
    EditText passwordEdit;
    EditText password2Edit;

    boolean enabled;

    SensitiveWordUtils sensitiveWordUtils;

    OnAccountRegisterListener listener;

    public RegisterDialog(Context context) {
        this(context, false);
    }

    public RegisterDialog(Context context, boolean canceledOnTouchOutside) {
        super(context, canceledOnTouchOutside);

    }

    /**
     * Returns this dialog so the call can be chained with further calls on it.
     */
    public RegisterDialog setListener(OnAccountRegisterListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();

            // Landscape fixes the height at 85% of the screen and derives the width, while
            // portrait fixes the width at 95% and derives the height, so both keep width:height at
            // 19:17. Example: a 1080-pixel side gives 918 high by 1026 wide in landscape
            // (918*19/17), and 1026 wide by 918 high in portrait (1026*17/19). Multiplying before
            // dividing leaves integer truncation to the last step.
            if (mLandscape) {
                int height = (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.85);

                lp.width = height * 19 / 17;
                lp.height = height;
            } else {
                int width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.95);

                lp.width = width;
                lp.height = width * 17 / 19;
            }

            // Changes to lp take effect only once they are written back with setAttributes.
            window.setAttributes(lp);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getIdentifier returns 0 when no resource has the given name, so this layout and every id
        // looked up below must exist in the host app's resources.
        LinearLayout root = (LinearLayout) LayoutInflater.from(mContext).inflate(mContext.getResources().getIdentifier("zeus_dialog_account_register", "layout", mContext.getPackageName()), null, false);
        // setContentView calls onContentChanged, so the window sizing above runs here, before the
        // views below are looked up.
        setContentView(root);

        idEdit = root.findViewById(mContext.getResources().getIdentifier("zeus_dialog_account_register_id", "id", mContext.getPackageName()));
        // setFilters replaces the whole filter array, so any length limit declared on these fields
        // in the layout XML no longer applies unless the given filter enforces it.
        idEdit.setFilters(new InputFilter[]{new IdInputFilter(this)});
        idEdit.addTextChangedListener(new IdTextWatcher(this));

        passwordEdit = root.findViewById(mContext.getResources().getIdentifier("zeus_dialog_account_register_password", "id", mContext.getPackageName()));
        passwordEdit.setFilters(new InputFilter[]{new PasswordInputFilter(this)});

        password2Edit = root.findViewById(mContext.getResources().getIdentifier("zeus_dialog_account_register_password2", "id", mContext.getPackageName()));
        password2Edit.setFilters(new InputFilter[]{new Password2InputFilter(this)});

        ImageView close = root.findViewById(mContext.getResources().getIdentifier("zeus_dialog_account_register_close", "id", mContext.getPackageName()));
        close.setOnClickListener(new CloseClickListener(this));

        root.findViewById(mContext.getResources().getIdentifier("zeus_dialog_account_register_ensure", "id", mContext.getPackageName())).setOnClickListener(new EnsureClickListener(this));
    }
}

/*
 * Second step of the consent flow, built from the user_ts_dialog_two layout. Its two buttons
 * either replace it with a fresh UserTsDialog or end the activity, so the user can't get past
 * consent without agreeing.
 */
package com.hd.gamesdk.common.utils_ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.hd.gamesdk.common.utils_ui.ResourseIdUtils;

/**
 * Shown after the consent dialog is declined: the app can't be used without agreeing. Back
 * reopens the consent dialog; leave finishes the activity given. Nothing is stored.
 */
public class UserTsDialogTwo extends Dialog {

    /**
     * The activity the dialog sits on; it is passed to the new consent dialog and finished on
     * leave.
     */
    private final Activity mContext;

    public UserTsDialogTwo(Activity context) {
        super(context, ResourseIdUtils.getStyleByName("dcsdk_ActDialog"));
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourseIdUtils.getLayoutId("user_ts_dialog_two"));

        findViewById(ResourseIdUtils.getId("btnUserTsBack")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserTsDialog userTsDialog = new UserTsDialog(mContext);
                // Not cancelable, so Back or an outside tap can't close the consent without an
                // answer.
                userTsDialog.setCancelable(false);
                userTsDialog.show();
                dismiss();
            }
        });

        findViewById(ResourseIdUtils.getId("btnUserTsExit")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                mContext.finish();
            }
        });
    }
}

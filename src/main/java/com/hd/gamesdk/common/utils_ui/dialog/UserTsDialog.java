/*
 * Consent dialog shown over the splash activity, with its style, layout and view ids looked up by
 * name through ResourseIdUtils. Two fixed character ranges of the notice text are coloured and
 * clickable, and each opens an AccountHelpDialog with a title and a URL from HDConfig. Agreeing
 * stores "IsStartApp" = "1", starts the "hdsdk.MAIN" activity and finishes the host activity.
 * Declining hands over to UserTsDialogTwo.
 */
package com.hd.gamesdk.common.utils_ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.hd.gamesdk.common.HDConfig;
import com.hd.gamesdk.common.utils_base.utils.LogUtils;
import com.hd.gamesdk.common.utils_business.cache.SharePreferencesCache;
import com.hd.gamesdk.common.utils_ui.ResourseIdUtils;

public class UserTsDialog extends Dialog {

    /**
     * The activity passed to the constructor. The link and button handlers all act on it.
     */
    private Activity mContext;

    private TextView userTsText;

    private TextView btnUserTsNo;
    private TextView btnUserTsYes;
    private TextView btnPrivacyPolicy;
    private TextView userProtocol;

    /**
     * Needs an Activity rather than a plain Context, because the buttons start and finish it and
     * the link handlers run on its UI thread.
     */
    public UserTsDialog(Activity context) {
        super(context, ResourseIdUtils.getStyleByName("dcsdk_ActDialog"));
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls below, which resolve ids by name.
        setContentView(ResourseIdUtils.getLayoutId("user_ts_dialog"));

        userTsText = findViewById(ResourseIdUtils.getId("userTsText"));
        btnUserTsNo = findViewById(ResourseIdUtils.getId("btnUserTsNo"));
        btnUserTsYes = findViewById(ResourseIdUtils.getId("btnUserTsYes"));


        //提示内容，下标 51-55 为《用户协议》，58-62 为《隐私政策》
        SpannableString userTsTextstr = new SpannableString("为了更好地保障您的个人权益，请您在注册登录以及软件使用前，仔细阅读并充分理解用前，仔细阅读并充分理解《用户协议》及《隐私政策》以便了解我们收集、使用、存储等信息的情况，以及对相关信息的保护措施，同意后方可使用我们提供的产品与服务。"
                + "\n" + "为确保游戏体验，我们可能会收集、使用一些必要的信息："
                + "\n" + "-设备信息:用于读取唯一设备标识，方便快速注册账号及找回账户密码，保证账号使用安全"
                + "\n" + "-存储权限:用于访问您的存储空间，向您提供应用资源缓存、更新、下载等。");

        // Ends are exclusive, so 51..55 covers the four characters 51 to 54. The offsets are
        // fixed, so any edit to the text before index 62 shifts the wrong characters into colour.
        userTsTextstr.setSpan(new ForegroundColorSpan(Color.parseColor("#03A9F4")), 51, 55, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        userTsTextstr.setSpan(new ForegroundColorSpan(Color.parseColor("#03A9F4")), 58, 62, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Uses the same range as the colour span above, so the coloured words are also the ones
        // that respond to a tap.
        userTsTextstr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AccountHelpDialog accountHelpDialog = new AccountHelpDialog(mContext, "用户协议", HDConfig.Hd_Userinfourl);
                        accountHelpDialog.show();
                    }
                });

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
                ds.bgColor = mContext.getResources().getColor(android.R.color.white);
            }
        }, 51, 55, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        userTsTextstr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AccountHelpDialog accountHelpDialog = new AccountHelpDialog(mContext, "隐私政策", HDConfig.Hd_Permissionurl);
                        accountHelpDialog.show();
                    }
                });

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
                ds.bgColor = mContext.getResources().getColor(android.R.color.white);
            }
        }, 58, 62, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        userTsText.setText(userTsTextstr);
        // Without a LinkMovementMethod, taps on the text are never passed on to the
        // ClickableSpans.
        userTsText.setMovementMethod(LinkMovementMethod.getInstance());

        btnUserTsNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The follow-up dialog is attached to the same activity and is shown before this
                // dialog dismisses itself.
                final UserTsDialogTwo userTsDialogTwo = new UserTsDialogTwo(mContext);
                userTsDialogTwo.setCancelable(false);
                userTsDialogTwo.show();
                dismiss();
            }
        });

        btnUserTsYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // SplashActivity reads this flag, so later launches skip the dialog.
                SharePreferencesCache.putString("IsStartApp", "1");

                Intent intent = new Intent("hdsdk.MAIN");
                intent.setPackage(mContext.getPackageName());
                mContext.startActivity(intent);
                // Finishes the splash activity this dialog belongs to; the game screen is already
                // requested.
                mContext.finish();
                dismiss();
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The result from super is ignored. Key codes are logged, and false reports the key as not
        // handled by this override.
        super.onKeyDown(keyCode, event);
        LogUtils.d("-----"+keyCode);
        return false;
    }

}

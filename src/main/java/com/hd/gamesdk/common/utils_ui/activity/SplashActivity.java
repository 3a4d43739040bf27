/*
 * Shows an optional splash image, then either asks for consent or opens the game screen. If the
 * asset "splash_logo.png" exists, it is shown full screen. The stored "IsStartApp" flag and
 * HDConfig.Hd_Userinfourl then decide which message code is posted to mHandler, and after what
 * delay. Code 0 shows UserTsDialog, and any other code starts the "hdsdk.MAIN" activity and
 * finishes this one. onDestroy clears pending messages.
 */
package com.hd.gamesdk.common.utils_ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hd.gamesdk.common.HDConfig;
import com.hd.gamesdk.common.utils_base.utils.LogUtils;
import com.hd.gamesdk.common.utils_business.cache.SharePreferencesCache;
import com.hd.gamesdk.common.utils_ui.dialog.UserTsDialog;

import java.io.IOException;
import java.io.InputStream;

public class SplashActivity extends Activity {

    /**
     * Created during activity construction on the main thread, so messages run on the UI thread.
     * Message 0 keeps the splash open under the consent dialog; every other code leaves it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {

                final UserTsDialog userTsDialog = new UserTsDialog(SplashActivity.this);
                // The user must press one of the dialog's buttons; back or an outside touch cannot
                // close it.
                userTsDialog.setCancelable(false);
                userTsDialog.show();
                return;
            }
            Intent intent = new Intent("hdsdk.MAIN");
            // Limits the implicit intent to this app's own package, so no other app that declares
            // "hdsdk.MAIN" can receive it.
            intent.setPackage(getPackageName());
            startActivity(intent);
            finish();
        }
    };

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void hideVirtualButtons() {
        // SYSTEM_UI_FLAG_IMMERSIVE_STICKY exists only from API 19, so older devices keep their
        // navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @SuppressLint("InlinedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which is called later only when an image exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        int hasSplashImage = 0;

        try {
            String imgname = "splash_logo.png";

            // The asset is opened only to test whether it exists. hasSplashImage 1 means a splash
            // image is shown, and it later also lengthens the delay before leaving.
            try {
                InputStream isPic = getAssets().open(imgname);
                hasSplashImage = 1;
                isPic.close();
            } catch (IOException e) {
                hasSplashImage = 0;
            }

            if (hasSplashImage == 1) {

                AnimationDrawable animaDrawable = new AnimationDrawable();
                // A failed decode returns null here. Any exception while building the view is
                // caught below, so the launch still goes on to the scheduling step.
                Drawable frame1 = getDrawableFromAsset(SplashActivity.this, imgname);
                animaDrawable.setOneShot(true);
                // There is a single one-shot frame, so the animation simply shows the image for
                // 2000 ms.
                animaDrawable.addFrame(frame1, 2000);

                ImageView imageView = new ImageView(this);
                LinearLayout mylayout = new LinearLayout(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                mylayout.addView(imageView);
                mylayout.setLayoutParams(layoutParams);
                mylayout.setBackgroundColor(Color.WHITE);
                mylayout.setGravity(Gravity.CENTER);

                // FIT_XY stretches the image to the screen and ignores its aspect ratio.
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageDrawable(animaDrawable);
                imageView.setLayoutParams(layoutParams);

                setContentView(mylayout);

                animaDrawable.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // UserTsDialog sets this to "1" when the user agrees. The default "0" means consent has
        // not been given yet.
        String isStartApp = SharePreferencesCache.getString("IsStartApp","0");

        if (isStartApp.equals("0")) {

            // An empty agreement URL skips the consent dialog and goes straight to the game
            // screen.
            if (!TextUtils.isEmpty(HDConfig.Hd_Userinfourl)) {
                mHandler.sendEmptyMessageDelayed(0, 500);
            } else {
                mHandler.sendEmptyMessageDelayed(1, 0);
            }
        } else {

            // Later launches wait 1500 ms when the splash image is shown, and 0 ms when it is not.
            if (hasSplashImage == 0) {
                mHandler.sendEmptyMessageDelayed(1, 0);
            } else {
                mHandler.sendEmptyMessageDelayed(1, 1500);
            }
        }
        hideVirtualButtons();
    }

    @Override
    protected void onDestroy() {
        // A message still pending would show the dialog or open the game after the splash is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Returns null when decoding yields no bitmap, or when opening or reading the asset throws
     * IOException. The IOException is logged with the file name.
     */
    public static Drawable getDrawableFromAsset(Context context, String fileName) {
        try {
            InputStream is = context.getAssets().open(fileName);
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            if (bitmap != null) {
                return new BitmapDrawable(bitmap);
            }
        } catch (IOException e) {
            LogUtils.e("闪屏图片", fileName);
        }
        return null;
    }
}

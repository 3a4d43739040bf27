/*
 * A dialog that sets its title and loads its url when first created, finding its views by name
 * through ResourseIdUtils. The consent dialog opens one for each agreement link.
 */
package com.hd.gamesdk.common.utils_ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.hd.gamesdk.common.utils_ui.ResourseIdUtils;

/**
 * Shows a titled web page, such as the user agreement, inside the app until it is closed.
 */
public class AccountHelpDialog extends Dialog {

    private final String title;
    private final String url;

    public AccountHelpDialog(Activity context, String title, String url) {
        // The style and the layout's helpTitle, helpWeb and helpClose views are looked up by name,
        // so they must exist under these names in the app's resources.
        super(context, ResourseIdUtils.getStyleByName("dcsdk_ActDialog"));
        this.title = title;
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourseIdUtils.getLayoutId("account_help_dialog"));

        TextView helpTitle = findViewById(ResourseIdUtils.getId("helpTitle"));
        helpTitle.setText(title);

        WebView helpWeb = findViewById(ResourseIdUtils.getId("helpWeb"));
        // Links on the page open in this WebView, not in a browser.
        helpWeb.setWebViewClient(new WebViewClient());
        helpWeb.loadUrl(url);

        findViewById(ResourseIdUtils.getId("helpClose")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing dismisses only this dialog; nothing is stored.
                dismiss();
            }
        });
    }
}

/*
 * Shows a dialog with no title bar that announces an app update, built from a title, a description
 * and a forced flag given to the constructor. onCreate fills the two text views with that text and
 * wires the Update button to open the store listing for the host activity's own package. It hides
 * the Not now button when the dialog is forced. This class never changes the dialog's cancelable
 * setting, so whether back or outside taps close it depends on the caller.
 */
package com.syvovio.nisab_us_sarf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * Tells of a newer version published on Remote Config. Update opens the app's store page; only a
 * dialog that is not forced can be closed with Not now.
 */
public class AppUpdateDialog extends Dialog {
    /**
     * The host activity. Update starts the store intent through it and reads its package name from
     * it, so the link always targets the running app's own listing.
     */
    private final Activity activity;
    private final String title;
    private final String description;
    /**
     * When true, Not now is removed, which leaves Update as the only button.
     */
    private final boolean forced;

    public AppUpdateDialog(Activity activity, String title, String description, boolean forced) {
        super(activity);
        this.activity = activity;
        this.title = title;
        this.description = description;
        this.forced = forced;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content is added, so this call has to come
        // before setContentView or Android throws at runtime.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.app_update_dialog);
        ((TextView) findViewById(R.id.updateTitle)).setText(title);
        ((TextView) findViewById(R.id.updateDescription)).setText(description);
        findViewById(R.id.updateNow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URI is the market details scheme with the package name as its id parameter.
                // The dialog is not dismissed here, so it stays up when the user comes back from
                // the store.
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + activity.getPackageName())));
            }
        });
        Button later = findViewById(R.id.updateLater);
        // GONE rather than INVISIBLE, so the hidden button also gives up its space in the layout.
        later.setVisibility(forced ? View.GONE : View.VISIBLE);
        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}

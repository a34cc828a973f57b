package com.welvavio.txtfree;

import android.app.Dialog;
import android.content.Context;

import com.tataera.base.http.SuperDataMan;

/**
 * Asks the user to rate the app. Rate opens the preferred market and records it, so that the
 * prompt does not show again; later only closes.
 */
public class MarketScoresDialog extends Dialog {

    public MarketScoresDialog(final Context context, int theme, int layout) {
        super(context, theme);
        setContentView(layout);
        findViewById(R.id.rate).setOnClickListener(view -> {
            MarketUtils.openPreferredMarket(context);
            SuperDataMan.setMarketScored();
            dismiss();
        });
        findViewById(R.id.later).setOnClickListener(view -> dismiss());
    }
}

package com.welvavio.txtfree;

import android.app.Activity;
import android.os.Bundle;

/**
 * The book mall: the top page above the categories. Asks for a rating while the user has not
 * given one.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MarketUtils.showMarketScoresDialog(this);
    }
}

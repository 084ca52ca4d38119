package com.dorlario.tongits;

import android.os.Bundle;

import utility.GameUtils;

/**
 * SuperMarket opened on its coin tab, with the extras the home screen passes for it.
 */
public class CoinMarket extends SuperMarket {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra(GameUtils.signatureScheme, true).putExtra(GameUtils.signatureAlgorithm, true);
        super.onCreate(savedInstanceState);
    }
}

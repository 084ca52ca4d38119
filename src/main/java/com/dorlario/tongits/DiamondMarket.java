package com.dorlario.tongits;

import android.os.Bundle;

import utility.GameUtils;

/**
 * SuperMarket opened on its diamond tab, with the extras the home screen passes for it.
 */
public class DiamondMarket extends SuperMarket {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra(GameUtils.signatureScheme, false).putExtra(GameUtils.signatureAlgorithm, true);
        super.onCreate(savedInstanceState);
    }
}

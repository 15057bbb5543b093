package com.sg.cyvidex.gameLogic.flyer.goods;

import com.sg.cyvidex.gameLogic.flyer.base.Flyer;

/**
 * Base for items the player collects; init restarts runTime and clears absorb so reused items
 * start again.
 */
public class Goods extends Flyer {
    protected final static int HIT_R = 20;
    protected boolean isAborb;

    @Override
    public void init(int model) {
        super.init(model);
        runTime = 0;
        isAborb = false;
    }
}

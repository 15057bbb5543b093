/*
 * Builds a login-reward panel of seven rows, one per reward day, stacked in a Table that animates
 * in when created. Each DengluItem row pairs a DengluItemBg with a claim button. The DengluItemBg
 * draws the day's background, day number, status mark and the first icon of each reward group.
 * Both parts read the current login-day number and gift state from DengluUtils, so
 * DengluUtils.initDengluRewards must have run before construction. Clicking a row's button adds
 * that day's items to the bag, advances the stored login day, hides the button and refreshes that
 * row's status mark.
 */
package com.sg.cyvidex.gameLogic.scene.frame.reward;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.game.item.Icon;
import com.sg.cyvidex.gameLogic.game.item.Item;
import com.sg.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.sg.cyvidex.gameLogic.scene.frame.SimpleButton;

import java.util.ArrayList;

public class DengluGroup extends ManageGroup {

    private ArrayList<DengluItem> items = new ArrayList<>();
    private TextureAtlas atlas;

    public DengluGroup(TextureAtlas atlas) {
        this.atlas = atlas;
        // initItems must run first, because initActions attaches its animations to the rows stored
        // in items.
        initItems();
        initActions();
    }

    public ArrayList<DengluItem> getItems() {
        return items;
    }

    private void initActions() {
        int i = 0;
        for (DengluItem dengluItem : items) {
            // Rows start fully transparent; under the sequence below, row index 2 waits 0.01s plus
            // 0.2s before its 0.3s fade and 0.2s slide begin.
            CommonUtils.setAlpha(dengluItem, 0);
            // each row slides in from the right and fades in, staggered by its index
            dengluItem.addAction(Actions.sequence(Actions.delay(0.01f), Actions.moveBy(200, 0),
                    Actions.delay(i * 0.1f),
                    Actions.parallel(Actions.alpha(1, 0.3f), Actions.moveBy(-200, 0, 0.2f))));
            i++;
        }
    }

    private void initItems() {
        final Table tab = new Table();

        // Day numbers run from 1 to 7, matching the 1-based lookup in
        // DengluUtils.getDengluRewardsByDay, so seven reward days must be loaded.
        for (int i = 0; i < 7; i++) {
            items.add(new DengluItem(i + 1));
            tab.add(items.get(i));
            tab.row();
        }
        tab.setBounds(0, 0, GMain.gameWidth(), 555 - CommonUtils.getScreenDelta());
        CommonUtils.reSizeTabPad(tab, 0, 0, 0, -8);
        // layout() is called here so row positions are set before the table is added and shifted
        // 20 units down.
        tab.layout();
        CommonUtils.fill(this, tab);
        addActor(tab);
        tab.moveBy(0, -20f);

    }

    class DengluItemBg extends Actor {
        private TextureAtlas.AtlasRegion bg, geted, getMark, txt;
        private GNumSprite dayNum;
        private int day;
        /**
         * Holds one inner list per reward group of the day, filled with small icon copies of every
         * item, but draw shows only the first icon of each group.
         */
        private ArrayList<ArrayList<Icon>> icons = new ArrayList<>();

        public DengluItemBg(int day) {
            this.day = day;
            // getDengluDayNum also recomputes DengluUtils' gift state as a side effect; when the
            // day matches, the highlighted regions and the extra mark are chosen.
            if (DengluUtils.getDengluDayNum() != day) {

                bg = atlas.findRegion("43");
                txt = atlas.findRegion("45");
                dayNum = new GNumSprite(atlas.findRegion("27"), day, 0);
            } else {

                bg = atlas.findRegion("44");
                txt = atlas.findRegion("46");
                getMark = atlas.findRegion("49");
                dayNum = new GNumSprite(atlas.findRegion("28"), day, 0);
            }


            setBounds(0, 0, bg.getRotatedPackedWidth(), bg.getRegionHeight());
            for (int i = 0; i < DengluUtils.getDengluRewardsByDay(day).size(); i++) {
                icons.add(new ArrayList<Icon>());
                for (int j = 0; j < DengluUtils.getDengluRewardsByDay(day).get(i).size; j++) {

                    icons.get(i).add((DengluUtils.getDengluRewardsByDay(day).get(i).get(j).getIconCopy('s')));
                    icons.get(i).get(j).showNum(true);
                    // Each icon grows by 0.05 over its current scale, so 1.0 becomes 1.05.
                    icons.get(i).get(j).setScale(icons.get(i).get(j).getScaleX() + 0.05f);

                }
            }

            updataUI();
        }

        /**
         * Days up to and including the current login-day number get region "42", and later days
         * get "29". This runs again after a claim so the claimed row switches mark.
         */
        public void updataUI() {
            if (DengluUtils.getDengluDayNum() >= day) {
                geted = atlas.findRegion("42");
            } else if (DengluUtils.getDengluDayNum() < day) {
                geted = atlas.findRegion("29");
            }
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            Color c = getColor();
            // Multiplies the actor's alpha by parentAlpha so the fade-in from initActions applies
            // to every region drawn here.
            batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
            batch.draw(bg, getX(), getY());
            batch.draw(txt, getX() + 15, getY() + 12);
            if (geted != null)
                batch.draw(geted, getX() + 335, getY() + 30);
            if (getMark != null)
                batch.draw(getMark, getX() + 30, getY() + 40);

            // The number sprite is repositioned every frame because it follows the actor, which
            // the slide-in moves.
            dayNum.setPosition(getX() + 88, getY() + 16);
            dayNum.draw(batch, parentAlpha);

            for (int i = 0; i < icons.size(); i++) {
                // Groups are spaced 58 units apart starting at x+150, so the third group (i = 2)
                // lands at x+266.
                icons.get(i).get(0).setPosition(getX() + 150 + i * 58, getY() + 13);
                icons.get(i).get(0).draw(batch, parentAlpha);

            }
            super.draw(batch, parentAlpha);
        }
    }

    public class DengluItem extends ManageGroup {

        private int state = 0;
        private DengluItemBg bg;
        private SimpleButton btnGet;

        public DengluItem(final int day) {
            bg = new DengluItemBg(day);
            addActor(bg);
            setBounds(0, 0, bg.getWidth(), bg.getHeight());

            // On click, the day's rewards go to the bag, the user data's login day advances and
            // the gift state becomes 2. The button then hides, a toast lists the items as
            // name*count, and the row re-reads the day number to update its mark.
            btnGet = new SimpleButton(atlas.findRegion("14")).addListener(new BtnClickAdapter() {
                @Override
                public void onClick(final InputEvent event) {
                    DengluUtils.getDengluRewards(day);
                    GUserData.getUserData().updateLoginDay();
                    DengluUtils.setGiftState(2);

                    btnGet.setVisible(false);
                    CommonUtils.toast(DengluUtils.getIntro(day).toString(), Color.WHITE, 2f);
                    bg.updataUI();
                }
            }).create();
            btnGet.setPosition(328, 15);
            // The button appears only on the row right after the current login-day number while
            // the gift state is 1; for example, current day 3 shows it on day 4. getDengluDayNum
            // is evaluated first in the &&, so it refreshes the state that getGiftState then
            // returns.
            if (DengluUtils.getDengluDayNum() == day - 1 && DengluUtils.getGiftState() == 1)
                btnGet.setVisible(true);
            else
                btnGet.setVisible(false);

            addActor(btnGet);
        }

        public SimpleButton getBtnGet() {
            return btnGet;
        }
    }


}

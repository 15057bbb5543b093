/*
 * Shows the mailbox as a full-screen popup: a dimming mask plus a panel with a stamina tab and a
 * system tab, each listing mails in a sliding list. Mail data lives in static lists:
 * initMessageData or updateSrengthList replace the full list, initData splits it by type and
 * refreshes two count badges, and the panel's initList turns the chosen split into rows. Each
 * row's button sends a claim or add-friend request and parks one follow-up runnable in
 * orderRunnables, which updateOne runs and then clears. Because ui, me, timeCount and the badges
 * are static, the static methods act on the most recently built popup, so an instance must exist
 * before initData or updateSrengthList is called.
 */
package com.sg.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.sg.quaroro.NetUtil;
import com.sg.quaroro.NetUtil.Request;
import com.sg.quaroro.NetUtil.RequestListener;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.gameLogic.game.GFriend;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.game.item.GameAward;
import com.sg.cyvidex.gameLogic.game.item.Icon;
import com.sg.cyvidex.gameLogic.game.item.Item;
import com.sg.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.CoordTools;
import com.sg.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.sg.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.sg.cyvidex.gameLogic.scene.frame.OtherData;
import com.sg.cyvidex.gameLogic.scene.frame.OtherData.MessageData;
import com.sg.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.sg.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.sg.cyvidex.gameLogic.scene.group.widget.SlidingList;
import com.sg.cyvidex.gameLogic.scene.group.widget.SlidingList.SlidingItem;

import java.util.ArrayList;

public class EMailGroup extends ManageGroup {
    private Actor mask;
    private static final byte TYPE_SYSTEM = 0;
    private static final byte TYPE_STRENGTH = 1;
    /**
     * Chooses which split initList shows; any value other than TYPE_SYSTEM is treated as the
     * stamina tab.
     */
    private int emailType = TYPE_STRENGTH;  //记录邮件类型
    /**
     * The most recently built panel; updateSrengthList rebuilds its list through this reference.
     */
    private static UI ui;
    /**
     * Badges shared by every instance; updateTip re-attaches them to the latest popup.
     */
    private static Tip tiliTip = new Tip(); //提示
    private static Tip xitongTip = new Tip();
    private static ArrayList<MessageData> datas_type0 = new ArrayList<MessageData>(); //记录系统邮件数据
    private static ArrayList<MessageData> datas_type1 = new ArrayList<MessageData>(); //记录体力邮件数据
    private static ArrayList<MessageData> datas = new ArrayList<MessageData>(); //记录所有邮件
    public static int emailNum = 0;//记录邮件数量
    /**
     * Each row click clears this before adding, so it holds at most the follow-up of the last
     * tapped row.
     */
    private static Array<Runnable> orderRunnables = new Array<Runnable>(1);//待领取体力邮件信息标记(一次只能领取一个)
    static Label timeCount;
    /**
     * Set in the constructor before the view exists; updateTip adds the badges to it.
     */
    static EMailGroup me;
    private static SimpleButton yijian;

    public EMailGroup() {
        // The view is built only once the friend-list request answers, so rows can tell friends
        // from strangers through checkFriend.
        Request request=new Request();
        request.getFriendListLeader();
        request.addListener(new RequestListener() {
            @Override
            public void response(int code) {
                initUI();
                initActions();
                super.response(code);
            }
        });
        me = this;
    }

    /**
     * Linear scan that returns true at the first friend whose user id equals id, and false when
     * the friend list is empty.
     */
    public boolean checkFriend(int id) {
        boolean m = false;
        for (GFriend gFriend : GFriend.getFrindArray()) {
            if (id == gFriend.getUserId()) {
                m = true;
                break;
            }
        }
        return m;
    }

    private void initActions() {
        // The mask fades to 0.8 alpha over 0.2 s while the panel, pinned at origin (0,0), grows
        // from 20% of its height to full over 0.1 s.
        mask.addAction(Actions.alpha(0.8f, 0.2f));
        CommonUtils.setOrigin(ui, 0, 0);
        ui.setScaleY(0.2f);

        ui.addAction(Actions.scaleTo(1, 1, 0.1f));
    }

    private void initUI() {
        mask = CommonUtils.createImgMask(0);
        addActor(mask);
        CommonUtils.fullScreen(this);
        CommonUtils.fullScreen(mask);
        mask.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                exitAction();
                super.clicked(event, x, y);
            }
        });
        ui = new UI();
        addActor(ui);
        CoordTools.center(ui);
        // The expiry notice and the claim counter sit at fixed coordinates on the group itself,
        // outside the panel.
        Label tipLabel = CommonUtils.getTextBitmap("邮件请及时领取，7日后邮件过期。", Color.CYAN, 0.7f);
        addActor(tipLabel);
        tipLabel.setPosition(30, 700);
        // At build time emailType still holds its initial stamina value, so timeCount is created
        // here; the tab listeners later only toggle its visibility.
        if (emailType == TYPE_STRENGTH) {//当邮件类型是体力时显示
            // Remaining claims are the daily limit minus claims already made, e.g. a limit of 10
            // with 3 claimed shows 7.
            timeCount = CommonUtils.getTextBitmap("今天还可以领取" + (GUserData.getUserData().getReceiveVitalityLimit() - GUserData.getUserData().getReceiveVitality()) + "次", Color.WHITE, 0.9f);
            addActor(timeCount);
            timeCount.setPosition(30, 670);
        }
    }

    protected void exitAction() {
        // The mask fades over 0.2 s and the panel collapses vertically over 0.1 s; the group is
        // removed after 0.3 s, once both animations have ended.
        mask.addAction(Actions.alpha(0, 0.2f));
        ui.addAction(Actions.scaleTo(1, 0, 0.1f));
        addAction(Actions.sequence(Actions.delay(0.3f), Actions.removeActor()));
    }

    class UI extends Group {
        private SimpleButton btnStrength;
        private SimpleButton btnSystem;
        private SimpleButton btnClose;
        private TextureAtlas atlas;
        private SlidingList list;
        private Image bg;

        public UI() {
            // The atlas is registered for disposal when the scene ends, so rows built later can
            // still read regions from it.
            atlas = GAssetsManager.getTextureAtlas("ui/email.pack");
            DisposeTools.addATLASToDisposeWhileEnd("ui/email.pack");
            bg = new Image(atlas.findRegion("01"));
            addActor(bg);
            // The background's size becomes the panel's bounds, which the margin helpers and
            // CoordTools.center measure against.
            setBounds(0, 0, bg.getWidth(), bg.getHeight());
            btnClose = new SimpleButton(atlas.findRegion("02")).create().setListener(new BtnClickAdapter() {
                @Override
                public void onClick(InputEvent event) {
                    // Closing asks for a fresh mail list without waiting on it, then plays the
                    // exit animation.
                    NetUtil.checkEmailList(null);
                    getEmailNum();
                    exitAction();
                }
            });
            addActor(btnClose);
            CoordTools.MarginInnerRightTo(this, btnClose, 8);
            CoordTools.MarginInnerTopTo(this, btnClose, 18);

            btnStrength = new SimpleButton(atlas.findRegion("2")).create().setListener(new BtnClickAdapter() {
                @Override
                public void onClick(InputEvent event) {
                    // Selecting stamina shows the counter and the one-click button; tab art is
                    // "2"/"3" while stamina is selected and "4"/"1" while system is.
                    emailType = TYPE_STRENGTH;
                    timeCount.setVisible(true);
                    yijian.setVisible(true);
                    btnStrength.setDrawable(new TextureRegionDrawable(atlas.findRegion("2")));
                    btnSystem.setDrawable(new TextureRegionDrawable(atlas.findRegion("3")));
                    // The list is rebuilt only on code 200, using emailType as it stands when the
                    // reply comes, so a tab switch made before the reply shows the newer tab.
                    NetUtil.checkEmailList(new RequestListener() {
                        @Override
                        public void response(int code) {
                            if (code == 200) {
                                initList(emailType == TYPE_SYSTEM ? TYPE_SYSTEM : TYPE_STRENGTH);
                            }
                            super.response(code);
                        }
                    });

                }
            });
            addActor(btnStrength);
            CoordTools.MarginInnerRightTo(this, btnStrength, 330);
            CoordTools.MarginInnerTopTo(this, btnStrength, -30);
            btnSystem = new SimpleButton(atlas.findRegion("3")).create().setListener(new BtnClickAdapter() {
                @Override
                public void onClick(InputEvent event) {
                    emailType = TYPE_SYSTEM;
                    timeCount.setVisible(false);
                    yijian.setVisible(false);
                    btnSystem.setDrawable(new TextureRegionDrawable(atlas.findRegion("4")));
                    btnStrength.setDrawable(new TextureRegionDrawable(atlas.findRegion("1")));
                    NetUtil.checkEmailList(new RequestListener() {
                        @Override
                        public void response(int code) {
                            if (code == 200) {
                                initList(emailType == TYPE_SYSTEM ? TYPE_SYSTEM : TYPE_STRENGTH);
                            }
                            super.response(code);
                        }
                    });
                }
            });
            addActor(btnSystem);
            CoordTools.MarginInnerRightTo(this, btnSystem, 200);
            CoordTools.MarginInnerTopTo(this, btnSystem, -30);
            /**
             * 一键领取
             */
            yijian = new SimpleButton(atlas.findRegion("5")).create().setListener(new BtnClickAdapter() {
                @Override
                public void onClick(InputEvent event) {
                    Request request = new Request();
                    request.getMailItem_yijian();
                    request.addListener(new RequestListener() {
                        @Override
                        public void response(int code) {
                            if (code == 200) {
                                timeCount.setText("今天还可以领取" + (GUserData.getUserData().getReceiveVitalityLimit() - GUserData.getUserData().getReceiveVitality()) + "次");
                            }
                            super.response(code);
                        }
                    });
                }

            });
            addActor(yijian);
            yijian.setPosition(320, 560);
            // First fetch of the mail list, made while the panel is being constructed.
            NetUtil.checkEmailList(new RequestListener() {
                @Override
                public void response(int code) {
                    if (code == 200) {
                        initList(emailType == TYPE_SYSTEM ? TYPE_SYSTEM : TYPE_STRENGTH);
                    }
                    super.response(code);
                }
            });

        }

        public void updateList() {
            initList(emailType == TYPE_SYSTEM ? TYPE_SYSTEM : TYPE_STRENGTH);
        }

        private void initList(int type) {
            // Empties the old list's children; a new SlidingList is created on each call.
            if (list != null)
                list.clear();
            datas_type0.clear();
            datas_type1.clear();
            ArrayList<SlidingItem> items = new ArrayList<SlidingItem>();
            // Refills both split lists from datas and refreshes the badges before rows are built.
            initData();

            if (type == TYPE_SYSTEM) {
                for (int i = 0; i < datas_type0.size(); i++) {
                    MessageData m = datas_type0.get(i);
                    MessageItem mi = new MessageItem(m);
                    items.add(mi);
                }
            } else {
                for (int i = 0; i < datas_type1.size(); i++) {
                    MessageData m = datas_type1.get(i);
                    MessageItem mi = new MessageItem(m);
                    items.add(mi);
                }
            }
            // A 414 by 480 list placed at (30,50) inside the panel.
            list = new SlidingList(414, 480, 0, items);
            addActor(list);
            list.setPosition(30, 50);
        }

        class MessageItem extends SlidingList.SlidingItem {
            private MessageData data;
            private byte type;
            private int id;
            private Label title;
            private Label detail;
            Label str;
            private Label time;
            private Actor btnGet;
            private Icon icon;
            private Array<Item> items;
            /**
             * Lets the anonymous listeners below hand this row to list.removeItem.
             */
            MessageItem messageItem=this;
            /**
             * 0 means unclaimed; the button art, its x position, the detail text and the request
             * sent all branch on it.
             */
            private byte state;
            private Image bg;

            public MessageItem(MessageData data) {
                this.data = data;
                this.state = data.getState();
                initUI();
            }

            /**
             * Redraws the row as claimed: children are cleared, state becomes 1, and initUI reruns
             * so the button uses art "06" at x 306, then the +2 text floats.
             */
            public void update() {
                clear();
                state = 1;
                initUI();
                addStreng("体力 +2", 1.0f);
            }

            public void addStreng(String txt, float time) {
                // Places str 10 and -10 away from btnGet, scales it from the zero y-scale set in
                // initUI to full over 0.3 s with exp5Out, then shifts it 30 units on y while
                // fading over 0.3 s and removes it; the time parameter is not read.
                CoordTools.locateTo(btnGet, str, 10, -10);
                str.setVisible(true);
                str.setText(txt);
                str.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.3f, Interpolation.exp5Out), Actions.parallel(Actions.moveBy(0, -30, 0.3f), Actions.alpha(0, 0.3f)), Actions.removeActor()));
            }

            private void initUI() {
                bg = new Image(atlas.findRegion("03"));
                addActor(bg);
                bg.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                    }
                });
                CommonUtils.fill(this, bg);
                time = CommonUtils.getTextBitmap(data.getDate().toLocaleString(), Color.WHITE, 0.7f);
                // The first reward's small icon stands for the mail, or a default icon when there
                // are no rewards; its number feeds the stamina title.
                items = data.getRewards();
                if (items.size >= 1)
                    icon = items.get(0).getIconCopy('s');
                else
                    icon = Item.getDefaultIcon('s');
                icon.showNum(true);
                icon.setCanShowDetail();
                type = data.getType();
                id = data.getSenderId();
                // For a stamina mail from sender 1024 whose icon number is 2, the title reads
                // "1024赠送您2点体力".
                title = CommonUtils.getTextBitmap(type == TYPE_SYSTEM ? data.getTitle() : (id + "赠送您" + icon.getNum() + "点体力"), Color.WHITE, 0.8f);
                final boolean isFriend = checkFriend(id);
                // System mails show their own detail; stamina mails from friends show nothing, and
                // from others show a claim-and-befriend hint when unclaimed or a befriend hint
                // when claimed.
                detail = CommonUtils.getTextBitmap(type == TYPE_SYSTEM ? data.getDetail() : (isFriend ? "" : (state == 0 ? "领取体力并加他为好友吧~" : "可加为好友，赠送他体力")), Color.CYAN, 0.7f);
                // Art "14" marks an unclaimed mail, "06" a claimed one.
                btnGet = new SimpleButton(atlas.findRegion(state == 0 ? "14" : "06")).create().addListener(new BtnClickAdapter() {
                    @Override
                    public void onClick(InputEvent event) {
                        // A click first empties the queue, then queues a follow-up chosen by mail
                        // type and friendship, then sends the request; the queued follow-up runs
                        // only when updateOne is called.
                        clearOrderRunnable();
                        if (type == TYPE_STRENGTH) {
                            if (!isFriend) {
                                // The follow-up refetches the friend list: if the sender is still
                                // not a friend the row turns claimed with an award toast and
                                // counter refresh, otherwise +2 floats and after 0.5 s the row and
                                // its mail are dropped.
                                addOrderScuess(new Runnable() {
                                    @Override
                                    public void run() {
                                        Request request=new Request();
                                        request.getFriendListLeader();
                                        request.addListener(new RequestListener() {
                                            @Override
                                            public void response(int code) {
                                                boolean isFriend=checkFriend(id);
                                                if (!isFriend) {
                                                    MessageItem.this.update();
                                                    noFriendGetItem();
                                                } else {
                                                    addStreng("体力 +2", 1.0f);
                                                    bg.addAction(Actions.delay(0.5f, Actions.run(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            list.removeItem(messageItem);
                                                            datas.remove(data);
                                                        }
                                                    })));
                                                }
                                                super.response(code);
                                            }
                                        });
                                    }
                                });
                            } else {
                                // For a friend's mail the row and its mail are removed after 1 s
                                // plus 0.5 s, 1.5 s in total.
                                addOrderScuess(new Runnable() {
                                    @Override
                                    public void run() {
                                        bg.addAction(Actions.delay(1f, Actions.run(new Runnable() {
                                            @Override
                                            public void run() {
                                                bg.addAction(Actions.delay(0.5f, Actions.run(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        list.removeItem(messageItem);
                                                        datas.remove(data);
                                                    }
                                                })));
                                            }
                                        })));
                                    }
                                });
                            }
                        } else if (type == TYPE_SYSTEM) {
                            // System mails are removed from the list and from datas as soon as the
                            // follow-up runs.
                            addOrderScuess(new Runnable() {
                                @Override
                                public void run() {
                                    list.removeItem(messageItem);
                                    datas.remove(data);
                                }
                            });
                        }
                        Request request=new Request();
                        // Unclaimed mails are claimed by increment id, through getMailReward for
                        // system mail and getFriendReward for stamina; claimed mails send an
                        // add-friend request instead.
                        if (state == 0) {
                            switch (type) {
                                case TYPE_SYSTEM:
                                    request.getMailReward(data.getIncrementId());
                                    break;
                                case TYPE_STRENGTH:
                                    request.getFriendReward(data.getIncrementId());
                                    break;
                            }
                           request.addListener(new RequestListener() {
                               @Override
                               public void response(int code) {
                                   if (code==200){
                                       if (type == TYPE_STRENGTH) {
                                           addStreng("体力 +2", 1.0f);
                                       } else {
                                           CommonUtils.toastAward(GameAward.getAwardItems());
                                       }
                                       // Recounts the badges from datas after a claim; the row
                                       // itself stays until its follow-up removes it.
                                       initData();
                                       timeCount.setText("今天还可以领取" + (GUserData.getUserData().getReceiveVitalityLimit() - GUserData.getUserData().getReceiveVitality()) + "次");
                                   }
                                   super.response(code);
                               }
                           });
                        } else {
                            request.getMailAddFriend(data.getIncrementId());
                            request.addListener(new RequestListener() {
                                @Override
                                public void response(int code) {
                                    if (code==200){
                                        // A successful add-friend request drops the row and its
                                        // mail right away.
                                        list.removeItem(messageItem);
                                        datas.remove(data);
                                        timeCount.setText("今天还可以领取" + (GUserData.getUserData().getReceiveVitalityLimit() - GUserData.getUserData().getReceiveVitality()) + "次");
                                    }
                                    super.response(code);
                                }
                            });
                        }

                    }
                });
                // Starts hidden with zero y-scale so addStreng can pop it into view.
                str = CommonUtils.getShadowTextBitmapShadow("", Color.CYAN, 1);
                str.setScaleY(0);
                addActor(title);
                addActor(detail);
                addActor(time);
                addActor(btnGet);
                addActor(icon);
                addActor(str);
                str.setVisible(false);
                title.setPosition(88, 17);
                detail.setPosition(88, 34);
                time.setPosition(88, 58);
                CoordTools.verticalCenterTo(bg, btnGet);
                // Unclaimed buttons sit at x 326, claimed ones at 306.
                btnGet.setX((state == 0 ? 0 : -20) + 326);
                icon.setPosition(20, 19);
            }

        }

    }


    /**
     * Mails whose type is neither 0 nor 1 land in neither split list, so they appear in no tab and
     * no badge.
     */
    public static void initData() {
        datas_type0.clear();
        datas_type1.clear();
        for (MessageData mData : datas) {
            if (mData.getType() == TYPE_SYSTEM) {
                datas_type0.add(mData);
            }
            if (mData.getType() == TYPE_STRENGTH) {
                datas_type1.add(mData);
            }
        }
        updateTip();
    }

    public static void updateTip() {
        // The stamina badge sits at (100,70) and the system badge at (240,70); each shows only
        // while its count is above zero.
        if (datas_type1.size() > 0) {
            tiliTip.setPosition(100, 70);
            tiliTip.setVisible(true);
            tiliTip.showNum(true);
            tiliTip.setNum(datas_type1.size());
        } else {
            tiliTip.setVisible(false);
        }
        if (datas_type0.size() > 0) {
            xitongTip.setPosition(240, 70);
            xitongTip.setVisible(true);
            xitongTip.setNum(datas_type0.size());
            xitongTip.showNum(true);
        } else {
            xitongTip.setVisible(false);
        }
        // libGDX addActor first detaches an actor from its old parent, so repeating these calls
        // moves the badges onto the latest popup and above its other children.
        me.addActor(tiliTip);
        me.addActor(xitongTip);
    }

    public static int getEmailNum() {
        return emailNum;
    }

    public static void setEmailNum(int emailNum) {
        EMailGroup.emailNum = emailNum;

    }

    public static void initMessageData(String... mails) {
        // Replaces the full list but does not split it; initData must run before the tabs and
        // badges reflect the new mails.
        datas = OtherData.getAllMessage(mails);
        setEmailNum(datas.size());
        UIFrameImpl.setEmailTipNum(datas.size());//设置提示邮件数

    }

    /**
     * 把该发送者的邮件状态改为已领取，返回datas
     */
    public static ArrayList<MessageData> changeMessageData(int changeid) {
        // Only the first mail from that sender is marked claimed; the method returns the same live
        // list, not a copy.
        for (MessageData messageData : datas) {
            if (messageData.getSenderId() == changeid) {
                messageData.setState((byte) 1);
                break;
            }
        }
        initData();
        return datas;
    }

    /*
     * 更新邮件数据并刷新列表
     */
    public static void updateSrengthList(String... mails) {
        // Rebuilds the visible list through the static ui, so a panel must already have been
        // built.
        datas = OtherData.changeMessage(mails);
        setEmailNum(datas.size());
        UIFrameImpl.setEmailTipNum(datas.size());
        initData();
        ui.updateList();
    }

    public static void updateOne() {
        // Runs the single queued follow-up and empties the queue; a runnable must have been queued
        // since the last clear, as get(0) on an empty libGDX Array throws.
        orderRunnables.get(0).run();
        clearOrderRunnable();
    }

    public static Array<Runnable> getOrderRunnables() {
        // Returns the live queue, so callers see and change the same array.
        return orderRunnables;
    }

    public static boolean addOrderScuess(Runnable runnable) {
        // Always returns true and appends without clearing; row clicks clear the queue themselves
        // first.
        orderRunnables.add(runnable);
        return true;
    }

    public static void clearOrderRunnable() {
        orderRunnables.clear();
    }
    public static void noFriendGetItem(){
        // Toasts the latest awards and recomputes the remaining daily claims shown in timeCount.
        CommonUtils.toastAward(GameAward.getAwardItems());
        timeCount.setText("今天还可以领取" + (GUserData.getUserData().getReceiveVitalityLimit() - GUserData.getUserData().getReceiveVitality()) + "次");
    }
}

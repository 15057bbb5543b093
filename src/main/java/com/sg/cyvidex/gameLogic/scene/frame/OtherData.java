/*
 * Keeps process-wide player data in one eager instance: a week ranking, a mail list and a shop-tip
 * flag. Mail arrives as strings. OtherDataUtil wraps each string in a UserMailView and builds a
 * MessageData from it. getAllMessage appends new mail to the stored list, while changeMessage
 * first keeps only type-0 mail and then appends. Both return the stored list itself.
 */
package com.sg.cyvidex.gameLogic.scene.frame;

import com.badlogic.gdx.utils.Array;
import com.sg.garrobex.entity.UserMailView;
import com.sg.cyvidex.gameLogic.game.item.GameAward;
import com.sg.cyvidex.gameLogic.game.item.Item;

import java.util.ArrayList;
import java.util.Date;

public class OtherData {

    /**
     * The instance is created when the class loads, and the constructor is private, so instance()
     * is the only way to reach the data.
     */
    private static OtherData data = new OtherData();

    private int weekRanking = 0;
    private ArrayList<MessageData> message = new ArrayList<MessageData>();
    private boolean isShowShopTip = false;

    private OtherData() {

	}

    public static OtherData instance() {
        return data;
    }

    public int getWeekRanking() {
        return weekRanking;
    }

    public void initWeekRanking(int weekRanking) {
        this.weekRanking = weekRanking;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made by callers alter the kept
     * mail.
     */
    public ArrayList<MessageData> getMessage() {
        return message;
    }

    /**
     * Replaces the whole list instead of appending to it.
     */
    public void initMessageDatas(String... messages) {
        message = OtherDataUtil.parseMessageData(messages);
    }

    public void setMessage(ArrayList<MessageData> message) {
        this.message = message;
    }

    public boolean isShowShopTip() {
        return isShowShopTip;
    }

    public void setShowShopTip(boolean isShowShopTip) {
        this.isShowShopTip = isShowShopTip;
    }

    /**
     * 添加返回的邮件,追加
     */
    public static ArrayList<MessageData> getAllMessage(String... messages) {
        // Appends without checking for duplicates, so passing the same strings twice keeps two
        // copies of each mail.
        ArrayList<MessageData> tmps = OtherDataUtil.parseMessageData(messages);
        instance().getMessage().addAll(tmps);
        return instance().getMessage();
    }

    /**
     * 只保留类型为0的邮件,再追加返回的邮件
     */
    public static ArrayList<MessageData> changeMessage(String... messages) {
        // Builds a fresh list of the type-0 mail and swaps it in. Stored types [0, 1, 0] plus two
        // new strings leave four entries: 0, 0, new, new. Lists returned before this call no
        // longer track the stored one.
        ArrayList<MessageData> message_temp = new ArrayList<MessageData>();

        for (MessageData messageData : instance().getMessage()) {
            if (messageData.getType() == 0) {
                message_temp.add(messageData);
            }
        }
        instance().setMessage(message_temp);
        ArrayList<MessageData> tmps = OtherDataUtil.parseMessageData(messages);
        instance().getMessage().addAll(tmps);
        return instance().getMessage();
    }

    public static class OtherDataUtil {

        /**
         * Makes one MessageData per string, in argument order; no arguments give an empty list.
         */
        public static ArrayList<MessageData> parseMessageData(String... messages) {
            ArrayList<MessageData> datas = new ArrayList<MessageData>();
            for (String mail : messages) {
                datas.add(new MessageData(new UserMailView(mail)));
            }
            return datas;
        }

        /**
         * 返回最后一封邮件的senderId
         */
        public static int getMessageDataID(String... mails) {

            ArrayList<MessageData> messageDatas = new ArrayList<>();
            int id = 0;
            // Parses every string but keeps only the sender of the last one, so the result is 0
            // when no strings are passed.
            for (String mail : mails) {
                MessageData messageData = new MessageData(new UserMailView(mail));
                id = messageData.getSenderId();
            }

            return id;

        }
    }

    /**
     * Holds one parsed mail, with its fields copied from a UserMailView in the constructor; only
     * state and type can change afterwards.
     */
    public static class MessageData {

        private int mailId;
        private Array<Item> rewards = new Array<Item>();
        private long IncrementId;
        private Date date;
        private int senderId;
        private byte state;
        private String title;
        private String detail;
        private byte type;

        public MessageData(UserMailView mailView) {
            String awards = mailView.getAward();
            this.IncrementId = mailView.getIncrementId();
            this.date = mailView.getSendDate();
            this.senderId = mailView.getSender();
            this.state = mailView.getState();

            // Copies the parsed awards item by item into this mail's own Array.
            Array<Item> tmp = GameAward.parseAwards(awards);
            for (Item item : tmp) {
                rewards.add(item);
            }
            this.title = mailView.getTitle();
            this.detail = mailView.getContent();
            this.type = mailView.getType();
        }

        /**
         * 设置邮件的状态
         */
        public void setState(byte state) {
            this.state = state;
        }

        /**
         * 邮件类型
         */
        public byte getType() {
            return type;
        }

        public void setType(byte type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public String getDetail() {
            return detail;
        }

        public Array<Item> getRewards() {
            return rewards;
        }

        public long getIncrementId() {
            return IncrementId;
        }

        public int getMailId() {
            return mailId;
        }

        public Date getDate() {
            return date;
        }

        public int getSenderId() {
            return senderId;
        }

        public byte getState() {
            return state;
        }
    }


}

/*
 * Counts game events by id in two rows of 100 ints: PUBLIC accumulates running totals, and TODAY
 * is zeroed each day through the daily listener registered in the static block. addTodayCount
 * bumps both rows and passes the whole array to every CountListener, and readData restores both
 * rows from a stream and then notifies. The reset methods change counts without notifying, so
 * listeners keep their last values until the next add or read.
 */
package com.sg.cyvidex.gameLogic.scene.frame.reward;

import com.sg.cyvidex.gameLogic.game.GTimeManager;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class GameCounter implements GTimeManager.DailyListener {
    private static GameCounter me = new GameCounter();

    static {
        GTimeManager.addDailyListener(me);
    }

    /**
     * Row 0 is PUBLIC and row 1 is TODAY; every event id must stay below 100.
     */
    private static int[][] count = new int[2][100];

    public static int CHUANGGUAN = 0;
    public static int WUJIN = 1;
    public static int ZBJINJIE = 2;
    public static int ZBSHENGJI = 3;
    public static int ZHANQIANBUJI = 4;
    public static int ZUANSHI = 5;
    public static int JINBI = 6;
    public static int BLACK_REFRESH = 7;
    public static int PUBLIC = 0;
    public static int TODAY = 1;

    public static GameCounter getInstance() {
        return me;
    }

    private ArrayList<CountListener> listeners = new ArrayList<>();

    private GameCounter() {

    }

    public void addListener(CountListener l) {
        listeners.add(l);
    }

    public void removeListener(CountListener l) {
        listeners.remove(l);
    }

    /**
     * Clears every listener; the argument is ignored.
     */
    public void removeAllListener(CountListener l) {
        listeners.clear();
    }

    public static int[][] getCount() {
        return count;
    }

    public int getPublicCount(int id) {
        return count[PUBLIC][id];
    }

    public int getTodayCount(int id) {
        return count[TODAY][id];
    }

    private void setPublicCount(int id, int count) {
        this.count[PUBLIC][id] = count;
    }

    private void setTodayCount(int id, int count) {
        this.count[TODAY][id] = count;
    }

    private void addPublicCount(int id, int count) {
        this.count[PUBLIC][id] += count;
    }

    public void addTodayCount(int id, int count) {
        // Listeners receive the shared array itself, so any write they make changes the stored
        // counts.
        this.count[TODAY][id] += count;
        addPublicCount(id, count);
        for (CountListener listener : listeners) {
            listener.handle(this.count);
        }
    }

    public void addTodayCount(int id) {
        addTodayCount(id, 1);
    }

    public void resetPublic() {
        for (int i = 0; i < count[PUBLIC].length; i++) {
            count[PUBLIC][i] = 0;
        }
    }

    public void resetToday() {
        for (int i = 0; i < count[TODAY].length; i++) {
            count[TODAY][i] = 0;
        }
    }

    public void resetAll() {
        resetPublic();
        resetToday();
    }

    public void readData(DataInputStream dis) throws IOException {
        // Reads 200 ints in row-major order with PUBLIC first, the same order writeData uses, so
        // the stream must supply 800 bytes here.
        for (int i = 0; i < count.length; i++) {
            for (int j = 0; j < count[i].length; j++) {
                count[i][j] = dis.readInt();
            }
        }
        for (CountListener l : listeners) {
            l.handle(count);
        }
    }

    public void writeData(DataOutputStream dos) throws IOException {
        for (int i = 0; i < count.length; i++) {
            for (int j = 0; j < count[i].length; j++) {
                dos.writeInt(count[i][j]);
            }
        }
    }

    @Override
    public void updateDaily() {
        // Only today's counts reset; the PUBLIC totals carry over.
        resetToday();
    }

    public interface CountListener {
        void handle(int[][] count);
    }
}

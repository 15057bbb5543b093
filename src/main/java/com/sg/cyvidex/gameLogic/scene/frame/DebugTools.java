/*
 * Shares one static start time between the methods. timeBegin records the millisecond clock,
 * timeEnd measures the elapsed time and resets the start to zero, and isDebug reports a fixed
 * flag.
 */
package com.sg.cyvidex.gameLogic.scene.frame;

/**
 * 一个用于统计的工具
 */
public class DebugTools {

    private static long tmpBeginTime = 0;

    public static void timeBegin() {
        tmpBeginTime = System.currentTimeMillis();
    }

    public static void timeEnd() {
        long timeUsed = System.currentTimeMillis() - tmpBeginTime;
        tmpBeginTime = 0;
    }

    private static boolean isDebug = false;

    public static boolean isDebug() {
        return isDebug;
    }
}

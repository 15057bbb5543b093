/*
 * Describes one spawn entry of a level (a single enemy, a group of copies, or a boss) and reads
 * and writes it as a tagged binary record. readFile checks a three-character header and a version,
 * then reads a count of records, each through readData. readData scales stored positions and
 * offsets to the current screen size. writeData emits the same tags in the order the reader
 * expects, ending with -1. loadWithRes and unloadRes then load or release the animation resources
 * that boss entries name by their animation pack.
 */
package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.StreamUtils;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.util.GTools;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 关卡数据
 */
public class GMapPlaneData {

    /**
     * Values of type; loadWithRes and unloadRes only act on entries whose type is TYPE_BOSS1 or
     * TYPE_BOSS2.
     */
    public static final byte TYPE_SMALL = 0;
    public static final byte TYPE_MIDDLE = 1;
    public static final byte TYPE_LARGE = 2;
    public static final byte TYPE_BOSS1 = 3;
    public static final byte TYPE_BOSS2 = 4;
    public static final byte TYPE_MAP = 5;
    public static final byte TYPE_TEACH = 6;
    public static final byte TYPE_SPECIAL = 7;

    /**
     * 0:是否新波次 boolean 0:否 1：是
     */
    private boolean newWave;
    /**
     * 1:小兵类型
     */
    private byte type;
    /**
     * 2:小兵的生成坐标
     */
    private int x;
    /**
     * Like x, this is multiplied by the read scale and rounded when loaded, so it is held in
     * screen units, not file units.
     */
    private int y;
    /**
     * 3:小兵的等级
     */
    private int level;
    /**
     * 4:小兵的模型编号
     */
    private int model;
    /**
     * 5:小兵的弹幕
     */
    private String shooter;
    /**
     * 6:小兵的动画包名
     */
    private String animationPack;
    /**
     * 7:小兵的动画名称
     */
    private String animationName;
    /**
     * 8:小兵的输入间隔
     */
    private float delay;
    /**
     * 9:是否根据路程自动转向
     */
    private boolean autoRotation;
    /**
     * 10:小兵个数
     */
    private int num;
    /**
     * 11:多个小兵时，每个小兵出场的等待时间
     */
    private float waitTime;
    /**
     * 12:多个小兵时，每个小兵之间的偏移
     */
    private int offX, offY;
    /*********以下主要针对坦克及boss**************************************/
    /**
     * 13:自主移动时的动画包名
     */
    private String mainActionFile;
    /**
     * 对应的动画包名的动作名称
     */
    private String mainActionName;
    /**
     * 14:坦克及boss的移动动画包名
     */
    private String moveActionFile;
    /**
     * 对应的动画包名的动作名称
     */
    private String moveActionName;
    /**
     * 15:小兵击落后掉落的道具
     */
    private GDropGoodsData dropItem;

    /**
     * 16:碰撞区
     */
    private int[][] hitArea= {};

    /**
     * 17：颜色标记
     */
    private String colorMark;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isNewWave() {
        return newWave;
    }

    public void setNewWave(boolean newWave) {
        this.newWave = newWave;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public int getLevel() {
        return level;
    }

    public String getShooter() {
        return shooter;
    }

    public void setShooter(String shooter) {
        this.shooter = shooter;
    }

    public String getAnimationPack() {
        return animationPack;
    }

    public void setAnimationPack(String animationPack) {
        this.animationPack = animationPack;
    }

    public String getAnimationName() {
        return animationName;
    }

    public void setAnimationName(String animationName) {
        this.animationName = animationName;
    }

    public String getColorMark() {
        return colorMark;
    }

    public void setColorMark(String colorMark) {
        this.colorMark = colorMark;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public float getDelay() {
        return delay;
    }

    public void setDelay(float delay) {
        this.delay = delay;
    }

    public boolean isAutoRotation() {
        return autoRotation;
    }

    public void setAutoRotation(boolean autoRotation) {
        this.autoRotation = autoRotation;
    }

    public String getMoveActionFile() {
        return moveActionFile;
    }

    public void setMoveActionFile(String moveActionFile) {
        this.moveActionFile = moveActionFile;
    }

    public String getMoveActionName() {
        return moveActionName;
    }

    public void setMoveActionName(String moveActionName) {
        this.moveActionName = moveActionName;
    }

    public String getMainActionFile() {
        return mainActionFile;
    }

    public void setMainActionFile(String mainActionFile) {
        this.mainActionFile = mainActionFile;
    }

    public String getMainActionName() {
        return mainActionName;
    }

    public void setMainActionName(String mainActionName) {
        this.mainActionName = mainActionName;
    }

    public GDropGoodsData getDropItem() {
        return dropItem;
    }

    public void setDropItem(GDropGoodsData dropGoodsData) {
        this.dropItem = dropGoodsData;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getOffX() {
        return offX;
    }

    public void setOffX(int offX) {
        this.offX = offX;
    }

    public int getOffY() {
        return offY;
    }

    public void setOffY(int offY) {
        this.offY = offY;
    }

    public float getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(float waitTime) {
        this.waitTime = waitTime;
    }

    /**
     * Each row has six ints: x, y, width and height as stored in the file, then the two values
     * GMath.getR derives at index 4 and 5.
     */
    public int[][] getHitArea() {
        return hitArea;
    }

    public void setHitArea(int[][] hitArea) {
        this.hitArea = hitArea;
    }

    /**
     * Written first in every record, ahead of any tag byte, so the reader takes it before the tag
     * loop starts.
     */
    private String name;

    /**
     * Copies every field except colorMark; dropItem is assigned by reference, so both objects
     * share one drop item afterwards. The hit areas are copied row by row into new rows of six,
     * reading indices 0 to 5 from each source row, so each source row needs at least six entries.
     */
    public void copyValue(GMapPlaneData data) {
        this.name = data.name;
        this.newWave = data.newWave;
        this.type = data.type;
        this.x = data.x;
        this.y = data.y;
        this.level = data.level;
        this.model = data.model;
        this.shooter = data.shooter;
        this.animationPack = data.animationPack;
        this.animationName = data.animationName;
        this.delay = data.delay;
        this.autoRotation = data.autoRotation;
        this.num = data.num;
        this.waitTime = data.waitTime;
        this.offX = data.offX;
        this.offY = data.offY;
        this.mainActionFile = data.mainActionFile;
        this.mainActionName = data.mainActionName;
        this.moveActionFile = data.moveActionFile;
        this.moveActionName = data.moveActionName;
        this.dropItem = data.dropItem;
        this.hitArea = new int[data.hitArea.length][6];
        for (int i = 0; i < this.hitArea.length; i++) {
            for (int j = 0; j < this.hitArea[i].length; j++) {
                this.hitArea[i][j] = data.hitArea[i][j];
            }
        }
    }

    /**
     * 写数据到一个流中
     *
     * @param output 输出流
     * @throws IOException
     */
    public void writeData(DataOutputStream output) throws IOException {
        // Each field is written as a tag byte and then its payload, and -1 ends the record;
        // readData matches tags rather than position, so tag 17 can sit between 7 and 8.
        GTools.writeString(output, name);
        // A record with no units writes only the name, tag 10 with zero, and the end marker, so a
        // reader gets num 0 and the defaults for every other field.
        if (num == 0) {
            output.writeByte(10);
            output.writeInt(this.num);
            output.writeByte(-1);
        } else {
            output.writeByte(0);
            output.writeBoolean(this.newWave);
            output.writeByte(1);
            output.writeByte(this.type);
            output.writeByte(2);
            // Writes the current field values as they are; the scale that readData applied is not
            // undone here.
            output.writeInt(this.x);
            output.writeInt(this.y);
            output.writeByte(3);
            output.writeInt(this.level);
            output.writeByte(4);
            output.writeInt(this.model);
            output.writeByte(5);
            GTools.writeString(output, this.shooter);
            output.writeByte(6);
            GTools.writeString(output, this.animationPack);
            output.writeByte(7);
            GTools.writeString(output, this.animationName);
            output.writeByte(17);
            GTools.writeString(output, this.colorMark);
            output.writeByte(8);
            output.writeFloat(this.delay);
            output.writeByte(9);
            output.writeBoolean(this.autoRotation);
            output.writeByte(10);
            output.writeInt(this.num);
            // Tags 11 and 12 only matter for groups, so a single unit omits the wait time and the
            // per-copy offset.
            if (this.num > 1) {
                output.writeByte(11);
                output.writeFloat(this.waitTime);
                output.writeByte(12);
                output.writeInt(this.offX);
                output.writeInt(this.offY);
            }
            output.writeByte(13);
            GTools.writeString(output, this.mainActionFile);
            GTools.writeString(output, this.mainActionName);
            output.writeByte(14);
            GTools.writeString(output, this.moveActionFile);
            GTools.writeString(output, this.moveActionName);
            output.writeByte(15);
            GDropGoodsData.write(output, this.dropItem);
            output.writeByte(16);

            // Only the four stored values of each row are written; the reader recomputes index 4
            // and 5 with GMath.getR.
            output.writeInt(this.hitArea.length);
            for (int[] hit : this.hitArea) {
                for (int i = 0; i < 4; i++) {
                    output.writeInt(hit[i]);
                }
            }

            output.writeByte(-1);
        }
    }

    /**
     * Reads tag bytes until it meets -1, filling the field that matches each tag. Positions and
     * offsets are multiplied by the scale factors and rounded. For example, with xScale 1.5, a
     * stored x of 100 becomes 150. Hit areas are not scaled. A tag byte outside 0 to 17 falls
     * through the switch without reading anything, so the next byte is read as a tag.
     */
    public void readData(DataInputStream input, float xScale, float yScale)
            throws IOException {
        this.name = GTools.readString(input);
        byte b = input.readByte();
        while (b != -1) {
            switch (b) {
                case 0:
                    this.newWave = input.readBoolean();
                    break;
                case 1:
                    this.type = input.readByte();
                    break;
                case 2:
                    this.x = Math.round(input.readInt() * xScale);
                    this.y = Math.round(input.readInt() * yScale);
                    break;
                case 3:
                    this.level = input.readInt();
                    break;
                case 4:
                    this.model = input.readInt();
                    break;
                case 5:
                    this.shooter = GTools.readString(input);
                    break;
                case 6:
                    this.animationPack = GTools.readString(input);
                    break;
                case 7:
                    this.animationName = GTools.readString(input);
                    break;
                case 8:
                    this.delay = input.readFloat();
                    break;
                case 9:
                    this.autoRotation = input.readBoolean();
                    break;
                case 10:
                    this.num = input.readInt();
                    break;
                case 11:
                    this.waitTime = input.readFloat();
                    break;
                case 12:
                    this.offX = Math.round(input.readInt() * xScale);
                    this.offY = Math.round(input.readInt() * yScale);
                    break;
                case 13:
                    this.mainActionFile = GTools.readString(input);
                    this.mainActionName = GTools.readString(input);
                    break;
                case 14:
                    this.moveActionFile = GTools.readString(input);
                    this.moveActionName = GTools.readString(input);
                    break;
                case 15:
                    this.dropItem = GDropGoodsData.read(input);
                    break;
                case 16: {
                    int len = input.readInt();
                    // Rows get six slots so that GMath.getR has room to store its two derived
                    // values after the four stored ones.
                    this.hitArea = new int[len][6];
                    for (int i = 0; i < len; i++) {
                        for (int j = 0; j < 4; j++) {
                            this.hitArea[i][j] = input.readInt();
                        }
                        GMath.getR(this.hitArea[i]);
                    }
                    break;
                }
                case 17:
                    this.colorMark = GTools.readString(input);
                    break;
            }
            b = input.readByte();
        }


        // 移动动作转为主动作（主动作未设置时），并清除移动动作
        if (moveActionFile != null) {
            // After this block moveActionFile and moveActionName are always null. A move action
            // only survives by becoming the main action when no main action was read.
            if (mainActionFile == null) {
                mainActionFile = moveActionFile;
                mainActionName = moveActionName;
            }
            moveActionFile = null;
            moveActionName = null;
        }
    }

    /**
     * Returns null when the header is not "map" or when reading throws, and always closes the
     * stream. readChar reads two bytes per character, so the header takes six bytes.
     */
    public static GMapPlaneData[] readFile(FileHandle file) {
        DataInputStream input = null;
        GMapPlaneData[] datas = null;
        try {
            input = new DataInputStream(file.read());
            char head1 = input.readChar();
            char head2 = input.readChar();
            char head3 = input.readChar();
            if (head1 == 'm' && head2 == 'a' && head3 == 'p') {
                // Default design size used when the version has no size of its own; version 1
                // stores the width and height as shorts. Each record's scale is the game size
                // divided by this, so a 720-wide screen with width 480 gives 1.5.
                float xScale = 480f;
                float yScale = 848f;
                int version = input.readInt();// 读取版本号
                switch (version) {
                    case 1:
                        xScale = input.readShort();
                        yScale = input.readShort();
                        break;
                }

                // This count sizes the array and sets how many records are read; every record is
                // read with the same pair of scale factors.
                int num = input.readInt();
                datas = new GMapPlaneData[num];
                for (int i = 0; i < datas.length; i++) {
                    datas[i] = new GMapPlaneData();
                    datas[i].readData(input, GMain.gameWidth() / xScale,
                            GMain.gameHeight() / yScale);
                }
            }
        } catch (IOException e) {
            datas = null;
            e.printStackTrace();
        } finally {
            StreamUtils.closeQuietly(input);
        }
        return datas;
    }

    /**
     * Reads the file, then loads the animation binary and the particles for every boss entry,
     * keyed by its animation pack. It relies on readFile returning an array.
     */
    public static GMapPlaneData[] loadWithRes(FileHandle file) {
        GMapPlaneData[] datas = readFile(file);
        for (GMapPlaneData data : datas) {
            switch (data.getType()) {
                case TYPE_BOSS1:
                case TYPE_BOSS2: {
                    String animName = data.getAnimationPack();
                    GData.loadAnimationBin(animName);
                    GData.loadAnimationParticles(animName);
                }
                break;
            }
        }
        return datas;
    }

    /**
     * Undoes loadWithRes for the same array: it unloads the animation and the particles named by
     * each boss entry's animation pack.
     */
    public static void unloadRes(GMapPlaneData[] datas) {
        for (GMapPlaneData data : datas) {
            switch (data.getType()) {
                case TYPE_BOSS1:
                case TYPE_BOSS2: {
                    String animName = data.getAnimationPack();
                    GData.unloadAnimation(animName);
                    GData.unloadAnimationParticles(animName);
                }
                break;
            }
        }
    }
}

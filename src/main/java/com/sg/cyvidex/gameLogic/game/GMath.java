/*
 * Provides static geometry helpers for the game: turning an actor's rectangle or a point into
 * parent coordinates, angles between points, segment intersection, point-to-segment and
 * point-to-rectangle distances, bounds for hit areas, plus string-to-number parsing and time
 * formatting. Many helpers write into shared static arrays (point, rect and the corner scratch
 * arrays) and return them. A returned array is overwritten by the next call that uses it, so a
 * caller must copy values it needs to keep. Rectangles are eight floats holding four corners as
 * x,y pairs in the order (x,y), (x+w,y), (x+w,y+h), (x,y+h).
 */
package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.cyvidex.gameLogic.flyer.base.Flyer;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GMath {
    private static final float[] point = new float[2];
    private static final float[] rect = new float[8];
    private static float[] localX = new float[4];
    private static float[] localY = new float[4];
    private static float[] worldOriginX = new float[4];
    private static float[] worldOriginY = new float[4];
    private static float[] dis = new float[4];

    /**
     * Returns the shared rect array, which the next call into this class may overwrite.
     */
    public static float[] getRect(Actor actor) {
        return getRect(actor, rect);
    }

    /**
     * Builds the actor's local box from (0,0) to (width,height) and maps it through the actor's
     * origin, scale and rotation into its parent's coordinates.
     */
    public static float[] getRect(Actor actor, float[] rect) {
        rect[0] = rect[6] = 0;
        rect[1] = rect[3] = 0;
        rect[2] = rect[4] = rect[0] + actor.getWidth();
        rect[5] = rect[7] = rect[1] + actor.getHeight();
        return toParentRect(actor, rect);
    }

    /**
     * @param r     x,y,width,height
     */
    public static float[] getHitRect(Flyer flyer, int[] r) {
        return getHitRect(flyer, r, rect);
    }

    /**
     * r holds an offset from the flyer's own origin plus a size, so hit boxes turn and scale with
     * the flyer. For example, r = {-5,-5,10,10} gives corners (-5,-5), (5,-5), (5,5) and (-5,5)
     * before the transform.
     */
    public static float[] getHitRect(Flyer flyer, int[] r, float[] rect) {
        rect[0] = rect[6] = r[0];
        rect[1] = rect[3] = r[1];
        rect[2] = rect[4] = rect[0] + r[2];
        rect[5] = rect[7] = rect[1] + r[3];
        return toParentRect(flyer, rect);
    }

    /**
     * @param index 下标
     * @return 角点
     */
    public static float getRect(int index) {
        // Reads a corner value left in the shared rect by the last getRect or getHitRect call that
        // used it.
        return rect[index];
    }

    /**
     * 请确认参数拷贝
     */
    public static void setPoint(float pointX, float pointY) {
        // Sets the local offset that getPoint reads; getPoint then overwrites the same array with
        // the stage result.
        point[0] = pointX;
        point[1] = pointY;
    }

    public static float getPointX() {
        return point[0];
    }

    public static float getPointY() {
        return point[1];
    }

    /**
     * @param rect  [0,1] 左上角 [2,3]右上角 [4,5]右下角 [6,7]左下角
     */
    public static float[] toParentRect(Actor actor, float[] rect) {
        // For each corner, it subtracts the origin, scales, rotates about the origin, and adds
        // back actor position plus origin. Example: an actor at (100,50) with origin (10,10),
        // scale 2 and no rotation maps corner (0,0) to local (-20,-20) plus (110,60), which gives
        // (90,40). The input array is overwritten with the result.
        float scaleX = actor.getScaleX();
        float scaleY = actor.getScaleY();
        float rotation = actor.getRotation();
        for (int i = 0; i < 4; i++) {
            float x = rect[i * 2];
            float y = rect[i * 2 + 1];

            localX[i] = x;
            localY[i] = y;
            localX[i] -= actor.getOriginX();
            localY[i] -= actor.getOriginY();

            // Works out to the actor position plus the origin, the same for every corner, and is
            // the pivot that scaled and rotated corners are added back to.
            worldOriginX[i] = actor.getX() + x;
            worldOriginX[i] -= localX[i];
            worldOriginY[i] = actor.getY() + y;
            worldOriginY[i] -= localY[i];
            if (scaleX != 1 || scaleY != 1) {
                localX[i] *= scaleX;
                localY[i] *= scaleY;
            }
        }
        if (rotation != 0) {
            float cos = MathUtils.cosDeg(rotation);
            float sin = MathUtils.sinDeg(rotation);
            for (int i = 0; i < 4; i++) {
                rect[i * 2] = localX[i] * cos - localY[i] * sin + worldOriginX[i];
                rect[i * 2 + 1] = localY[i] * cos + localX[i] * sin + worldOriginY[i];
            }
        } else {
            for (int i = 0; i < 4; i++) {
                rect[i * 2] = localX[i] + worldOriginX[i];
                rect[i * 2 + 1] = localY[i] + worldOriginY[i];
            }
        }
        return rect;
    }

    /**
     * 功能：获取显示对象上的节点转换成舞台坐标
     */
    public static float[] getPoint(Actor actor) {
        // Applies the same transform as toParentRect to the single offset held in point. The pivot
        // works out to the actor position plus the origin. It must follow setPoint, and it returns
        // the shared point array, now holding parent coordinates.
        float pointx = actor.getX() + point[0];
        float pointy = actor.getY() + point[1];

        float originX = actor.getOriginX() - point[0];
        float originY = actor.getOriginY() - point[1];

        float scaleX = actor.getScaleX();
        float scaleY = actor.getScaleY();

        float rotation = actor.getRotation();
        float localX = -originX;
        float localY = -originY;
        float worldOriginX = pointx - localX;
        float worldOriginY = pointy - localY;
        if (scaleX != 1 || scaleY != 1) {
            localX *= scaleX;
            localY *= scaleY;
        }
        if (rotation != 0) {
            float cos = MathUtils.cosDeg(rotation);
            float sin = MathUtils.sinDeg(rotation);

            point[0] = localX * cos - localY * sin + worldOriginX;
            point[1] = localY * cos + localX * sin + worldOriginY;
        } else {
            point[0] = localX + worldOriginX;
            point[1] = localY + worldOriginY;
        }

        return point;
    }

    /**
     * 功能：获取两个点坐标的夹角，角度
     *
     * @param pointA_X : float, pointA_Y : float, pointB_X : float, pointB_Y : float
     */
    public static float getDegree(float pointA_X, float pointA_Y,
                                  float pointB_X, float pointB_Y) {
        // Gives the angle from A to B in degrees in [0,360), measured clockwise from +x in a y-up
        // frame; a positive dy is reported as 270 or 360 minus the acos angle. Example: A(0,0),
        // B(1,1) gives acos(0.707) of 45 degrees, which becomes 315. The constant 57.295776
        // converts radians to degrees. If A equals B the result is 0.
        float degree = 0;
        float dis_x = pointB_X - pointA_X;
        float dis_y = pointB_Y - pointA_Y;
        if (dis_y == 0) {
            // Y轴相等
            if (dis_x >= 0) {
                degree = 0;
            } else {
                degree = 180;
            }
        } else if (dis_x == 0) {
            // X轴相等
            if (dis_y > 0) {
                degree = 270;
            } else {
                degree = 90;
            }
        } else {
            // 求出直角三角形的斜边
            float distance = (float) Math.sqrt(dis_x * dis_x + dis_y * dis_y);
            // 求出直角三角形中斜边与x轴角度的cos值
            float c = dis_x / distance;
            // 求出弧度
            float radian = (float) Math.acos(c);
            // 求出角度
            degree = radian * 57.295776f;
            if (dis_y > 0) {
                degree = 360 - degree;
            }
        }
        return degree;
    }

    /**
     * 功能：判断两个线段是否相交并把撞点缓存到point中
     */
    public static boolean isCross(float x1, float y1, float x2, float y2,
                                  float x3, float y3, float x4, float y4) {
        // Stores the crossing in the shared point array, which getPointX and getPointY then read.
        return isCross(point, x1, y1, x2, y2, x3, y3, x4, y4);
    }

    /**
     * 功能：判断两个线段是否相交并把点存到refPoint中
     */
    public static boolean isCross(float[] refPoint, float x1, float y1, float x2, float y2,
                                  float x3, float y3, float x4, float y4) {
        // 快速排斥实验
        float lx1, rx1, ly1, ry1;
        float lx2, rx2, ly2, ry2;

        // Sorts each segment's x and y ends into low and high bounds so the boxes can be tested
        // for overlap; boxes that do not overlap are rejected before any division.
        if (x1 > x2) {
            lx1 = x2;
            rx1 = x1;
        } else {
            lx1 = x1;
            rx1 = x2;
        }

        if (y1 > y2) {
            ly1 = y2;
            ry1 = y1;
        } else {
            ly1 = y1;
            ry1 = y2;
        }

        if (x3 > x4) {
            lx2 = x4;
            rx2 = x3;
        } else {
            lx2 = x3;
            rx2 = x4;
        }

        if (y3 > y4) {
            ly2 = y4;
            ry2 = y3;
        } else {
            ly2 = y3;
            ry2 = y4;
        }

        if (rx1 < lx2 || lx1 > rx2 || ry1 < ly2 || ly1 > ry2) {
            return false;
        }

        // 跨立实验
        float x12 = x1 - x2;
        float x34 = x3 - x4;
        float y12 = y1 - y2;
        float y34 = y3 - y4;
        // A zero divisor means the lines are parallel or collinear, and both cases return false
        // even when collinear segments overlap.
        float devisor = y12 * x34 - y34 * x12;
        if (devisor == 0) {
            return false;
        }
        // Intersection of the two infinite lines; y is taken from the first segment unless it is
        // vertical. Example: (0,0)-(10,10) and (0,10)-(10,0) give a divisor of 200, px 5 and py 5.
        float px = ((y3 - y1) * x12 * x34 + y12 * x34 * x1 - y34 * x12 * x3) / devisor;
        float py;
        if (x12 != 0) {
            py = (px - x1) * y12 / x12 + y1;
        } else {
            py = (px - x3) * y34 / x34 + y3;
        }

        lx1 = Math.max(lx1, lx2);
        ly1 = Math.max(ly1, ly2);
        rx1 = Math.min(rx1, rx2);
        ry1 = Math.min(ry1, ry2);
        // The crossing must lie within the overlap of both boxes, but an axis is only checked when
        // that overlap is wider than 1. This tolerates rounding on near-flat or near-vertical
        // segments, where the overlap collapses to a line.
        if (rx1 - lx1 > 1 && (px < lx1 || px > rx1) || ry1 - ly1 > 1 && (py < ly1 || py > ry1)) {
            // 判断撞点
            return false;
        }

        // 确定相交点
        refPoint[0] = px;
        refPoint[1] = py;
        return true;
    }

    /**
     * 取int数组
     *
     * @param start 包含
     * @param end   不包含
     */
    public static int[] toIntArray(String[] str, int start, int end) {
        // Parses str[start] to str[end-1]; an end below start throws NegativeArraySizeException,
        // and a non-numeric entry throws NumberFormatException.
        int[] array = new int[end - start];
        for (int i = 0; i < array.length; i++) {
            array[i] = Integer.parseInt(str[i + start]);
        }
        return array;
    }

    public static int[] toIntArray(String[] str) {
        return toIntArray(str, 0, str.length);
    }

    public static int[] toIntArray(String[] str, int start) {
        return toIntArray(str, start, str.length);
    }

    /**
     * 取float数组
     *
     * @param start 包含
     * @param end   不包含
     */
    public static float[] toFloatArray(String[] str, int start, int end) {
        // Same range rules as toIntArray, using Float.parseFloat for each entry.
        float[] array = new float[end - start];
        for (int i = 0; i < array.length; i++) {
            array[i] = Float.parseFloat(str[i + start]);
        }
        return array;
    }

    public static float[] toFloatArray(String[] str) {
        return toFloatArray(str, 0, str.length);
    }

    public static float[] toFloatArray(String[] str, int start) {
        return toFloatArray(str, start, str.length);
    }

    /**
     * 角度限定在0-360区间
     */
    public static float limitDegree(float degree) {
        // Values already in [0,360) pass through; others are wrapped, so -30 becomes 330 and 720
        // becomes 0.
        if (!(degree >= 0 && degree < 360)) {
            degree = degree % 360;
            if (degree < 0) {
                degree = 360 + degree;
            }
        }
        return degree;
    }

    /**
     * Treats the first four entries as x, y, width and height relative to an origin. It first
     * flips any negative size so the box runs from low to high. Index 4 gets the distance from the
     * origin to the far corner, truncated. Index 5 gets the shortest distance from the origin to
     * an edge, or 0 when the origin is outside. Example: {-10,-20,30,40} gives rx 20 and ry 20, so
     * index 4 is 28 and index 5 is 10. Arrays shorter than six or null are left alone.
     */
    public static void getR(int[] rect) {
        if (rect == null || rect.length < 6) {
            return;
        }

        int x = rect[0];
        int y = rect[1];
        int width = rect[2];
        int height = rect[3];

        if (width < 0) {
            x += width;
            width = -width;
        }

        if (height < 0) {
            y += height;
            height = -height;
        }

        int rx = Math.max(-x, x + width);
        int ry = Math.max(-y, y + height);

        rect[4] = (int) (Math.sqrt(rx * rx + ry * ry));

        int dis = Math.min(
                Math.min(-x, x + width),
                Math.min(-y, y + height));
        rect[5] = Math.max(0, dis);
    }

    /**
     * 计算点到线段的距离
     *
     * @param pointX  点x
     * @param pointY  点y
     * @param segX1   点1x
     * @param segY2   点1y
     * @param segX1_2 点2x
     * @param segY2_2 点2y
     */
    public static float getPoint2SegmentDis(float pointX, float pointY, float segX1, float segY2, float segX1_2, float segY2_2) {
        // Returns a squared distance, not a distance. r and s are the squared distances to the two
        // ends, l is the squared length, and dis is the squared distance to the infinite line.
        // When max(r,s) minus dis exceeds l, the foot of the perpendicular falls outside the
        // segment, so the nearer endpoint's squared distance is used instead. A zero-length
        // segment makes the line divisor zero.
        float r, s, l;
        float dx1, dy1;
        dx1 = segX1 - pointX;
        dy1 = segY2 - pointY;
        r = dx1 * dx1 + dy1 * dy1;   //计算(x2-x0)^2+(y2-y0)^2得到P2到外部p0的距离的平方
        dx1 = segX1_2 - pointX;
        dy1 = segY2_2 - pointY;
        s = dx1 * dx1 + dy1 * dy1;  //计算(x3-x0)^2+(y3-y0)^2得到P0到线段另外一端点的距离的平方
        float temp = segX1 - segX1_2;
        l = temp * temp;
        temp = segY2 - segY2_2;
        l += temp * temp;  //计算(x2-x3)^2+(y2-y3)^2得到线段的长度的平方
        float a, b, c, dis;
        a = segY2 - segY2_2;
        b = segX1_2 - segX1;
        c = segX1 * segY2_2 - segX1_2 * segY2;
        dis = (a * pointX + b * pointY + c);
        dis = dis * dis / (a * a + b * b);   //计算P0到线段所在的直线的距离,并存在dist中
        if (Math.max(r, s) - dis > l) {  //如果分子大于分母(判断余角的对边和斜边的关系)，则距离值为到一端点的距离
            dis = Math.min(r, s);  //选择较小的边为距离,因为|P1P|>|P3P|则dist=P3P
        }
        return dis;
    }

    public static float getPoint2RectDis(float pointX, float pointY, float... rect) {
        // Expects eight floats in the corner order that toParentRect produces and returns a
        // squared distance. It fills the shared dis array with squared corner distances. It then
        // tests two edges: for idx 0, edge 0-1 when corner 0 is nearer than corner 3, else edge
        // 3-0; for idx 1, edge 1-2 when corner 1 is nearer than corner 0, else edge 0-1.
        boolean isOut = false;
        float out_dis = Float.MAX_VALUE;
        //计算P0到四个端点距离的平方
        for (int i = 0; i < dis.length; i++) {
            float dx = rect[i * 2] - pointX;
            float dy = rect[i * 2 + 1] - pointY;
            dis[i] = dx * dx + dy * dy;
        }

        for (int idx = 0; idx < 2; idx++) {
            int p1 = idx == 0 ? 3 : 0;
            if (dis[idx] < dis[p1]) {
                p1 = idx;
            }
            int p2 = p1 < 3 ? p1 + 1 : 0;

            float rect_p1_x = rect[p1 * 2];
            float rect_p1_y = rect[p1 * 2 + 1];
            float rect_p2_x = rect[p2 * 2];
            float rect_p2_y = rect[p2 * 2 + 1];
            float l, temp, a, b, c, dis2l;
            temp = rect_p1_x - rect_p2_x;
            l = temp * temp;
            temp = rect_p1_y - rect_p2_y;
            l += temp * temp;  //计算(x1-x3)^2+(y1-y3)^2得到该底边的长度的平方
            a = rect_p1_y - rect_p2_y;
            b = rect_p2_x - rect_p1_x;
            c = rect_p1_x * rect_p2_y - rect_p2_x * rect_p1_y;
            dis2l = (a * pointX + b * pointY + c);
            dis2l = dis2l * dis2l / (a * a + b * b);   //计算P0到该底边所在的直线的距离,并赋值给dist2Line
            if (Math.max(dis[p1], dis[p2]) - dis2l > l) {
                //如果该底边的距离的最大值大于该底边的长度(判断其余角是否为钝角)，则距离值为离两端点较小的值
                //即假定垂足不在线段上
                out_dis = Math.min(out_dis, dis[p1]);
                out_dis = Math.min(out_dis, dis[p2]);
                isOut = true;
            } else {
                //否则距离值为到该底边的距离
                out_dis = Math.min(out_dis, dis2l);
            }
        }

        // When neither tested edge has its perpendicular foot outside the edge, the point counts
        // as touching the quad and the result is 0.
        if (!isOut) {
            out_dis = 0;    //P0在四边形上
        }
        return out_dis;
    }

    /**
     * Reused by every toTimeString call instead of creating a new Date each time.
     */
    private static Date date = new Date();

    public static String toTimeString(long t, SimpleDateFormat sdf) {
        // Sets the shared Date to t, in epoch milliseconds, and formats it with the caller's
        // format.
        date.setTime(t);
        return sdf.format(date);

    }
}

package com.sg.cyvidex.gameLogic.scene.test;

/**
 * 配合{@link com.sg.cyvidex.gameLogic.scene.test.GMapPlaneTest}来使用。
 *
 */
public interface GReload {
    /**
     * 设置列表里哪个选中。
     * @param id
     */
    void setSelection(int id);

    /**
     * 停止运行
     */
    void stop();
}

/*
 * Base for full-screen UI panels: the constructor sizes the group to the whole game area, and
 * create() runs a fixed chain of init hooks. Subclasses override only the hooks they need and
 * receive this same instance back for chaining.
 */
package com.sg.cyvidex.gameLogic.scene.group;

import com.sg.cyvidex.GMain;
import com.sg.cyvidex.gameLogic.scene.frame.CommonGroup;
import com.sg.cyvidex.gameLogic.scene.frame.MainUI;
import com.sg.cyvidex.gameLogic.scene.frame.UIFrame;

public abstract class UIFrameGroupImpl extends CommonGroup implements UIFrame {
    private MainUI UIID;

    public MainUI getUIID() {
        return UIID;
    }

    protected void setUIID(MainUI UIID) {
        this.UIID = UIID;
    }

    public UIFrameGroupImpl() {
        // With transform off, children draw without the group's matrix, so this group itself
        // cannot be rotated or scaled.
        setTransform(false);
        setBounds(0, 0, GMain.gameWidth(), GMain.gameHeight());
    }

   /**
    * Later hooks may use what earlier ones built; for example, initConfig can read textures loaded
    * in initRes.
    */
   public UIFrameGroupImpl create(){

       initData();//初始化数据
       initRes();
       initBackground();
       initFrame();
       initButton();
       initParticles();
       initListener();
       initAction();
       initConfig();
       initTeach();

       return this;
   }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {

    }

    /**
     * 初始化纹理资源
     */
    @Override
    public  void initRes() {

    }

    /**
     * 初始化背景图
     */
    @Override
    public  void initBackground() {

    }

    /**
     * 初始化ui边框
     */
    @Override
    public  void initFrame() {

    }

    /**
     * 初始化按钮
     */
    @Override
    public  void initButton() {

    }

    /**
     * 初始化粒子
     */
    @Override
    public  void initParticles() {

    }

    /**
     * 初始化监听事件
     */
    @Override
    public  void initListener(){

    }

    /**
     * 初始化动画
     */
    @Override
    public  void initAction(){

    }

    /**
     * 初始化配置信息
     */
    @Override
    public  void initConfig() {

    }

}

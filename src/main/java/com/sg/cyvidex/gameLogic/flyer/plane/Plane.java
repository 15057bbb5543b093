/*
 * Base for every plane type: it holds score, the dead flag and the display level, switches the
 * GSimpleAnimation held in drawActor, and builds shooters from named shooter data. initShooter
 * resolves a name through GData and adds one Shooter per data entry to the plane. dropGoods(id)
 * spawns a goods item near the plane for subclasses, which also supply the explosion effect, sound
 * and their own drop rules.
 */
package com.sg.cyvidex.gameLogic.flyer.plane;

import com.badlogic.gdx.math.MathUtils;
import com.sg.cyvidex.core.animation.GSimpleAnimation;
import com.sg.cyvidex.gameLogic.flyer.base.Flyer;
import com.sg.cyvidex.gameLogic.flyer.base.Shooter;
import com.sg.cyvidex.gameLogic.flyer.goods.DropGoods;
import com.sg.cyvidex.gameLogic.flyer.goods.GoodsEnum;
import com.sg.cyvidex.gameLogic.game.GData;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

public abstract class Plane extends Flyer {
	//分数
	protected int score;
	//用来画色的时间
	private int colorDelay;
	//是否是死掉的
	protected boolean isDead;
	//显示的级别
	protected int displayLevel;
	
	//设置动画
	public void setAnimation(String name, byte mode) {
		// Assumes drawActor is a GSimpleAnimation; mode 2 is the default in the one-argument
		// overload.
		GSimpleAnimation animation = (GSimpleAnimation) drawActor;
		animation.changeAnimation(name, mode);
	}
	
	public void setAnimation(String name){
		setAnimation(name, (byte) 2);
	}
	
	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}
	
	/**
	 * 设置等级
	 * @param displayLevel
	 */
	public void setDisplayLevel(int displayLevel) {
		this.displayLevel = displayLevel;
	}

	/**
	 * 取等级
	 * @return
	 */
	public int getDisplayLevel() {
		return displayLevel;
	}
	
	/**
	 * 初始化射手
	 * @param name 名字，在GData中进行定义
	 */
	public void initShooter(String name){
		initShooter(name, (byte) 0);
	}
	
	/**
	 * 初始化射手
	 * @param name 名字，在GData中进行定义
	 * @param trans
	 */
	public void initShooter(String name, byte trans){
		Shooter.ShooterData[] datas = GData.getShooter(name);
		initShooter(datas, trans);
	}
	
	public void initShooter(Shooter.ShooterData[] data){
		initShooter(data, (byte) 0);
	}
	
	public void initShooter(Shooter.ShooterData[] data, byte trans) {
		// A null array returns before clearShooter, so the current shooters stay.
		if (data == null){
			return ;
		}
		clearShooter();
		for(int i = 0; i < data.length; i++){
			// Each entry gets a fresh shooter linked back to this plane with the given trans
			// value.
			Shooter shooter = Shooter.getNewShooter();
			shooter.setShooterData(data[i]);
			shooter.setDataChildren();
			shooter.setFlyer(this);
			shooter.setTrans(trans);
			shooters.add(shooter);
		}
	}
	
	protected void dropGoods(int id){
		DropGoods goods = (DropGoods) Flyer.createFlyer(GoodsEnum.dropGoods);
		goods.init(id);
		
		// Goods land within 20 units of the plane on each axis.
		float x = getX() + MathUtils.random(-20, 20);
		float y = getY() + MathUtils.random(-20, 20);
		goods.setPosition(x, y);
		GScene.addGoods(goods);
	}
	
	//清除色
	public void clearColor(){
		// Counts down one step per call and stops at zero.
		if (colorDelay > 0){
			colorDelay--;
		}
	}
	
	public abstract void addBoomEffect();
	public abstract void addBoomSound();
	public abstract void dropGoods();
}

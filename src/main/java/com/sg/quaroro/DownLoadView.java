/*
 * Full-screen progress overlay that runs two FileClient downloads one after the other. The
 * constructor starts the broadcast client, and act() polls the current client's state each frame.
 * When the broadcast client succeeds, act switches tmp to the config client and starts it; when
 * the config client succeeds, the view removes itself. The fail, out-of-date and unknown states
 * stop polling and clear OpenScreen.isFirst. The out-of-date state also adds a kbzGroup prompt on
 * the top layer.
 */
package com.sg.quaroro;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sg.garrobex.FileClient;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.flyer.base.GImage;
import com.sg.cyvidex.gameLogic.scene.OpenScreen;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.CoordTools;
import com.sg.cyvidex.gameLogic.scene.frame.ManageGroup;

/**
 * 下载更新进度View
 * @ClassName: DownLoadView
 * @Description: 下载更新进度View
 *
 */
public class DownLoadView extends ManageGroup {
	
	private FileClient tmp;
	private FileClient broadcastClient;
	private FileClient configClient;
	
	private Label progres;
	private StringBuffer txt = new StringBuffer();
	/**
	 * Cleared by final success or by any failure. After that the status text stays fixed, but the
	 * bar and label still refresh each frame.
	 */
	private boolean isUpdating = true;
	
	private Image progeBg;
	private GImage proge;
	
	private TextureAtlas publicAtlas = CommonUtils.getPublicAtlas();
	
	public DownLoadView(FileClient broadcastClient, FileClient configClient) {
		initMask();
		initUI();
		this.broadcastClient = broadcastClient;
		this.configClient = configClient;
		// tmp is the client being tracked; the broadcast client always runs first.
		tmp = this.broadcastClient;
		tmp.update();
	}
	
	private void initMask(){
		Actor mask = CommonUtils.createImgMask(0.7f);
		this.addActor(mask);
		CommonUtils.fullScreen(mask);
	}
	
	private void initUI(){
		txt.append("进度:");
		progres = CommonUtils.getTextBitmapOneLine(txt.toString(), Color.WHITE, 0.9f);
		this.addActor(progres);
		progeBg = new Image(publicAtlas.findRegion("download1"));
		proge = new GImage(publicAtlas.findRegion("download2"));
		this.addActor(progeBg);
		CoordTools.center(progeBg);
		this.addActor(proge);
		CoordTools.locateTo(progeBg, proge, 18, 30);
		CoordTools.locateTo(progeBg, progres, 20, 0);
	}
	
	private void updateProgre(){
		// Clips the bar to progress times width, so 0.5 progress on a 200-wide image shows 100
		// pixels.
		proge.setClip(0, 0, (int) (tmp.getProgress() * proge.getWidth()), (int) proge.getHeight());
	}

	@Override
	public void act(float delta) {
		if(isUpdating){
			txt.setLength(0);
			switch (tmp.getState()) {
			case init:
				txt.append("初始化中...");
				break;
			case loading:
				txt.append("加载中...");
				break;
			// checkMD5 falls through and shares the unzip text.
			case checkMD5:				
			case unzip:
				txt.append("校对资源中...");
				break;
			case success:
				/*
				 * 广播下载完成后 转到配置下载
				 */
				if(tmp.equals(broadcastClient)){
					tmp = configClient;
					tmp.update();
				}else{
					isUpdating = false;
					txt.append("更新成功");
					this.remove();		//更新成功移除进度条
				}
				break;	
			case fail:
				OpenScreen.isFirst = false;
				isUpdating = false;
				txt.append("更新失败:" + "fail");
				break;
			case outOfDate:
				OpenScreen.isFirst = false;
				isUpdating = false;
				txt.append("更新失败:" + "版本号太低");
				kbzGroup kbz = new kbzGroup();
				GStage.addToLayer(GLayer.top,kbz);
				break;
			default:
				OpenScreen.isFirst = false;
				isUpdating = false;
				txt.append("更新失败:" + "default");
				break;
			}
			// Percent truncated to two decimals: 0.12345 becomes 1234, then 12.34.
			txt.append((int)(tmp.getProgress() * 10000) / 100f);
		}
		updateProgre();
		// The done/total figure is progress times getSize(), shown as a float.
		progres.setText(txt.toString() + "%" + "(" + tmp.getProgress() * tmp.getSize() + "/" + tmp.getSize() + ")");
		super.act(delta);
	}

}

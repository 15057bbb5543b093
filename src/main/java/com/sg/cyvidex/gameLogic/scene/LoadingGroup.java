/*
 * Drives asset loading one step per frame and reports it to a single LoadingListener while showing
 * rotating loading tips. On its first act it calls begin so the listener can queue assets. Each
 * later frame advances the manager and reports progress until loading is finished; it then calls
 * end once and removes itself a quarter second later. LoadingTip reads the tip file into pages of
 * lines and shows a random line from the current page, fading it in and out.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.util.GAssetManagerImpl;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GRes;
import com.sg.cyvidex.gameLogic.scene.frame.CoordTools;
import com.sg.cyvidex.gameLogic.scene.frame.DebugTools;
import com.sg.cyvidex.gameLogic.scene.frame.ManageGroup;

import java.util.Random;

class LoadingGroup extends ManageGroup{

	/**
	 * These flags make begin and end each fire once; begin is pending from construction.
	 */
	private boolean isBegin = true;
	private LoadingListener listener;
	private boolean isEnd = false;

	public LoadingGroup(){
		
	}

	/**
	 * Holds one listener, and a later call replaces the earlier one. act uses it from the first
	 * frame, so it must be set before then.
	 */
	public void addLoadingListener(LoadingListener listener){
		this.listener = listener;
	}

	public void ManageGroup() {
		init();
	}

	private void init(){
		isBegin = true;
		isEnd = false;
	}

	private int txtlen = 0;
	private boolean isRustle = true;
	@Override
	public void act(float delta) {
		if(isBegin){
			DebugTools.timeBegin();
			isBegin = false;
			listener.begin();
			GAssetsManager.update();
		}
		
		// After end, isEnd keeps this branch from firing again. Later frames fall to the else
		// branch, where super.act advances the delayed removal.
		if(GAssetsManager.isFinished() && !isEnd){
			DebugTools.timeEnd();
			isEnd = true;
			listener.end();
			addAction(Actions.sequence(Actions.delay(0.25f),Actions.removeActor()));
		}
		else{

			GAssetsManager.update();

			listener.update(GAssetsManager.getProgress());
			if(loadingTip != null){
				loadingTip.updateContent();
			}
			super.act(delta);
		}

	}

	private int index;
	private int ramdonIndex;
	private Label txt;
	private LoadingTip loadingTip =new LoadingTip();
	public interface LoadingListener{
		public void begin();
		public void end();
		public void update(float progress);
	}
	
	
	 class LoadingTip{
		private String   path = "txt/loading.txt";
		private String[][] strs ;
		
		
		public String getPath() {
			return path;
		}

		public void setPath(String path) {
			this.path = path;
		}
		public String[][] getStrs() {
			return strs;
		}

		public LoadingTip(){
			// The file is split on the page marker into pages, and each page is split on the line
			// marker into tips.
			String[] tmp = GAssetManagerImpl.reolver.resolve(path).readString("utf-8").split("%翻页%");
			strs = new String[tmp.length][];
			for(int i = 0; i < tmp.length; i++){
				strs[i] = tmp[i].split("%分割线%");
			}
		}
		 /**
		  * Called every loading frame, but a new label is built only when txt is null, so one tip
		  * shows at a time. It fades in over 1 s, and 5 s after creation it fades out over 1 s.
		  * Half a second after that, the callback clears txt and calls again to build the next
		  * random tip.
		  */
		 private void updateContent() {
				String[] strs = getStrs()[index];
				txtlen = strs.length;
				
				Random rd = new Random();
				ramdonIndex = rd.nextInt(txtlen);
				if( txt == null){
					BitmapFont bFont = GRes.loadFont("font1.fnt");
					bFont.getData().markupEnabled = true;
					// 将BitmapFont对象和Label文字颜色属性设置到Style
					Label.LabelStyle style = new Label.LabelStyle(bFont,Color.WHITE);
					String tem=strs[ramdonIndex].replace("\r\n", "");
					 txt =new Label(tem,style);
					 CoordTools.horizontalCenter(txt);
					 txt.setY(GMain.gameHeight()*3/4);
					 txt.setColor(txt.getColor().r,txt.getColor().g,txt.getColor().b,0);
					txt.addAction(Actions.fadeIn(1));
					txt.addAction(Actions.delay(5,Actions.run(new Runnable() {
						
						@Override
						public void run() {
							txt.addAction(Actions.sequence(Actions.fadeOut(1),Actions.delay(0.5f, Actions.run(new Runnable() {
								
								@Override
								public void run() {
									Random rd = new Random();
									ramdonIndex = rd.nextInt(txtlen);
									txt=null;
									loadingTip.updateContent();
								}
							}))
									));
						}
					})));
				}
				addActor(txt);
				}
	}

}

/*
 * A deprecated tutorial overlay that covers the screen with four dark strips and leaves one target
 * rectangle open, then frames that rectangle with particle effects and a bobbing arrow. A create
 * method sets the target and a click handler. The inherited show calls update after its delay,
 * which turns on the animation. From then on, each act step runs calc, updateMasks and
 * updateParticles. Over RENDERTIMES frames the strips grow in from the screen edges until their
 * inner edges meet the target. A click on the target notifies the end listener and removes the
 * overlay.
 */
package com.sg.cyvidex.gameLogic.scene.frame.teach;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.gameLogic.game.GData;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.badlogic.gdx.utils.Align;

@Deprecated
public class ScaleToTeachGroup extends TeachGroup {

	/**
	 * Always this instance; the create methods configure it and return it so calls can be chained.
	 */
	private ScaleToTeachGroup teachGroup;

	/**
	 * The rectangle to leave open.
	 */
	private float tarW,tarH,tarX,tarY;
	/**
	 * The frame rectangle for the current animation step, inset 5 units inside the opening.
	 */
	private float curW,curH,curX,curY;
	
	Image[] imgMasks = new Image[4];
	/**
	 * A 1-by-1 mask that is not added to this group; only its bounds are used, as the frame
	 * rectangle that places the particles.
	 */
	Actor imgCur = CommonUtils.createImgMask(1, 1, 1, 1);
	
	GParticleSprite pjiaoxueLeft,pjiaoxueRight,pjiaoxueTop,pjiaoxueBottom;
	GParticleSprite pjiaoxueLeftTop,pjiaoxueRightTop,pjiaoxueLeftBottom,pjiaoxueRightBottom;
	GParticleSprite pArr;

	/**
	 * Thickness of each dark strip: it starts at 0, leaving the whole screen open, and grows by
	 * the matching move value on each animated frame.
	 */
	private float padLeft=0,padRight=0,padTop=0,padBottom=0;

	private float moveLeft=0,moveRight=0,moveTop=0,moveBottom=0;
	

	/**
	 * Number of act frames the closing animation takes; each move step is a gap divided by this.
	 */
	private final int RENDERTIMES = 20;
	int tmpTime = 0;

	private Actor targetActor;

	private boolean update = false;

	/**
	 * 0 when a real actor is the target, 1 when a placeholder rectangle is; set by the create
	 * methods and read by the click handler.
	 */
	protected int type;

	
	
	/**
	 * Reference lengths for the edge particles; frame sizes are divided by these, so a frame 120
	 * wide gives scalex 2.
	 */
	private float P_LEFTH = 60;
	private float p_LEFTW = 20;
	private float P_TOPW= 60;
	private float p_TOPH = 20;
	
	private float scalex,scaley;
	
	public ScaleToTeachGroup(){
		super();
		teachGroup = this;
		CommonUtils.fullScreen(this);
		
		for (int i = 0; i < imgMasks.length; i++) {
			imgMasks[i] = (Image) CommonUtils.createImgMask(0.2f, 0.2f, 0.2f, 0.7f);
			this.addActor(imgMasks[i]);
			CommonUtils.setAlpha(imgMasks[i], 0);
			// Each strip starts transparent and, 0.4 s later, fades to 0.7 alpha over 0.1 s, so
			// the darkening appears a moment after the overlay.
			imgMasks[i].addAction(Actions.sequence(Actions.delay(0.4f),Actions.alpha(0.7f, 0.1f)));
		}
		initAssets();
		initParticle();
	}
	
	public ScaleToTeachGroup create(Actor actor){
		teachGroup.setTargetActor(actor);
		teachGroup.setListener();
		type = 0;
		return teachGroup;
	}
	
	public ScaleToTeachGroup create(float x,float y,float w,float h){
		// A placeholder actor is added to this group so clicks inside the rectangle reach the
		// listener; the coordinates are in this group's space.
		targetActor = new Actor();
		targetActor.setBounds(x, y, w, h);
		addActor(targetActor);
		teachGroup.setTargetRect(x, y, w, h);
		teachGroup.setListener();
		type = 1;
		return teachGroup;
	}


	public void initAssets() {
	}
	
	private void initParticle(){
		pjiaoxueTop = GData.getNewParticleSprite("ui_jiaoxuekuang3"); 
		pjiaoxueRight = GData.getNewParticleSprite("ui_jiaoxuekuang1");
		pjiaoxueBottom = GData.getNewParticleSprite("ui_jiaoxuekuang3");
		pjiaoxueLeft = GData.getNewParticleSprite("ui_jiaoxuekuang1");
		
		pjiaoxueLeftTop = GData.getNewParticleSprite("ui_jiaoxuekuang2");
		pjiaoxueRightTop = GData.getNewParticleSprite("ui_jiaoxuekuang2");
		pjiaoxueLeftBottom = GData.getNewParticleSprite("ui_jiaoxuekuang2");
		pjiaoxueRightBottom = GData.getNewParticleSprite("ui_jiaoxuekuang2");
			
		// Transform is enabled so the scales set below and in updateParticles take effect.
		pjiaoxueLeftTop.setTransform(true);
		pjiaoxueRightTop.setTransform(true);
		pjiaoxueLeftBottom.setTransform(true);
		pjiaoxueRightBottom.setTransform(true);
		pjiaoxueTop.setTransform(true);
		pjiaoxueRight.setTransform(true);
		pjiaoxueBottom.setTransform(true);
		pjiaoxueLeft.setTransform(true);
		
		// Mirroring lets one side effect and one corner effect serve both sides and all four
		// corners.
		pjiaoxueRight.setScaleX(-1);
		
		pjiaoxueBottom.setScaleY(-1);
		
		pjiaoxueRightTop.setScaleX(-1);
		
		pjiaoxueLeftBottom.setScaleY(-1);
		
		pjiaoxueRightBottom.setScale(-1, -1);
		
		addActor(pjiaoxueTop);
		addActor(pjiaoxueRight);
		addActor(pjiaoxueBottom);
		addActor(pjiaoxueLeft);
		addActor(pjiaoxueLeftTop);
		addActor(pjiaoxueRightTop);
		addActor(pjiaoxueLeftBottom);
		addActor(pjiaoxueRightBottom);
		
		pArr = GData.getNewParticleSprite("ui_jiaoxue_jiantou");
		addActor(pArr);
		// The arrow bobs 50 units up and back, taking 0.4 s each way, forever.
		pArr.addAction(Actions.forever(Actions.sequence(Actions.moveBy(0, 50, 0.4f, Interpolation.exp5In),
				Actions.moveBy(0, -50, 0.4f, Interpolation.exp5Out))));
	}

	private void setTargetActor(Actor actor){
		setTargetActor(actor, 0, 0, 0, 0);
	}
	
	/**
	 * Uses the actor's position in its parent's coordinates plus the offsets; a null actor leaves
	 * the target unchanged.
	 */
	private void setTargetActor(Actor actor,float offx,float offy,float offw,float offh){
		if(actor != null){
			targetActor = actor;
			Vector2 v = new Vector2(actor.getX(),actor.getY());
			setTargetRect(v.x + offx,v.y + offy,actor.getWidth() + offw, actor.getHeight() + offh);
		}
	}
	
	private void updateTargetRect(){
		Vector2 v = new Vector2(targetActor.getX(),targetActor.getY());
		setTargetRect(v.x,v.y,targetActor.getWidth(), targetActor.getHeight());
	}


	@Override
	protected void initActions() {
	}
	
	
	public void dismiss(){
		remove();
	}
	
	/**
	 * Example: with tarX 200, moveLeft is 10, so after 20 frames padLeft is 200 and curX is 205.
	 */
	private void calc(){
		padLeft += moveLeft;
		padRight += moveRight;
		padTop += moveTop;
		padBottom += moveBottom;
		
		curX = padLeft + 5;
		curY = padTop + 5;
		curW = GMain.gameWidth() - padLeft - padRight - 10;
		curH = GMain.gameHeight() - padTop - padBottom - 10;
		
		tmpTime ++;
		// The animation stops after RENDERTIMES frames; tmpTime is not reset here.
		if(tmpTime >= RENDERTIMES){
			update = false;
		}
	}

	/**
	 * Each step is the gap between a screen edge and the rectangle, divided by RENDERTIMES.
	 * Example: with width 800, tarX 200 and tarW 100, moveRight is 500/20 = 25.
	 */
	private void setTargetRect(float x,float y,float w,float h){
		tarX = x;
		tarY = y;
		tarW = w;
		tarH = h;
		moveLeft = tarX / RENDERTIMES;
		moveRight = (GMain.gameWidth() - tarX - tarW)/RENDERTIMES;
		moveTop = tarY /RENDERTIMES;
		moveBottom = (GMain.gameHeight() - tarY - tarH)/RENDERTIMES;
	}

	private void updateMasks() {
		// Strips 0 and 1 fill the full height at the left and right; strips 2 and 3 fill the width
		// between them at y 0 and at the far y edge, so together the four surround the opening.
		imgMasks[0].setBounds(0, 0, padLeft, GMain.gameHeight());
		imgMasks[1].setBounds(GMain.gameWidth() - padRight, 0, padRight, GMain.gameHeight());
		imgMasks[2].setBounds(padLeft, 0, GMain.gameWidth() - padLeft - padRight, padTop);
		imgMasks[3].setBounds(padLeft, GMain.gameHeight() - padBottom, GMain.gameWidth() - padLeft - padRight, padBottom);
		imgCur.setBounds(curX,curY,curW,curH);
	}
	
	/**
	 * The edge effects are stretched along their length and centred on the frame sides, and the
	 * corner effects sit on the frame corners. The arrow sits at the frame's horizontal centre, on
	 * its y origin.
	 */
	private void updateParticles(){
		scalex = imgCur.getWidth()/P_TOPW;
		scaley = imgCur.getHeight()/P_LEFTH;
		
		pjiaoxueTop.setScaleX(scalex);
		pjiaoxueRight.setScaleY(scaley);
		pjiaoxueBottom.setScaleX(scalex);
		pjiaoxueLeft.setScaleY(scaley);
		
		pjiaoxueTop.setX(imgCur.getX(Align.center));
		pjiaoxueTop.setY(imgCur.getY());
		
		pjiaoxueBottom.setX(imgCur.getX(Align.center));
		pjiaoxueBottom.setY(imgCur.getY() + imgCur.getHeight());
		
		pjiaoxueRight.setX(imgCur.getX() + imgCur.getWidth());
		pjiaoxueRight.setY(imgCur.getY(Align.center));
		
		pjiaoxueLeft.setX(imgCur.getX());
		pjiaoxueLeft.setY(imgCur.getY(Align.center));
		
		pjiaoxueLeftTop.setPosition(imgCur.getX(), imgCur.getY());
		pjiaoxueRightTop.setPosition(imgCur.getX() + imgCur.getWidth(), imgCur.getY());
		pjiaoxueLeftBottom.setPosition(imgCur.getX(), imgCur.getY() + imgCur.getHeight());
		pjiaoxueRightBottom.setPosition(imgCur.getX() + imgCur.getWidth(), imgCur.getY() + imgCur.getHeight());
		
		pArr.setPosition(imgCur.getX(Align.center), imgCur.getY());
	}


	@Override
	public void act(float delta) {
		// The strips and particles only move after update sets the flag, but actions such as the
		// fades and the arrow still run through super.act.
		if(update){
			calc();
			updateMasks();
			updateParticles();
		}
		super.act(delta);
	}
	
	private void setListener(){
		targetActor.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				float vx = x;
				float vy = y;
				// For a placeholder rectangle, the click goes to the centre of the rectangle. The
				// placeholder is hidden so it no longer takes input, and CommonUtils.clickScreen
				// is called at that point.
				if(type == 1){
					vx = targetActor.getX(Align.center);
					vy = targetActor.getY(Align.center);
					targetActor.setVisible(false);
					CommonUtils.clickScreen(vx,vy);
				}
				
				// The listener is notified before the overlay removes itself.
				if(listener != null){
					listener.teachEnd();
				}
				// Removing the handler makes it fire only once.
				targetActor.removeListener(this);
				remove();
				super.clicked(event, vx, vy);
			}
		});
	}


	@Override
	public void update() {
		update = true;
		updateTargetRect();
	}
}

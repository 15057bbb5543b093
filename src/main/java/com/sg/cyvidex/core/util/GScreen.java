/*
 * Base class for game screens that routes all input and rendering through the shared GStage. On
 * show() it sets the stage clear colour, clears stage listeners, then adds two capture listeners
 * (gestures, clicks) and one ordinary input listener, and finally calls init(); each listener
 * forwards events to an overridable g* hook that by default does nothing and returns false. The
 * static canInput flag is shared by every screen and blocks only some of those hooks. hide()
 * clears the stage layers and then calls dispose(). Screen changes are delegated to the
 * GDirectedGame set through setGame().
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.transitions.GTransition;

public abstract class GScreen implements Screen {

	//是否可以接受输入
	private static boolean canInput = true;
	//触屏特效
	private GParticleSprite click;
	private GDirectedGame game;
	/**
	 * Opaque black by default; it is only applied to the stage in show(), so setColor() must run
	 * before show() to affect that showing.
	 */
	private Color color = new Color(0,0,0,1);
	private boolean showTouchEffect; //是否显示点击动画
	public boolean isDebug = false;
	public static void setCanInput(boolean canInput) {
		GScreen.canInput = canInput;
	}

	public void setColor(Color color) {
		this.color = color;
	}
	
	public void setScreen(GScreen nextScreen){
		setScreen(nextScreen, null);
	}
	/**
	 * setGame() must have run first; a null transition is what the one-argument overload passes.
	 */
	public void setScreen(GScreen nextScreen, GTransition transition){
		game.setScreen(nextScreen, transition);
	}
	protected void setGame(GDirectedGame game){
		this.game = game;
	}
	
	public boolean isTransitionEnd(){
		return game.isTransitionEnd();
	}
	
	public void showTouchEffect(boolean show){
		showTouchEffect = show;
	}
	
	@Override
	public void render(float delta) {
		GStage.render(delta);
	}
	
	/**
	 * <p>渲染函数<br>
	 */
	@Deprecated
	public abstract void run(float delta);

	/**
	 * <p>页面初始化调用<br>
	 */
	public abstract void init();
	
	/**
	 * <p>debug状态绘制的内容.<br>
	 */
	public void debugPaint(String s){
		if(isDebug) {
		}
	}
	
	@Override
	public void resize(int width, int height) {
		GStage.setViewport(width, height);
	}

	@Override
	public void show() {
		// Listeners are cleared before the three below are added, so one show() leaves one set of
		// this screen's listeners; init() runs last, after the input hooks are in place.
		GStage.setClearColor(color);
		GStage.clearListeners();
		initGestureProcessor();
		initClickListener();
		initInputProcessor();
		init();
	}
	
	private void initClickListener() {
		GStage.getStage().addCaptureListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				gClick(event, x, y);
				super.clicked(event, x, y);
			}
		});
	}
	
	/**
	 * 当前屏幕的点击事件
	 */
	public void gClick(InputEvent event, float x, float y){
		
	}

	
	@Override
	public void hide() {
		// Every hide disposes the screen, so a screen object that has been hidden needs its
		// resources rebuilt before being shown again.
		GStage.clearAllLayers();
		dispose();
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public abstract void dispose();

	private void initGestureProcessor(){
		// Capture listeners see events on the way down, before the target actor's own listeners,
		// so gesture and click hooks fire even when an actor below handles the event.
		GStage.getStage().addCaptureListener(new ActorGestureListener(){
			@Override
			public void fling(InputEvent event, float velocityX, float velocityY, int button) {
				gFling(velocityX, velocityY, button);
			}
			@Override
			public boolean longPress(Actor actor, float x, float y) {
				// A false return when input is blocked leaves the long press unhandled.
				if(!canInput)return false;
				return gLongPress(x, y);
			}
			@Override
			public void pan(InputEvent event, float x, float y, float deltaX,float deltaY) {
				gPan(x, y, deltaX, deltaY);
			}
			@Override
			public void pinch(InputEvent event, Vector2 initialPointer1,Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
				gPinch(initialPointer1, initialPointer2, pointer1, pointer2);
			}
			@Override
			public void tap(InputEvent event, float x, float y, int count, int button) {
				gTap(x, y, count, button);
			}
			@Override
			public void zoom(InputEvent event, float initialDistance,float distance) {
				gZoom(initialDistance, distance);
			}
		});
	}
	
	private void initInputProcessor(){
		// Added as an ordinary listener, so it receives events as they bubble up rather than in
		// the capture phase.
		GStage.getStage().addListener(new InputListener(){
			@Override
			public boolean keyDown(InputEvent event, int keycode) {
				if(!canInput)return false;
				return gKeyDown(keycode);
			}

			@Override
			public boolean keyTyped(InputEvent event, char character) {
				if(!canInput)return false;
				return gKeyTyped(character);
			}

			@Override
			public boolean keyUp(InputEvent event, int keycode) {
				if(!canInput)return false;
				return gKeyUp(keycode);
			}
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if(!canInput)return false;
				// Coordinates are cast toward zero, e.g. 12.9 becomes 12 and -0.5 becomes 0.
				return gTouchDown((int)x, (int)y, pointer, button);
			}
			@Override
			public void touchDragged(InputEvent event, float x, float y,int pointer) {
				gTouchDragged((int)x, (int)y, pointer);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,int button) {
				gTouchUp((int)x, (int)y, pointer, button);
			}
			@Override
			public boolean mouseMoved(InputEvent event, float x, float y) {
				return gMouseMoved(event, x, y);
			}
			@Override
			public void enter(InputEvent event, float x, float y, int pointer,Actor fromActor) {
				gEnter(event, x, y, pointer, fromActor);
			}
			@Override
			public void exit(InputEvent event, float x, float y, int pointer,Actor toActor) {
				gExit(event, x, y, pointer, toActor);
			}
			@Override
			public boolean scrolled(InputEvent event, float x, float y, float amountX, float amountY) { int amount = (int) amountY;
				if(!canInput)return false;
				return gScrolled(event, x, y, amount);
			}
		});
	}
	/**
	 * These static helpers read Gdx.input directly, so they report raw screen pixels with the
	 * origin at the top left, unlike the stage coordinates the listener hooks receive.
	 */
	public static boolean isTouched(){
		return Gdx.input.isTouched();
	}
	public static boolean isTouched(int pointer){
		return Gdx.input.isTouched(pointer);
	}
	public static int getX(int pointer){
		return Gdx.input.getX(pointer);
	}
	public static int getY(int pointer){
		return Gdx.input.getY(pointer);
	}
	public static boolean isJustTouched(){
		return Gdx.input.justTouched();
	}
	public static int getX(){
		return Gdx.input.getX();
	}
	public static int getY(){
		return Gdx.input.getY();
	}
	public static boolean isKeyPressed(int keycode){
		return Gdx.input.isKeyPressed(keycode);
	}
	
	/**
	 * Default hooks return false, meaning the event is not handled and keeps propagating;
	 * subclasses override the ones they need.
	 */
	public boolean gKeyDown(int keycode) {
		return false;
	}

	public boolean gKeyUp(int keycode) {
		return false;
	}

	public boolean gKeyTyped(char character) {
		return false;
	}

	public boolean gTouchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	public boolean gTouchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	public boolean gTouchDragged(int screenX,int screenY, int pointer) {
		return false;
	}

	public boolean gMouseMoved(InputEvent event, float x, float y) {
		return false;
	}

	public void gEnter(InputEvent event, float x, float y, int pointer,Actor fromActor) {
	}

	public void gExit(InputEvent event, float x, float y, int pointer,Actor toActor) {
	}

	public boolean gScrolled(InputEvent event, float x, float y,int amount) {
		return false;
	}

	/**
	 * 快速滑一下 屏幕(翻页)
	 */
	public boolean gFling(float velocityX, float velocityY, int button) {
		debugPaint("fling 翻页动作 .............");
		return false;
	}

	/**
	 * 持续触屏
	 */
	public boolean gLongPress(float x, float y) {
		debugPaint("longPress 长按 .............");
		return false;
	}

	/**
	 * 划屏动作
	 */
	public boolean gPan(float x, float y, float deltaX, float deltaY) {
		debugPaint("pan 划屏动作.............");
		return false;
	}

	/**
	 * <p>双指撰的动作.<br>
	 */
	public boolean gPinch(Vector2 initialPointer1, Vector2 initialPointer2,Vector2 pointer1, Vector2 pointer2) {
		debugPaint("pan 手指捏的动作.............");
		return false;
	}

	/**
	 * 快速点击
	 */
	public boolean gTap(float x, float y, int count, int button) {
		debugPaint("tap 快速点击动作............."+count);
		return false;
	}

	/**
	 * 缩放
	 */
	public boolean gZoom(float initialDistance, float distance) {
		debugPaint("zoom.............");
		return false;
	}

	/**
	 * android手机的back键
	 */
	public void backKeyPressed(){
		
	}
	
}

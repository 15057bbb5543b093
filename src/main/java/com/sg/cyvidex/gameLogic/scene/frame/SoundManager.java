/*
 * Keeps the music and sound on/off flags in memory and in preferences, and plays named effects and
 * numbered tracks through GSound. initSoundManager must run first, because it loads the
 * preferences object that both toggles write to. It reads both flags, defaulting to true, and
 * reapplies them, which also writes them back.
 */
package com.sg.cyvidex.gameLogic.scene.frame;

import com.badlogic.gdx.Preferences;
import com.sg.cyvidex.core.util.GSound;

public class SoundManager {
	
	private static boolean music;
	
	private static boolean sound;
	
	private static Preferences prefs;
	
	public static boolean isMusic() {
		return music;
	}

	public static boolean isSound() {
		return sound;
	}
	
	public static void initSoundManager(){
		prefs = CommonUtils.getPrefbs();
		music = prefs.getBoolean("music", true);
		sound = prefs.getBoolean("sound", true);
		SoundManager.playMusic(music);
		SoundManager.playSound(sound);
	}
	
	public static void cg(int type){
		// Track 1 is an mp3 and any other number an ogg, so cg(2) loads "dayday2.ogg".
		GSound.initMusic("dayday" + type + (type != 1 ? ".ogg" : ".mp3"));
		GSound.playMusic();
	}
	
	public static void mainBgm(){
	}
	
	public static void sure(){
		GSound.playSound("sure");
	}
	
	public static void back(){
		GSound.playSound("back");
	}
	public static void cancle(){
		GSound.playSound("back");
	}
	
	public static void select(){
		GSound.playSound("select");
	}
	
	public static void playSound(boolean play){
		GSound.setSoundSilence(!play);
		sound = play;
		prefs.putBoolean("sound", play);
		prefs.flush();
	}
	
	public static void playMusic(boolean play){
		GSound.setMusicSilence(!play);
		music = play;
		prefs.putBoolean("music", play);
		prefs.flush();
	}

	
}

/*
 * Static manager for background music and sound effects built on libGDX Music and Sound. Music
 * tracks are cached by file name in musicPool and one current track is held in music; sound
 * effects are cached in soundPool under their name with the extension stripped. A static
 * initializer registers a per-frame GStage update that ages entries in soundPlayList, so the same
 * effect name cannot start again within SOUND_INTERVAL seconds. Looping effects record their
 * playback id in loopSound so they can be restarted, stopped or re-volumed later. pause(),
 * resume() and dispose() tie these pools to the game lifecycle.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.LongArray;
import com.badlogic.gdx.utils.LongMap;
import com.badlogic.gdx.utils.ObjectMap;

import java.util.Iterator;

/**
 * <p>关于音效的管理类<br>
 */
public class GSound {
	public static boolean silence_music;
	public static boolean silence_sound;
	private static float volume_music = 1;
	private static float volume_sound = 1;
	/**
	 * Seconds a sound name stays blocked after it starts playing.
	 */
	private static final float SOUND_INTERVAL = 0.1f;
	public static String MUSIC_MENU = "bgm_menu.ogg";
	public static String MUSIC_CG = "bgm_dayday.ogg";
	public static String MUSIC_COVER = "cover.ogg";
	public static String MUSIC_BOSS3 = "boss3.ogg";
	public static String MUSIC_FIGHT1 = "fight.ogg";
	public static String MUSIC_FIGHT2 = "fight2.ogg";
	public static String MUSIC_MAP = "map.ogg";
	public static String MUSIC_ENDLESS = "endless.ogg";
	public static String MUSIC_ACCONT = "sg.ogg";
	static ObjectMap<String,Music> musicPool = new ObjectMap<String, Music>();
	private static ObjectMap<String,Sound> soundPool = new ObjectMap<String,Sound>();
	/**
	 * Maps a looping playback id to its sound name; several ids can share one name.
	 */
	private static LongMap<String> loopSound = new LongMap<String>();
	/**
	 * Sound name to seconds since it last started; presence of a key means that name is currently
	 * throttled.
	 */
	private static ObjectMap<String,Float> soundPlayList= new ObjectMap<String,Float>();
	static Music music;
	public static boolean isSilence_sound() {
		return silence_sound;
	}
	
	public static void initMusic(String music_name) {
		// Stops the track being replaced; the asset is fetched from GAssetsManager only on first
		// use of each name, later calls reuse the cached Music.
		stopMusic();
		if (!musicPool.containsKey(music_name)) {
			music = GAssetsManager.getMusic(music_name);
			musicPool.put(music_name, music);
		}
		music=musicPool.get(music_name);
	}
	
	public static void playMusic() {
		playMusic(true);
	}
	
	public static void playMusic(boolean isLoop) {
		if (music != null) {
			if (!silence_music) {
				// A track that is already playing is left alone, so calling this again neither
				// restarts it nor re-applies volume or looping.
				if (!music.isPlaying()) {
					music.setVolume(volume_music);
					music.setLooping(isLoop);
					music.play();
				}
			}
		}
	}
	
	public static void pauseMusic() {
		if(music!=null) {
			music.pause();
		}
	}
	
	public static boolean isMusicPlaying() {
		if(music!=null) {
			return music.isPlaying();
		}
		return false;
	}

	public static void stopMusic() {
		if (music != null) {
			music.stop();
		}
	}

	/**
	 * <p>设置音乐的音量<br>取值范围为0-1<br>
	 */
	public static float setMusicVolume(float v) {
		// Clamps to 0..1: e.g. 1.5 becomes 1 and -0.2 becomes 0.
		volume_music=Math.max(0, v);
		volume_music=Math.min(volume_music, 1);
		if(music!=null) {
			music.setVolume(volume_music);
		}
		return volume_music;
	}
	
	public float getMusicVolume() {
		return volume_music;
	}
	
	public static void setMusicSilence(boolean silence) {
		silence_music = silence;
		if(music!=null) {
			if (silence_music) {
				// Stopping rather than pausing means unsilencing restarts the track from the
				// beginning, always looping since playMusic() defaults to true.
				music.stop();
			} else {
				playMusic();
			}
		}
	}
	
	/**
	 * <p>设置游戏静音<br>
	 */
	public static void setSilence(boolean silence){
		setMusicSilence(silence);
		setSoundSilence(silence);
	}

	// ^^^--------------------音乐部分--------------------^^^

	// ----------------------------------------------------------
	// vvv--------------------音效部分--------------------vvv
	
	/**
	 * <p>注册计数监听<br>
	 */
	private static void registerSoundListUpdate(){
		GStage.registerUpdateService("soundListUpdate", new GStage.GUpdateService() {
			
			@Override
			public boolean update(float delta) {
				// Each frame adds delta to every entry and drops it at 0.1 s: an entry at 0.08
				// with delta 0.016 becomes 0.096 and stays, and is removed on the next frame at
				// 0.112.
				ObjectMap.Keys<String> names = soundPlayList.keys();
				Iterator<String> it = names.iterator();
				while (it.hasNext() ) {
					String sAudioName = it.next();
					float time = soundPlayList.get(sAudioName);
					time+=delta;
					if(time>=SOUND_INTERVAL){
						soundPlayList.remove(sAudioName);
					}else{
						soundPlayList.put(sAudioName, time);
					}
				}
				return false;
			}
		});
	}
	
	static{
		registerSoundListUpdate();
	}
	
	/**
	 * <p>实例化音效<br>
	 * <p>音效资源在{@link GAssetsManager}的音效资源中不能缺少
	 */
	public static void initSound(String sound_name) {
		// The cache key is the name up to its last dot, e.g. "hit.ogg" is stored as "hit"; a name
		// with no dot makes substring throw, so later calls must use the stripped key.
		String key_name = sound_name.substring(0, sound_name.lastIndexOf("."));
		if (soundPool.containsKey(key_name) == false) {
			Sound sound= GAssetsManager.getSound(sound_name);
			soundPool.put(key_name, sound);
		}
	}
	
	/**
	 * <p>根据key值获取音效<br>
	 */
	public static Sound getSound(String sound_name){
		return soundPool.get(sound_name);
	}
	
	/**
	 * <p>播放音效<br>
	 */
	public static long playSound(String sound_name) {
		// Returns -1 without playing when effects are silenced or the same name started less than
		// 0.1 s ago; otherwise the id comes from Sound.play.
		if (silence_sound||soundPlayList.containsKey(sound_name)) return -1;
		soundPlayList.put(sound_name, 0f);
		return getSound(sound_name).play(volume_sound);
	}

	/**
	 * <p>播放循环的音效<br>
	 * <p>需要提前调用{@link GSound#initSound(String)} 初始化
	 */
	public static long playLoopSound(String sound_name) {
		long soundID = -1;
		// Throttled or silenced requests return -1 and record nothing in loopSound.
		if(!silence_sound && !soundPlayList.containsKey(sound_name))
		{
			Sound s = getSound(sound_name);
			soundID = s.loop(volume_sound);
			loopSound.put(soundID, sound_name);
			soundPlayList.put(sound_name, 0f);
		}		
		return soundID;
	}

	/**
	 * <p>启动音效<br>
	 */
	public static void playLoopSound() {
		// Ids are copied to an array first because the inner playLoopSound call adds new entries
		// to loopSound during the loop.
		LongArray ids = loopSound.keys().toArray();
		for (int i = 0; i < ids.size; i++) {
			long id = ids.get(i);
			long newId = playLoopSound(loopSound.get(id));
			// When a new instance starts with a different id, the new id is already recorded, so
			// the old id is dropped; if the name was throttled (-1) the old entry is kept.
			if (newId != -1 && newId != id) {
				loopSound.remove(id);
			}
		}
	}
	
	/**
	 * <p>播放所有音效<br>
	 */
	public static void resumeSound(){
		ObjectMap.Values<Sound> sounds = soundPool.values();
		Iterator<Sound> it = sounds.iterator();
		while (it.hasNext() ) {
			Sound sound = it.next();
			sound.resume();
		}
	}
	
	/**
	 * <p>播放指定音乐<br>
	 */
	public static void resumeSound(String sound_name){
		Sound sound = getSound(sound_name);
		sound.resume();
	}
	
	/**
	 * <p>暂停所有音效<br>
	 */
	public static void pauseSound(){
		ObjectMap.Values<Sound> sounds = soundPool.values();
		Iterator<Sound> it = sounds.iterator();
		while (it.hasNext() ) {
			Sound sound = it.next();
			sound.pause();
		}
	}
	
	/**
	 * <p>暂停指定音乐<br>
	 */
	public static void pauseSound(String sound_name){
		Sound sound = getSound(sound_name);
		sound.pause();
	}
	
	/**
	 * <p>停止播放所有音乐<br>
	 */
	public static void stopSound(){
		// Only sounds registered through initSound are stopped; each call also clears that name's
		// throttle entry.
		ObjectMap.Keys<String> names = soundPool.keys();
		Iterator<String> it = names.iterator();
		while (it.hasNext() ) {
			String name = it.next();
			stopSound(name);
		}
	}
	
	/**
	 * <p>停止播放指定音乐<br>
	 */
	public static void stopSound(String sound_name) 
	{
		Sound sound = getSound(sound_name);
		sound.stop();
        soundPlayList.remove(sound_name);
        // Removes the first loop id recorded for this name, found by equals comparison.
        loopSound.remove(loopSound.findKey(sound_name, false, -1));     
	}
	/**
	 * <p>停止播放指定音效的指定实例<br>
	 */
	public static void stopSound(String soundName,long soundID)
	{
		Sound sound = getSound(soundName);
		sound.stop(soundID);
		soundPlayList.remove(soundName);
		loopSound.remove(soundID);
	}
	
	/**
	 * <p>设置音效音量<br>
	 */
	public static float setSoundVolume(float v) {
		volume_sound = Math.max(0, v);
		volume_sound = Math.min(volume_sound, 1);
		// The new volume reaches looping instances through their recorded ids; one-shot effects
		// already playing keep their old volume.
		setLoopSoundVolume(volume_sound);
		return volume_sound;
	}
	
	public float getSoundVolume() {
		return volume_sound;
	}
	
	/**
	 * <p>设置音效静音<br>
	 */
	public static void setSoundSilence(boolean silence) {
		silence_sound = silence;
		// Silencing stops every effect, but unsilencing restarts nothing; loops must be started
		// again with playLoopSound().
		if(silence_sound){
			stopSound();
		}
	}
	
	// 游戏生命周期相关方法{@link GDirectedGame}
	
	/**
	 * <p>暂停游戏处理<br>
	 */
	public static void pause(){
		if(music!=null){
			music.pause();
		}
		pauseSound();
	}
	
	/**
	 * <p>继续游戏处理<br>
	 */
	public static void resume(){
		// Resumed music always loops, because playMusic() defaults isLoop to true, and stays
		// silent when silence_music is set.
		playMusic();
		resumeSound();
	}
	
	/**
	 * <p>设置循环音效音量<br>
	 */
	private static void setLoopSoundVolume(float volume){
		LongMap.Values<String> values = loopSound.values();
		for(String str: values){
			Sound sound = (Sound) GAssetsManager.getRes(str);
			// Looks up the id for this name by identity of the stored String, taking the first
			// matching key.
			long key = loopSound.findKey(str, true, -1);
			sound.setVolume(key,volume);
		}
	}
	// 游戏声音释放
	
	public static void dispose(){
		stopMusic();
		stopSound();
		ObjectMap.Values<Music> musics = musicPool.values();
		Iterator<Music> musicit = musics.iterator();
		while (musicit.hasNext() ) {
			Music music = musicit.next();
			// Every cached asset is unloaded before the pools are cleared, so initMusic and
			// initSound must run again before anything plays.
			GAssetsManager.unload(music);
		}
		
		ObjectMap.Values<Sound> sounds = soundPool.values();
		Iterator<Sound> soundit = sounds.iterator();
		while (soundit.hasNext() ) {
			Sound sound = soundit.next();
			GAssetsManager.unload(sound);
		}
		
		musicPool.clear();
		soundPool.clear();
		loopSound.clear();
		soundPlayList.clear();
		music = null;
	}
}

/*
 * Plays one looping background track at a time through a single MediaPlayer that is created on
 * first use, choosing the file by index into a fixed name table. When a track is replaced or sound
 * is turned off, its playback position is saved in soundStopTime, so a later call without restart
 * resumes from that point. isSoundOn decides whether anything actually plays, but currentSoundId
 * is updated even while sound is off. That lets turnOnSound replay the last requested track, and
 * both switches persist their state through World.saveSoundData.
 */
package tools;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import cn.belranex.common.util.StringUtils;

import gameEngine.GameActivity;
import gameEngine.World;

import java.io.IOException;
import java.util.Hashtable;

/**
 * 声音管理类
 * 
 */
public final class SoundManager {
	/** 后台声音播放器 */
	private static MediaPlayer backgroundSoundPlayer;

	private static String lastBackGroundSoundName;
	private static Hashtable<Integer, Integer> soundIdManager = new Hashtable<Integer, Integer>();
	private static Hashtable<Integer, Integer> soundLoopManager = new Hashtable<Integer, Integer>();

	/**
	 * 声音开关
	 */
	public static boolean isSoundOn = false;

	/**
	 * 声音文件索引表
	 */
	private static final String soundName[] = { "login.mp3", "background.mp3",
			"battle.mp3" };

	/**
	 * Saved positions in milliseconds, indexed like soundName; zero means play from the start.
	 */
	private static int soundStopTime[] = new int[soundName.length];

	private static int oldSound = 0;
	public static int currentSoundId = -1;

	/**
	 * 播放背景音乐
	 * 
	 * @param soundId
	 * @param restart
	 *            是否从头开始
	 */
	public static void playBackgroundSound(int soundId, boolean restart) {
		// Asking for the track that is already current does nothing, so repeated calls neither
		// restart it nor seek within it.
		if (currentSoundId == soundId)
			return;
		oldSound = currentSoundId;
		currentSoundId = soundId;
		if (restart)
			soundStopTime[soundId] = 0;
		// With sound off the id is still recorded above, so turnOnSound can start this track
		// later.
		if (!isSoundOn)
			return;
		String soundName = SoundManager.soundName[soundId];
		int stopTime = soundStopTime[soundId];
		if (backgroundSoundPlayer == null) {
			backgroundSoundPlayer = new MediaPlayer();
		} else {
			// oldSound is -1 when no track was current before, so there is no position to save.
			if(oldSound >= 0){
				soundStopTime[oldSound] = backgroundSoundPlayer.getCurrentPosition();
						}
			backgroundSoundPlayer.reset();
		}
		// The name is made relative and placed under "sound/", e.g. "battle.mp3" becomes
		// "sound/battle.mp3", then read from the external path if one is set, else from the
		// assets.
		if (soundName.startsWith("/")) {
			soundName = soundName.substring(1);
		}
		soundName = "sound/" + soundName;
		String externalResPath = GameActivity.instance.ExternalResPath;
		try {
			if(!StringUtils.isNullOrEmpty(externalResPath)){
				backgroundSoundPlayer.setDataSource(externalResPath + soundName);

			}else{
				AssetFileDescriptor fd = DataTools.assetManager
						.openFd(soundName);
				backgroundSoundPlayer.setDataSource(fd.getFileDescriptor(),
						fd.getStartOffset(), fd.getLength());

			}
			backgroundSoundPlayer.prepare();
			backgroundSoundPlayer.setLooping(true);
			// The seek comes after prepare, because the player must be prepared before it can
			// seek.
			if (!restart)
				backgroundSoundPlayer.seekTo(stopTime);
			backgroundSoundPlayer.setLooping(true);
			backgroundSoundPlayer.start();

			lastBackGroundSoundName = soundName;
			return;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void turnOffSound() {
		if (backgroundSoundPlayer != null)
			if (currentSoundId < soundStopTime.length) {
				soundStopTime[currentSoundId] = backgroundSoundPlayer
						.getCurrentPosition();
				backgroundSoundPlayer.reset();
			}
		isSoundOn = false;
		World.saveSoundData();
	}

	public static void turnOnSound() {
		int soundId = currentSoundId;
		// Cleared so that the same-id check in playBackgroundSound does not skip the stored track.
		currentSoundId = -1;
		isSoundOn = true;
		World.saveSoundData();
		playBackgroundSound(soundId, false);
	}

}

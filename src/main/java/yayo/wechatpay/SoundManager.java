/*
 * Plays game audio through two back ends chosen per index. Short effects are preloaded into a
 * SoundPool of five streams, and music plays through one MediaPlayer that is created when needed.
 * Three 64-slot arrays, indexed by the game's sound index, hold each sound's resource id, its
 * back-end flag and its last SoundPool stream id. The constructor stores the current music volume
 * and sets the stream to half of its maximum. stopMusic and resumeMusic release and rebuild the
 * looping track recorded in currentMusic.
 */
package yayo.wechatpay;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;

public final class SoundManager {
  private SoundPool soundPool;
  private int[] streamIds;
  private int[] musicFlags;
  private int[] resIds;
  private HashMap<Integer, Integer> soundMap;
  private Context context;
  int volume;
  private final int maxStreams = 5;
  /**
   * The index of the last track started with loop -1, or -1 when none is recorded.
   */
  private int currentMusic = -1;
  private MediaPlayer music;

  public SoundManager(Context context)
  {
    // Sound indexes must lie between 0 and 63.
    this.streamIds = new int[64];
    this.musicFlags = new int[64];
    this.resIds = new int[64];
    
    this.context = context;
    this.soundPool = new SoundPool(this.maxStreams, AudioManager.STREAM_MUSIC, 100);
    this.soundMap = new HashMap<Integer, Integer>();

    AudioManager audioManager = (AudioManager)this.context.getSystemService("audio");
    this.volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    // The volume is set to half its maximum by integer division, so a maximum of 15 gives 7.
    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, 0);

    // Index 3 is preloaded into the SoundPool, and indexes 1 and 2 play through the MediaPlayer.
    loadSound(2131034112, 3, 0);
    loadSound(2131034113, 1, 1);
    loadSound(2131034114, 2, 1);
  }

  // Flag 1 plays through MediaPlayer, flag 0 is preloaded into the SoundPool.
  private void loadSound(int resId, int index, int musicFlag)
  {
    this.musicFlags[index] = musicFlag;
    this.resIds[index] = resId;

    if (musicFlag == 0) {
      // The pool's sample id is kept under the game index, and the index is also passed as the
      // load priority.
      this.soundMap.put(Integer.valueOf(index), Integer.valueOf(this.soundPool.load(this.context, resId, index)));
      this.streamIds[index] = 0;
    }
  }

  /**
   * A music index reuses the player unless another track owns it, and only a loop of -1 records
   * the index for resumeMusic. A pool index with a stored stream and loop -1 resumes the stream
   * that stopSound paused; otherwise it starts a new stream and stores its id.
   */
  public final void playSound(int index, int loop) {
    if (this.musicFlags[index] == 1) {
      // A player made for another sound is let go, so this index plays its own track.
      if (this.music != null && index != this.currentMusic) stopSound(index);
      if (this.music == null) this.music = MediaPlayer.create(this.context, this.resIds[index]);
      if (loop == -1) {
        this.music.setLooping(true);
        this.currentMusic = index;
      } else {
        this.music.setLooping(false);
      }
      this.music.start();
    }
    else if ((this.streamIds[index] > 0) && (loop == -1))
      this.soundPool.resume(this.streamIds[index]);
    else
      this.streamIds[index] = this.soundPool.play(this.soundMap.get(Integer.valueOf(index)).intValue(), 1.0F, 1.0F, 1, loop, 1.0F);
  }

  /**
   * For any music index this releases whatever track is playing and clears currentMusic, so
   * resumeMusic will not rebuild it. A pool stream is only paused, and its id is kept so that
   * playSound can resume it.
   */
  public final void stopSound(int index)
  {
    if (this.musicFlags[index] == 1) {
      if (this.music != null) {
        this.music.stop();
        this.music.release();
        this.music = null;
        this.currentMusic = -1;
      }
    } else {
      this.soundPool.pause(this.streamIds[index]);
    }
  }

  /**
   * After this the pool is released, so this object cannot play again.
   */
  public final void release() {
    for (int i = 0; i < 64; i++)
      if (this.musicFlags[i] == 0) this.soundPool.stop(this.streamIds[i]);
    this.soundPool.release();
    if (this.music != null) {
      this.music.stop();
      this.music.release();
      this.music = null;
    }
  }

  /**
   * The system volume is read fresh each time, so changes made elsewhere count. The step stops at
   * the maximum, so 7 of 15 becomes 8 and 15 stays 15.
   */
  public final void volumeUp()
  {
    AudioManager audioManager = (AudioManager)this.context.getSystemService("audio");
    this.volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    if (this.volume < audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC))
      this.volume += 1;
    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.volume, 0);
  }

  /**
   * The step stops at 0.
   */
  public final void volumeDown()
  {
    AudioManager audioManager = (AudioManager)this.context.getSystemService("audio");
    this.volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    if (this.volume > 0)
      this.volume -= 1;
    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.volume, 0);
  }

  /**
   * currentMusic is kept, so resumeMusic can rebuild the same track later.
   */
  public final void stopMusic() {
    if ((this.currentMusic > 0) && 
      (this.music != null)) {
      this.music.stop();
      this.music.release();
      this.music = null;
    }
  }

  /**
   * This acts only when no player exists, so calling it twice does not restart the track. The new
   * player always loops, because only looping tracks are recorded.
   */
  public final void resumeMusic() {
    if ((this.currentMusic > 0) && (this.musicFlags[this.currentMusic] == 1) && 
      (this.music == null)) {
      this.music = MediaPlayer.create(this.context, this.resIds[this.currentMusic]);
      this.music.setLooping(true);
      this.music.start();
    }
  }
}

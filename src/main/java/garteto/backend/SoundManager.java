/*
 * Loads and controls the backend's audio. loadMusic wraps a prepared MediaPlayer in a MusicStream
 * and keeps it in sounds. loadSound registers a file with one shared SoundPool and wraps the
 * returned sound id in a SoundEffect. pauseAll and resumeAll work as a pair: pauseAll records one
 * playing flag per stream, in the order of sounds, and resumeAll restarts streams by that same
 * position. A load failure is rethrown as GdxRuntimeException, and the music path releases its
 * player first.
 */
package garteto.backend;

import android.app.Service;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import garteto.media.MediaPlayerControl;
import garteto.media.StateListener;
import garteto.core.AudioFactory;
import garteto.core.FileType;
import garteto.files.FileHandle;

public final class SoundManager implements AudioFactory
{
  /**
   * Holds every MusicStream returned by loadMusic, in load order; pauseAll and resumeAll match
   * entries to flags by list position.
   */
  protected final List sounds;
  /**
   * Holds one Boolean per entry of sounds, rebuilt on each pauseAll call.
   */
  protected final List playingFlags = new ArrayList();
  private final AudioManager audioManager;
  /**
   * Allows at most 16 simultaneous streams; 3 is the value of AudioManager.STREAM_MUSIC.
   */
  private SoundPool soundPool = new SoundPool(16, 3, 100);


  public SoundManager(Service localService)
  {
    this.sounds = new ArrayList();
    // "audio" is the value of Context.AUDIO_SERVICE.
    this.audioManager = ((AudioManager)localService.getSystemService("audio"));
  }

  // Pauses every playing stream and remembers which ones were playing
  protected void pauseAll()
  {
    // Clearing first keeps flag i tied to stream i, because every stream adds exactly one flag,
    // playing or not.
    this.playingFlags.clear();
    for (MusicStream stream : (List<MusicStream>) this.sounds) {
      if (stream.isPlaying()) {
    	  stream.pause();
    	  this.playingFlags.add(Boolean.valueOf(true));
      }else {
    	  this.playingFlags.add(Boolean.valueOf(false));
      }
    }
  }

  /**
   * Restarts only the streams that pauseAll found playing. playingFlags must match sounds in size
   * and order, so a stream loaded after pauseAll and before this call has no flag and is skipped.
   */
  protected void resumeAll()
  {
	for(int i = 0;i < sounds.size();i++){
		if(i < playingFlags.size() && (Boolean)playingFlags.get(i))((MusicStream)sounds.get(i)).start();
	}
  }

  @Override
  public MediaPlayerControl loadMusic(FileHandle paramFileHandle)
  {
    // The cast requires a MusicFileHandle; any other FileHandle throws ClassCastException before a
    // player is created.
    MusicFileHandle filehandle = (MusicFileHandle)paramFileHandle;
    MediaPlayer mediaplayer = new MediaPlayer();
    // An internal asset is a slice of the package, so it is opened through a descriptor with a
    // start offset and length; other types load by path.
    if (filehandle.type() == FileType.Internal)
      try
      {
        AssetFileDescriptor assetFileDescriptor = filehandle.assets.openFd(filehandle.path());
        mediaplayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
        // The descriptor is closed once the data source is set, before prepare runs.
        assetFileDescriptor.close();
        // prepare blocks until the player can start.
        mediaplayer.prepare();
        MusicStream MusicStream = new MusicStream(this, mediaplayer);
        this.sounds.add(MusicStream);
        return MusicStream;
      }
      catch (Exception localException1)
      {
        // The player is released before rethrowing, so a failed load does not hold native player
        // resources.
        mediaplayer.release();
        throw new GdxRuntimeException("Error loading audio file: " + paramFileHandle + "\nNote: Internal audio files must be placed in the assets directory.", localException1);
      }
    try
    {
      // For non-internal handles, the path is handed to the player unchanged.
      mediaplayer.setDataSource(filehandle.path());
      mediaplayer.prepare();
      MusicStream stream = new MusicStream(this, mediaplayer);
      this.sounds.add(stream);
      return stream;
    }
    catch (Exception localException2)
    {
      mediaplayer.release();
      throw new GdxRuntimeException("Error loading audio file: " + paramFileHandle, localException2);
    }
  }
  
  @Override
  public StateListener loadSound(FileHandle paramFileHandle)
  {
    // Like loadMusic, this requires a MusicFileHandle.
    MusicFileHandle filehandle = (MusicFileHandle)paramFileHandle;
    if (filehandle.type() == FileType.Internal)
      try
      {
        AssetFileDescriptor assetFileDescriptor = filehandle.assets.openFd(filehandle.path());
        // SoundPool.load returns a sound id at once and decodes in the background; priority is 1.
        // The SoundEffect keeps the pool, the AudioManager and that id.
        SoundEffect SoundEffect2 = new SoundEffect(this.soundPool, this.audioManager, this.soundPool.load(assetFileDescriptor, 1));
        assetFileDescriptor.close();
        return SoundEffect2;
      }
      catch (IOException localIOException)
      {
        // Only an IOException is caught on this path; other exceptions propagate unchanged.
        throw new GdxRuntimeException("Error loading audio file: " + paramFileHandle + "\nNote: Internal audio files must be placed in the assets directory.", localIOException);
      }
    try
    {
      SoundEffect SoundEffect1 = new SoundEffect(this.soundPool, this.audioManager, this.soundPool.load(filehandle.path(), 1));
      return SoundEffect1;
    }
    catch (Exception localException)
    {
      throw new GdxRuntimeException("Error loading audio file: " + paramFileHandle, localException);
    }
  }
  
  public void release()
  {
    // Frees the shared pool behind every SoundEffect from loadSound; the MediaPlayers in sounds
    // are not touched here.
    this.soundPool.release();
  }
}

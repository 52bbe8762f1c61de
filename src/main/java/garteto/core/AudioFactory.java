package garteto.core;

import garteto.files.FileHandle;
import garteto.media.MediaPlayerControl;
import garteto.media.StateListener;

public interface AudioFactory {
	MediaPlayerControl loadMusic(FileHandle file);
	StateListener loadSound(FileHandle file);
}

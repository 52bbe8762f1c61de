package garteto.core;

import garteto.files.FileHandle;

public interface Files {
	FileHandle getFileHandle(String path, FileType type);
	FileHandle internal(String path);
	FileHandle external(String path);
	FileHandle absolute(String path);
}

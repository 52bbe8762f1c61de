package garteto.core;

public enum FileType {
	Internal, External, Absolute
}

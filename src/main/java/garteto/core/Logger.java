package garteto.core;

public interface Logger {
	void log(String tag, String message);
}

package garteto.core;

public interface Input {
	void setInputProcessor(InputProcessor processor);
}

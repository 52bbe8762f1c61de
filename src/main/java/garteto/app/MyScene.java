package garteto.app;

public interface MyScene {
	void create();
	void resize(int width, int height);
	void render();
	void pause();
	void resume();
	void dispose();
	void setIsPreview(boolean preview);
}

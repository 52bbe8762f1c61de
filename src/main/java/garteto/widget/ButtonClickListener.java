package garteto.widget;

public interface ButtonClickListener {
	void onClick(SkipButton button);
}

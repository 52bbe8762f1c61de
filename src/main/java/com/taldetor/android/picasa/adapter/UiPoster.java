package com.taldetor.android.picasa.adapter;

public interface UiPoster {
	void post(UiRunnable runnable);
}

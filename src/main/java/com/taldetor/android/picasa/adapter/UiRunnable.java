package com.taldetor.android.picasa.adapter;

public interface UiRunnable extends Runnable {
}

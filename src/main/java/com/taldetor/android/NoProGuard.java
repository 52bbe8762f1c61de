package com.taldetor.android;

public interface NoProGuard {
}

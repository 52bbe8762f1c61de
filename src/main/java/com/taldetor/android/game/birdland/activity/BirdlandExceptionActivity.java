/*
 * Extends ExceptionActivity, overriding each of its four String hooks to return null and its
 * boolean hook e() to return false.
 */
package com.taldetor.android.game.birdland.activity;

import com.firegnom.rat.ExceptionActivity;

public class BirdlandExceptionActivity extends ExceptionActivity {

	@Override
	public String c() {
		return null;
	}

	@Override
	public String a() {
		return null;
	}

	@Override
	public String d() {
		return null;
	}

	@Override
	public String b() {
		return null;
	}

	@Override
	public boolean e() {
		return false;
	}
}

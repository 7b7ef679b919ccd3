/*
 * Cocos2d-x game activity that loads the native "game" library when the class initializes and, in
 * onCreate, builds the purchase helper that the static payment entry points depend on.
 */
package com.telravex.tawerMMIap;

import android.os.Bundle;

import com.ixrilia.IxriLiaHelper;

import org.cocos2dx.lib.Cocos2dxActivity;

public class towerMMIAP extends Cocos2dxActivity{

	static {
		System.loadLibrary("game");
	}
	private static final String APP_ID = "YOUR_APP_ID";
	private static final String APP_KEY = "YOUR_APP_KEY";
	private IxriLiaHelper payHelper= null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created on the main thread, so the helper's handler runs payment calls there.
		payHelper = new IxriLiaHelper(this, APP_ID, APP_KEY);
		
	}


	
}

/*
 * Fakes back-key presses by spawning the shell command input keyevent with the back key code, once
 * in back and twice in Doubleback; launch errors are only printed.
 */
package com.torleto.mk.tools;

import android.view.KeyEvent;

import java.io.IOException;

public class BackUtil {
	public static void back(){
		Runtime runtime = Runtime.getRuntime();
		try {
			runtime.exec("input keyevent " +KeyEvent.KEYCODE_BACK); 
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public static void Doubleback(){
		Runtime runtime = Runtime.getRuntime();
		try {
			 runtime.exec("input keyevent " +KeyEvent.KEYCODE_BACK); 
			 runtime.exec("input keyevent " +KeyEvent.KEYCODE_BACK); 
				
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}

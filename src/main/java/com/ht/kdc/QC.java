/*
 * Loads the native qcjni library on first use and exposes its checkAudio function.
 */
package com.ht.kdc;

public class QC {
	static {
		System.loadLibrary("qcjni");
	}

	public native static int checkAudio(String audioFilePath, int audioType,
			int speechLen, int debug);
}

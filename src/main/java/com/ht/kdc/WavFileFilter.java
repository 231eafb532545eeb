/*
 * Accepts names ending in .wav in any letter case, e.g. TAKE1.WAV.
 */
package com.ht.kdc;

import java.io.File;
import java.io.FilenameFilter;

public class WavFileFilter implements FilenameFilter
{
  public boolean accept(File f, String name)
  { return (name.toLowerCase().endsWith(".wav")); }
}

package com.ht.kdc;

/**
 * Theme attribute resource IDs in one array; when it is passed to obtainStyledAttributes, each
 * value is read back by its position here, so adding or reordering entries changes every later
 * index.
 */
public final class StyleableIds {
  public static final int[] attrIds = new int[] {
    R.attr.clearTextBackground,
    R.attr.createSessionBackground,
    R.attr.darkTheme,
    R.attr.recordStatusBackground,
    R.attr.recordStatusKeepRefresh,
    R.attr.recordStatusNoRecord,
    R.attr.recordStatusNoRefresh,
    R.attr.recordStatusPauseRecord,
    R.attr.recordStatusPause,
    R.attr.resumeSessionBackground,
  };
}

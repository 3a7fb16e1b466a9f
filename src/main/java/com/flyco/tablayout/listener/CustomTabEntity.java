package com.flyco.tablayout.listener;

import android.support.annotation.DrawableRes;

public interface CustomTabEntity {

  String getTabTitle();

  /**
   * Must return a drawable resource id, which lint checks through the annotation.
   */
  @DrawableRes int getTabSelectedIcon();

  @DrawableRes int getTabUnselectedIcon();
}

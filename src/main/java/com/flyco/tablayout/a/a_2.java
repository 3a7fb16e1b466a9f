package com.flyco.tablayout.a;

import android.support.annotation.DrawableRes;

public interface a_2 {

  String a();

  /**
   * Must return a drawable resource id, which lint checks through the annotation.
   */
  @DrawableRes int b();

  @DrawableRes int c();
}

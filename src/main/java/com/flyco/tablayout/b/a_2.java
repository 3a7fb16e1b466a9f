package com.flyco.tablayout.b;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

/**
 * Shows one fragment at a time from a fixed list, all hosted in one container.
 */
public class a_2 {
  // managed fragments
  private ArrayList<Fragment> c;
  private FragmentManager a;
  // container view id
  private int b;
  // index of the fragment currently shown
  private int d;

  public a_2(FragmentManager fragmentManager, int containerId,
      ArrayList<Fragment> fragments) {
    this.a = fragmentManager;
    this.b = containerId;
    this.c = fragments;
    c();
  }

  // Adds every fragment hidden, then shows the first one.
  private void c() {
    int size = c.size();
    for (int i = 0; i < size; i++) {
      Fragment fragment = c.get(i);
      // Each fragment gets its own add-and-hide transaction, so none is visible before the first
      // one is shown.
      a.beginTransaction().add(b, fragment).hide(fragment).commit();
    }
    // With an empty list the stored index still becomes 0, and b() then throws.
    a(0);
  }

  /**
   * Only the fragment at index is shown; an index outside the list hides all of them yet is still
   * stored.
   */
  public void a(int index) {
    int size = c.size();
    for (int i = 0; i < size; i++) {
      FragmentTransaction ft = a.beginTransaction();
      Fragment fragment = c.get(i);
      if (i == index) {
        ft.show(fragment);
      } else {
        ft.hide(fragment);
      }
      ft.commit();
    }
    d = index;
  }

  public int a() {
    return d;
  }

  public Fragment b() {
    return c.get(d);
  }
}

package com.flyco.tablayout.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

/**
 * Shows one fragment at a time from a fixed list, all hosted in one container.
 */
public class FragmentChangeManager {
  // managed fragments
  private ArrayList<Fragment> mFragments;
  private FragmentManager mFragmentManager;
  // container view id
  private int mContainerViewId;
  // index of the fragment currently shown
  private int mCurrentTab;

  public FragmentChangeManager(FragmentManager fragmentManager, int containerId,
      ArrayList<Fragment> fragments) {
    this.mFragmentManager = fragmentManager;
    this.mContainerViewId = containerId;
    this.mFragments = fragments;
    initFragments();
  }

  // Adds every fragment hidden, then shows the first one.
  private void initFragments() {
    int size = mFragments.size();
    for (int i = 0; i < size; i++) {
      Fragment fragment = mFragments.get(i);
      // Each fragment gets its own add-and-hide transaction, so none is visible before the first
      // one is shown.
      mFragmentManager.beginTransaction().add(mContainerViewId, fragment).hide(fragment).commit();
    }
    // With an empty list the stored index still becomes 0, and getCurrentFragment() then throws.
    setFragments(0);
  }

  /**
   * Only the fragment at index is shown; an index outside the list hides all of them yet is still
   * stored.
   */
  public void setFragments(int index) {
    int size = mFragments.size();
    for (int i = 0; i < size; i++) {
      FragmentTransaction ft = mFragmentManager.beginTransaction();
      Fragment fragment = mFragments.get(i);
      if (i == index) {
        ft.show(fragment);
      } else {
        ft.hide(fragment);
      }
      ft.commit();
    }
    mCurrentTab = index;
  }

  public int getCurrentTab() {
    return mCurrentTab;
  }

  public Fragment getCurrentFragment() {
    return mFragments.get(mCurrentTab);
  }
}

/*
 * Gives HomePageFragment save and restore hooks; both are empty and leave the Bundle untouched.
 */
package com.taltalio.healthlinyi.home.fragment;

import android.os.Bundle;

public class HomePageFragmentHelper {
  static void saveState(HomePageFragment target, Bundle state) {
  }

  static void restoreState(HomePageFragment target, Bundle state) {
  }
}

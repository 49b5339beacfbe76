/*
 * Gives HomePageFragment2 save and restore hooks; both are empty and leave the Bundle untouched.
 */
package com.taltalio.healthlinyi.home.fragment;

import android.os.Bundle;

public class HomePageFragment2Helper {
  static void saveState(HomePageFragment2 target, Bundle state) {
  }

  static void restoreState(HomePageFragment2 target, Bundle state) {
  }
}

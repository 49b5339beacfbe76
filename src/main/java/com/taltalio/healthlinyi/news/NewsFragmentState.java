/*
 * Saves a NewsFragment's healthInfoPro into a Bundle and reads it back as a Serializable, under
 * one key. Both methods must spell that key identically.
 */
package com.taltalio.healthlinyi.news;

import android.os.Bundle;

import com.taltalio.healthlinyi.news.bean.HealthInfoPro;

public class NewsFragmentState {
  static void restoreState(NewsFragment target, Bundle savedInstanceState) {
    // A bundle without this key leaves healthInfoPro null.
    target.healthInfoPro = (HealthInfoPro) savedInstanceState.getSerializable("mHealthInfoPro");
  }

  static void saveState(NewsFragment target, Bundle outState) {
    outState.putSerializable("mHealthInfoPro", target.healthInfoPro);
  }
}

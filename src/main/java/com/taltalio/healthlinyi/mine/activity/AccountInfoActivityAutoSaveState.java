/*
 * Copies the activity's siCardNo string into the saved-state Bundle under key "siCardNo" and
 * restores it, keeping it across recreation.
 */
package com.taltalio.healthlinyi.mine.activity;

import android.os.Bundle;

public class AccountInfoActivityAutoSaveState {
  static void onRestoreInstanceState(AccountInfoActivity instance, Bundle savedInstanceState) {
          instance.siCardNo = savedInstanceState.getString("siCardNo");
      }

  static void onSaveInstanceState(AccountInfoActivity instance, Bundle outState) {
          outState.putString("siCardNo", instance.siCardNo);
      }

}

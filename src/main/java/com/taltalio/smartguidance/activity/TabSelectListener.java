/*
 * Keeps the home page's ViewPager on the same page as the selected tab and points currentTabData
 * at that tab's data.
 */
package com.taltalio.smartguidance.activity;

import com.google.android.material.tabs.TabLayout;

class TabSelectListener implements TabLayout.OnTabSelectedListener {
    final HomePageActivity homePageActivity;

    TabSelectListener(HomePageActivity homePageActivity) {
        this.homePageActivity = homePageActivity;
    }
    
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        homePageActivity.viewPager.setCurrentItem(tab.getPosition());
        // Only position 0 maps to firstTabData; every other position uses secondTabData.
        if (tab.getPosition() == 0) {
            homePageActivity.currentTabData = homePageActivity.firstTabData;
        } else {
            homePageActivity.currentTabData = homePageActivity.secondTabData;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}

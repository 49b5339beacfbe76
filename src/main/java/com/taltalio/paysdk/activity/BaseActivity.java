package com.taltalio.paysdk.activity;

import androidx.appcompat.app.AppCompatActivity;

import com.taltalio.paysdk.core.LoadingHelper;

/**
 * Base of the pay module's screens: a loading dialog for their requests.
 */
public class BaseActivity extends AppCompatActivity {

    private final LoadingHelper loading = new LoadingHelper();

    public void showLoading() {
        loading.show(this);
    }

    public void hideLoading() {
        loading.dismiss();
    }

    @Override
    protected void onDestroy() {
        loading.dismiss();
        super.onDestroy();
    }
}

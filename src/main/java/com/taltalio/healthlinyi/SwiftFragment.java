/*
 * Shows one page of the introduction, choosing its two pictures and whether its button appears
 * from the position stored in its arguments. On the last page the button records that the
 * introduction is done and moves on to MainActivity.
 */
package com.taltalio.healthlinyi;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.ylz.ehui.ui.mvp.view.BaseFragment;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.utils.AppPrefs;
import com.taltalio.healthlinyi.utils.ActivityUtils2;

public class SwiftFragment extends BaseFragment {

    @BindView(R.id.swift_image_top)
    ImageView mImageTop;

    @BindView(R.id.swift_image)
    ImageView mImage;

    @BindView(R.id.swift_submit)
    Button mSubmit;

    /**
     * Puts the position in the arguments bundle rather than a field, so the fragment can be
     * recreated by the system and still know its page. onInitView reads it back under the same
     * "position" key.
     */
    public static SwiftFragment newInstance(int position) {

        SwiftFragment f = new SwiftFragment();
        Bundle b = new Bundle();
        b.putInt("position", position);
        f.setArguments(b);

        return f;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        int position = getArguments().getInt("position");
        switch (position) {
            case 0:
                mImageTop.setImageResource(R.drawable.swift_image_top_1);
                mImage.setImageResource(R.drawable.swift_image_1);
                // INVISIBLE rather than GONE keeps the button's space, so the pictures sit in the
                // same place on every page.
                mSubmit.setVisibility(View.INVISIBLE);

                break;
            case 1:
                mImageTop.setImageResource(R.drawable.swift_image_top_2);
                mImage.setImageResource(R.drawable.swift_image_2);
                mSubmit.setVisibility(View.INVISIBLE);

                break;
            case 2:
                mImageTop.setImageResource(R.drawable.swift_image_top_3);
                mImage.setImageResource(R.drawable.swift_image_3);
                mSubmit.setVisibility(View.VISIBLE);
                mSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // WelcomeActivity reads this value, with true as its default. Writing
                        // false here sends later launches straight to MainActivity instead of back
                        // to this introduction.
                        AppPrefs.saveValue("SP_SPLASH_SCANED", Boolean.FALSE);
                        ActivityUtils2.startActivityThenFinishAfterDelay(getActivity(), MainActivity.class);
                    }
                });

                break;
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils2.show(msg);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_swift;
    }
}

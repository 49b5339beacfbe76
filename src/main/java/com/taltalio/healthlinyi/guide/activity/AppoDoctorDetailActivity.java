/*
 * Shows one expert's detail page. The title bar is built first. Then the AppoDoctor passed in the
 * launching intent under the key "appoDoctor" fills the photo, name and skill views that the
 * binding class attaches to the three fields. Apart from the photo load, every value shown comes
 * from that one extra.
 */
package com.taltalio.healthlinyi.guide.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import com.kaozhibao.mylibrary.http.ApiEndpoints;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.appointment.bean.AppoDoctor;
import com.ylz.ehui.image.utils.ImageLoader2;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.utils.GenderUtils;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;

/*  
* Title: 预约专家团队 <br>  
* Description: 预约专家团队  <br>  
*/
public class AppoDoctorDetailActivity extends BaseActivity {
	@BindView(R.id.appo_doctor_image)
	ImageView mDoctorImage;
	@BindView(R.id.appo_doctor_title)
	TextView mDoctorTitle;
	@BindView(R.id.appo_doctor_intro)
	TextView mDoctorIntro;
	/**
	 * Stays null when the intent carries no "appoDoctor" extra, and then all three views keep
	 * whatever the layout gives them.
	 */
	AppoDoctor mAppoDoctor;
	@Override
	protected int getLayoutResource() {
		return R.layout.activity_appo_doctor_detail;
	}

	@Override
	protected void onInitialization(Bundle bundle) {
		new TitleBarManager.TitleBarBuilder(getRootView())
				.setLeftIcon(R.drawable.arrow_gray_back)
				.setBackgroundColor(R.color.white)
				.setTitleView(TextViewFactory.createText("专家团队",R.color.topbar_text_color_black))
				.build();
		mAppoDoctor = (AppoDoctor)getIntent().getSerializableExtra("appoDoctor");
		if (mAppoDoctor != null) {
			// The photo path is first resolved to a full address through ApiEndpoints. The
			// fallback image is chosen by the doctor's sex: the girl default when GenderUtils
			// reports female, the boy default otherwise.
			ImageLoader2.getInstance()
					.loadImage(mDoctorImage, ApiEndpoints.resolveAppUrl(mAppoDoctor.getPhoto()), false, (GenderUtils.isFemale(mAppoDoctor.getSex())
							? R.mipmap.default_doctor_girl : R.mipmap.default_doctor_boy));
			// Name and skill are only written when StringUtils2 reports them non-empty, so an
			// empty value leaves the layout's text in place.
			if (!StringUtils2.isEmpty(mAppoDoctor.getName()))
				mDoctorTitle.setText(mAppoDoctor.getName());
			if (!StringUtils2.isEmpty(mAppoDoctor.getSkill()))
				mDoctorIntro.setText(mAppoDoctor.getSkill());
		}
	}
}

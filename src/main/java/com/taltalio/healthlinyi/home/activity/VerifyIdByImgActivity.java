/*
 * Runs identity verification by photographing both sides of an ID card: openIdScanActivity
 * launches the camera, onActivityResult shows the returned photo and asks the presenter to upload
 * it, and the presenter answers through inProgress, uploadSuccess and uploadError. Those callbacks
 * set per-side flags and URLs, which in turn decide what taps in onClick do and whether the next
 * button can submit both URLs for OCR verification. When the intent carries a non-empty
 * relationId, the screen runs the add-family-member flow instead. In that flow, verification goes
 * to uploadIdCardOcrByFamily, and a radio group can switch to a birth certificate form that is
 * sent through addFamilyByBirth. An EventBus message whose what is 124 can also open the camera.
 */
package com.taltalio.healthlinyi.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.ylz.ehui.image.utils.ImageLoader2;
import com.ylz.ehui.ui.dialog.ConfirmDialog;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.DensityUtils;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.home.bean.IdCertificationVONew;
import com.taltalio.healthlinyi.home.bean.RealNameVerifyInfo;
import com.taltalio.healthlinyi.mine.presenter.FamilyCardPresenter;
import com.taltalio.healthlinyi.mine.view.FamilyCardView;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.taltalio.healthlinyi.utils.event.Message2;
import com.taltalio.healthlinyi.weight.listview.OnMultiClickListener;
import com.taltalio.healthlinyi.mine.cache.LoginHelper;
import com.ylz.ehui.ui.titlebar.TitleBarManager;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 实名认证
 */
public class VerifyIdByImgActivity extends BaseActivity<FamilyCardPresenter>
		implements View.OnClickListener, FamilyCardView,
		RadioGroup.OnCheckedChangeListener {
	/**
	 * Every camera launch uses this one request code; onActivityResult tells front from back by
	 * the contentType extra, not by the code.
	 */
	public static final int REQUEST_CODE_CAMERA = 102;
	// 用于自动上传时回显使用 确认是否已上传成功
	private volatile boolean frontUploadSuccess = false;
	/**
	 * Set by inProgress and cleared by uploadSuccess or uploadError; while it is true, tapping the
	 * front photo does nothing instead of reopening the camera.
	 */
	private volatile boolean frontUploadind = false;
	private volatile boolean backUploadSuccess = false;
	private volatile boolean backUploadind = false;

	/**
	 * Type tags passed to uploadFile and matched in inProgress, uploadSuccess and uploadError to
	 * send each callback to one side of the card.
	 */
	private static final String UPLOAD_TYPE_FRONT = "front";
	private static final String UPLOAD_TYPE_BACK = "back";

	private Button mNext;
	private ImageView verifyIdFront;
	private ImageView verifyIdBack;

	private TextView mFrontProgress;
	private TextView mBackProgress;

	private ImageView mFrontRetake;
	private ImageView mBackRetake;
	private ImageView mFrontShade;
	private ImageView mBackShade;
	private RadioGroup mFamilyCreateTypeLayout;
	private LinearLayout ocrIdLayout;
	private LinearLayout certificateLayout;
	private EditText bitrhCertificate;

	/*
	 * 成功上传后的url
	 */
	private String frontUrl;
	/**
	 * bt_next submits only when both URLs are non-empty; a retake resets its side to "".
	 */
	private String backUrl;

	/**
	 * 操作的familyId
	 */
	private String relationId;

	/**
	 * 记录本地的照片文件，用于查看图片
	 */
	private String localFrontFile;
	/**
	 * Taken from the camera library's save file for that side; once the upload has succeeded,
	 * tapping the photo opens this file in PhotoViewActivity rather than the camera.
	 */
	private String localBackFile;

	/**
	 * 判断是否为添加家庭成员流程
	 */
	private boolean isAddFamily() {
		// A missing extra or an empty relationId means the plain self-verification flow.
		return !StringUtils2.isEmpty(relationId);
	}

	/**
	 * Shown when the presenter reports that the ID card is already registered; the positive button
	 * builds a RealNameVerifyInfo from the returned card's name and ID number and opens
	 * RealNameVerifyStepActivity.
	 */
	private void findMyCardDialog(IdCertificationVONew idCertificationVO) {
		new ConfirmDialog.Creater()
				.setTitle("温馨提示")
				.setMessage(
						"您的身份证已被注册\n1、若账户是您本人在此之前开通的，请使用正确的手机号登入。\n2、若账户不是您本人开通的,可使用银行身份认证方式找回。")
				.setNegativeButton("取消",
						null)
				.setPositiveButton("找回",
						new OnMultiClickListener() {
							@Override
							public void onMultiClick(View view) {
								RealNameVerifyInfo realNameVerifyInfo = new RealNameVerifyInfo(
										idCertificationVO.getMedicalCardDTO()
												.getName(), idCertificationVO
												.getMedicalCardDTO().getIdNo(),
										1,
										0);
								Intent intent2 = RealNameVerifyStepActivity
										.getIntent(VerifyIdByImgActivity.this,
												realNameVerifyInfo);
								ActivityUtils2.startActivityWithIntent(
										VerifyIdByImgActivity.this, intent2);
							}
						}).create().show(this);
	}

	/**
	 * The extra is stored under the "relationId" key that onInitialization reads back; passing
	 * null or "" gives the self-verification flow.
	 */
	public static Intent getInstanct(Activity activity, String relationId) {
		Intent intent = new Intent(activity, VerifyIdByImgActivity.class);
		intent.putExtra("relationId", relationId);
		return intent;
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_upload_id_by_img_child;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleEvent(Message2 message2) {
		// The message's obj goes through String.valueOf and is used as the camera contentType, for
		// example "IDCardFront".
		if (message2.what == 124) {
			openIdScanActivity(String
					.valueOf(message2.obj));
		}
	}

	@Override
	public void createFamilyByBirthSuccess() {
		dismissDialog();
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void findBackAccound(IdCertificationVONew idCertificationVO) {
		dismissDialog();
		findMyCardDialog(idCertificationVO);
	}

	@Override
	public void inProgress(String p, String type) {

		// p is placed into the label unchanged, so the presenter decides its format.
		if (UPLOAD_TYPE_FRONT.equals(type)) {
			frontUploadind = true;
			if (mFrontProgress.getVisibility() != View.VISIBLE) {
				mFrontProgress.setVisibility(View.VISIBLE);
			}
			mFrontProgress.setText(String.format("上传中...%s", p));
		}
		if (UPLOAD_TYPE_BACK.equals(type)) {
			backUploadind = true;
			if (mBackProgress.getVisibility() != View.VISIBLE) {
				mBackProgress.setVisibility(View.VISIBLE);
			}
			mBackProgress.setText(String.format("上传中...%s", p));
		}
	}

	@Override
	public void ocrVerifyByFamilySuccess() {
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void ocrVerifySuccess(IdCertificationVONew idCertificationVO) {
		dismissDialog();
		// setResult is called before the navigation so the OK result is already in place when this
		// activity finishes.
		LoginHelper.autoLogin(null);
		setResult(RESULT_OK);
		Intent target = ReceiveEhCardActivity.getIntent(idCertificationVO);
		ActivityUtils2.startIntentThenFinishAfterDelay(this, target);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled camera, other request codes, missing data or an empty contentType all return
		// early and leave the previous photo and state untouched.
		if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
			if (data == null){
				return;
			}
			String contentType = data.getStringExtra("contentType");
			if (TextUtils.isEmpty(contentType)){
				return;
			}

			if ("IDCardFront".equals(contentType)) {
				// The shade stays visible until uploadSuccess hides it, and the retake icon stays
				// hidden until uploadError shows it again; the uploading flag is only set once
				// inProgress first runs.
				localFrontFile = com.baidu.ocr.ui.util.FileUtil.getSaveIdCardFrontFile(this).getAbsolutePath();
				mFrontShade.setVisibility(View.VISIBLE);
				ImageLoader2.getInstance().loadRoundImage(verifyIdFront,
						localFrontFile, DensityUtils.dp2px(15.0F));
				getPresenter().uploadFile(localFrontFile, UPLOAD_TYPE_FRONT);
				mFrontRetake.setVisibility(View.GONE);
			} else if ("IDCardBack".equals(contentType)) {
				localBackFile = com.baidu.ocr.ui.util.FileUtil.getSaveIdCardBackFile(this).getAbsolutePath();
				mBackShade.setVisibility(View.VISIBLE);
				ImageLoader2.getInstance().loadRoundImage(verifyIdBack,
						localBackFile, DensityUtils.dp2px(15.0F));
				getPresenter().uploadFile(localBackFile, UPLOAD_TYPE_BACK);
				mBackRetake.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Swaps between the OCR section and the birth certificate input; this listener is
		// registered only in the family flow, where both layouts have been looked up.
		if (R.id.rb_family_create_type_id == checkedId) {
			ocrIdLayout.setVisibility(View.VISIBLE);
			certificateLayout.setVisibility(View.GONE);
		} else if (R.id.rb_family_create_type_certificate == checkedId) {
			certificateLayout.setVisibility(View.VISIBLE);
			ocrIdLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_next:
			// If either URL is empty, nothing happens, even when the button is enabled.
			if (!StringUtils2.isEmpty(frontUrl)
					&& !StringUtils2.isEmpty(backUrl)) {
				showDialog();
				if (!isAddFamily()) {
					getPresenter().uploadIdCardOcr(frontUrl, backUrl);
				} else {
					getPresenter()
							.uploadIdCardOcrByFamily(frontUrl, backUrl, relationId);
				}
			}
			break;
		case R.id.iv_verify_id_front:
			// After a successful upload, tapping views the photo; retaking is then only possible
			// through the retake icon.
			if (!StringUtils2.isEmpty(localFrontFile) && frontUploadSuccess) {
				ActivityUtils2.startActivityWithIntent(this,
						PhotoViewActivity.getIntent(localFrontFile, "IDCardFront"));
				return;
			}
			// 正在上传 不可选择照片
			if (frontUploadind) {
				return;
			}
			openIdScanActivity("IDCardFront");
			break;
		case R.id.iv_verify_id_back:
			if (!StringUtils2.isEmpty(localBackFile) && backUploadSuccess) {
				ActivityUtils2.startActivityWithIntent(this,
						PhotoViewActivity.getIntent(localBackFile, "IDCardBack"));
				return;
			}
			// 正在上传 不可选择照片
			if (backUploadind) {
				return;
			}
			openIdScanActivity("IDCardBack");
			break;
		case R.id.bt_finish_input:
			showDialog();
			// Upper-cased before sending, so "a123" is submitted as "A123".
			String birthCertifiacte = bitrhCertificate.getText().toString().toUpperCase();
			getPresenter().addFamilyByBirth(birthCertifiacte, relationId);
			break;
			case R.id.iv_front_retake:
				//进行重拍，需要将uploadSuccess设置为未上传
				frontUploadSuccess = false;
				frontUrl = "";
				openIdScanActivity("IDCardFront");
				break;
			case R.id.iv_back_retake:
				backUploadSuccess = false;
				backUrl = "";
				openIdScanActivity("IDCardBack");
				break;
		default:
			break;
		}
	}

	@Override
	protected void onInitialization(Bundle savedInstanceState) {
		// relationId must be read first because isAddFamily depends on it; the title is empty in
		// the family flow.
		relationId = getIntent().getStringExtra("relationId");
		boolean addFamily = isAddFamily();
		new TitleBarManager.TitleBarBuilder(getRootView()).showLeft()
				.showTitle()
				.setLeftIcon(R.drawable.arrow_white_left)
				.setBackgroundColor(R.color.theme)
				.setTitleView(TextViewFactory
						.createText(addFamily ? "" : "身份验证", R.color.white))
				.build();

		mNext = (Button) findViewById(R.id.bt_next);
		verifyIdFront = (ImageView) findViewById(R.id.iv_verify_id_front);
		verifyIdBack = (ImageView) findViewById(R.id.iv_verify_id_back);
		mFrontProgress = (TextView) findViewById(R.id.tv_id_front_progress);
		mBackProgress = (TextView) findViewById(R.id.tv_id_back_progress);
		mFrontRetake = (ImageView) findViewById(R.id.iv_front_retake);
		mBackRetake = (ImageView) findViewById(R.id.iv_back_retake);
		mFrontShade = (ImageView) findViewById(R.id.iv_front_shade);
		mBackShade = (ImageView) findViewById(R.id.iv_back_shade);
		mNext.setOnClickListener(this);
		mFrontRetake.setOnClickListener(this);
		mBackRetake.setOnClickListener(this);
		verifyIdFront.setOnClickListener(this);
		verifyIdBack.setOnClickListener(this);
		// Family-only views; in the self flow, ocrIdLayout, certificateLayout and bitrhCertificate
		// stay null, and their handlers are never registered.
		if (addFamily) {
			ocrIdLayout = (LinearLayout) findViewById(R.id.common_ocr_id_verify_layout);
			certificateLayout = (LinearLayout) findViewById(R.id.ll_birth_certificate_layout);
			mFamilyCreateTypeLayout = (RadioGroup) findViewById(R.id.rg_family_add_type_layout);
			mFamilyCreateTypeLayout.setVisibility(View.VISIBLE);
			mFamilyCreateTypeLayout.setOnCheckedChangeListener(this);
			Button doFinish = (Button) findViewById(R.id.bt_finish_input);
			doFinish.setOnClickListener(this);
			bitrhCertificate = (EditText) findViewById(R.id.et_birth_certificate_input);
			bitrhCertificate.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					// The finish button is enabled only while the input is non-empty.
					doFinish.setEnabled(!StringUtils2.isEmpty(s));
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
		}
	}

	@Override
	public void uploadError(String msg, String type) {
		// A failed upload shows the retake icon and clears the uploading flag, so tapping the
		// photo reopens the camera.
		if (UPLOAD_TYPE_FRONT.equals(type)) {
			frontUploadind = false;
			mFrontRetake.setVisibility(View.VISIBLE);
			mFrontProgress.setVisibility(View.GONE);
			ToastUtils2.show("正面照上传失败请重试");
		}
		if (UPLOAD_TYPE_BACK.equals(type)) {
			backUploadind = false;
			mBackRetake.setVisibility(View.VISIBLE);
			mBackProgress.setVisibility(View.GONE);
			ToastUtils2.show("反面照上传失败请重试");
		}
		// These two types are not photo uploads: they report a failed submit, so the server
		// message is shown and the dialog opened in onClick is closed.
		if ("OCR_VERIFY".equals(type)
				|| "CREATE_FAMILY_BY_BIRTH".equals(type)) {
			ToastUtils2.show(msg);
			dismissDialog();
		}
	}

	@Override
	public void uploadSuccess(String url, String type) {
		// Recomputed on each success from both flags; for example, a front-only success leaves the
		// button disabled.
		boolean canNext = false;
		if (UPLOAD_TYPE_FRONT.equals(type)) {
			mFrontShade.setVisibility(View.GONE);
			mFrontProgress.setVisibility(View.GONE);
			frontUploadSuccess = true;
			frontUploadind = false;
			frontUrl = url;
		}
		if (UPLOAD_TYPE_BACK.equals(type)) {
			mBackShade.setVisibility(View.GONE);
			mBackProgress.setVisibility(View.GONE);
			backUploadSuccess = true;
			backUploadind = false;
			backUrl = url;
		}
		if (frontUploadSuccess && backUploadSuccess) {
			canNext = true;
		}
		mNext.setEnabled(canNext);
	}

	private void openIdScanActivity(String contentType) {
		Intent intent = CameraActivity.newIntent(VerifyIdByImgActivity.this, contentType);
		// If the camera library returns no intent, nothing is launched.
		if (intent == null) {
			return;
		}
		ActivityUtils2.startActivityForResultWithIntent(this, intent, REQUEST_CODE_CAMERA);
	}
}

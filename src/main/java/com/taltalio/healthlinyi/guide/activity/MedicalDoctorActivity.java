/*
 * Shows a two-level list of expert doctors for the medical guide item passed in the launching
 * Intent: an outer vertical list of groups, each holding a four-column grid of doctors.
 * onInitialization builds the title bar and both adapter levels, shows a progress dialog and asks
 * the presenter to load the teams. The presenter answers through loadExpertSummary or onError, and
 * both dismiss the dialog. The loaded list is kept in a field so that a grid tap can find the
 * tapped doctor by its group position and its grid position, then open the detail screen with that
 * doctor.
 */
package com.taltalio.healthlinyi.guide.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ylz.ehui.image.utils.ImageLoader2;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.DensityUtils;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.adapter.MedicalDoctorAdapter;
import com.taltalio.healthlinyi.guide.bean.MedicalDoctorResponseEntity;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideDTO;
import com.taltalio.healthlinyi.guide.presenter.ExpertTeamPresenter;
import com.taltalio.healthlinyi.guide.view.ExpertView;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;

import java.util.List;

public class MedicalDoctorActivity extends BaseActivity<ExpertTeamPresenter> implements ExpertView {

    @BindView(R.id.rv_expert_summary)
    RecyclerView mExpertSummary;
    private MedicalGuideDTO medicalGuideDTO;
    
    private List<MedicalDoctorResponseEntity> medicalDoctorResponseEntityList;


    @Override
    protected void onInitialization(Bundle bundle) {
        // The extra may be absent, in which case this is null; it is handed to the presenter
        // unchanged.
        medicalGuideDTO = (MedicalGuideDTO) getIntent().getSerializableExtra("medicalGuideDTO");
        new TitleBarManager.TitleBarBuilder(getRootView())
                .setLeftIcon(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setTitleView(TextViewFactory.createText("\u4e13\u5bb6\u56e2\u961f", R.color.topbar_text_color_black))
                .build();
        mExpertSummary.setLayoutManager(new LinearLayoutManager(this));
        // Each outer row binds one group: its name, plus a freshly created grid adapter filled
        // with that group's doctors, so a reused row view gets a new grid adapter every time it is
        // rebound.
        mMedicalDoctorAdapter=new BaseQuickAdapter<MedicalDoctorResponseEntity, BaseViewHolder>(R.layout.item_medical_doctor) {
            @Override
            protected void convert(final BaseViewHolder helper, MedicalDoctorResponseEntity entity) {

                helper.setText(R.id.tv_medical_type_name, entity.getName());
                RecyclerView medicalDepartment = helper.getView(R.id.rv_medical_expert_summary);
                // Four doctors per grid row; the layout manager is replaced on every bind of the
                // row.
                medicalDepartment.setLayoutManager(new GridLayoutManager(MedicalDoctorActivity.this,4));
                // Each row gets its own item adapter; the field only holds the most recently
                // created one, while each grid keeps its own adapter through setAdapter below.
                mMedicalDoctorItemAdapter=new MedicalDoctorItemAdapter(R.layout.item_expert);
                List<MedicalDoctorResponseEntity.MedicalDoctorEntity> list = entity.getList();
                mMedicalDoctorItemAdapter.setNewData(list);
                mMedicalDoctorItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The doctor is looked up in medicalDoctorResponseEntityList, not through
                        // the adapter argument: helper.getLayoutPosition() gives the outer group
                        // row and position gives the grid cell, so tapping the third cell of the
                        // second group opens list.get(1).getList().get(2).
                        ActivityUtils2.startActivityWithIntent(MedicalDoctorActivity.this, MedicalDoctorDetailActivity.getIntent(medicalDoctorResponseEntityList.get(helper.getLayoutPosition()).getList().get(position)));

                    }
                });
                medicalDepartment.setAdapter(mMedicalDoctorItemAdapter);

            }

           
        };
        mExpertSummary.setAdapter(mMedicalDoctorAdapter);
        
        // Closed again in loadExpertSummary or onError, whichever the presenter calls.
        showDialog();
        getPresenter().loadExpertTeam(medicalGuideDTO);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_medical_doctor_list;
    }

    @Override
    public void loadExpertSummary(List<MedicalDoctorResponseEntity> entities) {
        dismissDialog();
        
        // Stored before setNewData so that later grid taps index the same list the outer adapter
        // is showing.
        medicalDoctorResponseEntityList= entities;
        
		
        mMedicalDoctorAdapter.setNewData(entities);
    }

    @Override
    public void onError(String msg) {
        ToastUtils2.show(msg);
        dismissDialog();
    }
    private BaseQuickAdapter<MedicalDoctorResponseEntity, BaseViewHolder> mMedicalDoctorAdapter;
    private MedicalDoctorAdapter mAdapter;



    
    
    private MedicalDoctorItemAdapter mMedicalDoctorItemAdapter;
    /**
     * Binds one doctor cell: avatar with a gender-based default icon, name, and the title line.
     */
    private class MedicalDoctorItemAdapter extends  BaseQuickAdapter<MedicalDoctorResponseEntity.MedicalDoctorEntity, BaseViewHolder>{
        public MedicalDoctorItemAdapter( int layoutResId){
            super(layoutResId);
        }
		@Override
		protected void convert(BaseViewHolder helper, MedicalDoctorResponseEntity.MedicalDoctorEntity entity) {
			 // Defaults to the male icon; only a sex value matching the constant in isWoman
			 // switches it.
			 int drawable = R.drawable.icon_default_doctor_man;
	         if (isWoman(entity.getSex())) {
	             drawable = R.drawable.icon_default_doctor_women;
	         }
	         // Loads the avatar with 8 dp rounded corners, passing the chosen default icon along
	         // with the URL.
	         ImageLoader2.getInstance().loadRoundImage((ImageView) helper.getView(R.id.item_medical_doctor_img), entity.getImgUrl(), DensityUtils.dp2px(8.0F), drawable);

	         helper.setText(R.id.tv_doctor_name, entity.getDoctorName());

	       //医生头衔
            if (!StringUtils2.isEmpty(entity.getProfessionalTitle())){

                helper.getView(R.id.tv_doctor_grade).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_doctor_grade, entity.getProfessionalTitle());
            }else {
                // INVISIBLE rather than GONE keeps the space the title takes in the layout; the
                // text is also cleared because cell holders are reused and could still show a
                // previous doctor's title.
                helper.getView(R.id.tv_doctor_grade).setVisibility(View.INVISIBLE);
                helper.setText(R.id.tv_doctor_grade, "");
            }
	         
             
			
		}
    }
    
    


    /**
     * Exact, case-sensitive match against one fixed string; null or any other value counts as not
     * female and gets the male icon.
     */
    private boolean isWoman(String gender) {
        return "\u5973".equals(gender);
    }

}

/*
 * Loads the doctor list for one hospital guide entry. It sends the guide's merch id as "medicalId"
 * to fetchDoctorList and drops responses that fail the code-and-param check. It then sets the
 * guide's full name as the hospital name on each doctor and hands the param list to the view's
 * loadExpertSummary. Rejected responses reach onError with the server's message, and stream errors
 * reach it with a fixed message. The Disposable is then passed to the view's bind2Lifecycle.
 */
package com.taltalio.healthlinyi.guide.presenter;

import android.util.ArrayMap;

import com.taltalio.healthlinyi.guide.bean.MedicalDoctorResponseEntity;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideDTO;
import com.taltalio.healthlinyi.api.MedicalDoctorApi;
import com.taltalio.healthlinyi.guide.view.ExpertView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.List;
import java.util.Map;

/**
 * 专家团队presenter
 */
public class ExpertTeamPresenter extends com.ylz.ehui.ui.mvp.presenter.BasePresenter<ExpertView>
{
    public void loadExpertTeam(final MedicalGuideDTO guide)
    {
        // A new MedicalDoctorApi is built on each call, and the presenter keeps no fields between
        // loads.
        MedicalDoctorApi api = new MedicalDoctorApi();
        Map<String, String> params = new ArrayMap<>();
        // This is the only request parameter, and guide must be non-null because getMerchId is
        // read before any request is made.
        params.put("medicalId", guide.getMerchId());
        Disposable disposable = api.fetchDoctorList(params).filter(new Predicate<MedicalDoctorResponseEntity>()
        {
            @Override
            public boolean test(
                    MedicalDoctorResponseEntity medicalDoctorResponseEntity) throws Exception
            {
                // Only code "000000" with a non-null param passes. Anything else is dropped after
                // its respMsg is shown, so neither map nor the success consumer runs for it.
                if ("000000".equals(medicalDoctorResponseEntity.getRespCode())
                        && medicalDoctorResponseEntity.getParam() != null)
                {
                    return true;
                } else
                {
                    getView().onError(medicalDoctorResponseEntity.getRespMsg());
                    return false;
                }
            }
        }).map(new Function<MedicalDoctorResponseEntity, MedicalDoctorResponseEntity>()
        {
            @Override
            public MedicalDoctorResponseEntity apply(
                    MedicalDoctorResponseEntity medicalDoctorResponseEntity) throws Exception
            {
                // every doctor gets the full name of the hospital
                List<MedicalDoctorResponseEntity> entityList = medicalDoctorResponseEntity.getParam();
                for (MedicalDoctorResponseEntity entity : entityList)
                {
                    List<MedicalDoctorResponseEntity.MedicalDoctorEntity>
                            entityList1 = entity.getList();
                    // A group whose doctor list is null is skipped instead of failing the whole
                    // response.
                    if (entityList1 != null)
                    {
                        for (MedicalDoctorResponseEntity.MedicalDoctorEntity doctor :
                                entityList1)
                        {
                            doctor.setHospName(guide.getFullName());
                        }
                    }
                }
                // The same response object is returned, changed in place, so the consumer sees the
                // updated hospital names.
                return medicalDoctorResponseEntity;
            }
        }).subscribe(new io.reactivex.functions.Consumer<MedicalDoctorResponseEntity>()
        {
            @Override
            public void accept(MedicalDoctorResponseEntity medicalDoctorResponseEntity) throws Exception
            {
                getView().loadExpertSummary(medicalDoctorResponseEntity.getParam());
            }

        }, new io.reactivex.functions.Consumer<Throwable>()
        {
            @Override
            public void accept(Throwable throwable) throws Exception
            {
                // This runs for a failed request and also for any exception thrown in filter, map
                // or loadExpertSummary.
                getView().onError("获取专家团队数据失败，请重试");
            }
        });
        getView().bind2Lifecycle(disposable);
    }
}

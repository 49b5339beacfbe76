/*
 * Loads the department list of one medical institution for the department view. The request pairs
 * the institution id with the logged-in user's medical card id and a fixed search type, then goes
 * through DepartmentApi. The filter turns a code other than "000000", or a null payload, into
 * onError with the server's message. Thrown errors show a fixed message instead, and the
 * subscription is bound to the view lifecycle.
 */
package com.module.appointment.presenter;

import com.ylz.ehui.ui.mvp.presenter.BasePresenter;
import com.module.appointment.api.DepartmentApi;
import com.module.appointment.constant.AppointmentConstants;
import com.module.appointment.entity.DepartmentEntity;
import com.module.appointment.view.DepartmentView;
import com.ylz.ehui.common.bean.CommonUserInfos;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.HashMap;
import java.util.Map;

public class DepartmentPresenter extends BasePresenter<DepartmentView> {
    public void loadDepartments(String merchId){
        Map<String,String> params = new HashMap<>();
        // The merchant id is sent under "medicalId" here, not under MERCH_ID_KEY as the other
        // presenters do.
        params.put("medicalId",merchId);
        params.put("medicalCardId", CommonUserInfos.getInstance().getMedicalCardId());
        // searchType always carries AppointmentConstants.BOOK_VALUE, so callers cannot choose a
        // different search type.
        params.put("searchType", AppointmentConstants.BOOK_VALUE);
        Disposable disposable = new DepartmentApi().listDepartment(params,false)
                .filter(new Predicate<DepartmentEntity>() {
                    @Override
                    public boolean test(DepartmentEntity departmentEntity) throws Exception {
                        // A null param is treated as a failure, so showDepartment always gets
                        // a non-null param.
                        if(!"000000".equals(departmentEntity.getRespCode()) || departmentEntity.getParam() == null){
                             getView().onError(departmentEntity.getRespMsg());
                             return false;
                        }else return true;
                    }
                })
        .subscribe(new Consumer<DepartmentEntity>() {
            @Override
            public void accept(DepartmentEntity departmentEntity) throws Exception {
                 // The whole entity is passed on, so the view reads the department list from its
                 // param itself.
                 getView().showDepartment(departmentEntity);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Unlike the filter path, a thrown error shows a fixed text rather than the
                // exception message.
                getView().onError("科室数据获取失败，请稍后重试");
            }
        });
        getView().bind2Lifecycle(disposable);
    }
}

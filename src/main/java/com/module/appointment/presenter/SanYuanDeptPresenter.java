/*
 * Requests the registration source list for one schedule period through ChoiceDeptApi and hands
 * the payload to the source number view. Six request fields are copied straight from the
 * arguments. The filter sends a code other than "000000", or a null payload, to onError with the
 * server's message, and a thrown error shows a fixed text. The subscription is bound to the view
 * lifecycle.
 */
package com.module.appointment.presenter;

import android.util.ArrayMap;

import com.ylz.ehui.ui.mvp.presenter.BasePresenter;
import com.module.appointment.api.ChoiceDeptApi;
import com.module.appointment.entity.ChoiceDeptBySanYuanEntity;
import com.module.appointment.view.SourceNumView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.Map;

public class SanYuanDeptPresenter extends BasePresenter<SourceNumView> {
    /**
     * schedPeriod is final because the success callback passes it back to showSanYuanDepts. That
     * lets the view match the returned list to the period it asked for.
     */
    public void loadChoiceDept(final String schedPeriod, String merchId,
                               String schedId, String treatTime,
                               String deptId, String doctorId){
         Map<String,String> params = new ArrayMap<>();
         // The merchant id is sent under the literal "merchId" key here rather than MERCH_ID_KEY.
         // All six values are put without checks, so null or empty arguments are still placed in
         // the map.
         params.put("merchId",merchId);
         params.put("schedId",schedId);
         params.put("schedPeriod",schedPeriod);
         params.put("treatTime",treatTime);
         params.put("departId",deptId);
         params.put("doctorId",doctorId);
         Disposable disposable = new ChoiceDeptApi().getRegSourceList(params)
                 .filter(new Predicate<ChoiceDeptBySanYuanEntity>() {
                     @Override
                     public boolean test(ChoiceDeptBySanYuanEntity choiceDeptBySanYuanEntity) throws Exception {

                         // A null param counts as failure, so showSanYuanDepts never receives a
                         // null list.
                         if(!"000000".equals(choiceDeptBySanYuanEntity.getRespCode()) ||
                                 choiceDeptBySanYuanEntity.getParam() == null){
                             getView().onError(choiceDeptBySanYuanEntity.getRespMsg());
                             return false;
                         }
                         return true;
                     }
                 })
         .subscribe(new Consumer<ChoiceDeptBySanYuanEntity>() {
             @Override
             public void accept(ChoiceDeptBySanYuanEntity choiceDeptBySanYuanEntity) throws Exception {
                  // Only the payload list reaches the view, together with the period captured from
                  // the call.
                  getView().showSanYuanDepts(schedPeriod,choiceDeptBySanYuanEntity.getParam());
             }
         }, new Consumer<Throwable>() {
             @Override
             public void accept(Throwable throwable) throws Exception {
                 // A thrown error shows a fixed text rather than the exception message, while the
                 // filter path shows the server's respMsg.
                 getView().onError("获取号源失败");
             }
         });
         // Binding here lets an in-flight source request be disposed when the view's lifecycle
         // ends.
         getView().bind2Lifecycle(disposable);

    }
}

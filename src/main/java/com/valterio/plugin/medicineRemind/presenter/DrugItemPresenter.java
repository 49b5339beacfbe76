/*
 * Sends delete, save and image-upload requests for a single medication setting to
 * DrugSettingService and reports each outcome to a DrugImageView. Every method follows the same
 * path. It builds a parameter map or multipart parts that include the current user's ID and calls
 * the service. Any response whose respCode is not "000000" has its respMsg passed to the view's
 * onError and is then dropped; the rest go to a view callback. Transport errors go to onError with
 * the exception message, and each resulting Disposable is handed to the view's bind2Lifecycle.
 */
package com.valterio.plugin.medicineRemind.presenter;

import android.util.ArrayMap;

import com.ylz.ehui.common.bean.CommonUserInfos;
import com.ylz.ehui.http.base.BaseEntity;
import com.ylz.ehui.utils.AppInfoUtils;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.valterio.plugin.medicineRemind.entity.DrugDetailEntity;
import com.valterio.plugin.medicineRemind.entity.UploadDrugImgEntity;
import com.valterio.plugin.medicineRemind.api.DrugSettingService;
import com.valterio.plugin.medicineRemind.view.DrugImageView;

import com.ylz.ehui.ui.mvp.presenter.BasePresenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class DrugItemPresenter extends BasePresenter<DrugImageView> {

    /**
     * Sends the setting ID under the key settingId. On a successful response the view's
     * showLoading is the only callback invoked, and no response data is forwarded.
     */
    public void deleteSetting(String drugId) {
        Map<String, String> params = new ArrayMap<>();
        params.put("settingId", drugId);
        params.put("extUserId", CommonUserInfos.getInstance().getUserId());
        // Non-success codes are reported inside the filter itself, so the subscriber below only
        // ever sees responses with code "000000".
        Disposable disposable = new DrugSettingService().deleteSetting(params).filter(new Predicate<BaseEntity>() {
            @Override
            public boolean test(BaseEntity entity) throws Exception {
                if ("000000".equals(entity.getRespCode())) {
                    return true;
                }
                getView().onError(entity.getRespMsg());
                return false;
            }
        }).subscribe(new Consumer<BaseEntity>() {
            @Override
            public void accept(BaseEntity entity) throws Exception {
                getView().showLoading();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getView().onError(throwable.getMessage());
            }
        });
        // The disposable reaches the view only after subscribe returns, so the request is already
        // in flight when the view receives it.
        getView().bind2Lifecycle(disposable);
    }

    /**
     * Requires child.getGroup() to be non-null, because start date, cycles, plan ID, ring flag and
     * status are all read from the parent group. flattenGroups in PlanListPresenter is where that
     * link is set.
     */
    public void saveDrugChild(final DrugDetailEntity.PlanDetailChild child) {
        Map<String, Object> params = new ArrayMap<>();
        // The id key is left out entirely when the child has no ID rather than sent empty; remark
        // below follows the same rule.
        if (!StringUtils2.isEmpty(child.getId())) {
            params.put("id", child.getId());
        }
        params.put("extUserId", CommonUserInfos.getInstance().getUserId());
        params.put("medicineName", child.getMedicineName());
        // Hyphens are removed, so a start date stored as yyyy-MM-dd is sent as yyyyMMdd.
        params.put("startDate", child.getGroup().getStartDate().replace("-", ""));
        // times and cycles are sent as strings, while timetables is passed as whatever object
        // getTimetables returns, which is why this map's values are typed Object.
        params.put("times", child.getTimes() + "");
        params.put("cycles", String.valueOf(child.getGroup().getCycles()));
        params.put("planId", child.getGroup().getId());
        params.put("fileId", child.getFileId());
        if (!StringUtils2.isEmpty(child.getRemark())) {
            params.put("remark", child.getRemark());
        }
        params.put("ringFlag", child.getGroup().getRingFlag());
        params.put("dosage", child.getDosage());
        params.put("status", child.getGroup().getStatus());
        params.put("timetables", child.getTimetables());
        Disposable disposable = new DrugSettingService().saveSettingRPD(params).filter(new Predicate<DrugDetailEntity>() {
            @Override
            public boolean test(DrugDetailEntity result) throws Exception {
                if ("000000".equals(result.getRespCode())) {
                    return true;
                }
                getView().onError(result.getRespMsg());
                return false;
            }
        })
                .subscribe(new Consumer<DrugDetailEntity>() {
                    @Override
                    public void accept(DrugDetailEntity entity) throws Exception {
                        // The saved setting returned by the server is passed whole to the view.
                        getView().showDrugDetail(entity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError(throwable.getMessage());
                    }
                });
        getView().bind2Lifecycle(disposable);
    }

    /**
     * Takes a file path and builds a multipart form of the user ID, the app ID and the image file
     * under the name imgFile, then uploads it. The view receives the upload response.
     */
    public void uploadDrugImage(String file) {

        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        File imgFile = new File(file);
        // The file part's content type is taken from MultipartBody.FORM, that is
        // multipart/form-data, not from the image format.
        RequestBody fileBody = RequestBody.create(MediaType.parse(MultipartBody.FORM.toString()), imgFile);
        bodyBuilder.addFormDataPart("extUserId", CommonUserInfos.getInstance().getUserId());
        bodyBuilder.addFormDataPart("appId", AppInfoUtils.getAppId());
        bodyBuilder.addFormDataPart("imgFile", imgFile.getName(), fileBody);
        // The body is built only to extract its parts, since the service call takes the part list
        // rather than a complete request body.
        List<MultipartBody.Part> parts = bodyBuilder.build().parts();
        Disposable disposable = new DrugSettingService().uploadImages(parts)
                .filter(new Predicate<UploadDrugImgEntity>() {
                    @Override
                    public boolean test(UploadDrugImgEntity entity) throws Exception {
                        if ("000000".equals(entity.getRespCode())) {
                            return true;
                        }
                        getView().onError(entity.getRespMsg());
                        return false;
                    }
                }).subscribe(new Consumer<UploadDrugImgEntity>() {
                    @Override
                    public void accept(UploadDrugImgEntity entity) throws Exception {
                        getView().showUploadResult(entity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError(throwable.getMessage());
                    }
                });
        getView().bind2Lifecycle(disposable);
    }

}

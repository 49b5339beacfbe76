/*
 * Runs a combined keyword search across departments, doctors and FAQs for one merchant, and
 * prepares the results for display. searchPolymer sends the request and rejects responses that are
 * unsuccessful or have no param. It then maps the accepted response through buildSearchResults,
 * off to the view, and binds the subscription to the view's lifecycle. buildSearchResults updates
 * the response items in place: it stamps merchant or hospital names and attaches coloured spans
 * over the first keyword match. It then wraps each non-empty list in its own section entity.
 */
package com.module.appointment.presenter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.ArrayMap;

import com.module.appointment.api.SearchApi;
import com.module.appointment.entity.BasePloymerSearchEntity;
import com.module.appointment.entity.PolymerSearchResponseEntity;
import com.module.appointment.entity.SearchDepartmentFirst;
import com.module.appointment.entity.SearchDepartmentSecond;
import com.module.appointment.entity.SearchDoctorSummary;
import com.module.appointment.entity.SearchFaqSummary;
import com.module.appointment.view.PolymerSearchView;
import com.taltalio.healthlinyi.net.utils.StringUtils2;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PolymerSearchPresenter extends com.ylz.ehui.ui.mvp.presenter.BasePresenter<PolymerSearchView> {

    public void searchPolymer(final String keyWords, final String medicalId, final String fullName) {
        Map<String, String> params = new ArrayMap<>();
        params.put("keyWords", keyWords);
        params.put("medicalId", medicalId);
        Disposable disposable = new SearchApi().search(params)
                .filter(new Predicate<PolymerSearchResponseEntity>() {
                    @Override
                    public boolean test(PolymerSearchResponseEntity polymerSearchResponseEntity) throws Exception {
                        // A response code other than "000000", or a missing param, shows the
                        // server message. The item is then dropped, so neither map nor
                        // showSearchResult runs.
                        if (!"000000".equals(polymerSearchResponseEntity.getRespCode())
                                || polymerSearchResponseEntity.getParam() == null) {
                            getView().onError(polymerSearchResponseEntity.getRespMsg());
                            return false;
                        }

                        return true;
                    }
                }).map(new Function<PolymerSearchResponseEntity, List<BasePloymerSearchEntity>>() {
                    @Override
                    public List<BasePloymerSearchEntity> apply(PolymerSearchResponseEntity polymerSearchResponseEntity) throws Exception {
                        // An exception thrown while building results goes to the error consumer
                        // below, like a network failure does.
                        return buildSearchResults(keyWords, medicalId, fullName, polymerSearchResponseEntity.getParam());
                    }
                }).subscribe(new Consumer<List<BasePloymerSearchEntity>>() {
                    @Override
                    public void accept(List<BasePloymerSearchEntity> polymerSearchResponseEntity) throws Exception {
                        getView().showSearchResult(keyWords, polymerSearchResponseEntity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Every stream error is shown to the user as the same fixed no-data
                        // message.
                        getView().onError("暂无数据");
                    }
                });

        getView().bind2Lifecycle(disposable);
    }

    /**
     * 组装搜索数据
     */
    private List<BasePloymerSearchEntity> buildSearchResults(String keyWords, String medicalId, String fullName,
                                                             PolymerSearchResponseEntity.Param param) {

        // One span instance is used for every highlight in this call. Its length comes from the
        // keyword, so each span covers exactly the matched characters.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF196FFA"));
        int searchLenght = keyWords.length();

        List<BasePloymerSearchEntity> results = new ArrayList<>();
        // The sections are added in a fixed order: first-level departments, second-level
        // departments, doctors, then FAQs. A null or empty list is skipped, so the result holds
        // between zero and four sections.
        List<PolymerSearchResponseEntity.DeptInfo> dept1List = param.getDept1List();
        if (dept1List != null && dept1List.size() > 0) {

            for (PolymerSearchResponseEntity.DeptInfo item : dept1List) {
                int start = -1;
                // A null or empty name keeps start at -1, so no highlight is applied. Only the
                // first occurrence is marked. For example, keyword "心" in "心内科" gives start 0 and
                // a span over characters 0 to 1.
                if (!StringUtils2.isEmpty(item.getDepartName())) {
                    start = item.getDepartName().indexOf(keyWords);
                }
                // The merchant id and full name are set on every department, whether or not its
                // name matched.
                item.setMerchId(medicalId);
                item.setFullName(fullName);
                if (start != -1) {
                    SpannableStringBuilder builder = new SpannableStringBuilder(item.getDepartName());
                    // With INCLUSIVE_EXCLUSIVE, text inserted at the span's start is coloured and
                    // text inserted at its end is not.
                    builder.setSpan(colorSpan, start, start + searchLenght, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    item.setDepartName2Span(builder);
                }
            }

            BasePloymerSearchEntity<PolymerSearchResponseEntity.DeptInfo> deptModel = new SearchDepartmentFirst();
            // The section wraps the same list object whose items were just updated.
            deptModel.setData(dept1List);

            results.add(deptModel);
        }

        List<PolymerSearchResponseEntity.DeptInfo> dept2List = param.getDept2List();
        if (dept2List != null && dept2List.size() > 0) {
            for (PolymerSearchResponseEntity.DeptInfo item : dept2List) {
                int start = -1;

                if (!StringUtils2.isEmpty(item.getDepartName())) {
                    // Second-level departments get the same treatment as the first level:
                    // highlighting plus the merchant id and full name.
                    start = item.getDepartName().indexOf(keyWords);
                }
                item.setMerchId(medicalId);
                item.setFullName(fullName);
                if (start != -1) {
                    SpannableStringBuilder builder = new SpannableStringBuilder(item.getDepartName());
                    builder.setSpan(colorSpan, start, start + searchLenght, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    item.setDepartName2Span(builder);
                }

            }
            BasePloymerSearchEntity<PolymerSearchResponseEntity.DeptInfo> deptSencond = new SearchDepartmentSecond();
            deptSencond.setData(dept2List);

            results.add(deptSencond);
        }

        List<PolymerSearchResponseEntity.DoctorInfo> doctList = param.getDoctList();
        if (doctList != null && doctList.size() > 0) {
            for (PolymerSearchResponseEntity.DoctorInfo item : doctList) {
                int departNameStart = -1;
                int specialityStart = -1;
                int doctorNameStart = -1;
                // Doctors receive the full name as their hospital name. Three fields are checked
                // on their own, so one doctor can have highlights on the department, specialty and
                // name at the same time.
                item.setHospName(fullName);
                if (!StringUtils2.isEmpty(item.getDepartName())) {
                    departNameStart = item.getDepartName().indexOf(keyWords);
                }
                if (departNameStart != -1) {
                    SpannableStringBuilder builder = new SpannableStringBuilder(item.getDepartName());
                    builder.setSpan(colorSpan, departNameStart, departNameStart + searchLenght, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    item.setDepartName2Span(builder);
                }

                // A doctor whose specialty does not contain the keyword keeps only its plain
                // specialty text, with no specialty span set.
                if (!StringUtils2.isEmpty(item.getSpecialty())) {
                    specialityStart = item.getSpecialty().indexOf(keyWords);
                }
                if (specialityStart != -1) {
                    SpannableStringBuilder builder = new SpannableStringBuilder(item.getSpecialty());
                    builder.setSpan(colorSpan, specialityStart, specialityStart + searchLenght, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    item.setSpecialty2Span(builder);
                }

                if (!StringUtils2.isEmpty(item.getDoctorName())) {
                    doctorNameStart = item.getDoctorName().indexOf(keyWords);
                }
                if (doctorNameStart != -1) {
                    SpannableStringBuilder builder = new SpannableStringBuilder(item.getDoctorName());
                    builder.setSpan(colorSpan, doctorNameStart, doctorNameStart + searchLenght, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    item.setDoctorName2Span(builder);
                }
            }

            BasePloymerSearchEntity<PolymerSearchResponseEntity.DoctorInfo> doctSummary = new SearchDoctorSummary();
            doctSummary.setData(doctList);

            results.add(doctSummary);
        }

        List<PolymerSearchResponseEntity.FaqInfo> faqList = param.getFaqList();
        if (faqList != null && faqList.size() > 0) {

            // FAQ entries only get a highlight on the question. No merchant or hospital fields are
            // set on them.
            for (PolymerSearchResponseEntity.FaqInfo item : faqList) {
                int questionStart = -1;
                if (!StringUtils2.isEmpty(item.getQuestion())) {
                    questionStart = item.getQuestion().indexOf(keyWords);
                }
                if (questionStart != -1) {
                    SpannableStringBuilder builder = new SpannableStringBuilder(item.getQuestion());
                    builder.setSpan(colorSpan, questionStart, questionStart + searchLenght, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    item.setQuestion2Span(builder);
                }

            }

            BasePloymerSearchEntity<PolymerSearchResponseEntity.FaqInfo> faqSummary = new SearchFaqSummary();
            faqSummary.setData(faqList);

            results.add(faqSummary);
        }

        return results;
    }
}

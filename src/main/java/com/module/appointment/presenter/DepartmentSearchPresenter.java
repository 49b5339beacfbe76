/*
 * Turns department data into a flat list of group headers and child rows for an expandable list,
 * loads departments for a merchant and keyword search, and supplies fixed branch tabs per merchant
 * id. loadDepartments sends the request and passes a successful response to the view through
 * showSearchDepartment. buildSubFieldItems flattens a department tree into header and child rows.
 * filterDepartments then narrows that flat list to the rows that match a keyword, keeping each
 * matching child under its own header. The filter relies on the flat order that buildSubFieldItems
 * produces: a header with children is directly followed by those children.
 */
package com.module.appointment.presenter;

import com.module.appointment.api.DepartmentApi;
import com.module.appointment.constant.AppointmentConstants;
import com.module.appointment.entity.BranchTabEntity;
import com.module.appointment.entity.DepartmentEntity;
import com.module.appointment.entity.SubFieldDepartmentEntity;
import com.module.appointment.view.DepartmentSearchView;
import com.ylz.ehui.common.bean.CommonUserInfos;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DepartmentSearchPresenter extends com.ylz.ehui.ui.mvp.presenter.BasePresenter<DepartmentSearchView> {

    /**
     * 若数据不是单个带子科室的根节点，则将其包装到一个新的根节点下
     */
    private List<DepartmentEntity.Param> wrapRootDepartments(List<DepartmentEntity.Param> cacheDepartments) {
        // Always returns a one-element list. Either the single root as given, or a new root whose
        // children are the whole input. For example, input [A, B] becomes [root{A, B}], while
        // [R{x, y}] stays as it is.
        List<DepartmentEntity.Param> children = new ArrayList<>();
        // A single element counts as a root only when it has at least one child. A lone leaf
        // department is therefore wrapped too, so it becomes a group of its own.
        if (cacheDepartments.size() == 1 && cacheDepartments.get(0).getChildList() != null
                && cacheDepartments.get(0).getChildList().size() > 0) {

            children.addAll(cacheDepartments);
        } else {
            DepartmentEntity.Param rootDepartment = new DepartmentEntity.Param();
            rootDepartment.setChildList(cacheDepartments);
            children.add(rootDepartment);
        }

        return children;
    }

    /**
     * 创建分组展开列表的数据集合
     */
    public List<SubFieldDepartmentEntity> buildSubFieldItems(List<DepartmentEntity.Param> childList) {

        List<SubFieldDepartmentEntity> subFieldItems = new ArrayList<>();
        // Normalising first means the loop below can always read the top-level groups from the
        // first element's child list.
        List<DepartmentEntity.Param> children = wrapRootDepartments(childList);
        if (children.size() == 0) {
            return subFieldItems;
        }

        if (children.get(0) != null && children.get(0).getChildList() != null) {
            List<DepartmentEntity.Param> localChildItems = children.get(0).getChildList();
            // Worked case: A has children a1 and a2, and B has none. The result is [header A (has
            // children), a1, a2, header B (no children, t = B)]. A header with no children carries
            // its own department in t, so it can be selected directly.
            for (DepartmentEntity.Param parent : localChildItems) {
                SubFieldDepartmentEntity parentItem = new SubFieldDepartmentEntity(true, parent.getDepartName());
                subFieldItems.add(parentItem);

                boolean hasChildItems = parent.getChildList() != null && parent.getChildList().size() > 0;
                // filterDepartments reads this flag to tell a group header from a standalone
                // department header.
                parentItem.setHasChildItems(hasChildItems);

                if (!hasChildItems) {
                    parentItem.t = parent;
                } else {
                    for (DepartmentEntity.Param subField : parent.getChildList()) {
                        subFieldItems.add(new SubFieldDepartmentEntity(subField));
                    }
                }
            }
        }

        return subFieldItems;

    }

    /**
     * 加载科室数据
     */
    public void loadDepartments(final String mechantId, final String text) {
        // Only the keyword and merchant id vary per call. The card id comes from the shared
        // user-info singleton at call time.
        Map<String, String> params = new HashMap<>();
        params.put("medicalId", mechantId);
        params.put("medicalCardId", CommonUserInfos.getInstance().getMedicalCardId());
        params.put("keywords", text);
        params.put("searchType", AppointmentConstants.BOOK_VALUE);

        // The boolean passed to listDepartment is true only for this one merchant id.
        Disposable disposable = new DepartmentApi().listDepartment(params, "3713010003".equals(mechantId))
                .filter(new Predicate<DepartmentEntity>() {
                    @Override
                    public boolean test(DepartmentEntity departmentEntity) throws Exception {

                        // On a code other than "000000" or a null param the server message is
                        // shown and nothing reaches showSearchDepartment.
                        if (!"000000".equals(departmentEntity.getRespCode())
                                || departmentEntity.getParam() == null) {
                            getView().onError(departmentEntity.getRespMsg());
                            return false;
                        }

                        return true;
                    }
                }).subscribe(new Consumer<DepartmentEntity>() {
                    @Override
                    public void accept(DepartmentEntity departmentEntity) throws Exception {
                        getView().showSearchDepartment(departmentEntity, text);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError("科室数据获取失败，请稍后重试");
                    }
                });

        // The subscription is handed to the view so that it is disposed with the view's lifecycle.
        getView().bind2Lifecycle(disposable);
    }

    /**
     * Returns hard-coded branch tabs for four merchant ids, and an empty list for any other id. In
     * each set, the first tab is built with the extra true argument.
     */
    public List<BranchTabEntity> getBranchTabs(final String merchId) {
        List<BranchTabEntity> tabItems = new ArrayList<>();
        if ("3713010003".equals(merchId)) {
            tabItems.add(new BranchTabEntity("总院", "2", true));
            tabItems.add(new BranchTabEntity("东医疗区", "13"));
            tabItems.add(new BranchTabEntity("博爱眼科", "15"));
            tabItems.add(new BranchTabEntity("北城新区医院", "16"));
        } else if ("3713020004".equals(merchId)) {
            tabItems.add(new BranchTabEntity("南院区", "01", true));
            tabItems.add(new BranchTabEntity("北院区", "02"));
            tabItems.add(new BranchTabEntity("北城医疗区", "03"));
        } else if ("3713010004".equals(merchId)) {
            tabItems.add(new BranchTabEntity("总院", "1", true));
            tabItems.add(new BranchTabEntity("北城医院", "2"));
        } else if ("3713010006".equals(merchId)) {
            tabItems.add(new BranchTabEntity("滨河院区", "01", true));
            tabItems.add(new BranchTabEntity("大学院区", "02"));
            tabItems.add(new BranchTabEntity("启阳院区", "03"));
        }

        return tabItems;
    }

    /**
     * 过滤掉不符合搜索条件的数据
     */
    public List<SubFieldDepartmentEntity> filterDepartments(final String text, final List<SubFieldDepartmentEntity> expandableList) {
        // Walks the flat list once. Children of an expanded group are buffered, and their header
        // is written out, followed by the buffered children, only when at least one child matched.
        // A header with no children is kept only if its own name matches.
        List<SubFieldDepartmentEntity> searchResult = new ArrayList<>();
        if (expandableList == null || expandableList.size() == 0) {
            return searchResult;
        }

        // The loop iterates over a copy of the caller's list. The matching items are still the
        // same objects, and their span indexes are set in place.
        List<SubFieldDepartmentEntity> expandItems = new ArrayList<>(expandableList);
        ////保存展开组的子元素数据
        List<SubFieldDepartmentEntity> tempChildSearchResult = new ArrayList<>();
        //保存当前展开组首项数据
        SubFieldDepartmentEntity tempHeadItem = null;

        //标志是否有子元素被展开
        boolean isStartedParent = false;
        for (SubFieldDepartmentEntity expandableItem : expandItems) {
            // A new group header closes the previous group first. Its buffered matches are written
            // out before this header replaces tempHeadItem.
            if (expandableItem.isHeader && expandableItem.isHasChildItems()) {
                flushPendingGroup(searchResult, tempChildSearchResult, tempHeadItem);


                isStartedParent = true;
                tempHeadItem = expandableItem;
                continue;

            } else if (expandableItem.isHeader && !expandableItem.isHasChildItems()) {
                flushPendingGroup(searchResult, tempChildSearchResult, tempHeadItem);
                isStartedParent = false;
                if (expandableItem.header.contains(text)) {
                    expandableItem.setSpanIndexs(getSpanIndexes(text, expandableItem.header));
                    searchResult.add(expandableItem);
                }
            }


            // Trace with text "科" on [H1 (has children), c1 "内科", c2 "外伤", H2 "儿科" (no children)].
            // c1 is buffered and c2 is not. H2 flushes [H1, c1], then matches itself. The result
            // is [H1, c1, H2].
            if (isStartedParent) {
                if (expandableItem.t.getDepartName().contains(text)) {
                    expandableItem.setSpanIndexs(getSpanIndexes(text, expandableItem.t.getDepartName()));
                    tempChildSearchResult.add(expandableItem);
                }
            }
        }

        // Writes out the last open group, because no later header remains to trigger the flush.
        flushPendingGroup(searchResult, tempChildSearchResult, tempHeadItem);

        return searchResult;
    }

    /**
     * Returns [start, end) of the first occurrence of text. For "科" in "儿科" this gives [1, 2]. The
     * callers only reach this after a contains check, so start is never -1 here.
     */
    private List<Integer> getSpanIndexes(String text, String departName) {
        List<Integer> spanIndexes = new ArrayList<>();
        int startIndex = departName.indexOf(text);
        int endIndex = startIndex + text.length();
        spanIndexes.add(startIndex);
        spanIndexes.add(endIndex);

        return spanIndexes;
    }

    private void flushPendingGroup(List<SubFieldDepartmentEntity> searchResult, List<SubFieldDepartmentEntity> tempChildSearchResult, SubFieldDepartmentEntity tempHeadItem) {
        // A group whose children all missed contributes nothing, not even its header. Clearing the
        // buffer keeps the next group's matches from including these children.
        if (tempChildSearchResult.size() > 0 && tempHeadItem != null) {
            searchResult.add(tempHeadItem);
            searchResult.addAll(tempChildSearchResult);
            tempChildSearchResult.clear();
        }
    }
}

/*
 * Turns a JSON array of online user links into list items, each wrapped with a false flag, for a
 * view supplied through inject.
 */
package com.taltalio.healthlinyi.mine.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltalio.healthlinyi.mine.bean.OnlineUserLinkDTO;
import com.taltalio.healthlinyi.mine.bean.WrapOnlineUserLinkDTO;
import com.taltalio.healthlinyi.mine.view.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线用户关联
 */

public class OnlineUserLinkPresenter implements ViewInjector {

    private BaseView mineView;


    @Override
    public void inject(BaseView objectView) {
        mineView = objectView;
    }

    public List<WrapOnlineUserLinkDTO> parseOnlineUserLinks(String dataSource) {
        List<WrapOnlineUserLinkDTO> lists = new ArrayList<>();

        Gson gson = new Gson();
        java.lang.reflect.Type type = new TypeToken<List<OnlineUserLinkDTO>>() {
        }.getType();
        // Gson reads the string as a list through a TypeToken; a null or empty result leaves the
        // returned list empty, so callers always get a list object back.
        List<OnlineUserLinkDTO> dtoList = gson.fromJson(dataSource, type);

        if (dtoList != null && dtoList.size() > 0) {
            for (OnlineUserLinkDTO dto : dtoList) {
                WrapOnlineUserLinkDTO wrapDTO = new WrapOnlineUserLinkDTO(dto, false);

                lists.add(wrapDTO);
            }
        }

        return lists;
    }

    public void onUserLinkSelected(OnlineUserLinkDTO onlineUserLinkDTO) {

    }
}

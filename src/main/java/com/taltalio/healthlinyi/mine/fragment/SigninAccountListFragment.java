/*
 * Shows accounts parsed from a string argument as a single-choice list and hands the chosen one to
 * the presenter. The string reaches the fragment arguments through newInstance or setDataSource.
 * initData, run by the base class once the activity is created, casts the shared presenter to
 * OnlineUserLinkPresenter, parses the string, checks the first entry and builds the adapter. Item
 * clicks move the single check mark and update selectedAccount, which the finish button passes to
 * onUserLinkSelected; the add button posts an EventBus message instead.
 */
package com.taltalio.healthlinyi.mine.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.mine.adapter.CheckableUserAdapter;
import com.taltalio.healthlinyi.mine.bean.OnlineUserLinkDTO;
import com.taltalio.healthlinyi.mine.bean.WrapOnlineUserLinkDTO;
import com.taltalio.healthlinyi.mine.presenter.OnlineUserLinkPresenter;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.utils.event.Message2;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 账号选择区
 */
public class SigninAccountListFragment extends MineBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Argument key under which the raw account string is stored and later read back in initData.
     */
    private static final String DATA_SOURCES = "dataSources";
    @BindView(R.id.bt_add_account)
    Button mAddAccount;
    @BindView(R.id.lv_account_list)
    ListView mLv;
    @BindView(R.id.bt_finish)
    Button mFinish;
    private CheckableUserAdapter adapter;
    private OnlineUserLinkPresenter presenter2;
    /**
     * Account shown as checked. It is set to the first entry in initData and replaced on each item
     * click, and stays null when nothing was parsed.
     */
    private OnlineUserLinkDTO selectedAccount;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_signin_account_list;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.bt_finish:
                presenter2.onUserLinkSelected(selectedAccount);
                break;
            case R.id.bt_add_account:
                // Posts a Message2 with code 114 on the default bus; this fragment does nothing
                // else for this button.
                EventBus.getDefault().post(new Message2(114));
        }
    }

    public static SigninAccountListFragment newInstance(String dataSources) {
        SigninAccountListFragment fragment = new SigninAccountListFragment();
        Bundle args = new Bundle();
        args.putString(DATA_SOURCES, dataSources);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initData() {
        // The cast throws ClassCastException if setPresenter was given any other ViewInjector
        // type.
        presenter2 = (OnlineUserLinkPresenter) presenter;

        mFinish.setOnClickListener(this);
        mAddAccount.setOnClickListener(this);

        Bundle arguments = getArguments();
        // Without arguments, or with an empty string, the button listeners stay set but no adapter
        // is created, so the list stays empty.
        if (arguments == null) return;
        String dataSource = arguments.getString(DATA_SOURCES);
        if (StringUtils2.isEmpty(dataSource)) return;

        List<WrapOnlineUserLinkDTO> wrapOUL = presenter2.parseOnlineUserLinks(dataSource);

        if (wrapOUL.size() > 0) {
            // 设置第一个选项选中
            wrapOUL.get(0).setChecked(true);
            selectedAccount = wrapOUL.get(0).getOnlineUserLink();
            adapter = new CheckableUserAdapter(getContext(), wrapOUL, R.layout.item_signin_account_list);
            mLv.setAdapter(adapter);
            mLv.setOnItemClickListener(this);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        WrapOnlineUserLinkDTO item = (WrapOnlineUserLinkDTO) adapter.getItem(position);

        // Clicking the row that is already checked changes nothing.
        if (item.isChecked()) return;
        // At most one wrapper is checked at a time, so the loop clears the first checked one and
        // stops. For example, clicking row 2 while row 0 is checked unchecks row 0, then checks
        // row 2.
        for (int i = 0; i < adapter.getCount(); i++) {
            WrapOnlineUserLinkDTO wrapOnlineUserLinkDTO = (WrapOnlineUserLinkDTO) adapter.getItem(i);
            if (wrapOnlineUserLinkDTO.isChecked()) {
                wrapOnlineUserLinkDTO.setChecked(false);
                break;
            }
        }
        selectedAccount = item.getOnlineUserLink();
        item.setChecked(true);
        adapter.notifyDataSetChanged();
    }

    /**
     * Ignores empty input and replaces the whole argument bundle; the list shows the new data only
     * if initData runs afterwards.
     */
    public void setDataSource(String dataSource) {
        if (StringUtils2.isEmpty(dataSource)) return;
        Bundle args = new Bundle();
        args.putString(DATA_SOURCES, dataSource);
        setArguments(args);
    }

    @Override
    public void closeIME() {

    }
}

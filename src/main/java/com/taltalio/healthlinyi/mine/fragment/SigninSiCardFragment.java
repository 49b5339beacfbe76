/*
 * Runs the card step of the wizard. initData casts the base presenter, injects this view into it
 * and parses the card JSON from the arguments, which decides between the list and the text field.
 * A tap on a row moves the single check mark, and selected keeps its index. Finish takes the
 * number from the list or the field and lets the presenter check it and open the account; the
 * presenter answers through the view callbacks, and success closes the activity.
 */
package com.taltalio.healthlinyi.mine.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.home.bean.IdCertificationVO;
import com.taltalio.healthlinyi.mine.adapter.CheckableSiCardAdapter;
import com.taltalio.healthlinyi.mine.bean.SiCardInfo;
import com.taltalio.healthlinyi.mine.presenter.SigninSiCardPresenter;
import com.taltalio.healthlinyi.mine.view.SigninSiCardView;

import java.util.List;

/**
 * 社保卡选择区 of the sign-in wizard: the valid social-security cards found for the user are
 * listed to pick one; with none found the user types the card number. Finish opens the account
 * with the name, ID number and chosen card (SigninSiCardPresenter.certifyAndOpenAccount).
 */
public class SigninSiCardFragment extends MineBaseFragment implements SigninSiCardView, View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Argument keys written by newInstance and read back in initData and onClick; both sides must
     * use the same key.
     */
    private static final String KEY_NAME = "name";
    private static final String KEY_ID_NO = "idNo";
    private static final String KEY_SI_CARDS = "siCards";

    @BindView(R.id.iv_si_card_icon)
    ImageView mSiCardIcon;
    @BindView(R.id.et_input_si_card)
    EditText mInputSiCard;
    @BindView(R.id.si_card_splite)
    View mSiCardSplite;
    @BindView(R.id.ll_si_card_list)
    LinearLayout mSiCardView;
    @BindView(R.id.lv_si_card_list)
    ListView mLv;
    @BindView(R.id.bt_finish)
    Button mFinish;
    @BindView(R.id.iv_input_si_card_tip)
    ImageView siCardTip;

    private SigninSiCardPresenter presenter2;
    private List<SiCardInfo> siCards;
    /**
     * Index in siCards of the checked card. It starts at 0, matching the card checked in initData,
     * and only onItemClick changes it.
     */
    private int selected;

    /** siCards is the JSON list of the user's cards; only valid ones are offered. */
    public static SigninSiCardFragment newInstance(String name, String idNo, String siCards) {
        SigninSiCardFragment fragment = new SigninSiCardFragment();
        Bundle args = new Bundle();
        args.putString(KEY_NAME, name);
        args.putString(KEY_ID_NO, idNo);
        args.putString(KEY_SI_CARDS, siCards);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_signin_si_card;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
    }

    @Override
    public void initData() {
        // The cast throws ClassCastException if the base presenter is of another type. inject must
        // run before onClick, because checkSiCard and certifyAndOpenAccount report through the
        // view.
        presenter2 = (SigninSiCardPresenter) presenter;
        presenter2.inject(this);
        mFinish.setOnClickListener(this);
        // Missing arguments pass null, which parseSiCards turns into an empty list, so the
        // typed-number layout is shown.
        siCards = presenter2.parseSiCards(getArguments() == null ? null : getArguments().getString(KEY_SI_CARDS));
        // Without a valid card the list is hidden and the number is typed in.
        if (siCards.isEmpty()) {
            mSiCardView.setVisibility(View.GONE);
            return;
        }
        mInputSiCard.setVisibility(View.GONE);
        mSiCardSplite.setVisibility(View.GONE);
        // The first card starts checked, so a Finish without any tap uses it.
        siCards.get(0).setChecked(true);
        mLv.setAdapter(new CheckableSiCardAdapter(getContext(), siCards, R.layout.item_signin_si_card_list));
        mLv.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The old mark is cleared before the new one is set, so tapping the checked row leaves it
        // checked. For example, with selected 0, a tap on row 2 unchecks card 0, checks card 2 and
        // sets selected to 2.
        siCards.get(selected).setChecked(false);
        siCards.get(position).setChecked(true);
        selected = position;
        ((CheckableSiCardAdapter) mLv.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // A typed number is trimmed, so spaces alone become "" and checkSiCard rejects them
        // without a request.
        String siCard = siCards.isEmpty() ? mInputSiCard.getText().toString().trim() : siCards.get(selected).getCardNo();
        if (presenter2.checkSiCard(siCard)) {
            hideKeyboard(mInputSiCard);
            presenter2.certifyAndOpenAccount(getActivity(), getArguments().getString(KEY_NAME), getArguments().getString(KEY_ID_NO), siCard);
        }
    }

    @Override
    public void loadDefaultBankCard(IdCertificationVO.AddDefaultBankCardVO bankCard) {
        // Reached from the presenter after a success reply; getActivity is null once the fragment
        // is detached, so finish is guarded.
        showToast("开户成功");
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void showBindSuccess() {
        showToast("绑定成功");
    }

    @Override
    public void showUnbindSuccess() {
        showToast("解绑成功");
    }

    @Override
    public void onNeedIdentityVerify() {
        showToast("请先完成实名认证");
    }
}

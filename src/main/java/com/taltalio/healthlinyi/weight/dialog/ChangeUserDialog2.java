/*
 * Shows a wheel picker for choosing between the signed-in user and the cached family members,
 * reports the choice to an OnSelectListener, then dismisses. Callers fill the rows through
 * ensureUserList, which either builds names from FamilyCache or first fetches the family list,
 * stores it in the cache and then builds them. The wheel adapter reads userNames directly. The
 * submit handler maps the chosen row back into FamilyCache by position, so both rely on the rows
 * and the cache sharing one order.
 */
package com.taltalio.healthlinyi.weight.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.WheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.home.bean.FamilyVO;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.mine.cache.FamilyCache;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.net.utils.ResponseParser;
import com.taltalio.healthlinyi.utils.mask.MaskUtil;
import com.taltalio.healthlinyi.weight.listview.OnMultiClickListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ChangeUserDialog2 extends BaseDialog {

    private WheelView wheelView;
    private TextView submitButton;

    public ChangeUserDialog2(Context context) {
        this(context, 0);
    }

    public ChangeUserDialog2(Context context, int theme) {
        super(context, theme);
    }

    OnSelectListener selectListener;

    /**
     * Fetches only when the cache is null or empty; otherwise rows are built from the cached
     * families with no network call.
     */
    public void ensureUserList() {
        if (FamilyCache.getInstance().getFamilies() == null || FamilyCache.getInstance().getFamilies().size() <=0) {
            fetchFamilyList();
        }else {
            buildUserNames();
        }
    }

    public void setSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Backing list for the wheel adapter; buildUserNames clears and refills it in place, so the
     * adapter keeps the same reference.
     */
    List<String> userNames = new ArrayList<>();

    /**
     * Row order is the current user first, then family members in cache order. The submit handler
     * relies on this order and maps row n to family index n - 1. An empty or null cache leaves
     * only the current user.
     */
    public void buildUserNames() {
        userNames.clear();
        // Each row is a display name followed by a card number, passed through
        // MaskUtil.maskDottedId, in parentheses.
        userNames.add(UserSession.getInstance().getDisplayName() + "(" + MaskUtil.maskDottedId(UserSession.getInstance().getCurrentCardNo()) + ")");
        if (FamilyCache.getInstance().getFamilies() != null) {
            for (FamilyVO familyVO : FamilyCache.getInstance().getFamilies()) {
                userNames.add(FamilyCache.getInstance().getFamilyName(familyVO) + "(" + MaskUtil.maskDottedId(FamilyCache.getInstance().getFamilyMaskedCardNo(familyVO)) + ")");
            }

        }
    }

    @Override
    public View createContentView() {
        // Its own layout: ChangeUserDialog's dialog_change_user holds a different wheel class.
        return View.inflate(context, R.layout.dialog_change_user_family, null);
    }

    @Override
    public void setupWindow() {
        submitButton = findViewById(R.id.change_user_submit);
        wheelView = findViewById(R.id.change_user_wheel);
        // The adapter reads userNames on every call instead of copying it, so its count follows
        // the latest buildUserNames result.
        WheelAdapter adapter = new WheelAdapter<String>() {
            @Override
            public int getItemsCount() {
                return userNames.size();
            }

            @Override
            public String getItem(int index) {
                return userNames.get(index);
            }

            @Override
            public int indexOf(String o) {
                return 0;
            }
        };
        wheelView.setAdapter(adapter);
        // Non-cyclic, so scrolling stops at the first and last rows.
        wheelView.setCyclic(false);
        submitButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (selectListener != null) {
                    // Row 0 is reported as null; any other row n picks family n - 1, so row 2
                    // reports the second cached member.
                    int selected = wheelView.getCurrentItem();
                    if (selected == 0) {
                        selectListener.onSelece(null);
                    } else {
                        // index 0 is the current user, family members follow
                        FamilyVO familyVO = FamilyCache.getInstance().getFamilies().get(selected - 1);
                        selectListener.onSelece(familyVO);
                    }
                }
                // Dismisses whether or not a listener is set, and only after the listener has run.
                ChangeUserDialog2.this.dismiss();
            }
        });
        setCanceledOnTouchOutside(false);

        // The window background is fully transparent, so only the inflated layout's own drawing
        // shows, and the content behind the dialog is dimmed by half.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#00000000"));
        getWindow().setBackgroundDrawable(gradientDrawable);
        if (Build.VERSION.SDK_INT>=14) {
            getWindow().setDimAmount(0.5f);
        }
    }

    /**
     * Dismisses the dialog on the main thread.
     */
    public void dismissDelayed() {
        // Posting to the main looper lets callers on any thread request the dismiss; any exception
        // thrown by dismiss is caught and dropped.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    ChangeUserDialog2.this.dismiss();
                }catch (Exception e) {

                }
            }
        });
    }

    public void fetchFamilyList() {
        // The request carries no parameters; a usable result replaces the shared FamilyCache list,
        // not just this dialog's rows.
        ApiClient.request("portal.family.getFamilyNew", null, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onResponse(XBaseResponse s, int id) {
                // A reply that arrives after the dialog has closed is dropped without touching the
                // cache.
                if (!isShowing()) {
                    return;
                }
                // Only a non-null response whose code equals "000000" is parsed; a null parsed
                // list leaves both the cache and the rows unchanged.
                if (s != null && "000000".equals(s.getRespCode())) {
                    ArrayList<FamilyVO> familyList = ResponseParser.parseList(s, FamilyVO.class);
                    if (familyList != null) {
                        FamilyCache.getInstance().setFamilies(familyList);
                        buildUserNames();
                    }
                }
            }

            // Network errors are ignored, so the rows keep whatever they held before the request.
            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    /**
     * Callback for the submit button; it receives null for the current user or the chosen
     * FamilyVO.
     */
    public interface OnSelectListener {
        void onSelece(FamilyVO familyVO);
    }
}

/*
 * Shows a bottom dialog that lists medical cards as tappable rows, separated by thin dividers;
 * each row has an avatar, a name and card line, and an ID line. Callers pass the list through
 * setCards. onCreate finds the container, calls onDialogCreate and then renders, and renderCards
 * can be called again later to rebuild the rows. Tapping a row reports its index and card and then
 * dismisses; each dismiss also calls onDialogDismiss when a listener is set.
 */
package com.taltalio.healthlinyi.weight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.home.bean.MedicalCardDTO;
import com.ylz.ehui.utils.DensityUtils;
import com.taltalio.healthlinyi.utils.image.ImageLoaderHelper;

import java.util.List;

public class MedicalCardDialog extends Dialog {
    LinearLayout container;
    List<MedicalCardDTO> cards;
    OnMedicalCardListener listener;

    public int selectedIndex = 0;

    public MedicalCardDialog(Context context) {
        super(context, R.style.dialogFull);
    }

    public void setListener(OnMedicalCardListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the list reference as given; later changes to it show only after another renderCards
     * call.
     */
    public void setCards(List<MedicalCardDTO> userInfos) {
        this.cards = userInfos;
    }

    /**
     * Returns without building when called before onCreate, since container is still null then.
     * Otherwise old rows are cleared first, so repeated calls do not duplicate them; a null or
     * empty list leaves the container empty.
     */
    public void renderCards() {
        if (container != null) {
            container.removeAllViews();
        } else {
            return;
        }
        if (cards == null || cards.size() <= 0) {
            return;
        }
        for (int i = 0; i < cards.size(); i++) {
            MedicalCardDTO infoBean = cards.get(i);
            // Each row is full width and 60 dp tall, with 12 dp side padding; DensityUtils.dp2px
            // converts each dp size to pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getContext(), 60));
            LinearLayout item = new LinearLayout(getContext());
            item.setPadding(DensityUtils.dp2px(getContext(), 12), 0, DensityUtils.dp2px(getContext(), 12), 0);
            item.setBackgroundResource(R.drawable.button_click);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setOrientation(LinearLayout.HORIZONTAL);
            item.setLayoutParams(params);

            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                    DensityUtils.dp2px(getContext(), 35),
                    DensityUtils.dp2px(getContext(), 35));
            params1.rightMargin = DensityUtils.dp2px(getContext(), 5);

            // The avatar is 35 dp square with a 5 dp right margin, and every card uses the same
            // image.
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(params1);
            imageView.setImageResource(ImageLoaderHelper.getUserAvatar(false));
            item.addView(imageView);

            params1 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // Weight 1 lets the text column take the width left after the avatar.
            LinearLayout textLayout = new LinearLayout(getContext());
            params1.weight = 1;
            textLayout.setOrientation(LinearLayout.VERTICAL);
            textLayout.setLayoutParams(params1);

            params1 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            TextView textView = new TextView(getContext());
            textView.setTextSize(15f);
            textView.setTextColor(getContext().getResources().getColor(R.color.text_common));
            textView.setLayoutParams(params1);
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(infoBean.getName())) {
                sb.append(infoBean.getName());
            }
            // A card number containing a dot shows only the segment between the first and second
            // dots, e.g. "ab.cd.ef" gives "cd". Splitting with limit -1 keeps empty segments, so
            // "ab." shows "()". A number with no dot is shown whole.
            if (!TextUtils.isEmpty(infoBean.getCardNo())) {
                if (infoBean.getCardNo().contains(".")) {
                    String masked = infoBean.getCardNo().split("\\.", -1)[1];
                    if (masked != null) {
                        sb.append("(").append(masked).append(")");
                    }

                } else {
                    sb.append("(").append(infoBean.getCardNo()).append(")");
                }
            }
            textView.setText(sb.toString());

            params1 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView textView2 = new TextView(getContext());
            textView2.setTextSize(15f);
            textView2.setTextColor(getContext().getResources().getColor(R.color.text_common));
            textView2.setLayoutParams(params1);
            // The ID line stays blank when the card has no ID number.
            if (!TextUtils.isEmpty(infoBean.getIdNo())) {
                textView2.setText(infoBean.getIdNo());
            }

            textLayout.addView(textView);
            textLayout.addView(textView2);
            item.addView(textLayout);
            // Copies the loop counter into a final local, so each row's click handler keeps its
            // own index.
            final int index = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports before dismissing, so onItemClick runs ahead of onDialogDismiss.
                    listener.onItemClick(index, cards.get(index));
                    MedicalCardDialog.this.dismiss();
                }
            });

            container.addView(item);


            // A 1-pixel divider, inset 10 dp on each side, follows every row, including the last
            // one.
            params1 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params1.leftMargin = DensityUtils.dp2px(getContext(), 10);
            params1.rightMargin = DensityUtils.dp2px(getContext(), 10);

            View line = new View(getContext());
            line.setBackgroundColor(getContext().getResources().getColor(R.color.bg_line));
            line.setLayoutParams(params1);

            container.addView(line);
        }

    }

    /**
     * Both a row tap and a direct dismiss call reach onDialogDismiss, and it runs after
     * super.dismiss.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (listener != null) {
            listener.onDialogDismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_change_user_info);
        getWindow().setGravity(Gravity.BOTTOM);
        container = (LinearLayout) findViewById(R.id.change_user_info_layout);
        // onDialogCreate fires before rendering, so a listener can still call setCards there and
        // have those cards drawn.
        if (listener != null) {
            listener.onDialogCreate();
        }
        renderCards();
        // Back press cannot close the dialog; only a row tap or a call to dismiss does.
        setCancelable(false);
    }


    /**
     * Callback order is onDialogCreate when the dialog is first built, then onItemClick followed
     * by onDialogDismiss on a row tap.
     */
    public interface OnMedicalCardListener {
        void onDialogCreate();

        void onDialogDismiss();

        void onItemClick(int pos, MedicalCardDTO medicalCardDTO);
    }

}

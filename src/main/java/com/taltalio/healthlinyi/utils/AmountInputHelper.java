/*
 * Edits an amount expression typed on a numeric keypad and shows its running sum. The expression
 * lives in one TextView as terms joined by a full-width plus sign, with "0" as the empty state.
 * handleKeyInput changes that text according to the key code, and every accepted edit ends by
 * calling updateTotal. updateTotal splits the expression into terms, adds them, and writes the sum
 * to the second TextView as a ¥ amount with two decimals.
 */
package com.taltalio.healthlinyi.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;
import com.ylz.ehui.utils.ToastUtils2;

import java.text.DecimalFormat;

public class AmountInputHelper {

    /**
     * 处理金额键盘输入：0-9 数字，10 小数点，11 加号，12 退格，13 清零
     */
    public static void handleKeyInput(Context context, int key, TextView mIncomeFlow, TextView mIncomeTotal) {
        // Once the total text reaches 11 characters, counting the ¥ sign and two decimals (e.g.
        // "¥1234567.00"), every key except backspace and clear is refused, so the user can still
        // shorten the amount.
        if (key != 12 && key != 13 && mIncomeTotal != null) {
            if (mIncomeTotal.length() >= 11) {
                ToastUtils2.show(context, "超过额度上限");
                return;
            }
        }

        String str = key + "";
        // While the display is the bare "0", a digit replaces it instead of being appended ("0"
        // then 5 gives "5"), and a dot gives "0.". Plus, backspace and clear are ignored because
        // there is nothing to act on.
        if (mIncomeFlow.getText().toString().equals("0")) {
            if (key == 10) {
                str = "0.";
            }
            if (key == 11) {
                return;
            }
            if (key == 12) {
                return;
            }
            if (key == 13) {
                return;
            }
            mIncomeFlow.setText(str);
            updateTotal(mIncomeFlow, mIncomeTotal);
            return;
        }
        if (key == 0) {
            // Stops a term from growing a leading zero, so "3＋0" stays unchanged when 0 is pressed
            // again.
            if (mIncomeFlow.getText().length() > 2 && mIncomeFlow.getText().toString().substring(mIncomeFlow.getText().length() - 2).equals("＋0")) {
                return;
            }
            mIncomeFlow.setText(mIncomeFlow.getText().toString() + "0");
        }

        if (key >= 1 && key <= 9) {
            // A digit after "＋0" replaces that zero, so "3＋0" followed by 7 gives "3＋7".
            if (mIncomeFlow.getText().length() > 2 && mIncomeFlow.getText().toString().substring(mIncomeFlow.getText().length() - 2).equals("＋0")) {
                mIncomeFlow.setText(mIncomeFlow.getText().toString().substring(0, mIncomeFlow.getText().length() - 1) + key);
            } else {
                mIncomeFlow.setText(mIncomeFlow.getText().toString() + key);
            }
        }

        if (key == 10) {
            // The text is never empty here, since the "0" state returned above and backspace falls
            // back to "0". A dot directly after a dot is ignored.
            if (mIncomeFlow.getText().toString().substring(mIncomeFlow.getText().length() - 1).equals(".")) {
                return;
            }
            if (!mIncomeFlow.getText().toString().endsWith("＋")) {
                // The last piece of the split is the term being typed. If it already has a dot,
                // the key is ignored, so "1.5＋2" becomes "1.5＋2.". The check is skipped right
                // after a plus, because split drops the trailing empty piece and would test the
                // previous term instead.
                String[] lastString = mIncomeFlow.getText().toString().split("＋");
                if (lastString[lastString.length - 1].contains(".")) {
                    return;
                }
            }
            // After a plus, the dot is written as "0." so the new term still parses as a number.
            if (mIncomeFlow.getText().toString().substring(mIncomeFlow.getText().length() - 1).equals("＋")) {
                mIncomeFlow.setText(mIncomeFlow.getText().toString() + "0.");
            } else {
                mIncomeFlow.setText(mIncomeFlow.getText().toString() + ".");
            }
        }
        if (key == 11) {
            if (mIncomeFlow.getText().toString().substring(mIncomeFlow.getText().length() - 1).equals("＋")) {
                return;
            }
            // A plus after a trailing dot fills in a zero first, so "3." becomes "3.0＋".
            if (mIncomeFlow.getText().toString().substring(mIncomeFlow.getText().length() - 1).equals(".")) {
                mIncomeFlow.setText(mIncomeFlow.getText().toString() + "0＋");
            } else {
                mIncomeFlow.setText(mIncomeFlow.getText().toString() + "＋");
            }
        }
        if (key == 12) {
            // Backspace removes the last character; removing the only character resets the display
            // to "0".
            if (mIncomeFlow.length() > 1) {
                mIncomeFlow.setText(mIncomeFlow.getText().toString().substring(0, mIncomeFlow.getText().length() - 1));
            } else {
                mIncomeFlow.setText("0");
            }
        }
        if (key == 13) {
            mIncomeFlow.setText("0");
        }
        updateTotal(mIncomeFlow, mIncomeTotal);

    }

    public static void updateTotal(TextView mIncomeFlow, TextView mIncomeTotal) {
        if (!TextUtils.isEmpty(mIncomeFlow.getText())) {
            // split drops trailing empty strings, so "3＋" sums as just 3. Double.parseDouble
            // accepts a trailing dot, so "3." counts as 3.0.
            String[] totals = mIncomeFlow.getText().toString().split("＋");
            double total = 0.00;
            for (String strTotal : totals) {
                total = total + Double.parseDouble(strTotal);
            }
            // "#0.00" keeps at least one integer digit and exactly two decimals, so 12.5 is shown
            // as "12.50".
            DecimalFormat decimalFormat = new DecimalFormat("#0.00");
            mIncomeTotal.setText("¥" + decimalFormat.format(total));
        } else {
            mIncomeTotal.setText("¥0.00");
        }
    }
}

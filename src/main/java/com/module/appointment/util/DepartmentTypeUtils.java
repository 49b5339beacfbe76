/*
 * Static helpers for the appointment screens: string checks that pick out particular merchant IDs,
 * showing and hiding the soft keyboard through InputMethodManager, two-decimal formatting of
 * amount strings, and the choice of a default doctor avatar from a sex field. No state is kept;
 * each method works only on its arguments and the given Context.
 */
package com.module.appointment.util;

import static com.module.appointment.constant.AppointmentConstants.ACTION_REGISTER;
import static com.module.appointment.constant.AppointmentConstants.BOOK_VALUE;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.module.appointment.R;

public class DepartmentTypeUtils {

    /**
     * Each merchant test calls equals on the literal, so a null ID returns false instead of
     * throwing.
     */
    public static boolean isMerchant340100(String merchId) {
        return "340100".equals(merchId);
    }

    public static boolean isMerchant3401040010(String merchId) {
        return "3401040010".equals(merchId);
    }

    public static boolean isMerchant3401000011(String merchId) {
        return "3401000011".equals(merchId);
    }

    public static boolean isMerchant3401030011(String merchId) {
        return "3401030011".equals(merchId);
    }

    public static boolean isMerchant3401030013(String merchId) {
        return "3401030013".equals(merchId);
    }

    /**
     * Merchants whose same-day registration is not open in the app: the five merchants above.
     */
    public static boolean isServiceClosed(String merchId) {
        return isMerchant340100(merchId) || isMerchant3401040010(merchId) || isMerchant3401000011(merchId)
                || isMerchant3401030011(merchId) || isMerchant3401030013(merchId);
    }

    public static void hideKeyboard(Context context, EditText searchView) {
        // Any failure, such as a null context or view, is printed and swallowed so the caller
        // keeps running.
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showKeyboard(Context context) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the current state, so calling this while the keyboard is
            // already shown can hide it instead.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static String formatAmount(String amount) {
        // Null, the text "null" and the empty string are returned unchanged. The fraction is
        // padded with zeros and then cut to two digits, which truncates rather than rounds: "12.5"
        // gives "12.50", "12.345" gives "12.34", and "12" takes the else branch and gives "12.00".
        if (amount != null && !"null".equals(amount) && !"".equals(amount)) {
            String[] result = amount.split("[.]");
            if (result != null && result.length > 1) {
                result[1] = (result[1] + "00").substring(0, 2);
                amount = result[0] + "." + result[1];
            } else {
                amount += ".00";
            }
        }
        return amount;
    }


    public static boolean isSpecialMerchant(String merchId) {
        // When the two imported constants are equal, every merchant is reported as not special;
        // otherwise only the four listed IDs return true.
        if (BOOK_VALUE.equals(ACTION_REGISTER)) {
            return false;
        }
        return "3713010004".equals(merchId) ||
                "3713020004".equals(merchId) ||
                "3713010003".equals(merchId) ||
                "3713010006".equals(merchId);
    }

    public static int getDoctorAvatar(String sex) {
        // "男" or "1" selects the man drawable; any other value, including null, selects the women
        // drawable.
        return "男".equals(sex) ||
                "1".equals(sex) ?
                R.drawable.appointment_man_doctor_default :
                R.drawable.appointment_women_doctor_deefault;
    }
}

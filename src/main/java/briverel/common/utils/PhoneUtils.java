/*
 * Phone helpers: dialing, which hands the number to the permission library's call routine, and a
 * phone-number test that only checks length.
 */
package briverel.common.utils;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.briverel.base.permission.XXPermissions;

public class PhoneUtils {
    /**
     * 拨打电话，号码含 * 时不拨打
     *
     * @param telPhone   电话
     */
    public static void call(final AppCompatActivity context, final String telPhone) {
        // A number containing * is treated as masked and not dialed; a null telPhone throws here.
        if (telPhone.contains("*")) {
            return;
        }
        XXPermissions.call(context, telPhone);
    }
    /**
     * 判断是否是手机号
     *
     * @param mobileNum
     * @return
     */
    public static boolean isPhoneNumber(String mobileNum) {
        // Only the length is checked, not the characters: "1234567890a" passes, while
        // "+8613800000000" (14 characters) fails.
        if (!TextUtils.isEmpty(mobileNum) && mobileNum.length() == 11)
            return true;
        else return false;
    }

}

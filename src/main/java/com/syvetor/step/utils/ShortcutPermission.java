/*
 * Works out whether the app holds the shortcut permission and reports it as one of four int codes.
 * The manufacturer name is lowercased once when the class loads. checkPermission tests it in a
 * fixed order against decoded markers, and the first marker it matches picks a vendor check in
 * VendorShortcutPermission. The two boolean helpers run the same check with the context from
 * ContextHolder and compare the result with a single code.
 */
package com.syvetor.step.utils;

import android.content.Context;
import android.os.Build;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.ContextHolder;
import unnamed.StringDecoder;
import unnamed.VendorShortcutPermission;

public class ShortcutPermission {

    /**
     * Source-retention marker for the result codes below; it is dropped at compile time and has no
     * members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PermissionResult{

    }
    /**
     * 权限结果：已授权
     */
    public static final int RESULT_ALLOWED = 0;
    /**
     * 该方法对应的厂商没有相关权限的标记或者该方法无法获取其权限授权情况
     */
    public static final int RESULT_UNKNOWN = 1;
    /**
     * 确定没有授权
     */
    public static final int RESULT_DENIED = 2;
    /**
     * 异常
     */
    public static final int RESULT_ERROR = -1;
    private static final String lookupTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * 厂商名
     */
    private static final String manufacturer = Build.MANUFACTURER.toLowerCase();

    /**
     * 是否授予了快捷方式权限
     *
     * @return true：已授予， false：未授予，或者该市场没有该权限
     */
    public static boolean isPermissionAllowed() {
        // A false here can also mean RESULT_UNKNOWN or RESULT_ERROR, so it does not prove the
        // permission is denied.
        return checkPermission(ContextHolder.getContext()) == RESULT_ALLOWED;
    }

    /**
     * 是否没有快捷方式权限
     *
     * @return true 没有权限
     */
    public static boolean isPermissionDenied() {
        // A false here covers allowed, unknown and error alike, so it does not prove the
        // permission was granted.
        return checkPermission(ContextHolder.getContext()) == RESULT_DENIED;
    }

    /**
     * 获取授予快捷方式权限情况
     *
     * @param context context
     * @return int 有{@link #RESULT_ALLOWED}，{@link #RESULT_DENIED}，{@link #RESULT_UNKNOWN}，{@link #RESULT_ERROR}
     */
    public static int checkPermission(Context context) {
        final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{}) + manufacturer + StringDecoder.decode(new byte[]{}, new byte[]{}) + Build.VERSION.SDK_INT;
        // RESULT_DENIED is the fallback: a manufacturer that matches no marker, or matches one of
        // the last two branches, which run no check, returns this value.
        int result = RESULT_DENIED;
        // Matching uses contains on substrings, so the first branch that matches wins; a name
        // holding two markers gets the earlier vendor's check.
        if (manufacturer.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            result = VendorShortcutPermission.checkFirstVendor(context);
        } else if (manufacturer.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            result = VendorShortcutPermission.checkSecondVendor(context);
        } else if (manufacturer.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            result = VendorShortcutPermission.checkThirdVendor(context);
        } else if (manufacturer.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            result = VendorShortcutPermission.checkFourthVendor(context);
        } else if (manufacturer.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // 无对应检查，保持默认结果
        } else if (manufacturer.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // 无对应检查，保持默认结果
        }
        return result;
    }

}

/*
 * Reports whether the launcher accepts pinned shortcuts as a ShortcutPermission result code; all
 * four vendor checks share one path. checkLauncher gives RESULT_UNKNOWN without a ShortcutManager,
 * RESULT_ALLOWED or RESULT_DENIED from isRequestPinShortcutSupported, and RESULT_ERROR for any
 * exception.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ShortcutManager;

import com.syvetor.step.utils.ShortcutPermission;

/**
 * 各厂商的快捷方式权限检查：均询问系统的 ShortcutManager 启动器是否允许固定快捷方式
 */
public final class VendorShortcutPermission {

    public static int checkFirstVendor(Context context) {
        return checkLauncher(context);
    }

    public static int checkSecondVendor(Context context) {
        return checkLauncher(context);
    }

    public static int checkThirdVendor(Context context) {
        return checkLauncher(context);
    }

    public static int checkFourthVendor(Context context) {
        return checkLauncher(context);
    }

    private static int checkLauncher(Context context) {
        try {
            ShortcutManager manager = context.getSystemService(ShortcutManager.class);
            if (manager == null) {
                return ShortcutPermission.RESULT_UNKNOWN;
            }
            return manager.isRequestPinShortcutSupported()
                    ? ShortcutPermission.RESULT_ALLOWED : ShortcutPermission.RESULT_DENIED;
        } catch (Exception e) {
            // A null context fails at getSystemService and ends up here as RESULT_ERROR.
            return ShortcutPermission.RESULT_ERROR;
        }
    }
}

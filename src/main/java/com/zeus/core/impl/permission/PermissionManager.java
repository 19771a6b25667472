/*
 * Collects permission names in a static queue and asks the activity for them at most once per
 * three-day window. A request first strips names listed by removePermission, then keeps only names
 * that are not yet granted and are declared in the manifest. The static flags requesting,
 * pendingCallback and resumed are shared with PermissionLifecycleListener and
 * PermissionResumeTask. A request ends when onPermissionResult or the delayed resume task calls
 * pendingCallback. Call addPermission and removePermission before requestAllPermissions, and call
 * registerLifecycleListener so the resume check runs.
 */
package com.zeus.core.impl.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zeus.analytics.impl.task.AnalyticsManager;
import com.zeus.core.api.ZeusCode;
import com.zeus.core.impl.ActivityLifecycleManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.log.api.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionManager {

    private static final String TAG = PermissionManager.class.getName();
    /**
     * Queue in insertion order; addPermission keeps out empty names and duplicates.
     */
    private static ArrayList<String> permissions = new ArrayList<>();
    /**
     * Names are removed from the queue only when requestAllPermissions runs, so removePermission
     * works whether it is called before or after the matching addPermission.
     */
    private static ArrayList<String> removedPermissions = new ArrayList<>();
    /**
     * True while a system permission dialog is outstanding; cleared by onPermissionResult or by
     * PermissionResumeTask.
     */
    static boolean requesting;
    /**
     * Callback of the latest request, called when that request ends.
     */
    static PermissionCallback pendingCallback;
    static boolean resumed;

    /**
     * Clears requesting for any request code, but only the SDK's own code tracks the end event and
     * calls the callback; grantResults are not read, so onFinished means the dialog ended, not
     * that anything was granted.
     */
    public static void onPermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionManager.requesting = false;
        if (requestCode == ZeusCode.PERMISSION_REQUEST_CODE) {
            AnalyticsManager.getInstance().trackEvent("request_permission_end");
            if (pendingCallback != null) {
                pendingCallback.onFinished();
            }
        }
    }

    public static void requestAllPermissions(Activity activity, PermissionCallback callback) {
        // A stored value of 0 or less counts as never requested.
        long requestTimestamp = ZeusCache.getInstance().getLong("permission_request_timestamp");
        // 三天内已申请过权限则不再申请
        if (requestTimestamp > 0 && System.currentTimeMillis() - requestTimestamp <= 259200000L) {
            if (callback != null) {
                callback.onFinished();
            }
        } else {
            // Stored before any early exit, so the fallback call below and the asynchronous result
            // both reach the same callback.
            PermissionManager.pendingCallback = callback;
            // Removal changes the shared queue itself, so removed names stay out of every later
            // request.
            if (removedPermissions.size() > 0) {
                for (String permission : removedPermissions) {
                    permissions.remove(permission);
                }
            }
            LogUtils.d(TAG, "[requestPermission] " + permissions);
            Context context = ZeusSDK.getInstance().getContext();
            if (context != null && activity != null) {
                if (permissions != null && permissions.size() > 0) {
                    ArrayList<String> permissionList = new ArrayList<>();
                    PackageInfo packageInfo;
                    List<String> requestedPermissionList = null;
                    try {
                        // GET_PERMISSIONS fills requestedPermissions from the manifest; if the
                        // lookup fails, the list stays null and every ungranted permission is
                        // skipped as undeclared.
                        packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
                        String[] requestedPermissions = packageInfo.requestedPermissions;
                        if (requestedPermissions != null && requestedPermissions.length > 0) {
                            requestedPermissionList = Arrays.asList(requestedPermissions);
                        }
                    } catch (PackageManager.NameNotFoundException exception) {
                        exception.printStackTrace();
                    }
                    for (String permission : permissions) {
                        // Below API 23 nothing is added, so the list stays empty and the callback
                        // is called at once.
                        if (Build.VERSION.SDK_INT >= 23) {
                            if (PackageManager.PERMISSION_GRANTED != context.checkSelfPermission(permission)) {
                                if (requestedPermissionList != null && requestedPermissionList.contains(permission)) {
                                    permissionList.add(permission);
                                } else {
                                    LogUtils.w(TAG, "[AndroidManifest.xml is not contains the permission] " + permission);
                                }
                            } else {
                                LogUtils.w(TAG, "[has the permission] " + permission);
                            }
                        }
                    }
                    if (permissionList.size() > 0) {
                        String[] needRequestPermissions = permissionList.toArray(new String[permissionList.size()]);
                        LogUtils.d(TAG, "[request permission list] " + permissionList);
                        // Written only when something will be requested; if every permission is
                        // already granted, no timestamp is saved and the next call checks again.
                        ZeusCache.getInstance().saveLong("permission_request_timestamp", System.currentTimeMillis());
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            PermissionManager.requesting = true;
                            AnalyticsManager.getInstance().trackEvent("request_permission");
                            activity.requestPermissions(needRequestPermissions, ZeusCode.PERMISSION_REQUEST_CODE);
                            // Returning here leaves the callback to onPermissionResult or
                            // PermissionResumeTask.
                            return;
                        }
                    }
                }
            }
            // Reached when context or activity is null, the queue is empty, or nothing is left to
            // request; the callback then runs synchronously.
            if (pendingCallback != null) {
                pendingCallback.onFinished();
            }
        }
    }

    /**
     * 将权限加入申请队列。
     */
    public static void addPermission(String permissionName) {
        LogUtils.d(TAG, "[addPermission] " + permissionName);
        if (!TextUtils.isEmpty(permissionName) && !permissions.contains(permissionName)) {
            permissions.add(permissionName);
        }
    }

    public static void removePermission(String permissionName) {
        LogUtils.d(TAG, "[removePermission] " + permissionName);
        if (!TextUtils.isEmpty(permissionName) && !removedPermissions.contains(permissionName)) {
            removedPermissions.add(permissionName);
        }
    }

    /**
     * Each call adds a new listener.
     */
    public static void registerLifecycleListener() {
        ActivityLifecycleManager.getInstance().addActivityLifecycleListener(new PermissionLifecycleListener());
    }

    /**
     * Called when a request ends or is skipped.
     */
    public interface PermissionCallback {

        void onFinished();
    }
}

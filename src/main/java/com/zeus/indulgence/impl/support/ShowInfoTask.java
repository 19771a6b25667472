/*
 * Builds an IndulgenceInfo whose content comes from a string resource found by name at runtime. It
 * adds real-name tips as tips2 in the case the inline comment describes, then hands the info to
 * showDialog. Exit and update-info flags stay false.
 */
package com.zeus.indulgence.impl.support;

import android.content.Context;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.user.impl.support.UserAccountManager;

final class ShowInfoTask implements Runnable {
    @Override
    public void run() {
        boolean isCertified = IndulgenceManager.isRealNameCertified();
        boolean isLogin = UserAccountManager.getInstance().isLogin();
        boolean isShowTips2 = false;
        // The certification prompt and tips2 appear only for a logged-in user who is not yet
        // certified.
        if (!isCertified && isLogin) {
            isShowTips2 = true;
        }
        IndulgenceInfo info = new IndulgenceInfo();
        info.setShowCertification(isShowTips2);
        info.setShowUpdateInfo(false);
        info.setExitGame(false);
        info.setNoticeUrl(IndulgenceManager.noticeUrl);
        // Without a context, content and tips2 stay null, but the dialog is still requested.
        Context context = ZeusSDK.getInstance().getContext();
        if (context != null) {
            // getIdentifier returns 0 for an unknown name, and getString(0) then throws
            // Resources.NotFoundException, so the resource must exist in the app package.
            String content = context.getResources().getString(
                    context.getResources()
                            .getIdentifier("zeus_indulgence_pay_content_not_certification",
                                    "string", context.getPackageName()));
            info.setContent(content);
            if (isShowTips2) {
                String tips2 = context.getResources().getString(
                        context.getResources()
                                .getIdentifier("zeus_indulgence_real_name_tips",
                                        "string", context.getPackageName()));
                info.setTips2(tips2);
            }
        }

        IndulgenceManager.showDialog(info);
    }
}

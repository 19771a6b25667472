/*
 * Builds an IndulgenceInfo carrying the given text and the current notice URL, then hands it to
 * IndulgenceManager.showDialog. It never sets exit or update-info flags.
 */
package com.zeus.indulgence.impl.support;

import com.zeus.user.impl.support.UserAccountManager;

final class ContentInfoTask implements Runnable {
    final String content;

    ContentInfoTask(String content) {
        this.content = content;
    }

    @Override
    public void run() {
        IndulgenceInfo info = new IndulgenceInfo();
        boolean isCertified = IndulgenceManager.isRealNameCertified();
        boolean isLogin = UserAccountManager.getInstance().isLogin();
        // The certification prompt appears only for a logged-in user who is not yet certified.
        info.setShowCertification(!isCertified && isLogin);
        info.setShowUpdateInfo(false);
        info.setExitGame(false);
        info.setNoticeUrl(IndulgenceManager.noticeUrl);
        // A null content leaves the field at its default of null.
        if (content != null) {
            info.setContent(content);
        }
        IndulgenceManager.showDialog(info);
    }
}

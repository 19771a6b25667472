/*
 * Fallback user service that inherits the no-op behaviour of UserServiceAdapter and implements
 * only real-name certification. It delegates the certification to RealNameManager and relays the
 * outcome to the channel listener.
 */
package com.zeus.user.impl.ifc;

import com.zeus.realname.api.OnRealNameCertificationListener;
import com.zeus.realname.impl.support.RealNameManager;

public class DefaultUserService extends UserServiceAdapter {

    @Override
    public boolean isSupportMethod(String methodName) {
        // Only these two names report true, and the comparison ignores case.
        return "realNameCertification".equalsIgnoreCase(methodName)
                || "selfRealNameCertification".equalsIgnoreCase(methodName);
    }

    @Override
    public void realNameCertification(final OnChannelRealNameCertificationListener channelListener) {
        // The false flag is passed to RealNameManager unchanged. A null channel listener is
        // tolerated because each callback checks it before use.
        RealNameManager.startCertification(new OnRealNameCertificationListener() {
            @Override
            public void onCertificationSuccess(int adult) {
                if (channelListener != null) {
                    channelListener.onCertificationSuccess(adult);
                }
            }

            @Override
            public void onCertificationFailed(int code) {
                if (channelListener != null) {
                    // The failure code is dropped because the channel listener's failure callback
                    // takes no arguments.
                    channelListener.onCertificationFailed();
                }
            }
        }, false);
    }
}

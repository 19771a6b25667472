/*
 * Carries the texts and links for the privacy dialog. showPolicyDialog fills it from ZeusSDK and
 * hands it to PrivacyPolicyDialog.
 */
package com.zeus.policy.impl.privacy;

public class PrivacyPolicyInfo {

    private String title;
    private String content;
    /**
     * Both URLs are copied from ZeusSDK when the dialog is built and are not read again later.
     */
    private String userProtocolUrl;
    private String privacyPolicyUrl;
    private String companyName;
    /**
     * False unless set, and showPolicyDialog always passes false.
     */
    private boolean showCancel;

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
    }

    public void setPrivacyPolicyUrl(String url) {
        this.privacyPolicyUrl = url;
    }

    public void setUserProtocolUrl(String url) {
        this.userProtocolUrl = url;
    }

    public String getUserProtocolUrl() {
        return userProtocolUrl;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public String getCompanyName() {
        return companyName;
    }

    public boolean isShowCancel() {
        return showCancel;
    }

    @Override
    public String toString() {
        return "PrivacyPolicyInfo{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", userProtocolUrl='" + userProtocolUrl + '\'' +
                ", privacyPolicyUrl='" + privacyPolicyUrl + '\'' +
                ", companyName='" + companyName + '\'' +
                ", showCancel=" + showCancel +
                '}';
    }
}

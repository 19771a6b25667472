package com.zeus.core.api.base;

import android.app.Activity;

public interface IZeusPlatform {

    /**
     * Initialize sdk
     */
    void init(Activity activity);

    /**
     * The listener receives privacy-policy acceptance and account-switch notifications defined in
     * OnZeusInitListener.
     */
    void init(Activity activity, final OnZeusInitListener onZeusInitListener);

    /**
     * Reports whether one of the init overloads has completed.
     */
    boolean isInit();

    Activity getActivity();

    /**
     * Get sdk VersionCode
     */
    int getZeusSdkVersionCode();

    /**
     * Get sdk VersionName
     */
    String getZeusSdkVersionName();

    /**
     * Left undocumented; its meaning is not defined by this interface.
     */
    boolean isNeedPackage();


    /**
     * Whether the test environment is in use
     */
    boolean isTestEnv();


    /**
     * Sensitive word detection
     */
    void sensitiveWordsCheck(String content, ContentType contentType, OnSensitiveWordsCheckListener listener);

    /**
     * Open user center
     */
    void showUserCenter(Activity activity);

    /**
     * Game exit
     */
    void exitGame();

    /**
     * Exit game. You can customize the exit prompt before launch,
     * and do some operations after exit, such as game destruction and background recycling in this callback.
     *
     * @param onGameExitListener Exit the game client call back method
     */
    void exitGame(OnGameExitListener onGameExitListener);

    /**
     * Exit game. You can customize your own launch prompt to execute some operations after exit,
     * such as game destruction and recycling in this callback.
     *
     * @param onShowGameExitUI Exit the client game UI callback method
     */
    void exitGame(OnShowGameExitUI onShowGameExitUI);

    /**
     * Set exit tips.
     * Need to be called before calling exitGame (OnShowGameExitUI listener),
     * so as to display the set tips information during exit.
     *
     * @param text Exit prompt message display
     */
    void setExitGameTipsText(String text);

    /**
     * Add dynamic permissions
     */
    void addPermission(String permission);

    /**
     * Returns the channel identifier as a plain string.
     */
    String getChannelName();

    /**
     * Get default user ID
     */
    long getUserId();

    /**
     * Get default username
     */
    String getUserName();

    /**
     * Join QQ group
     */
    boolean joinQQGroup(String qqKey);


    /**
     * Go to market scores
     */
    void gotoMarket(OnRewardCallback callback);

    /**
     * Get standard time of server
     */
    long getStandardTime();

    /**
     * Skip weichat subscription
     *
     * @param biz Public number ID
     */
    void skipWeiChat(String biz);

    /**
     * Skip QQ conversation
     *
     * @param qq QQ number ID
     * @return Does the QQ application exist
     */
    boolean skipQQChat(String qq);

    /**
     * Initiate the phone
     *
     * @param phoneNum serving number
     */
    void callPhone(String phoneNum);

    /**
     * Call back custom parameters
     *
     * @return The custom parameters
     */
    String getCustomParam();


    /**
     * Get switch status
     */
    boolean getSwitchState(String key);

}

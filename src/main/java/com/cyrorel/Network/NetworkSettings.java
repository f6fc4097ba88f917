package com.cyrorel.Network;

/**
 * Keys and values shared by the commands and the express company's server: every request is a
 * JSON object whose REQUEST_TYPE names the command, every answer carries RESULT_CODE.
 */
public class NetworkSettings {
    public static final String REQUEST_TYPE = "requestType";
    public static final String RESULT_CODE = "resultCode";

    public static final int RESULT_SUCCESS = 0;
    // The server refused the request (wrong account or password, a package not in that state).
    public static final int RESULT_REFUSED = 1;

    // action of the confirm/get/send commands: yes takes, records or delivers; no refuses,
    // cancels or reports a failure.
    public static final int ACTION_YES = 1;
    public static final int ACTION_NO = 0;

    public static final String GET_EXPRESS_SITE_LIST_CMD = "getExpressSiteList";
    public static final String GET_GUN_USER_LIST_CMD = "getGunUserList";
    public static final String DELETE_SENDER_ADDRESS_CMD = "deleteSenderAddress";
    public static final String DELETE_RECEIVER_ADDRESS_CMD = "deleteReceiverAddress";
    public static final String GET_EXPRESS_COMPANY_LIST_CMD = "getExpressCompanyList";
    public static final String GUN_USER_LOGIN_CMD = "gunUserLogin";
    public static final String GET_GUN_PACKAGE_LIST_CMD = "getGunPackageList";
    public static final String CONFIRM_GET_PACKAGE_CMD = "confirmGetPackage";
    public static final String GET_PACKAGE_CMD = "getPackage";
    public static final String POST_PACKAGE_CMD = "postPackage";
    public static final String CONFIRM_SEND_PACKAGE_CMD = "confirmSendPackage";
    public static final String SEND_PACKAGE_CMD = "sendPackage";
}

package com.cyrorel.Network.Command;

import com.cyrorel.Model.Basic.GunUser;
import com.cyrorel.Model.Basic.PackageItem;
import com.cyrorel.Network.NetworkSettings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the commands that act on one package of the courier: ACTION_YES moves it to the list
 * that follows; otherwise, with a reason and remark, it leaves the courier's lists. The item's
 * signee type travels too (who signed, or why a delivery failed).
 */
public abstract class PackageActionCmd extends NetworkCommand {
    private String requestType;
    private PackageItem item;
    private GunUser user;
    private int action;
    private int reason;
    private String remark;

    protected PackageActionCmd(String requestType,PackageItem item,GunUser user,int action,int reason,String remark) {
        this.requestType = requestType;
        this.item = item;
        this.user = user;
        this.action = action;
        this.reason = reason;
        this.remark = remark;
    }

    @Override
    protected String prepareData() throws NetworkException {
        JSONObject jObject = new JSONObject();
        try {
            jObject.put(NetworkSettings.REQUEST_TYPE, requestType);
            jObject.put("packageID", item.getId());
            jObject.put("gunUserID", user.getId());
            jObject.put("action", action);
            jObject.put("reason", reason);
            jObject.put("remark", remark);
            jObject.put("signeeType", item.getSigneeType());
        } catch (JSONException e) {
            throw new NetworkException(NetworkException.ERROR_REQUEST_DATA,e.getMessage());
        }
        return jObject.toString();
    }

    @Override
    protected boolean parseData(String data) throws NetworkException {
        try {
            JSONObject resultData = new JSONObject(data);
            // The server refuses a package that is not in this courier's list for this step.
            if (resultData.getLong(NetworkSettings.RESULT_CODE) != NetworkSettings.RESULT_SUCCESS) {
                throw new NetworkException(NetworkException.ERROR_REFUSED,"Refused!");
            }
            return true;
        } catch (JSONException e) {
            throw new NetworkException(NetworkException.ERROR_RESPONSE_DATA,e.getMessage());
        }
    }
}

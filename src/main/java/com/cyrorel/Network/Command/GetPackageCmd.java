package com.cyrorel.Network.Command;

import com.cyrorel.Model.Basic.GunUser;
import com.cyrorel.Model.Basic.PackageItem;
import com.cyrorel.Network.NetworkSettings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records the pickup of an accepted package (list 2 to 3); with a reason and remark it cancels
 * the pickup, and the package leaves the courier's lists.
 */
public class GetPackageCmd extends NetworkCommand {
    private PackageItem item;
    private GunUser user;
    private int action;
    private int reason;
    private String remark;

    public GetPackageCmd(PackageItem item,GunUser user) {
        this(item,user,NetworkSettings.ACTION_YES,0,"");
    }

    public GetPackageCmd(PackageItem item,GunUser user,int reason,String remark) {
        this(item,user,NetworkSettings.ACTION_NO,reason,remark);
    }

    private GetPackageCmd(PackageItem item,GunUser user,int action,int reason,String remark) {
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
            jObject.put(NetworkSettings.REQUEST_TYPE, NetworkSettings.GET_PACKAGE_CMD);
            jObject.put("packageID", item.getId());
            jObject.put("gunUserID", user.getId());
            jObject.put("action", action);
            jObject.put("reason", reason);
            jObject.put("remark", remark);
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

/*
 * Asks for one list of the courier's packages by gunUserID and type, then turns each entry of the
 * answer's packageList into a new PackageItem appended to the caller's list. A refusal raises
 * ERROR_REFUSED and a malformed answer raises ERROR_RESPONSE_DATA.
 */
package com.cyrorel.Network.Command;

import com.cyrorel.Model.Basic.GunUser;
import com.cyrorel.Model.Basic.PackageItem;
import com.cyrorel.Network.NetworkSettings;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches one of the courier's lists and appends it to the given list: 1 pickup tasks open to
 * take, 2 pickups accepted and waiting, 3 picked up, 4 deliveries to sort, 5 to deliver,
 * 6 delivered.
 */
public class GetGunPackageListCmd extends NetworkCommand {
    private GunUser user;
    /**
     * One of 1 to 6 as listed above. It is sent unchecked, so the server decides what any other
     * number yields.
     */
    private int type;
    private List<PackageItem> packageList;

    public GetGunPackageListCmd(GunUser user,int type,List<PackageItem> packageList) {
        this.user = user;
        this.type = type;
        this.packageList = packageList;
    }

    @Override
    protected String prepareData() throws NetworkException {
        JSONObject jObject = new JSONObject();
        try {
            jObject.put(NetworkSettings.REQUEST_TYPE, NetworkSettings.GET_GUN_PACKAGE_LIST_CMD);
            // For a courier with id 12 and type 5, the request carries gunUserID 12 and type 5
            // beside the request type.
            jObject.put("gunUserID", user.getId());
            jObject.put("type", type);
        } catch (JSONException e) {
            throw new NetworkException(NetworkException.ERROR_REQUEST_DATA,e.getMessage());
        }
        return jObject.toString();
    }

    @Override
    protected boolean parseData(String data) throws NetworkException {
        try {
            JSONObject resultData = new JSONObject(data);
            if (resultData.getLong(NetworkSettings.RESULT_CODE) != NetworkSettings.RESULT_SUCCESS) {
                throw new NetworkException(NetworkException.ERROR_REFUSED,"Refused!");
            }

            JSONArray lsData = resultData.getJSONArray("packageList");
            for(int i=0; i< lsData.length(); i++) {
                // Each entry gets a fresh item with its own address objects. Items parsed before a
                // failing entry stay in the caller's list.
                PackageItem item = new PackageItem();
                loadPackageData(lsData.getJSONObject(i),item);
                packageList.add(item);
            }
            return true;
        } catch (JSONException e) {
            throw new NetworkException(NetworkException.ERROR_RESPONSE_DATA,e.getMessage());
        }
    }
}

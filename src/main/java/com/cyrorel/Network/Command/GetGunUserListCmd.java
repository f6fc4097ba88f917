package com.cyrorel.Network.Command;

import com.cyrorel.Model.Basic.GunUser;
import com.cyrorel.Network.NetworkSettings;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetGunUserListCmd extends NetworkCommand {
    /**
     * Caller-owned list; parsed users are appended to it and existing entries are kept.
     */
    private List<GunUser> userList;

    /**
     * Takes no filter. The request sends only its type.
     */
    public GetGunUserListCmd(List<GunUser> userList) {
        this.userList = userList;
    }

    @Override
    protected String prepareData() throws NetworkException {
        JSONObject jObject = new JSONObject();
        try {
            jObject.put(NetworkSettings.REQUEST_TYPE, NetworkSettings.GET_GUN_USER_LIST_CMD);
        } catch (JSONException e) {
            throw new NetworkException(NetworkException.ERROR_REQUEST_DATA,e.getMessage());
        }
        return jObject.toString();
    }

    @Override
    protected boolean parseData(String data) throws NetworkException {
        try {
            JSONObject resultData = new JSONObject(data);
            // A non-success code throws before any user is added.
            if (resultData.getLong(NetworkSettings.RESULT_CODE) != NetworkSettings.RESULT_SUCCESS) {
                throw new NetworkException(NetworkException.ERROR_RESPONSE_DATA,"Error data!");
            }

            // A missing gunUserList key throws JSONException, which is rethrown as
            // NetworkException. An empty array leaves the list as it was and returns true.
            JSONArray lsData = resultData.getJSONArray("gunUserList");
            for(int i=0; i< lsData.length(); i++) {
                JSONObject userJSON = lsData.getJSONObject(i);
                GunUser user = new GunUser();
                user.setId(userJSON.getLong("id"));
                user.setName(userJSON.getString("name"));
                user.setAccount(userJSON.getString("account"));
                userList.add(user);
            }
            return true;
        } catch (JSONException e) {
            throw new NetworkException(NetworkException.ERROR_RESPONSE_DATA,e.getMessage());
        }

    }
}

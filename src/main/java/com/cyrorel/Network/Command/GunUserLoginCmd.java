/*
 * Sends account, password and the chosen company's id. On success it copies the returned gunUser's
 * id, name, business area and business type into the same GunUser the caller passed in. A refusal
 * gives ERROR_REFUSED, and a missing field gives ERROR_RESPONSE_DATA.
 */
package com.cyrorel.Network.Command;

import com.cyrorel.Model.Basic.GunUser;
import com.cyrorel.Network.NetworkSettings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs the courier in with account, password and chosen company. On success the server's data of
 * the courier (id, name, business area and type) fill the user; a wrong account or password is
 * refused.
 */
public class GunUserLoginCmd extends NetworkCommand {
    private GunUser user;

    public GunUserLoginCmd(GunUser user) {
        this.user = user;
    }

    @Override
    protected String prepareData() throws NetworkException {
        JSONObject jObject = new JSONObject();
        try {
            jObject.put(NetworkSettings.REQUEST_TYPE, NetworkSettings.GUN_USER_LOGIN_CMD);
            jObject.put("account", user.getAccount());
            jObject.put("password", user.getPassword());
            // Reads the company set on the user; with none chosen, the default company sends id 0.
            jObject.put("expressCompanyID", user.getExpressCompany().getId());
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

            // Fields are copied one at a time, so a missing businessType after id and name were
            // set leaves the user partly filled while the command fails.
            JSONObject userJSON = resultData.getJSONObject("gunUser");
            user.setId(userJSON.getLong("id"));
            user.setName(userJSON.getString("name"));
            user.setBusinessArea(userJSON.getString("businessArea"));
            user.setBusinessType(userJSON.getString("businessType"));
            return true;
        } catch (JSONException e) {
            throw new NetworkException(NetworkException.ERROR_RESPONSE_DATA,e.getMessage());
        }
    }
}

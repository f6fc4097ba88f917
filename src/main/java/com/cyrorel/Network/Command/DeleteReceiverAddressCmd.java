/*
 * Deletes one receiver address on the server and, only after the server reports success, removes
 * it from the user's local list. The base class's execute calls prepareData to build the JSON
 * request, sends it, then passes the reply to parseData, so a failed or malformed reply leaves
 * local data unchanged.
 */
package com.cyrorel.Network.Command;

import com.cyrorel.Model.Basic.BungUser;
import com.cyrorel.Model.Basic.ReceiverAddress;
import com.cyrorel.Network.NetworkSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteReceiverAddressCmd extends BungUserCmd {
    /**
     * The address being deleted; its id is sent and the same object is later removed from the
     * user's list.
     */
    private ReceiverAddress address;
    public DeleteReceiverAddressCmd(BungUser bungUser,ReceiverAddress address) {
        super(bungUser);
        this.address = address;
    }

    @Override
    protected String prepareData() throws NetworkException {
        JSONObject jObject = new JSONObject();
        try {
            jObject.put(NetworkSettings.REQUEST_TYPE, NetworkSettings.DELETE_RECEIVER_ADDRESS_CMD);
            jObject.put("id", address.getId());
            jObject.put("userID", getUser().getId());
        } catch (JSONException e) {
            throw new NetworkException(NetworkException.ERROR_REQUEST_DATA,e.getMessage());
        }
        return jObject.toString();
    }

    @Override
    protected boolean parseData(String data) throws NetworkException {
        try {
            JSONObject resultData = new JSONObject(data);

            // Any result code other than success throws before the list is touched.
            if (resultData.getLong(NetworkSettings.RESULT_CODE) != NetworkSettings.RESULT_SUCCESS) {
                throw new NetworkException(NetworkException.ERROR_RESPONSE_DATA,"Data error!");
            }

            // List.remove matches by equals; if no entry matches, nothing changes and true is
            // still returned.
            getUser().getReceiverAddressList().remove(address);
            return true;
        } catch (JSONException e) {
            throw new NetworkException(NetworkException.ERROR_RESPONSE_DATA,e.getMessage());
        }
    }
}

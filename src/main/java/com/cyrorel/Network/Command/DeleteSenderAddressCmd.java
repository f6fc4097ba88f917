/*
 * Deletes one sender address on the server and, only after a success reply, removes it from the
 * user's local sender list. The base class's execute runs prepareData, sends the request, then
 * runs parseData, so local data changes only after the server confirms.
 */
package com.cyrorel.Network.Command;

import com.cyrorel.Model.Basic.BungUser;
import com.cyrorel.Model.Basic.SenderAddress;
import com.cyrorel.Network.NetworkSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteSenderAddressCmd extends BungUserCmd {
    private SenderAddress address;
    public DeleteSenderAddressCmd(BungUser bungUser,SenderAddress address) {
        super(bungUser);
        this.address = address;
    }

    @Override
    protected String prepareData() throws NetworkException {
        JSONObject jObject = new JSONObject();
        try {
            // The request carries the request type, the address id and the owning user's id.
            jObject.put(NetworkSettings.REQUEST_TYPE, NetworkSettings.DELETE_SENDER_ADDRESS_CMD);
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

            // A non-success result code throws before any local change.
            if (resultData.getLong(NetworkSettings.RESULT_CODE) != NetworkSettings.RESULT_SUCCESS) {
                throw new NetworkException(NetworkException.ERROR_RESPONSE_DATA,"Data error!");
            }

            // List.remove matches by equals; if nothing matches, the list is unchanged and true is
            // still returned.
            getUser().getSenderAddressList().remove(address);
            return true;
        } catch (JSONException e) {
            throw new NetworkException(NetworkException.ERROR_RESPONSE_DATA,e.getMessage());
        }
    }
}

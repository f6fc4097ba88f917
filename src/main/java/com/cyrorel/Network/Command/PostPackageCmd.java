/*
 * Wraps the package's editable fields (numbers, both addresses, size, count, price, payment and
 * sort) in a package object under the request. On success it stores the server's id in the item. A
 * refusal is ERROR_REFUSED, and a reply without an id is ERROR_RESPONSE_DATA.
 */
package com.cyrorel.Network.Command;

import com.cyrorel.Model.Basic.PackageItem;
import com.cyrorel.Network.NetworkSettings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the edited data of a package. A package whose id the server does not know (one reported
 * from a scan that matched no task) is created as picked up by its getting courier, and the item
 * takes the id the server gives it.
 */
public class PostPackageCmd extends NetworkCommand {
    private PackageItem item;

    public PostPackageCmd(PackageItem item) {
        this.item = item;
    }

    @Override
    protected String prepareData() throws NetworkException {
        JSONObject jObject = new JSONObject();
        try {
            jObject.put(NetworkSettings.REQUEST_TYPE, NetworkSettings.POST_PACKAGE_CMD);
            JSONObject packageJSON = new JSONObject();
            // The current id is sent as it stands; an id unknown to the server makes it create the
            // package.
            packageJSON.put("id", item.getId());
            packageJSON.put("ticketNo", item.getTicketNo());
            packageJSON.put("customerNo", item.getCustomerNo());
            JSONObject senderAddressJSON = new JSONObject();
            // Each address is written into its own fresh JSON object, which is then nested under
            // senderAddress or receiverAddress.
            putAddressData(senderAddressJSON, item.getSenderAddress());
            packageJSON.put("senderAddress", senderAddressJSON);
            JSONObject receiverAddressJSON = new JSONObject();
            putAddressData(receiverAddressJSON, item.getReceiverAddress());
            packageJSON.put("receiverAddress", receiverAddressJSON);
            packageJSON.put("weight", item.getWeight());
            packageJSON.put("length", item.getLength());
            packageJSON.put("width", item.getWidth());
            packageJSON.put("height", item.getHeight());
            packageJSON.put("count", item.getCount());
            packageJSON.put("price", item.getPrice());
            packageJSON.put("payType", item.getPayType());
            packageJSON.put("sort", item.getSort());
            // When no courier is set the key is left out entirely, rather than sent as null.
            if (item.getGettingCourier() != null) {
                packageJSON.put("gettingCourierID", item.getGettingCourier().getId());
            }
            jObject.put("package", packageJSON);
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
            // The id is replaced only after a successful result code; on refusal the item keeps
            // its old id.
            item.setId(resultData.getLong("id"));
            return true;
        } catch (JSONException e) {
            throw new NetworkException(NetworkException.ERROR_RESPONSE_DATA,e.getMessage());
        }
    }
}

/*
 * Base class for server commands. execute calls prepareData, sends the string through
 * NetworkService to AppSettings.SERVER_URL, prints both request and reply, and returns what
 * parseData makes of the reply. Subclasses override prepareData and parseData. The last request
 * and reply stay in fields that the getters expose. Shared helpers fill package and address models
 * from reply JSON and write an address into request JSON.
 */
package com.cyrorel.Network.Command;

import com.cyrorel.Common.AppSettings;
import com.cyrorel.Common.Utility;
import com.cyrorel.Model.Basic.AddressInfo;
import com.cyrorel.Model.Basic.PackageItem;
import com.cyrorel.Network.NetworkService;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NetworkCommand {
    /**
     * Set only by execute; null until execute has run.
     */
    protected String requestData;
    protected String responseData;

    protected String getData(String url,boolean errorRetry){
        return "";
    }

    protected String postData(String url,boolean errorRetry){
        return "";
    }

    protected String sendData(String data) throws NetworkException {
        // Builds a new NetworkService on each call.
        return new NetworkService(AppSettings.SERVER_URL).sendData(data);
    }

    /**
     * Default sends an empty request; subclasses override this.
     */
    protected String prepareData() throws NetworkException {
        return "";
    }

    /**
     * Default accepts any reply as success.
     */
    protected boolean parseData(String data) throws NetworkException {
        return true;
    }

    /**
     * The steps must run in this order so parseData sees the reply to this same request. An
     * exception from any step propagates. If sendData throws, responseData keeps its value from
     * the previous run.
     */
    public Boolean execute() throws NetworkException {
        requestData = prepareData();
        System.out.println("Request data:" + requestData);
        responseData = sendData(requestData);
        System.out.println("Return data:"+responseData);
        return parseData(responseData);
    }

    public String getRequestData() {
        return requestData;
    }

    public String getResponseData() {
        return responseData;
    }

    /**
     * Every key read with getX is required and throws JSONException if absent. Fields are set one
     * after another, so a failure leaves item partly filled.
     */
    protected void loadPackageData(JSONObject packageJSON,PackageItem item) throws JSONException {
        item.setId(packageJSON.getLong("id"));
        item.setTicketNo(packageJSON.getString("ticketNo"));
        item.setCustomerNo(packageJSON.getString("customerNo"));
        item.setSigneeType(packageJSON.getInt("signeeType"));

        // Each address is a nested object, copied by loadAddressData into a fresh AddressInfo.
        JSONObject senderAddressJSON = packageJSON.getJSONObject("senderAddress");
        AddressInfo senderAddress = new AddressInfo();
        loadAddressData(senderAddressJSON,senderAddress);
        item.setSenderAddress(senderAddress);

        JSONObject receiverAddressJSON = packageJSON.getJSONObject("receiverAddress");
        AddressInfo receiverAddress = new AddressInfo();
        loadAddressData(receiverAddressJSON,receiverAddress);
        item.setReceiverAddress(receiverAddress);

        item.setWeight(packageJSON.getDouble("weight"));
        item.setLength(packageJSON.getDouble("length"));
        item.setWidth(packageJSON.getDouble("width"));
        item.setHeight(packageJSON.getDouble("height"));
        item.setPayType(packageJSON.getInt("payType"));
        item.setPrice(packageJSON.getDouble("price"));
        item.setCount(packageJSON.getInt("count"));
        item.setSort(packageJSON.getInt("sort"));
        item.setReservedPrice(packageJSON.getDouble("reservedPrice"));
        item.setExpectingTime(packageJSON.getInt("expectingTime"));
        item.setState(packageJSON.getInt("state"));
        item.setRemark(packageJSON.getString("remark"));
        item.setRating(packageJSON.getInt("rating"));
        item.setRatingRemark(packageJSON.getString("ratingRemark"));

        // The three time fields are optional: the has check lets a reply omit them, and the item's
        // value is then left as it was.
        if(packageJSON.has("creationTime")) {
            item.setCreationTime(Utility.getDateFromText(packageJSON.getString("creationTime")));
        }

        if(packageJSON.has("gettingTime")) {
            item.setGettingTime(Utility.getDateFromText(packageJSON.getString("gettingTime")));
        }

        if(packageJSON.has("sendingTime")) {
            item.setSendingTime(Utility.getDateFromText(packageJSON.getString("sendingTime")));
        }
    }

    /**
     * Reads the same five keys that putAddressData writes; code is read as a long.
     */
    protected void loadAddressData(JSONObject addressJSON,AddressInfo address) throws JSONException {
        address.setName(addressJSON.getString("name"));
        address.setTelephone(addressJSON.getString("telephone"));
        address.setCode(addressJSON.getLong("code"));
        address.setDescription(addressJSON.getString("description"));
        address.setZipCode(addressJSON.getString("zipCode"));
    }

    /**
     * Writes the keys loadAddressData expects, so the two must change together.
     */
    protected void putAddressData(JSONObject addressJSON, AddressInfo address) throws JSONException {
        addressJSON.put("name",address.getName());
        addressJSON.put("telephone",address.getTelephone());
        addressJSON.put("code",address.getCode());
        addressJSON.put("description",address.getDescription());
        addressJSON.put("zipCode",address.getZipCode());
    }


}

/*
 * Asks the server for express sites inside a latitude/longitude box and appends each returned site
 * to a list the caller supplies. prepareData sends the four bounds with the request type.
 * parseData checks the result code, then reads the expressSiteList array into new ExpressSite
 * objects. The caller keeps its own reference to the list and reads it after execute returns true.
 */
package com.cyrorel.Network.Command;

import com.cyrorel.Model.Basic.ExpressSite;
import com.cyrorel.Network.NetworkSettings;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetExpressSiteListCmd extends NetworkCommand {
    private double minLatitude;
    private double maxLatitude;
    private double minLongitude;
    private double maxLongitude;
    /**
     * Caller-owned list that entries are only appended to, never cleared, so running the command
     * twice on the same list adds each site twice.
     */
    private List<ExpressSite> siteList;

    /**
     * Sends 0 for all four bounds.
     */
    public GetExpressSiteListCmd(List<ExpressSite> siteList) {
        this(0,0,0,0,siteList);
    }

    public GetExpressSiteListCmd(double minLatitude,double maxLatitude,double minLongitude,double maxLongitude,List<ExpressSite> siteList) {
        this.minLatitude = minLatitude;
        this.maxLatitude = maxLatitude;
        this.minLongitude = minLongitude;
        this.maxLongitude = maxLongitude;
        this.siteList = siteList;
    }

    @Override
    protected String prepareData() throws NetworkException {
        JSONObject jObject = new JSONObject();
        try {
            jObject.put(NetworkSettings.REQUEST_TYPE, NetworkSettings.GET_EXPRESS_SITE_LIST_CMD );
            jObject.put("minLatitude", minLatitude);
            jObject.put("maxLatitude", maxLatitude);
            jObject.put("minLongitude", minLongitude);
            jObject.put("maxLongitude", maxLongitude);
        } catch (JSONException e) {
            throw new NetworkException(NetworkException.ERROR_REQUEST_DATA,e.getMessage());
        }
        return jObject.toString();
    }

    @Override
    protected boolean parseData(String data) throws NetworkException {
        try {
            JSONObject resultData = new JSONObject(data);
            // A non-success code throws before any site is added.
            if (resultData.getLong(NetworkSettings.RESULT_CODE) != NetworkSettings.RESULT_SUCCESS) {
                throw new NetworkException(NetworkException.ERROR_RESPONSE_DATA,"Error data!");
            }

            JSONArray lsData = resultData.getJSONArray("expressSiteList");
            // An empty array adds nothing and still returns true. A missing or mistyped field
            // makes getX throw JSONException, which becomes NetworkException. Sites added before
            // the bad entry stay in the list.
            for(int i=0; i< lsData.length(); i++) {
                JSONObject expressSiteJSON = lsData.getJSONObject(i);
                ExpressSite expressSite = new ExpressSite();
                expressSite.setId(expressSiteJSON.getLong("id"));
                expressSite.setName(expressSiteJSON.getString("name"));
                expressSite.setAddress(expressSiteJSON.getString("address"));
                expressSite.setTelephone(expressSiteJSON.getString("telephone"));
                expressSite.setLatitude(expressSiteJSON.getDouble("latitude"));
                expressSite.setLongitude(expressSiteJSON.getDouble("longitude"));
                siteList.add(expressSite);
            }
            return true;
        } catch (JSONException e) {
            throw new NetworkException(NetworkException.ERROR_RESPONSE_DATA,e.getMessage());
        }
    }

}

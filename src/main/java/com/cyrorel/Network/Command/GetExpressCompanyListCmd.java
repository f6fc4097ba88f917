/*
 * Builds a request that carries only its type, then reads each entry of the answer's
 * expressCompanyList into a new ExpressCompany appended to the caller's list. A result code other
 * than RESULT_SUCCESS raises ERROR_REFUSED, and a missing key or a wrong value type raises
 * ERROR_RESPONSE_DATA.
 */
package com.cyrorel.Network.Command;

import com.cyrorel.Model.Basic.ExpressCompany;
import com.cyrorel.Network.NetworkSettings;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the express companies a courier can log in to and appends them to the given list.
 */
public class GetExpressCompanyListCmd extends NetworkCommand {
    /**
     * Owned by the caller and never cleared here, so running the command twice on one list holds
     * each company twice.
     */
    private List<ExpressCompany> companyList;

    public GetExpressCompanyListCmd(List<ExpressCompany> companyList) {
        this.companyList = companyList;
    }

    @Override
    protected String prepareData() throws NetworkException {
        JSONObject jObject = new JSONObject();
        try {
            jObject.put(NetworkSettings.REQUEST_TYPE, NetworkSettings.GET_EXPRESS_COMPANY_LIST_CMD);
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

            JSONArray lsData = resultData.getJSONArray("expressCompanyList");
            // An empty array adds nothing and still returns true. If a later entry lacks a field,
            // the companies before it stay appended while the command fails.
            for(int i=0; i< lsData.length(); i++) {
                JSONObject companyJSON = lsData.getJSONObject(i);
                ExpressCompany company = new ExpressCompany();
                company.setId(companyJSON.getLong("id"));
                company.setName(companyJSON.getString("name"));
                company.setTelephone(companyJSON.getString("telephone"));
                companyList.add(company);
            }
            return true;
        } catch (JSONException e) {
            throw new NetworkException(NetworkException.ERROR_RESPONSE_DATA,e.getMessage());
        }
    }
}

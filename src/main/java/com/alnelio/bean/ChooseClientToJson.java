/*
 * Builds a list of clients from a JSON object by reading its datas array and copying each item's
 * name, phoneNumber and address.
 */
package com.alnelio.bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class ChooseClientToJson {
    private String name;
    private String phoneNumber;
    private String address;

    public static ArrayList<ChooseClientToJson> contstructionList(JSONObject jsonObject) throws JSONException {
        ArrayList<ChooseClientToJson> list = new ArrayList<>();
        // getJSONArray throws JSONException when datas is missing or is not an array, so the whole
        // call fails instead of returning an empty list.
        JSONArray datas = jsonObject.getJSONArray("datas");
        for (int i = 0; i < datas.length(); i++) {
            JSONObject item = datas.getJSONObject(i);
            ChooseClientToJson client = new ChooseClientToJson();
            // optString returns an empty string for a missing key, so an item without a name is
            // still added.
            client.name = item.optString("name");
            client.phoneNumber = item.optString("phoneNumber");
            client.address = item.optString("address");
            list.add(client);
        }
        return list;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getAddress() {
        return address;
    }
}

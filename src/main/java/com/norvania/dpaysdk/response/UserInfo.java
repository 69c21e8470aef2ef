/*
 * Holds the account data from a user-info reply: parseResult reads the body as JSON and fills uin,
 * the two statuses, the three money totals and email, and the getters return these values
 * unchanged.
 */
package com.norvania.dpaysdk.response;

import com.norvania.dpaysdk.net.ResultCode;
import com.norvania.dpaysdk.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息
 */
public final class UserInfo extends BaseResponse {

    private float consumeTotal;
    private float rechargeTotal;
    private float presentTotal;
    private String email;
    private int userStatus;
    private int entityStatus;
    private int uin;

    public UserInfo(ResponseFrame baseData) {
        super(baseData);
    }

    @Override
    final void parseResult(String body) {
        try {

            // Fields are only filled on SUCCESS; otherwise they keep Java defaults, so getEmail
            // returns null and the numbers stay 0.
            if (header.result == ResultCode.SUCCESS) {
                // A malformed body makes this constructor throw, and the catch below then leaves
                // every field at its default.
                JSONObject json = new JSONObject(body);
                uin = JsonUtils.getInt(json, "uin");
                userStatus = JsonUtils.getInt(json, "ustatus");
                // The totals and email pass explicit fallbacks (0.0f and an empty string), unlike
                // the int fields.
                consumeTotal = JsonUtils.getFloat(json, "consume_total", 0.0f);
                rechargeTotal = JsonUtils.getFloat(json, "recharge_total", 0.0f);
                presentTotal = JsonUtils.getFloat(json, "present_total", 0.0f);
                email = JsonUtils.getString(json, "email", "");
                entityStatus = JsonUtils.getInt(json, "estatus");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final int getUin() {
        return uin;
    }

    public final int getUserStatus() {
        return userStatus;
    }

    public final float getConsumeTotal() {
        return consumeTotal;
    }

    public final float getRechargeTotal() {
        return rechargeTotal;
    }

    public final float getPresentTotal() {
        return presentTotal;
    }

    public final int getEntityStatus() {
        return entityStatus;
    }

    public final String getEmail() {
        return email;
    }

}

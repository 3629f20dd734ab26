/*
 * Reads the income summary into an AccountInfoResult; parse delegates to parseIncome, which on
 * success formats this month's income for display and copies per-channel incomes and refund counts
 * from "data", and on failure keeps "msg".
 */
package com.enterprise.wxl.consult.response.parser;

import com.alibaba.fastjson.JSONObject;
import com.enterprise.wxl.consult.b.response.AccountInfoResult;
import com.enterprise.wxl.consult.b.response.BaseResult;

import java.text.DecimalFormat;

/**
 * 我的收入
 *
 */
public class IncomeParser extends ResponseParser {

    @Override
    public BaseResult parse(JSONObject response) {
        return parseIncome(response);
    }

    /**
     * 我的收入
     */
    public AccountInfoResult parseIncome(JSONObject response) {
        AccountInfoResult result = new AccountInfoResult();
        result.success = response.getBooleanValue("status");
        if (result.success) {
            JSONObject data = response.getJSONObject("data");
            // The monthly amount arrives as an integer in hundredths. It is divided by 100 and
            // shown with two decimals, so 12345 becomes "123.45" and a missing key gives "0.00".
            result.monthlyIncome = new DecimalFormat("0.00").format(((float) data.getIntValue("thisMonthlyIncome")) / 100);
            result.consultingIncome = data.getIntValue("consultingIncome");
            result.lineDownIncome = data.getIntValue("lineDownIncome");
            result.telephoneIncome = data.getIntValue("telephoneIncome");
            result.questionConsultIncome = data.getIntValue("questionConsultIncome");
            // The four refund counts fill firstCount to fourthCount in the order of the keys
            // imageTextRefund, telephoneRefund, lineDownRefund and questionRefund.
            result.firstCount = data.getIntValue("imageTextRefund");
            result.secondCount = data.getIntValue("telephoneRefund");
            result.thirdCount = data.getIntValue("lineDownRefund");
            result.fourthCount = data.getIntValue("questionRefund");
        } else {
            result.message = response.getString("msg");
        }
        return result;
    }
}

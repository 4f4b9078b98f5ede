package com.ralrolin.safebird.b2b.bean;

import android.text.TextUtils;

import java.util.Map;

/**
 * The result map that the Alipay SDK's PayTask.payV2 returns, read into its three entries:
 * resultStatus ("9000" = paid, "8000" = being processed, "6001" = cancelled by the user, ...),
 * result (the signed answer to check on the server) and memo (a message for the user).
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves all three fields null rather than throwing.
        if (rawResult == null) {
            return;
        }
        // Unknown keys are skipped, and a missing key leaves its field null. Compare with
        // TextUtils.equals(getResultStatus(), "9000") to stay null-safe.
        for (Map.Entry<String, String> entry : rawResult.entrySet()) {
            String key = entry.getKey();
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = entry.getValue();
            } else if (TextUtils.equals(key, "result")) {
                result = entry.getValue();
            } else if (TextUtils.equals(key, "memo")) {
                memo = entry.getValue();
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}

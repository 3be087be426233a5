// Stand-in for the Branch SDK, whose server these machines cannot reach: the referring params are the query parameters of the link itself.
package io.branch.referral;

import android.app.Activity;
import android.net.Uri;

import org.json.JSONObject;

public class Branch {

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    private static Branch instance;

    public static synchronized Branch getInstance() {
        if (instance == null) instance = new Branch();
        return instance;
    }

    public void initSession(BranchReferralInitListener listener, Uri data, Activity activity) {
        JSONObject params = new JSONObject();
        try {
            if (data != null) {
                for (String name : data.getQueryParameterNames()) params.put(name, data.getQueryParameter(name));
            }
        } catch (Exception e) {
            listener.onInitFinished(null, new BranchError("Cannot read the link " + data + ": " + e.getMessage()));
            return;
        }
        listener.onInitFinished(params, null);
    }
}

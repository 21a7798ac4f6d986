/*
 * Gets an auth token by posting a fixed set of form fields to the ClientLogin URL, then cuts the
 * token out of the text reply. Each caught failure is logged and leaves the result as an empty
 * string, so callers get "" instead of an exception.
 */
package com.evvoto.childrentv.data;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class Auth {
    private static final String SERVICE_NAME = "xapi";
    private static final String CLIENT_LOGIN_URL =  "https://www.google.com/accounts/ClientLogin";

    private static final String TAG = Auth.class.getSimpleName();

    public static String getAuthToken() {
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(CLIENT_LOGIN_URL);
        String auth_string = "";
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("accountType", "GOOGLE"));
        nameValuePairs.add(new BasicNameValuePair("Email", "account@mail.example"));
        nameValuePairs.add(new BasicNameValuePair("Passwd", "YOUR_PASSWORD"));
        nameValuePairs.add(new BasicNameValuePair("service", "wise"));
        nameValuePairs.add(new BasicNameValuePair("source", SERVICE_NAME));

        try {
            // If the form cannot be encoded, the error is only logged and the request still goes
            // out with no body.
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);
        }
        // Execute HTTP Post Request
        ResponseHandler<String> responseHandler = new BasicResponseHandler();
        try {
            // BasicResponseHandler returns the body as text and throws HttpResponseException for a
            // status of 300 or above. The ClientProtocolException branch below catches and logs
            // that exception.
            String response = httpclient.execute(httppost, responseHandler);
            // Takes the third line of the reply and keeps the text between its first and second
            // '='. For example, a third line "k=v" gives "v".
            auth_string = response.split("\n")[2].split("=")[1];
        } catch (ClientProtocolException e) {
            Log.e(TAG, e.getMessage(), e);
        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return auth_string;
    }
}

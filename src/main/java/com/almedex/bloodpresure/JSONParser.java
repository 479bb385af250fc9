/*
 * Sends a form-encoded HTTP request and parses the whole response body as one JSON object.
 * Parameters with null values are skipped. Names and values are URL-encoded in UTF-8 and joined
 * with &. Any exception, including a body that is not JSON, is logged and gives null.
 */
package com.almedex.bloodpresure;

import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Scanner;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class JSONParser {

    // GET sends the params as the query string, POST as a form body; null when there is no JSON answer.
    public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
        try {
            StringBuilder query = new StringBuilder();
            for (NameValuePair param : params) {
                if (param.getValue() != null) {
                    // For a name of "a b" and an id of 7, the query becomes name=a+b&id=7.
                    query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getName(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
                }
            }
            HttpURLConnection conn;
            if (method.equals("POST")) {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setDoOutput(true);
                conn.getOutputStream().write(query.toString().getBytes("UTF-8"));
            } else {
                // Any method other than POST is sent as GET. With no parameters, the URL still
                // ends in "?".
                conn = (HttpURLConnection) new URL(url + "?" + query).openConnection();
            }
            // \A matches only at the start of input, so next() returns the whole body. An empty
            // body becomes "", which fails JSON parsing and lands in the catch.
            Scanner scanner = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
            return new JSONObject(scanner.hasNext() ? scanner.next() : "");
        } catch (Exception e) {
            Log.e("JSON Parser", "Error " + e.toString());
            return null;
        }
    }
}

/*
 * Performs a blocking HTTPS GET. The stored parameters are URL-encoded into a query string, merged
 * into the base URL, and sent with any headers collected through addHeader. execute first calls
 * ThreadGuard.verifyOffMainThread, applies ten-second connect and read timeouts, reads the whole
 * body as UTF-8 text and returns it with the status code in an HttpResponse. Headers take effect
 * only if added before execute.
 */
package net.jalvovia;

import executor.ThreadGuard;

import logging.AppLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpGetRequest {
    private final String url;
    private final Map params;
    private final Map headers;

    public HttpGetRequest(String url, Map params) {
        this.url = url;
        this.params = params;
        this.headers = new HashMap();
    }

    /**
     * Joins the map's entries as key=value pairs separated by "&" in iteration order; an empty map
     * gives "". Keys and values must be Strings or the casts throw.
     */
    private String buildQuery(Map params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        Iterator itr = params.entrySet().iterator();
        if (!itr.hasNext()) {
            return result.toString();
        }
        Map.Entry nameValuePair = (Map.Entry)itr.next();
        // Only values are encoded; keys go in as given, and a null value yields "key=".
        result.append((String)nameValuePair.getKey());
        result.append("=");
        result.append(nameValuePair.getValue() != null ? URLEncoder.encode((String)nameValuePair.getValue(), "UTF-8") : "");

        while(itr.hasNext()) {
            nameValuePair = (Map.Entry)itr.next();
            result.append("&");
            result.append((String)nameValuePair.getKey());
            result.append("=");
            result.append(nameValuePair.getValue() != null ? URLEncoder.encode((String)nameValuePair.getValue(), "UTF-8") : "");
        }

        return result.toString();
    }

    private String appendQuery(String url, Map params) throws UnsupportedEncodingException {
        String query = this.buildQuery(params);
        if (query.isEmpty()) {
            return url;
        } else if (url.contains("?")) {
            return url + (!url.endsWith("&") ? "&" + query : query);
        } else {
            return url + "?" + query;
        }
    }

    private String readStream(InputStream stream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
        // Reads in 8 KB chunks until end of stream, so the whole body is held in memory.
        char[] buffer = new char[8192];
        StringBuilder out = new StringBuilder();

        int rsz;
        while((rsz = reader.read(buffer)) != -1) {
            out.append(buffer, 0, rsz);
        }

        return out.toString();
    }

    public HttpResponse execute() throws IOException {
        ThreadGuard.verifyOffMainThread();
        InputStream in = null;
        HttpsURLConnection urlConnection = null;

        HttpResponse response;
        try {
            String urlPath = this.appendQuery(this.url, this.params);
            AppLog.instance().i("GET Request URL: " + urlPath);
            URL url = new URL(urlPath);
            // The cast requires an https URL; any other scheme throws ClassCastException.
            urlConnection = (HttpsURLConnection)url.openConnection();
            urlConnection.setReadTimeout(10000);
            urlConnection.setConnectTimeout(10000);
            urlConnection.setRequestMethod("GET");
            Iterator headerIterator = this.headers.entrySet().iterator();

            while(headerIterator.hasNext()) {
                Map.Entry next = (Map.Entry)headerIterator.next();
                urlConnection.addRequestProperty((String)next.getKey(), (String)next.getValue());
            }

            urlConnection.connect();
            int responseCode = urlConnection.getResponseCode();
            in = urlConnection.getInputStream();
            String res = null;
            if (in != null) {
                res = this.readStream(in);
            }

            response = new HttpResponse(responseCode, res);
        } finally {
            if (in != null) {
                in.close();
            }

            if (urlConnection != null) {
                urlConnection.disconnect();
            }

        }

        return response;
    }

    /**
     * Returns this so calls can be chained; a repeated name replaces the earlier value.
     */
    public HttpGetRequest addHeader(String name, String value) {
        this.headers.put(name, value);
        return this;
    }
}

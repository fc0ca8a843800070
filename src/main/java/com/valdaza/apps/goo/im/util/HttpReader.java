/*
 * Loader that performs one HTTP GET in the background and delivers an HttpResult. The constructor
 * parses the URL and keeps an optional Bundle. On each load, buildRequest appends every non-null
 * bundle value as an encoded query pair, and executeRequest sends the request with a fresh client
 * and wraps the status and body. Any failure while building or sending yields a default HttpResult
 * with status 0 instead of an exception.
 */
package com.valdaza.apps.goo.im.util;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public final class HttpReader extends AsyncTaskLoader {

    private Bundle params;
    private Uri uri;

    public HttpReader(Context context, String url, Bundle parameters) {
        super(context);
        this.uri = Uri.parse(url);
        this.params = parameters;
    }

    /**
     * The status code stays 0 when the response has no status line, and the body stays null when
     * it has no entity. The client's connection manager is shut down in the finally block, so no
     * client outlives one call.
     */
    private HttpResult executeRequest() {
        HttpResult result;
        try {
            HttpRequestBase request = buildRequest(new HttpGet(), this.uri, this.params);
            // buildRequest returns null on an encoding or URI syntax error, which is reported as
            // the default result without touching the network.
            if (request == null) {
                result = new HttpResult();
            } else {
                HttpClient client = new DefaultHttpClient();
                try {
                HttpResponse httpResponse = client.execute(request);
                HttpEntity responseEntity = httpResponse.getEntity();

                String body = null;
                int code = 0;

                StatusLine statusLine = httpResponse.getStatusLine();
                if (statusLine != null)
                    code = statusLine.getStatusCode();

                if (responseEntity != null)
                    body = EntityUtils.toString(responseEntity);

                result = new HttpResult(code, body);
                } finally {
                    client.getConnectionManager().shutdown();
                }
            }
        } catch (UnsupportedEncodingException e) {
            Log.e("HTTPReader", "A UrlEncodedFormEntity was created with an unsupported encoding.", e);
            result = new HttpResult();
        } catch (ClientProtocolException e) {
            Log.e("HTTPReader", "There was a problem when sending the request.", e);
            result = new HttpResult();
        } catch (IOException e) {
            Log.e("HTTPReader", "There was a problem when sending the request.", e);
            result = new HttpResult();
        }
        return result;
    }

    /**
     * Values are converted with toString and null values are dropped. Order follows the Bundle's
     * key set, which is not guaranteed, so parameter order in the URL is unspecified.
     */
    private static List toNameValuePairs(Bundle parameters) {
        List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>(parameters.size());
        Iterator iterator = parameters.keySet().iterator();
        while (iterator.hasNext()) {
            String propertyName = (String) iterator.next();
            Object propertyValue = parameters.get(propertyName);
            if (propertyValue != null)
                nameValuePairs.add(new BasicNameValuePair(propertyName, propertyValue.toString()));
        }
        return nameValuePairs;
    }

    /**
     * Each pair is appended as "&name=value" with both parts URL-encoded as UTF-8; for example,
     * base "x?a=1" with bundle {q: "a b"} becomes "x?a=1&q=a+b". Without a Bundle the parsed URI
     * is used unchanged.
     */
    private static HttpRequestBase buildRequest(HttpRequestBase requestBase, Uri uri, Bundle parameters) {
        try {
            if (parameters != null) {
                String url = uri.toString();
                Iterator iterator = toNameValuePairs(parameters).iterator();
                while (iterator.hasNext()) {
                    BasicNameValuePair param = (BasicNameValuePair) iterator.next();
                    try {
                        url = url.concat( "&" + URLEncoder.encode(param.getName(), "UTF-8") + "=" + URLEncoder.encode(param.getValue(), "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        Log.e("HTTPReader", "Not a valid charset name", e);
                        return null;
                    }
                }
                // new URI throws on illegal characters; the exception is caught below and turned
                // into a null return.
                requestBase.setURI(new URI(url));
            } else {
                requestBase.setURI(new URI(uri.toString()));
            }
            return requestBase;
        } catch (URISyntaxException e) {
            Log.e("HTTPReader", "URI syntax was incorrect: " + uri.toString());
            Log.e("HTTPReader", "Error: " + e.getMessage());
        }
        return null;
    }

    @Override
    public final Object loadInBackground() {
        return executeRequest();
    }

    @Override
    protected final void onReset() {
        // Reset cancels any load still running by way of onStopLoading.
        super.onReset();
        onStopLoading();
    }

    @Override
    protected final void onStartLoading() {
        // Every start forces a fresh load, so results are not reused between starts.
        forceLoad();
    }

    @Override
    protected final void onStopLoading() {
        cancelLoad();
    }
}

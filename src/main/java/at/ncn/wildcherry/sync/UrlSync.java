/*
 * Sends a form-encoded POST and returns the reply body as a string. Each call builds a fresh
 * client with 30-second timeouts, runs the request, consumes the reply, then shuts the connection
 * manager down and clears the field. Protocol and IO errors are rethrown; any other exception is
 * printed and gives null.
 */
package at.ncn.wildcherry.sync;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class UrlSync {

	private HttpClient mHttpClient;
	/**
	 * 30 000 ms, used for connecting, socket reads and waiting for a pooled connection.
	 */
	public static final int TIMEOUT = 30 * 1000;
	
	/**
	 * Creates HttpClient to talk to server.
	 */
	private void createHttpClient() {
		// A default client is created only to borrow its params and scheme registry, then replaced
		// by one using ThreadSafeClientConnManager. The first client's manager is shut down. The
		// timeouts are written into the params object the new client was built with.
		if (mHttpClient == null) {
			mHttpClient = new DefaultHttpClient();
            HttpParams params = mHttpClient.getParams();
            ClientConnectionManager mgr = mHttpClient.getConnectionManager();
            mHttpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(params, mgr.getSchemeRegistry()), params);
            mgr.shutdown();
            HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
            HttpConnectionParams.setSoTimeout(params, TIMEOUT);
            ConnManagerParams.setTimeout(params, TIMEOUT);
		}
	}
	
	/**
	 * Connects to URL and returns response as string.
	 * @param url - URL to connect with POST.
	 * @param params - Parameters to write in the body.
	 * @return The response string from server.
	 * @throws IOException
	 * @throws ClientProtocolException
	 */
	public String getUrlResponse(String url, List<NameValuePair> params) throws IOException, ClientProtocolException {
		HttpEntity entity = null;
		try {
			entity = new UrlEncodedFormEntity(params);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The form entity is backed by a string, so reading it for this log does not use it up
		// before sending.
		Log.d("Server Call", "URI: " + url + ", entity: " + EntityUtils.toString(entity));
		HttpPost httpPost = new HttpPost(url);
		httpPost.addHeader(entity.getContentType());
		httpPost.setEntity(entity);
		createHttpClient();
	    HttpResponse response = null;
	    String responseBody = null;
	    try {
			response = mHttpClient.execute(httpPost);
			responseBody = EntityUtils.toString(response.getEntity());
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			throw e;
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
		}
	    // Consuming the content releases the connection; clearing the field makes the next call
	    // build a new client.
	    if (response != null)
	    	response.getEntity().consumeContent();
	    mHttpClient.getConnectionManager().shutdown();
	    mHttpClient = null;
		return responseBody;
	}
	
}

/*
 * Fetches a URL with GET or with a body-less POST and parses the reply as JSON. Text starting with
 * "{" becomes a JSONObject and anything else a JSONArray; the return type is Object, so callers
 * cast. Failures are printed and swallowed, and a failed request, read or parse returns null.
 */
package at.ncn.wildcherry.sync;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class JSONParser {

	public enum Type {
		GET,
		POST
	}
	
	public Object getJSONfromUrl(String url, Type httpType) {
		InputStream istream = null;
		try {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			// Both requests are built but only the one matching httpType is sent; spaces become
			// %20 because a raw space is not allowed in a URI.
			HttpPost httpPost = new HttpPost(url.replace(" ", "%20"));
			HttpGet httpGet = new HttpGet(url.replace(" ", "%20"));
			HttpResponse httpResponse = null;
			if (httpType == Type.GET) {
				httpResponse = httpClient.execute(httpGet);
			} else {
				httpResponse = httpClient.execute(httpPost);
			}
			HttpEntity httpEntity = httpResponse.getEntity();
			istream = httpEntity.getContent();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		String result = null;
		try {
			// If the request failed, istream is null and this constructor throws; the catch leaves
			// result null.
			BufferedReader reader = new BufferedReader(new InputStreamReader(istream, "UTF-8"), 8192);
			StringBuilder builder = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null)
				builder.append(line + "\n");
			result = builder.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				istream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		JSONArray jArray = null;
		JSONObject jObject = null;
		try {
			// A null result throws here and returns null; a body with leading whitespace such as "
			// {" is sent to JSONArray and fails.
			if (result.startsWith("{"))
				jObject = new JSONObject(result);
			else
				jArray = new JSONArray(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jArray == null ? jObject : jArray;
	}
	
}

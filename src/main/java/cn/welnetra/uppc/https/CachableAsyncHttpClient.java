/*
 * Sends HTTP requests on an AsyncTask and reports parsed JSON to a Listener. sendRequest validates
 * the URL and starts an HttpRequestTask. In the background the task adds GET params to the query
 * or writes other methods' params as a form or JSON body, then reads the response text from the
 * normal or error stream. onPostExecute, run on the main thread, turns that text into onSuccess or
 * onError. The Basic auth header is static, so a value set through any instance applies to
 * requests from all instances.
 */
package cn.welnetra.uppc.https;

import android.annotation.TargetApi;
import android.net.http.HttpResponseCache;
import android.os.Build;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

public class CachableAsyncHttpClient {
    private static final String TAG = "uppc-http";

	private Map<String, String> eTags;
	private static String basicAuth;
	
	public interface Listener {
		void onSuccess(JSONObject response);
		
		void onError(String error);
	}
	
	public CachableAsyncHttpClient() {
		eTags = new HashMap<String, String>();
	}
	
	public void setHttpBasicAuth(String user, String password) {
		// Builds the header value "Basic " plus the Base64 of "user:password" in one line
		// (NO_WRAP), using the platform default charset for the bytes.
		basicAuth = "Basic " + Base64.encodeToString((user+":"+password).getBytes(), Base64.NO_WRAP);
	}
	
	public void sendRequest(String url, Listener listener) {
		sendRequest("GET", url, null, null, listener);
	}
	
	public void sendRequest(String url, Map<String, Object> params, Listener listener) {
		sendRequest("GET", url, params, null, listener);
	}
	
	public void postRequest(String url, Map<String, Object> params, Listener listener) {
		sendRequest("POST", url, params, null, listener);
	}
	
	/**
	 * A malformed URL is logged and reported to the listener's onError at once.
	 */
	public void sendRequest(String method, String url, Map<String, Object> params, Map<String, String> headers, Listener listener) {
		URL site;
		try {
			site = new URL(url);
			// Each call starts a new task; the listener is called later on the main thread, not
			// before this method returns.
			new HttpRequestTask(listener, method, params, headers).execute(site);
		} catch (MalformedURLException e) {
			// log url error.
			Log.w(TAG, "malformed url");
			listener.onError("malformed url");
		}
		
	}
	
	private static class HttpRequestTask extends AsyncTask<URL, Void, String> {
		private Listener mListener;
		private Map<String, String> mHeaders;
		private Map<String, Object> mParams;
		private String mMethod;
		
		public HttpRequestTask(Listener listener, String method, Map<String, Object> params, Map<String, String> headers) {
			mListener = listener;
			mParams = params;
			mHeaders = headers;
			mMethod = method;
			
			// Null params or headers become empty maps, so later code can check sizes and keys
			// without null tests.
			if (mParams == null) {
				mParams = new HashMap<String, Object>();
			}
			if (mHeaders == null) {
				mHeaders = new HashMap<String, String>();
			}
		}

		@Override
		protected String doInBackground(URL... params) {
			URL url = params[0];
			HttpURLConnection conn = null;
			
			try {
				// A GET carries its params in the query string and sends no body.
				if ("GET".equals(mMethod) && mParams.size() > 0) {
					List<Pair<String, Object>> query_list = new ArrayList<Pair<String, Object>>();
					for (Map.Entry<String, Object> entry : mParams.entrySet()) {
						query_list.add(Pair.create(entry.getKey(), entry.getValue()));
					}
					url = new URL(url + (url.getQuery() == null ? "?" : "&") + getQuery(query_list));
				}
				conn = (HttpURLConnection) url.openConnection();
				conn.setRequestProperty("Accept", "application/json");
				conn.setRequestProperty("Authorization", basicAuth);
				
				// 设置连接和读取超时时间为3秒
				conn.setConnectTimeout(3000);
				conn.setReadTimeout(3000);
				
				
				conn.setDoInput(true);
				
				// The form Content-Type is added whenever params exist and the caller gave none,
				// including for GET where no body follows.
				if (mParams.size() > 0 && mHeaders.get("Content-Type") == null) {
					mHeaders.put("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
				}
				
				// addRequestProperty adds values, so a caller's Accept or Authorization header is
				// sent beside the ones set above.
				for (String key : mHeaders.keySet()) {
					conn.addRequestProperty(key, mHeaders.get(key));
				}

				conn.setRequestMethod(mMethod);

				if (mParams.size() > 0 && !"GET".equals(mMethod)) {
					conn.setDoOutput(true);
					OutputStream os = conn.getOutputStream();
					BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
					// The body is JSON only when the Content-Type contains application/json;
					// otherwise the same params are form-encoded.
					if (mHeaders.get("Content-Type").contains("application/json")) {
						JSONObject json = new JSONObject();
						for (Map.Entry<String, Object> entry: mParams.entrySet()) {
							json.put(entry.getKey(), entry.getValue());
						}
						writer.write(json.toString());
					} else {
						List<Pair<String, Object>> params_list = new ArrayList<Pair<String, Object>>();
						for (Map.Entry<String, Object> entry : mParams.entrySet()) {
							params_list.add(Pair.create(entry.getKey(), entry.getValue()));
						}
						writer.write(getQuery(params_list));
					}
					
					writer.flush();
					writer.close();
				}
				int status = conn.getResponseCode();
				InputStream is;
				// Status 400 and up reads the error stream, so error bodies still reach
				// onPostExecute and can be parsed for httpStatus.
				if (status >= 400) {
					is = new BufferedInputStream(conn.getErrorStream());
					Log.e(TAG, status + ": load uppc consts failed " + url.getPath());
				} else {
					is = new BufferedInputStream(conn.getInputStream());
				}
				BufferedReader reader = new BufferedReader(new InputStreamReader(is));
				// available() is only a capacity hint; reading continues until readLine returns
				// null.
				StringBuilder sb = new StringBuilder(is.available());
				String line;
				while((line = reader.readLine()) != null) {
					sb.append(line);
					// Each line gets a trailing newline, so a non-empty body always ends with "\n"
					// while an empty one stays "".
					sb.append("\n");
				}
				is.close();
				reader.close();
				conn.disconnect();
				return sb.toString();
				
			} catch (IOException e) {
				// Every failure path falls through to return null, which onPostExecute reports as
				// "network issue".
				Log.e(TAG, "can not open connection to " + url.toString());
				if(e instanceof ConnectException)
			    	Log.e(TAG,"连接异常");
			    if(e instanceof SocketTimeoutException)
			    	Log.e(TAG,"Socket连接超时");
			    if(e instanceof ConnectTimeoutException)
			    	Log.e(TAG,"Http连接超时");
			    if(e instanceof UnknownHostException)
			    	Log.e(TAG,"无法解析地址，可能是路由器问题");
			} catch (Exception e) {
				Log.e(TAG, "server request exception: " + e.getLocalizedMessage());
				
			} finally {
				// Also releases the connection and its streams when a step above throws.
				if (conn != null) conn.disconnect();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// Null means the background step failed before a body was read.
			if (result == null) {
				mListener.onError("network issue");
				return;
			}
			
			JSONObject response;
			try {
				response = new JSONObject(result);
			} catch (JSONException e) {
				// no content responses declare as json type
				if (result.isEmpty()) {
					mListener.onSuccess(null);
				} else {
					mListener.onError("bad response format");
				}
				return;
			}
			
			// 响应中包含httpStatus时视为错误
			try {
				// getInt throws when httpStatus is absent or not a number, which routes to
				// onSuccess. With httpStatus present, a missing developerMessage gives onError("").
				Log.i(TAG, "http status " + response.getInt("httpStatus"));
				mListener.onError(response.optString("developerMessage"));
			} catch (JSONException e) {
				mListener.onSuccess(response);
			}
		}
		
		private boolean isJson(String contentType) {
			return contentType.contains("json");
		}
		
		/**
		 * Joins pairs as key=value with "&", URL-encoding both in UTF-8; [(a, 1), (b, "x y")]
		 * gives "a=1&b=x+y". Values go through String.valueOf, so a null value becomes "null".
		 */
		private String getQuery(List<Pair<String, Object>> params) throws UnsupportedEncodingException {
		    StringBuilder result = new StringBuilder();
		    boolean first = true;

		    for (Pair<String, Object> pair : params)
		    {
		        if (first)
		            first = false;
		        else
		            result.append("&");

		        result.append(URLEncoder.encode(pair.first, "UTF-8"));
		        result.append("=");
		        result.append(URLEncoder.encode(String.valueOf(pair.second), "UTF-8"));
		    }

		    return result.toString();
		}
		
		@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		private void cacheCount() {
			Log.w(TAG, "cache hit count = " + HttpResponseCache.getInstalled().getHitCount() + 
					", request count = " + HttpResponseCache.getInstalled().getRequestCount() + 
					", network count = " + HttpResponseCache.getInstalled().getNetworkCount());
		}
	}
}

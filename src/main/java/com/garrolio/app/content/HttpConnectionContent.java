/*
 * Sends every HTTP request of the app to paths under BASE_URL and turns JSON-array answers into
 * lists of models. request does the raw GET or form POST and returns the body as text, throwing on
 * any status but 200. getList parses that text with the caller's JsonReader and wraps the outcome
 * in an HttpResultObject whose connection flag is set only when the whole array was read. Each
 * successful list is kept by path in a static map shared by all callers, so a later "dbtype" call
 * for the same path answers without the network.
 */
package com.garrolio.app.content;

import com.garrolio.app.netutil.HttpResultObject;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's address, and the one place that does HTTP and reads its JSON for all models.
 */
public class HttpConnectionContent {
	public static String BASE_URL = "http://127.0.0.1:8080/";
	/**
	 * Copied from BASE_URL once, when the class initializes; assigning BASE_URL later does not
	 * change where images are loaded from.
	 */
	public static String BASE_URL_img = BASE_URL;
	/**
	 * Sent as num by the paged models; for example, start 20 asks for items 20 to 29.
	 */
	public static final int PAGE_SIZE = 10;

	/** Lists kept from the last network answer of each request, for "dbtype". */
	private static final Map<String, List<?>> kept = new HashMap<String, List<?>>();

	/** Builds one object from one JSON object of an answer. */
	public interface JsonReader<T> {
		T read(JSONObject json);
	}

	/** An absolute http URL is returned as it is; a bare image name is on the server's img/. */
	public static String getImageUrlString(String img) {
		// "http" also matches "https" URLs. Anything else is a bare name: "a.jpg" becomes
		// BASE_URL_img + "img/a.jpg", and null becomes BASE_URL_img + "img/".
		if (img != null && img.startsWith("http")) {
			return img;
		}
		return BASE_URL_img + "img/" + (img == null ? "" : img);
	}

	/** The error text of a request that failed. */
	public static String failure(Exception e) {
		return "连接服务器失败: " + e.getMessage();
	}

	/** GET path; postForm, when not null, is sent as a form POST instead. */
	public static String request(String path, Map<String, String> postForm) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(BASE_URL + path).openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		try {
			if (postForm != null) {
				StringBuilder body = new StringBuilder();
				for (Map.Entry<String, String> entry : postForm.entrySet()) {
					// Joins the pairs as key=value&key=value with no leading "&". Only values are
					// URL-encoded, so {"topic":"a b"} is sent as topic=a+b.
					body.append(body.length() == 0 ? "" : "&").append(entry.getKey()).append('=')
							.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
				}
				// Output mode and method must be set before getOutputStream, which opens the
				// connection.
				connection.setDoOutput(true);
				connection.setRequestMethod("POST");
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(body.toString().getBytes("UTF-8"));
				out.close();
			}
			// getResponseCode also sends a plain GET when no body was written. Any status other
			// than 200, including 204 and redirects, throws with the code in the message.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception("HTTP " + connection.getResponseCode());
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// read returns -1 at the end of the stream, and the loop stops on any count not above
			// zero.
			for (int n; (n = in.read(buffer)) > 0;) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			return bytes.toString("UTF-8");
		} finally {
			// Runs after success and after every throw, so the connection is always released.
			connection.disconnect();
		}
	}

	/**
	 * The JSON array at path read into a list. "dbtype" answers from the list kept from the last
	 * network answer to the same path (empty when there is none); any other type asks the server
	 * and keeps its answer.
	 */
	@SuppressWarnings("unchecked")
	public static <T> HttpResultObject<List<T>> getList(String type, String path, JsonReader<T> reader) {
		HttpResultObject<List<T>> result = new HttpResultObject<List<T>>();
		// This branch never touches the network and leaves connection false, so a caller testing
		// isConnection treats a "dbtype" answer as not connected even when a kept list is
		// returned.
		if ("dbtype".equals(type)) {
			List<T> list = (List<T>) kept.get(path);
			// Hands out a copy, so a caller changing the returned list cannot change the kept one.
			result.setResult(list == null ? new ArrayList<T>() : new ArrayList<T>(list));
			return result;
		}
		try {
			JSONArray array = new JSONArray(request(path, null));
			List<T> list = new ArrayList<T>();
			for (int i = 0; i < array.length(); i++) {
				// An element that is not a JSON object throws and fails the whole call; whatever
				// the reader returns, even null, is added as is.
				list.add(reader.read(array.getJSONObject(i)));
			}
			// The list is kept only after every element has been read, so a failed parse leaves
			// the earlier list for this path in place.
			kept.put(path, new ArrayList<T>(list));
			result.setResult(list);
			result.setConnection(true);
		} catch (Exception e) {
			// The result stays null, so getResult hands the caller its own default.
			result.setErrorInfo(failure(e));
		}
		return result;
	}
}

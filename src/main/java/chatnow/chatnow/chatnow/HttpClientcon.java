package chatnow.chatnow.chatnow;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * POSTs form fields to the server and reads its JSON answer.
 */
public class HttpClientcon {
	private String url;

	public HttpClientcon(String url) {
		this.url = url;
	}

	// key[i] names value[i]; null when there is no connection or the answer is no JSON
	public JSONObject httppost(String[] key, String[] value) {
		try {
			StringBuilder body = new StringBuilder();
			for (int i = 0; i < key.length; i++) {
				if (i > 0)
					body.append('&');
				body.append(URLEncoder.encode(key[i], "UTF-8"));
				// a null value is sent as it is, without a value
				if (value[i] != null)
					body.append('=').append(URLEncoder.encode(value[i], "UTF-8"));
			}
			HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = con.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			InputStream in = con.getInputStream();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;)
				answer.write(buffer, 0, n);
			in.close();
			return new JSONObject(answer.toString("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}

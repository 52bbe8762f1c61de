/*
 * Sends a multipart/form-data POST made of text fields and one file part, then reads the reply as
 * JSON. buildMultipartBody writes every header up to the file bytes, upload streams the file after
 * it and closes the body with the end boundary, then reads the response and picks a JSONObject or
 * JSONArray by its first character.
 */
package garteto.json;

import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Posts form fields and one file part as multipart/form-data and returns the
 * response parsed as a JSONObject or JSONArray, or null on failure.
 */
public class MultipartUploader {

	byte[] payload = null;
	String url = null;
	/**
	 * Starts with an opening delimiter line, and ends every field part with the next delimiter
	 * line, so the file part's headers always follow a delimiter. Field order follows the
	 * Hashtable's key enumeration. With no fields, only the opening delimiter comes before the
	 * file headers. The trailing blank line means the raw file bytes must be written right after
	 * this text.
	 */
	String buildMultipartBody(String delimiter, Hashtable<String, String> params, String paramUploadFieldname, String fileName, String mimeType) {
		StringBuffer multipartMessageBodyBuffer = new StringBuffer();
		multipartMessageBodyBuffer.append("--").append(delimiter).append("\r\n");
		for (Enumeration<String> e = params.keys(); e.hasMoreElements(); ) {
			String key = e.nextElement();
			String value = params.get(key);
			multipartMessageBodyBuffer.append("Content-Disposition: form-data; name=\"").append(key).append("\"").append("\r\n").append("\r\n").append(value).append("\r\n").append("--").append(delimiter).append("\r\n");
		}
		multipartMessageBodyBuffer.append("Content-Disposition: form-data; name=\"").append(paramUploadFieldname).append("\"; filename=\"").append(fileName).append("\"").append("\r\n").append("Content-Type: ").append(mimeType).append("\r\n\r\n");
		
		return multipartMessageBodyBuffer.toString();
	}
	
	/**
	 * Closes fis on every path. Returns null when writing or reading fails.
	 */
	public Object upload(InputStream fis, String apiurl, Hashtable<String, String> params, String paramUploadFieldname, String fileName, String mimeType) {
		String lineEnd = "\r\n";
		String twoHyphens = "--";
		// The same boundary string must appear in the Content-Type header and in the closing line.
		// A mismatch would stop the server from splitting the parts.
		String boundary =  "*****";
		HttpURLConnection httpUrlConnection = null;
		DataOutputStream request = null;
		try {
			URL url = new URL(apiurl+"");
			httpUrlConnection = (HttpURLConnection) url.openConnection();
			httpUrlConnection.setDoInput(true);
			httpUrlConnection.setDoOutput(true);
			httpUrlConnection.setUseCaches(false);

			httpUrlConnection.setRequestMethod("POST");
			httpUrlConnection.setRequestProperty("Connection", "Keep-Alive");
			httpUrlConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
			httpUrlConnection.setRequestProperty("Content-Language", "en-US");

			// Opening the output stream connects, so every request property must be set before
			// this call.
			request = new DataOutputStream(httpUrlConnection.getOutputStream());
			
			// writeBytes keeps only the low eight bits of each char, so the header text goes out
			// as one byte per character.
			request.writeBytes(buildMultipartBody(boundary, params, paramUploadFieldname, fileName, mimeType));
			
			// The file is copied in chunks of up to 1024 bytes until the stream reports its end.
			int maxBufferSize = 1024;
			int bufferSize = maxBufferSize;
			byte[] buffer = new byte[bufferSize];

			int bytesRead = fis.read(buffer, 0, bufferSize);
			while (bytesRead != -1) {
				request.write(buffer, 0, bytesRead);
				bytesRead = fis.read(buffer, 0, bufferSize);
			}
			// The CRLF ends the file part. The boundary with a trailing "--" marks the end of the
			// whole body.
			request.writeBytes(lineEnd);
			request.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
			fis.close();
			request.flush();
			request.close();
		} catch (MalformedURLException ex) {
		} catch (IOException ioe) {
			// The connection is dropped and null returned. The finally block still runs and closes
			// both streams.
			ioe.printStackTrace();
			if (httpUrlConnection != null) {
				httpUrlConnection.disconnect();
			}
			return null;
		} finally {
			// Runs after success too, when the streams are already closed. Close errors are
			// ignored.
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {}
			}
			if (request != null) {
				try {
					request.close();
				} catch (IOException e) {}
			}
		}
		InputStream responseStream = null;

		try {
			// If the URL was malformed the connection is still null, so this throws and is caught
			// below, and the method returns null.
			responseStream = httpUrlConnection.getInputStream();
			BufferedReader responseStreamReader = new BufferedReader(new InputStreamReader(responseStream));
			String line = "";
			
			StringBuffer stringBuffer = new StringBuffer();
			
			// readLine strips line terminators, so a multi-line reply is joined into one line.
			while ((line = responseStreamReader.readLine()) != null) {
				stringBuffer.append(line);
			}
			
			responseStreamReader.close();
			
			String response = stringBuffer.toString();
			Log.d("response", response);
			
			// Any text not starting with "{", including an empty reply, goes to JSONArray. If that
			// text is not an array, the exception is caught and null is returned.
			if (response.trim().startsWith("{")) {
				return new JSONObject(response);
			}else {
				return new JSONArray(response);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// The connection is released whether parsing succeeded or not.
			if (httpUrlConnection != null) { 
				httpUrlConnection.disconnect();
			}
		}
	}
}

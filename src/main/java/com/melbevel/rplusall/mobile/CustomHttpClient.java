package com.melbevel.rplusall.mobile;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class CustomHttpClient
{
	/** Time in ms to wait for the connection and for each read. */
	public static final int HTTP_TIMEOUT = 30 * 1000;

	/**
	 * Performs an HTTP GET of the url as given (it is not encoded again) and returns the body
	 * as a UTF-8 String. Throws on a connection or read failure and on an error status.
	 */
	public static String executeHttpGet(String url) throws Exception
	{
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(HTTP_TIMEOUT);
		connection.setReadTimeout(HTTP_TIMEOUT);
		try
		{
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1)
			{
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		}
		finally
		{
			connection.disconnect();
		}
	}
}

/*
 * Sends one blocking HTTP request to baseUrl joined with a path and hands the outcome to a
 * ResponseListener. A 200 reply's whole body goes to onSuccess, while any other status or an
 * IOException goes to onFailure.
 */
package com.drabetec.totalvideoconverter.SplashPackage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP requests to the app-list server, run on the caller's thread.
 */
public class ApiClient
{
    /**
     * Where app_list.php is served from; the app-list stand-in listens here.
     */
    public static String baseUrl = "http://localhost:8080/";

    /**
     * failedCode is the HTTP status, or -1 when an IOException ended the request. failedReason is
     * then the status message or the exception's text.
     */
    public interface ResponseListener
    {
        void onSuccess(int statuscode, String response);

        void onFailure(int failedCode, String failedReason);
    }

    /**
     * GET of baseUrl + path, or a POST with params as the body when post is true.
     */
    public static void request(String params, String path, boolean post, ResponseListener listener)
    {
        HttpURLConnection connection = null;
        try
        {
            connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
            if (post)
            {
                connection.setRequestMethod("POST");
                // Output must be enabled before getOutputStream is allowed.
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(params.getBytes("UTF-8"));
                out.close();
            }
            int code = connection.getResponseCode();
            // Only 200 counts as success; other 2xx codes go to onFailure too.
            if (code != HttpURLConnection.HTTP_OK)
            {
                listener.onFailure(code, connection.getResponseMessage());
                return;
            }
            StringBuilder body = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            for (String line = reader.readLine(); line != null; line = reader.readLine())
            {
                // Lines are rejoined with '\n', so the body ends in a newline and CRLF endings
                // become LF.
                body.append(line).append('\n');
            }
            reader.close();
            listener.onSuccess(code, body.toString());
        }
        catch (IOException e)
        {
            listener.onFailure(-1, e.toString());
        }
        finally
        {
            if (connection != null)
                connection.disconnect();
        }
    }
}

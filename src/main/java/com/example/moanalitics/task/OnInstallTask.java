/*
 * Sends the one-time install event. run builds a JSON body from the session's app id and the
 * platform constant, posts it to the URL stored on the session, and logs the response. It holds
 * the session's monitor throughout, which the notify() on failure requires. Failures are only
 * logged; the caller has already marked the install as done.
 */
package com.example.moanalitics.task;

import android.util.Log;

import com.example.moanalitics.MoAnalytics;
import com.example.moanalitics.data.SessionContext;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;

class OnInstallTask implements Runnable {

    private static final String HEADER_NAME = "Content-Type";
    private static final String HEADER_VALUE = "application/json";
    private static final String METHOD = "POST";
    private static final String JSON_KEY_APP_ID = "ApplicationId";
    private static final String JSON_KEY_PLATFORM = "Platform";
    private static final String JSON_KEY_EVENT = "Event";

    private SessionContext session;

    OnInstallTask(SessionContext session) {
        this.session = session;
    }

    @Override
    public void run() {
        // The lock serializes this task with any other task synchronized on the same
        // SessionContext object.
        synchronized (session) {
            Log.i(getClass().getName(),"Thread has started");
            HttpURLConnection connection = null;
            try {
                connection = getConnection(session);
                OutputStream os = connection.getOutputStream();
                DataOutputStream wr = new DataOutputStream(os);

                String jsonString = toJson(this.session);
                Log.i("INSTALL_REQUEST_BODY",jsonString);

                // writeBytes writes only the low byte of each char, so the body is correct only
                // while the app id is ASCII.
                wr.writeBytes(jsonString);
                wr.flush();
                wr.close();

                // Reading the input stream completes the request; error statuses raise IOException
                // here and end up in the catch block.
                InputStream is = connection.getInputStream();
                StringBuffer response = new StringBuffer();
                BufferedReader rd = new BufferedReader(new InputStreamReader(is));
                String line;
                while ((line = rd.readLine()) != null) {
                    response.append(line);
                }
                String responseBody = response.toString();
                Log.i("INSTALL_RESPONSE_BODY",responseBody);

            }catch (IOException ex){
                Log.e(getClass().getName(),ex.toString());
                session.notify();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }


    /**
     * Only http and https URLs get a connection; for any other protocol the null connection causes
     * a NullPointerException on the next call.
     */
    private HttpURLConnection getConnection(SessionContext requestInfo) throws IOException {
        HttpURLConnection connection = null;

        String protocol = requestInfo.getUrl().getProtocol();

        if (TaskHandler.HTTP.equalsIgnoreCase(protocol)) {
            connection = (HttpURLConnection) requestInfo.getUrl().openConnection();
        } else if (TaskHandler.HTTPS.equalsIgnoreCase(protocol)) {
            connection = (HttpURLConnection) requestInfo.getUrl().openConnection();
        }

        connection.setRequestMethod(METHOD);
        connection.setDoOutput(true);
        connection.addRequestProperty(HEADER_NAME, HEADER_VALUE);

        return connection;
    }

    /**
     * Values are concatenated without escaping, so an app id containing a quote or backslash
     * produces invalid JSON. For app id "42" the result is {"ApplicationId": "42", "Platform":
     * "android", "Event": "install"}. A null app id appears as the text "null" in quotes.
     */
    private String toJson(SessionContext requestInfo) {
        return "{\""
                + JSON_KEY_APP_ID
                + "\": \""
                + requestInfo.getAppId()
                + "\", \""
                + JSON_KEY_PLATFORM + "\": \""
                + MoAnalytics.PLATFORM + "\", \""
                + JSON_KEY_EVENT + "\": \""
                + "install"
                + "\"}";
    }
}

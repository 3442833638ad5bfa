/*
 * Opens a server session. It posts the app id and platform to the start URL captured at
 * construction. It then pulls the session id out of the tail of the response with a regular
 * expression and stores it on the shared SessionContext, replacing the placeholder that
 * TaskHandler set before queuing the task. Both the start and finish tasks lock that
 * SessionContext and run in order on one executor. If the request fails, the placeholder stays,
 * and the finish task treats it as "nothing to finish".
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
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class OnSessionStartedTask implements Runnable {

    private static final String HEADER_NAME = "Content-Type";
    private static final String HEADER_VALUE = "application/json";
    private static final String METHOD = "POST";
    private static final String JSON_KEY_APP_ID = "ApplicationId";
    private static final String JSON_KEY_PLATFORM = "Platform";
    /**
     * Matches data": with at most one whitespace character, a quoted value, then "} at the very
     * end of the body. The greedy .* runs to the last quote before that final brace.
     */
    private static final String SESSION_ID_PATTERN = "data\":\\s?\".*\"\\}$";
    private static final String PATTERN_PREFIX = "data\":\\s?\"";
    private static final String PATTERN_SUFFIX = "\"\\}$";
    /**
     * Placeholder id meaning "start requested, no server id yet". TaskHandler sets it, this task
     * replaces it, and the finish task checks for it.
     */
    static final String IN_PROCESS = "in_process";

    private SessionContext session;
    /** Taken when the task is made, as a later call sets another URL on the shared session. */
    private URL url;

    OnSessionStartedTask(SessionContext session) {
        this.session = session;
        this.url = session.getUrl();
    }

    @Override
    public void run() {
        synchronized (session) {
            Log.i(getClass().getName(), "Thread has started");
            HttpURLConnection connection = null;
            try {
                connection = getConnection(url);
                OutputStream os = connection.getOutputStream();
                DataOutputStream wr = new DataOutputStream(os);

                String jsonString = toJson(this.session);
                Log.i("START_REQUEST_BODY", jsonString);

                wr.writeBytes(jsonString);
                wr.flush();
                wr.close();

                InputStream is = connection.getInputStream();
                StringBuffer response = new StringBuffer();
                BufferedReader rd = new BufferedReader(new InputStreamReader(is));
                String line;
                while ((line = rd.readLine()) != null) {
                    response.append(line);
                }
                // The lines are joined with no separators, so a multi-line body becomes one string
                // before the pattern looks for the end-anchored match.
                String responseBody = response.toString();
                Log.i("START_RESPONSE_BODY", responseBody);

                // When the body lacks the expected tail, parseSessionId returns null, which clears
                // the placeholder. The next activity start then requests a new session, and a
                // finish finds no open session.
                this.session.setSessionId(parseSessionId(responseBody));

            } catch (IOException ex) {
                Log.e(getClass().getName(), ex.toString());
                session.notify();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }

    private HttpURLConnection getConnection(URL url) throws IOException {
        HttpURLConnection connection = null;

        String protocol = url.getProtocol();

        if (TaskHandler.HTTP.equalsIgnoreCase(protocol)) {
            connection = (HttpURLConnection) url.openConnection();
        } else if (TaskHandler.HTTPS.equalsIgnoreCase(protocol)) {
            connection = (HttpURLConnection) url.openConnection();
        }

        connection.setRequestMethod(METHOD);
        connection.setDoOutput(true);
        connection.addRequestProperty(HEADER_NAME, HEADER_VALUE);

        return connection;
    }

    /**
     * With app id "42" this gives {"ApplicationId": "42", "Platform": "android"}; values are not
     * escaped.
     */
    private String toJson(SessionContext requestInfo) {
        return "{\""
                + JSON_KEY_APP_ID
                + "\": \""
                + requestInfo.getAppId()
                + "\", \""
                + JSON_KEY_PLATFORM + "\": \""
                + MoAnalytics.PLATFORM
                + "\"}";
    }

    /**
     * For a body ending in "data": "s-9"}, find() matches data": "s-9"}. Removing the prefix
     * leaves s-9"}, and removing the suffix leaves s-9. No match returns null.
     */
    private String parseSessionId(String json) {
        Pattern pattern = Pattern.compile(SESSION_ID_PATTERN);
        Matcher matcher = pattern.matcher(json);
        return matcher.find() ? matcher.group().replaceAll(PATTERN_PREFIX, "").replaceAll(PATTERN_SUFFIX, "") : null;
    }
}

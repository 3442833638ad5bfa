/*
 * Closes a server session. It posts the session id held on the shared SessionContext to the finish
 * URL captured at construction, then clears the id once the response is read. TaskHandler runs it
 * on the same single-thread executor as the start task, so it always follows the start it belongs
 * to. Both tasks lock the same SessionContext. If the start left only its placeholder, no request
 * is sent and the id is reset, so the next activity start opens a new session.
 */
package com.example.moanalitics.task;

import android.util.Log;

import com.example.moanalitics.data.SessionContext;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class OnSessionFinishedTask implements Runnable {

    private static final String HEADER_NAME = "Content-Type";
    private static final String HEADER_VALUE = "application/json";
    private static final String METHOD = "POST";

    private SessionContext requestInfo;
    /** Taken when the task is made, as a later call sets another URL on the shared session. */
    private URL url;

    OnSessionFinishedTask(SessionContext requestInfo) {
        this.requestInfo = requestInfo;
        this.url = requestInfo.getUrl();
    }

    @Override
    public void run() {
        // The same monitor the start task takes, so the id read below is the one that task
        // finished writing.
        synchronized (requestInfo) {
            Log.i(getClass().getName(),"Thread has started");
            // A failed start leaves the placeholder, so there is no session to finish on the server.
            if (OnSessionStartedTask.IN_PROCESS.equals(requestInfo.getSessionId())) {
                requestInfo.setSessionId(null);
                return;
            }
            HttpURLConnection connection = null;
            try {
                connection = getConnection(url);
                OutputStream os = connection.getOutputStream();
                DataOutputStream wr = new DataOutputStream(os);

                // The session id is read while the lock is held, so the logged body and the sent
                // body carry the same id.
                Log.i("FINISHED_REQUEST_BODY",toJson(requestInfo.getSessionId()));

                wr.writeBytes(toJson(requestInfo.getSessionId()));
                wr.flush();
                wr.close();

                InputStream is = connection.getInputStream();
                StringBuffer response = new StringBuffer();
                BufferedReader rd = new BufferedReader(new InputStreamReader(is));
                String line;
                while ((line = rd.readLine()) != null) {
                    response.append(line);
                }
                String responseBody = response.toString();
                Log.i("FINISHED_RESPONSE_BODY",responseBody);

                // The id is cleared only after the full response is read. After an IOException the
                // id stays set, so no new session starts, and the next time every activity has
                // stopped the same id is sent again.
                requestInfo.setSessionId(null);

            }catch (IOException ex){
                Log.e(getClass().getName(),ex.toString());
                // notify() wakes one thread waiting on this SessionContext's monitor, if any; the
                // synchronized block provides the ownership notify() requires.
                requestInfo.notify();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }


    /**
     * Same protocol check as the other tasks: a URL that is neither http nor https leaves the
     * connection null and fails with NullPointerException.
     */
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
     * For session id "s-9" the body is {"id": "s-9"}; the id is inserted without escaping.
     */
    private String toJson(String sessionId){
        return "{\"id\": \"" + sessionId +"\"}";
    }
}

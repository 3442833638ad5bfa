/*
 * Posts an already-built JSON event body to the URL stored on the session and logs the response.
 * The URL is read from the session when the task runs, not when it is built. The whole run holds
 * the session's monitor, so it never overlaps with another task locking the same SessionContext
 * object.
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

class OnBaseEventTask implements Runnable {

    private static final String HEADER_NAME = "Content-Type";
    private static final String HEADER_VALUE = "application/json";
    private static final String METHOD = "POST";

    private SessionContext session;
    private String json;

    OnBaseEventTask(SessionContext session, String json) {
        this.session = session;
        this.json = json;
    }

    @Override
    public void run() {
        // Holding the monitor is also required for the notify() in the catch block; without it
        // notify() throws IllegalMonitorStateException.
        synchronized (session) {
            Log.i(getClass().getName(),"Thread has started");
            HttpURLConnection connection = null;
            try {
                connection = getConnection(session);
                OutputStream os = connection.getOutputStream();
                DataOutputStream wr = new DataOutputStream(os);

                Log.i("VIEW_PAGE_REQUEST_BODY",json);

                // The body is encoded as UTF-8, so non-ASCII characters in the module name
                // survive. The other tasks use writeBytes, which keeps only the low byte of each
                // char.
                wr.write(json.getBytes("UTF-8"));
                wr.flush();
                wr.close();

                // HttpURLConnection throws IOException here for error statuses (400 and above), so
                // a rejected request lands in the catch block and is only logged.
                InputStream is = connection.getInputStream();
                StringBuffer response = new StringBuffer();
                BufferedReader rd = new BufferedReader(new InputStreamReader(is));
                String line;
                while ((line = rd.readLine()) != null) {
                    response.append(line);
                }
                String responseBody = response.toString();
                Log.i("VIEW_PAGE_RESPONSE_BODY",responseBody);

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
     * A connection is opened only for http or https. Any other protocol leaves it null, and
     * setRequestMethod then throws NullPointerException rather than IOException, which the catch
     * in run does not handle.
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
}

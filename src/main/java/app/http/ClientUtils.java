/*
 * Shuts down an HttpClient's connection manager; a null client is ignored.
 */
package app.http;

import org.apache.http.client.HttpClient;

public class ClientUtils {

    public static void shutdownClient(HttpClient httpClient) {
        if (httpClient != null) {
            httpClient.getConnectionManager().shutdown();
        }
    }
}

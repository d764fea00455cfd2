// Stand-in for the ad SDK's internal HTTP client: a plain GET through HttpURLConnection that
// keeps only the status code.
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpClient {
    public HttpResponse get(String url) throws IOException {
        return get(url, null);
    }

    public HttpResponse get(String url, HttpHeaders headers) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            HttpResponse response = new HttpResponse();
            response.statusCode = connection.getResponseCode();
            return response;
        } finally {
            connection.disconnect();
        }
    }
}

// Stand-in for the ad SDK's HTTP response: the status code only.
package unnamed;

public class HttpResponse {
    public int statusCode;
}

// Stand-in for the ad SDK's result of an opened URL: the response it got.
package unnamed;

public class FetchResult {
    public final HttpResponse response;

    public FetchResult(HttpResponse response) {
        this.response = response;
    }
}

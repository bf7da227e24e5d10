// A small replacement for rxhttp's Method (rxhttp.wrapper.param, not served), written from the app's callers.
package rxhttp.wrapper.param;

public enum Method {
    GET, POST
}

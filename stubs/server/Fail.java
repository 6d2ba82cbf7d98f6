// Stand-in backend server: a refused call of the app's API.
package server;

/**
 * A refused call: the reply's {@code code} and {@code msg}, sent with {@code "data":{}}.
 */
public final class Fail extends Exception {
    public final String code;

    public Fail(String code, String msg) {
        super(msg, null, false, false);
        this.code = code;
    }
}

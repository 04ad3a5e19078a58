/*
 * Holds a response's status code, typed body and message, plus optional headers and a timing
 * stamp.
 */
package model;

import androidx.annotation.Nullable;

import java.util.Map;

public class Payload<T> {
    public int code;
    public T body;
    public String message;
    public Map<String, String> headers;
    public Stamp timing;

    /**
     * Leaves headers and timing null.
     */
    public Payload(int code, T body, @Nullable String message) {
        this.code = code;
        this.body = body;
        this.message = message;
    }

    public Payload(int code, T body, String message, Map<String, String> headers) {
        this.code = code;
        this.body = body;
        this.message = message;
        this.headers = headers;
    }
}

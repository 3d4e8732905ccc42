// Stand-in for OkGo 3's Response: the converted body, or on failure the error with the raw
// response if there was one (code() -1 and the error's message when there was none).
package com.lzy.okgo.model;

public final class Response<T> {
    private final T body;
    private final okhttp3.Response raw;
    private final Throwable exception;

    private Response(T body, okhttp3.Response raw, Throwable exception) {
        this.body = body;
        this.raw = raw;
        this.exception = exception;
    }

    public static <T> Response<T> success(T body, okhttp3.Response raw) {
        return new Response<>(body, raw, null);
    }

    public static <T> Response<T> error(okhttp3.Response raw, Throwable exception) {
        return new Response<>(null, raw, exception);
    }

    public T body() {
        return body;
    }

    public int code() {
        return raw == null ? -1 : raw.code();
    }

    public String message() {
        return raw != null ? raw.message() : exception == null ? null : exception.getMessage();
    }

    public Throwable getException() {
        return exception;
    }
}

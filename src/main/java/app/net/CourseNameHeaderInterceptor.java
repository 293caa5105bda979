/*
 * Adds one header with a fixed value to every outgoing OkHttp request and passes the rebuilt
 * request down the chain.
 */
package app.net;

import app.decode.StringDecoder;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public final class CourseNameHeaderInterceptor implements Interceptor {

    public final String headerValue;

    public CourseNameHeaderInterceptor(String str) {
        this.headerValue = str;
    }

    @Override // okhttp3.Interceptor
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // header replaces any existing value under the same name instead of appending a second
        // one.
        builder.header(StringDecoder.decodeString("institution_course_name"), this.headerValue);
        return chain.proceed(builder.build());
    }
}

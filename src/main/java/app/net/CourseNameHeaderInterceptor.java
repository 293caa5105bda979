package app.net;

import app.decode.StringDecoder;

import ir.Interceptor;
import ir.Request;
import ir.Response;

import java.io.IOException;

public final class CourseNameHeaderInterceptor implements Interceptor {

    public final String headerValue;

    public CourseNameHeaderInterceptor(String str) {
        this.headerValue = str;
    }

    @Override // ir.Interceptor
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.a().i();
        // Every request passing through gets the same header value, which is fixed at
        // construction.
        builder.a(StringDecoder.decodeString("institution_course_name"), this.headerValue);
        return chain.b(builder.b());
    }
}

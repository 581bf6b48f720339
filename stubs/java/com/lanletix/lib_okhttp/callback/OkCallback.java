// Stand-in for the maker's lib_okhttp library: the callback of one request, written from the app's calls
// (anonymous subclasses overriding onSuccess(int, T) and onFailure(Throwable), built with a parser).
package com.lanletix.lib_okhttp.callback;

import com.lanletix.lib_okhttp.parser.OkBaseParser;

import java.io.IOException;

import okhttp3.Response;

public abstract class OkCallback<T> {

    private final OkBaseParser<T> mParser;

    public OkCallback(OkBaseParser<T> parser) {
        mParser = parser;
    }

    /** Turns the response into T with the parser given to the constructor. */
    public T parse(Response response) throws IOException {
        return mParser.parse(response);
    }

    /** @param code the HTTP status */
    public abstract void onSuccess(int code, T response);

    public abstract void onFailure(Throwable e);
}

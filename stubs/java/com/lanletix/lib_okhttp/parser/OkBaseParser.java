// Stand-in for the maker's lib_okhttp library: the parser type that OkCallback takes, written from the
// app's calls (OkCallback(new OkTextParser())). It turns an okhttp3 Response into the callback's type.
package com.lanletix.lib_okhttp.parser;

import java.io.IOException;

import okhttp3.Response;

public abstract class OkBaseParser<T> {

    public abstract T parse(Response response) throws IOException;
}

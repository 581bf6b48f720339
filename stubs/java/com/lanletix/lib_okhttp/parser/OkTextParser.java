// Stand-in for the maker's lib_okhttp library: reads the response body as text, written from the app's
// calls (new OkTextParser() handed to OkCallback<String>).
package com.lanletix.lib_okhttp.parser;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkTextParser extends OkBaseParser<String> {

    public OkTextParser() {
    }

    @Override
    public String parse(Response response) throws IOException {
        ResponseBody body = response.body();
        return body == null ? "" : body.string();
    }
}

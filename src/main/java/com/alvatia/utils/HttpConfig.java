package com.alvatia.utils;

import com.alvatia.vamos.Const;

import java.io.IOException;

public class HttpConfig {

    private static final int CONNECT_TIMEOUT = 15000;

    /** The body of the answer to a GET of url. */
    public String httpGet(String url) throws IOException {
        try {
            return new Const().sendGet(url, CONNECT_TIMEOUT);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}

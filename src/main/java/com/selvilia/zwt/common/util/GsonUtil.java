package com.selvilia.zwt.common.util;

import com.google.gson.Gson;

/**
 * One shared Gson with default settings: numbers in untyped maps come back as Double, and an
 * empty string parses to null.
 */
public class GsonUtil {
    private static final Gson gson = new Gson();

    public static Gson getInstance() {
        return gson;
    }
}

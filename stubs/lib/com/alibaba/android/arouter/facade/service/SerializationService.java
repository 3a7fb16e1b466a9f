// Stand-in for ARouter's SerializationService; no provider is registered here, so ARouter hands back null.
package com.alibaba.android.arouter.facade.service;

public interface SerializationService {
    <T> T json2Object(String input, Class<T> clazz);

    String object2Json(Object instance);
}

package com.lorlavio.lib_common.base;

/**
 * A message on the websocket, as JSON: the user's uuid, and a type ("log_out" when the account
 * leaves; none when the user makes itself known).
 */
public class BaseWebsocketResponse {
    private String uuid;
    private String type;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "BaseWebsocketResponse{uuid='" + uuid + "', type='" + type + "'}";
    }
}

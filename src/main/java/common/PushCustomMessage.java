package common;

/**
 * The custom data of a push notification, as JSON: {"code": "200", "type": "msg_personal"}.
 */
public class PushCustomMessage {
    public String code;
    public String type;
}

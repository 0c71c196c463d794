package app.client.common.event;

/**
 * An app-wide event posted on EventBus: its code (9: a partner was invited), with a flag and an index
 * for the receiver.
 */
public class EventMessage {
    public final int code;
    public int flag;
    public int index;

    public EventMessage(int code) {
        this.code = code;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}

package app.client.common.event;

/**
 * An app-wide event posted on EventBus: its type, with a flag and an index for the receiver.
 */
public class EventMessage {
    public final int type;
    public int flag;
    public int index;

    public EventMessage(int type) {
        this.type = type;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}

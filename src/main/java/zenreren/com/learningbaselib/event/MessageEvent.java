package zenreren.com.learningbaselib.event;

/**
 * An EventBus message between screens, e.g. "upDateHistoryTrain".
 */
public class MessageEvent {
    private final String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

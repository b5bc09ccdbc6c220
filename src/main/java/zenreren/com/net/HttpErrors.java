package zenreren.com.net;

/**
 * Errors that the request chains raise themselves.
 */
public class HttpErrors {

    /** The server answered, but without the data the chain needs (empty list, missing address). */
    public static class DataError extends Exception {
        public DataError() {
            super("data error");
        }
    }
}

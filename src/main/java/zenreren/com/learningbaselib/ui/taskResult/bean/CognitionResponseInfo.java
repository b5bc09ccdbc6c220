package zenreren.com.learningbaselib.ui.taskResult.bean;

/**
 * A student's evaluation result; no caller sets or reads its fields.
 */
public class CognitionResponseInfo {
}

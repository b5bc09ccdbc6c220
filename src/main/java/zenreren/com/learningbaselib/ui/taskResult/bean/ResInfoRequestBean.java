package zenreren.com.learningbaselib.ui.taskResult.bean;

/**
 * Request of a task's questions; no caller sets or reads its fields.
 */
public class ResInfoRequestBean {
}

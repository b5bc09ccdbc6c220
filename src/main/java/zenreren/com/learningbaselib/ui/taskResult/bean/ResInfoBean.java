package zenreren.com.learningbaselib.ui.taskResult.bean;

/**
 * The questions of a task result (GetComHWResourceList); no caller sets or reads its fields.
 */
public class ResInfoBean {
}

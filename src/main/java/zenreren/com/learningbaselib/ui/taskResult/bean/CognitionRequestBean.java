package zenreren.com.learningbaselib.ui.taskResult.bean;

/**
 * Request of a student's evaluation result (GetStuEvaluationResult); no caller sets or reads its fields.
 */
public class CognitionRequestBean {
}

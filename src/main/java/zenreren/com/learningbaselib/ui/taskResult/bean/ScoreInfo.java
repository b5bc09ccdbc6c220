package zenreren.com.learningbaselib.ui.taskResult.bean;

/**
 * One score of a task result (GetComTaskScoreAnalysis); no caller sets or reads its fields.
 */
public class ScoreInfo {
}

package zenreren.com.learningbaselib.data.model;

/**
 * A subject of the school (GetSubject); no caller reads its fields.
 */
public class SubjectModel {
}

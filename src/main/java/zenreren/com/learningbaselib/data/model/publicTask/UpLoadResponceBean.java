package zenreren.com.learningbaselib.data.model.publicTask;

/**
 * Answer of the image upload (Self_UpLoadFiles); no caller reads its fields.
 */
public class UpLoadResponceBean {
}

package zenreren.com.net.retrofitrxjava.download;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Builds the multipart parts of file uploads.
 */
public class UpLoadPart {

    private static final UpLoadPart INSTANCE = new UpLoadPart();

    public static UpLoadPart getInstance() {
        return INSTANCE;
    }

    /**
     * @param file        the file to send
     * @param name        the form field name
     * @param isImage     sends the file as image/* when no content type is given
     * @param contentType the content type, or null
     */
    public MultipartBody.Part getPart(File file, String name, boolean isImage, String contentType) {
        String type = contentType != null ? contentType : (isImage ? "image/*" : "application/octet-stream");
        RequestBody body = RequestBody.create(file, MediaType.parse(type));
        return MultipartBody.Part.createFormData(name, file.getName(), body);
    }
}

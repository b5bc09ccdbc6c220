package zenreren.com.learningbaselib.data;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the public task-result services.
 */
public class PublicTaskApiResponse<T> {
    @SerializedName(value = "data", alternate = {"Data"})
    private T data;

    public T getData() {
        return data;
    }
}

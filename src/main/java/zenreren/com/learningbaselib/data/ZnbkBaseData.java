package zenreren.com.learningbaselib.data;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the knowledge-course (P10/P12/640...) services; a new one holds no data.
 */
public class ZnbkBaseData<T> {
    @SerializedName(value = "data", alternate = {"Data"})
    private T data;

    public ZnbkBaseData() {
    }

    public T getData() {
        return data;
    }
}

package zenreren.com.learningbaselib.data;

import com.google.gson.annotations.SerializedName;

/**
 * The short answer of the decrypting public and word-review services: a status and the data.
 */
public class ApiSmallResponse<T> {
    @SerializedName(value = "status", alternate = {"Status", "StatusCode"})
    private int status;
    @SerializedName(value = "data", alternate = {"Data"})
    private T data;

    public int getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }
}

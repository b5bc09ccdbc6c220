/*
 * Generic envelope that Gson fills from a module server's JSON: a status, its description and the
 * typed data.
 */
package zenreren.com.learningbaselib.data;

import com.google.gson.annotations.SerializedName;

/**
 * The usual answer of the module servers: status 1 is success, data holds the result.
 */
public class ApiResponse<T> {
    /**
     * The alternate names let one class read "status", "Status" or "StatusCode". When the field is
     * absent it stays 0, which is not the success value 1.
     */
    @SerializedName(value = "status", alternate = {"Status", "StatusCode"})
    private int status;
    @SerializedName(value = "statusDescription", alternate = {"StatusDescription", "Message", "msg"})
    private String statusDescription;
    @SerializedName(value = "data", alternate = {"Data"})
    private T data;

    public ApiResponse() {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}

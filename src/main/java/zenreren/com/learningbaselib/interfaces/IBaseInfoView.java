package zenreren.com.learningbaselib.interfaces;

import org.json.JSONObject;

/**
 * A module's main screen, told how its start-up (addresses, sign-in, lock point) went.
 */
public interface IBaseInfoView {

    void getBaseInfoSuccesss();

    void getBaseInfoError(int code);

    void showLoadingPg();

    void getUserPhotoSuccess(String photoUrl);

    void receiveAliveMsg(JSONObject msg);
}

package zenreren.com.learningbaselib.base;

/**
 * A screen that shows one loaded result of a presenter.
 */
public interface BaseIView<T> {

    void loadingSuccess(T data, BasePresenter.LoadStatus status);

    void loadingFailure(int code);

    void showLoadingPg();
}

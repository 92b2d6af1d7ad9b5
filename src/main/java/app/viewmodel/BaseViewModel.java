package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

/**
 * Base of the app's view models: an AndroidViewModel (built by ViewModelProvider with the Application),
 * cleared with its screen.
 */
public abstract class BaseViewModel extends AndroidViewModel {

    public BaseViewModel(Application application) {
        super(application);
    }

    /**
     * A subclass that overrides this should still call super.onCleared().
     */
    @Override
    protected void onCleared() {
        super.onCleared();
    }
}

package unnamed;

import android.animation.Animator;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Base of the pages: the animations a page starts (cancelled when it is destroyed) and its ad
 * callback.
 */
public class BaseFragment extends Fragment {
    public List<Animator> animators = new ArrayList<>();
    protected AdCallback adCallback;
    protected HashMap<String, AdCallback> adMap;

    @Override
    public void onDestroy() {
        BaseActivity.cancelAll(animators);
        super.onDestroy();
    }
}

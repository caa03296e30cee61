/*
 * Constructing a requester stores it as the static instance, keeps the activity and listener, and
 * commits a PermissionFragment for the permission. The fragment later calls onComplete on
 * instance(), which forwards to the listener. Only the most recently constructed requester
 * receives results.
 */
package ObvaVik.PermissionHelper;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

public class PermissionRequester {

    public interface Listener {
        void onComplete(boolean success, int reason); // -1 = unexpected request code, 0 = denied, 1 = granted on request, 2 = already granted or no runtime check needed
    }

    private Listener mListener;
    private Activity mActivity;
    public static PermissionRequester instance() { return mInstance; }
    /**
     * Each constructor overwrites this, so an earlier requester still waiting for a result will
     * have it sent to the newer listener.
     */
    public static PermissionRequester mInstance = null;

    public PermissionRequester(Activity activity, Listener listener, String permission) {
        mInstance = this;
        mActivity = activity;
        mListener = listener;

        FragmentManager fm = mActivity.getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        PermissionFragment fragment = new PermissionFragment(permission);

        // Added by tag with no container, so the fragment has no view in the layout.
        ft.add(fragment, "perm_fragment");
        ft.commit();
    }

    public void onComplete(boolean success, int reason) {
        mListener.onComplete(success, reason);
    }
}

/*
 * A headless fragment that checks one runtime permission once its view is being created, then
 * either requests it or reports it as already granted. Every outcome goes to the current
 * PermissionRequester instance through onComplete with a reason code, and the fragment then
 * removes itself. PermissionRequester.instance() must already be set when the fragment reaches
 * onCreateView.
 */
package ObvaVik.PermissionHelper;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

@TargetApi(23)
public class PermissionFragment extends Fragment {

    /**
     * Static, so every instance, including one built with the no-argument constructor, reads the
     * value the last constructor call stored.
     */
    private static String requiredPermission;
    public final static int PERMISSION_REQUEST_CODE = 1000;

    public PermissionFragment() {}

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The check runs here because the fragment is attached by now, so getActivity and
        // getFragmentManager can be used; the default super call supplies no view, which keeps the
        // fragment headless.
        checkRequiredPermission();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public PermissionFragment(String permission) {
        requiredPermission = permission;
    }

    public void checkRequiredPermission() {
        if (requiredPermission != null) {
            // Below API 23 the && stops before checkSelfPermission, so older platforms take the
            // else branch and report reason 2.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getActivity().checkSelfPermission(requiredPermission) != PackageManager.PERMISSION_GRANTED) {
                String[] requiredPermissions = { requiredPermission };
                requestPermissions(requiredPermissions, PERMISSION_REQUEST_CODE);
            }
            else
            {
                PermissionRequester.instance().onComplete(true, 2);
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults array means the request was cancelled, so it reports a denial.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // A single denial ends the loop: {GRANTED, DENIED} leaves granted false and reports
            // reason 0.
            boolean granted = grantResults.length > 0;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            PermissionRequester.instance().onComplete(granted, granted ? 1 : 0);
        } else {
            // Any other request code is reported as failure with reason -1.
            PermissionRequester.instance().onComplete(false, -1);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Once it has answered, the fragment goes, so a recreated activity does not answer again.
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}

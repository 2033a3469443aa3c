/* Stand-in for RxPermissions (not served): asks the activity for the permissions and emits whether all
   were granted. */
package com.tbruyelle.rxpermissions2;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import android.content.pm.PackageManager;

import io.reactivex.Observable;

/**
 * Unlike RxPermissions, which asks through a headless fragment it adds to the activity, this stub
 * registers a result callback under one fixed key on the activity's result registry.
 */
public class RxPermissions {
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(String... permissions) {
        return Observable.create(emitter -> {
            boolean granted = true;
            for (String permission : permissions) {
                granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                emitter.onNext(true);
                emitter.onComplete();
                return;
            }
            activity.getActivityResultRegistry().register("RxPermissions", new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                emitter.onNext(!result.isEmpty() && !result.containsValue(false));
                emitter.onComplete();
            }).launch(permissions);
        });
    }
}

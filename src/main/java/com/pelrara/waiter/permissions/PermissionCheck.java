/*
 * Checks a chosen set of permissions from permissions_list.PERMISSIONS and asks the system for any
 * that are not yet granted.
 */
package com.pelrara.waiter.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionCheck extends AppCompatActivity {

    /**
     * Returns true only if every listed permission is granted. Otherwise it requests just the
     * missing ones with request code 101 and returns false, so the caller must wait for the
     * permission result.
     */
    public static boolean checkPermissions(Activity activity, int[] permIndices) {

        List<String> list = new ArrayList<>();

        for (int index : permIndices) {
            // Indices are 1-based: index 1 reads PERMISSIONS[0], and index 0 would throw.
            if (ContextCompat.checkSelfPermission(activity, permissions_list.PERMISSIONS[index - 1]) != PackageManager.PERMISSION_GRANTED) {
                list.add(permissions_list.PERMISSIONS[index - 1]);
            }
        }

        if (!list.isEmpty()) {

            ActivityCompat.requestPermissions(activity, list.toArray(new String[list.size()]), 101);
            return false;

        } else {

            return true;
        }
    }
}

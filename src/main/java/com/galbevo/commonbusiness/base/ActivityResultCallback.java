package com.galbevo.commonbusiness.base;

import android.content.Intent;

/**
 * Receives the result of a screen started with BaseActivity.startActivityForCallback.
 */
public interface ActivityResultCallback {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}

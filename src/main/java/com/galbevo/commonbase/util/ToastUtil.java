package com.galbevo.commonbase.util;

import android.text.TextUtils;
import android.widget.Toast;

import com.galbevo.ldhb.IApplication;

public class ToastUtil {
    public static void show(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(IApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(String msg) {
        show(msg);
    }

    public static void showWarning(String msg) {
        show(msg);
    }
}
